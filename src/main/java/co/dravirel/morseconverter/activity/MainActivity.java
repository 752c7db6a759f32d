/*
 * Runs the converter's main screen. The user types text in the alphabet chosen by the stored
 * language code, or types Morse with dot, dash and space keys, and the screen plays the Morse
 * through a MorsePlayer as sound, vibration or camera light. The mode, language code, speeds,
 * frequency, latencies and output toggles live in AppSettings and are fetched through
 * AppSettings.getInstance at each use. The player and translator are rebuilt in onResume, so every
 * handler that touches signalPlayer depends on onResume having run first. Playback first fills
 * morseText and plainText, then startPlayback switches the layout to the playback panel, where
 * showCharAt updates the preview. Helper listener classes reach private state through the static
 * accessors.
 */
package co.dravirel.morseconverter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.R;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.CameraFlash;
import unnamed.HistoryAdapter;
import unnamed.HistoryStore;
import unnamed.LegacyTorch;
import unnamed.MorseCodeMap;
import unnamed.MorseCoder;
import unnamed.MorsePlayer;
import unnamed.MorseTranslator;
import unnamed.SavedEntry;
import unnamed.ScreenInfo;

/**
 * One onClick serves every clickable view and dispatches on the view id. One onMenuItemClick
 * serves both popup menus, the overflow menu and the play-choice menu from showMenu, so their item
 * ids must not overlap.
 */
public class MainActivity extends Activity implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {
    /**
     * Request code for the storage permission asked for before saving. onRequestPermissionsResult
     * matches it and reopens the save dialog when the permission is granted.
     */
    private static final int RC_PERMISSION_WRITE = 9;

    /**
     * Package-visible request code for the camera permission. It is used here when turning the
     * flash on. A grant answered with this code switches the flash output on in
     * onRequestPermissionsResult.
     */
    static final int RC_PERMISSION_FLASH = 10;

    /**
     * onActivityResult compares against this code and restarts the activity only when the result
     * is RESULT_OK.
     */
    private final int RC_RESTART = 9241;

    /**
     * Replaced by a fresh BackspaceRepeatTimer on each startBackspaceTimer call, so the field
     * holds only the most recent timer.
     */
    CountDownTimer backspaceTimer;

    boolean isMorseTextLarge = false;
    boolean isLatinTextLarge = false;

    /**
     * Created lazily by getTranslator and replaced on every onResume. Either way, language code 2
     * selects MorseTranslator and any other code selects MorseCodeMap.
     */
    MorseCoder translator;

    /**
     * Both are filled just before startPlayback. morseText is what the player sends. plainText
     * feeds the character preview in showCharAt, and an empty plainText turns that preview off.
     */
    private String morseText, plainText;

    /**
     * Loaded in onResume and only on API 16 and later. On older devices both stay null.
     */
    Drawable keyReleasedBackground, keyPressedBackground;

    /* UI Elements */
    private ImageView playButton;

    private ImageView stopButton;

    private ImageView loopToggle;

    private RelativeLayout soundToggle;

    private RelativeLayout vibrateToggle;

    private RelativeLayout flashToggle;

    private LinearLayout settingsButton;

    /**
     * Shows the unit speed, and gapText shows the gap speed. Both are written in onCreate and
     * again when the settings dialog is dismissed.
     */
    private TextView unitText;

    private TextView gapText;

    /**
     * Points at latinInput when the language code is not 2 and at russianInput when it is.
     * Text-mode reads and writes all go through this field, so callers need not know which field
     * is showing.
     */
    EditText activeInput;

    EditText latinInput;

    EditText russianInput;

    EditText morseInput;

    /**
     * tapPad and dotPad are the two layouts of the custom key panel. showKeyboardPanel makes
     * exactly one of them visible, based on the keyboardType preference.
     */
    LinearLayout tapPad;

    RelativeLayout backspaceKey;

    private RelativeLayout dotKey;

    private RelativeLayout dashKey;

    private RelativeLayout spaceKey;

    private TextView encodeLabel;

    private TextView decodeLabel;

    private ImageView modeToggle;

    private ImageView keyboardSwitch;

    private ImageView chartButton;

    ImageView languageButton;

    private ImageView toneButton;

    TextView outputText;

    RelativeLayout keyboardPanel;

    private LinearLayout dotPad;

    LinearLayout playbackLayout;

    HorizontalScrollView outputScroll;

    private TextView codePreview;

    private TextView letterPreview;

    private ImageView menuButton;

    private ImageView clearButton;

    private ImageView saveButton;

    private ImageView historyButton;

    private DrawerLayout drawerLayout;

    /**
     * Shared player built by initSignalPlayer. It is a CameraFlash on API 21 and later and a
     * LegacyTorch on older versions. It is assigned only in onResume and the settings dialog, and
     * every handler that calls it relies on that.
     */
    MorsePlayer signalPlayer;
    /**
     * Starts at 16. vibrateTicks below starts at the same value. Code outside this class reads and
     * writes both counters only through the static get and set accessors.
     */
    private int flashTicks = 16;
    private String[] primaryAdUnitIds = new String[]{"YOUR_PRIMARY_AD_UNIT_ID_1", "YOUR_PRIMARY_AD_UNIT_ID_2",
            "YOUR_PRIMARY_AD_UNIT_ID_3", "YOUR_PRIMARY_AD_UNIT_ID_4",
            "YOUR_PRIMARY_AD_UNIT_ID_5", "YOUR_PRIMARY_AD_UNIT_ID_6",
            "YOUR_PRIMARY_AD_UNIT_ID_7", "YOUR_PRIMARY_AD_UNIT_ID_8",
            "YOUR_PRIMARY_AD_UNIT_ID_9", "YOUR_PRIMARY_AD_UNIT_ID_10",
            "YOUR_PRIMARY_AD_UNIT_ID_11", "YOUR_PRIMARY_AD_UNIT_ID_12",
            "YOUR_PRIMARY_AD_UNIT_ID_13", "YOUR_PRIMARY_AD_UNIT_ID_14",
            "YOUR_PRIMARY_AD_UNIT_ID_15", "YOUR_PRIMARY_AD_UNIT_ID_16",
            "YOUR_PRIMARY_AD_UNIT_ID_17"};
    private int vibrateTicks = 16;
    private String[] secondaryAdUnitIds = new String[]{"YOUR_SECONDARY_AD_UNIT_ID_1", "YOUR_SECONDARY_AD_UNIT_ID_2",
            "YOUR_SECONDARY_AD_UNIT_ID_3", "YOUR_SECONDARY_AD_UNIT_ID_4",
            "YOUR_SECONDARY_AD_UNIT_ID_5", "YOUR_SECONDARY_AD_UNIT_ID_6",
            "YOUR_SECONDARY_AD_UNIT_ID_7", "YOUR_SECONDARY_AD_UNIT_ID_8",
            "YOUR_SECONDARY_AD_UNIT_ID_9", "YOUR_SECONDARY_AD_UNIT_ID_10",
            "YOUR_SECONDARY_AD_UNIT_ID_11", "YOUR_SECONDARY_AD_UNIT_ID_12",
            "YOUR_SECONDARY_AD_UNIT_ID_13", "YOUR_SECONDARY_AD_UNIT_ID_14",
            "YOUR_SECONDARY_AD_UNIT_ID_15", "YOUR_SECONDARY_AD_UNIT_ID_16",
            "YOUR_SECONDARY_AD_UNIT_ID_17"};

    /* Variables */
    int selectedIndex = -1;

    /**
     * Exposed to other classes only through the static isLocked accessor.
     */
    private boolean isLocked;

    /**
     * Calls hideKeyboard five times, 200 ms apart, which covers roughly one second in which the
     * soft keyboard might reappear. Because it sleeps between calls, the thread running it is held
     * for about a second. An interrupt is only printed, and the loop goes on to its next attempt.
     */
    final class KeyboardHider implements Runnable {

        @Override
        public final void run() {
            for (int i = 0; i < 5; i++) {
                hideKeyboard();
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* Accessors used by the listener classes */
    static void startBackspaceTimer(MainActivity activity) {
        // Each call replaces the previous timer reference before starting the new one, so anything
        // that later cancels the timer must read backspaceTimer again rather than keep an older
        // reference.
        activity.backspaceTimer = new BackspaceRepeatTimer(activity);
        activity.backspaceTimer.start();
    }

    /**
     * These static accessors let listener classes in the package read and change private fields
     * without widening their access. The setters return the value they stored.
     */
    static int getFlashTicks(MainActivity activity) {
        return activity.flashTicks;
    }

    static int setFlashTicks(MainActivity activity, int value) {
        activity.flashTicks = value;
        return value;
    }

    static int setVibrateTicks(MainActivity activity, int value) {
        activity.vibrateTicks = value;
        return value;
    }

    static void loadInterstitialAd(MainActivity activity) {
        activity.loadInterstitialAd();
    }

    static boolean isLocked(MainActivity activity) {
        return activity.isLocked;
    }

    static int getVibrateTicks(MainActivity activity) {
        return activity.vibrateTicks;
    }

    static void loadBannerAd(MainActivity activity) {
        activity.loadBannerAd();
    }

    /**
     * Builds a popup anchored at v with this activity as listener, so the play-whole and
     * play-from-cursor items land in onMenuItemClick. playInput calls it when the cursor sits
     * inside non-blank text.
     */
    private void showMenu(final View v) {
        final PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(2131558401);
        popup.show();
    }

    /**
     * Only saveText is stored; displayText is just shown beside it. In text mode saveText is the
     * typed text and displayText the Morse output. In Morse mode saveText is the decoded output
     * and displayText the Morse input.
     */
    private void showSaveDialog(final String saveText, String displayText) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2130968613);
        ((TextView) dialog.findViewById(R.id.text)).setText(saveText);
        ((TextView) dialog.findViewById(2131427530)).setText(displayText);
        dialog.findViewById(2131427460).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainActivity activity = MainActivity.this;
                // The history list is loaded when the button is pressed, not when the dialog
                // opens. It is then appended to and written back as a whole through
                // HistoryStore.saveHistory.
                ArrayList<SavedEntry> history = HistoryStore.getHistory(activity);
                AppSettings appSettings = AppSettings.getInstance(activity);
                // The id counter defaults to 0, so the first save gets id 1. A stored 4 becomes 5.
                // The new value is committed before the entry is built, so a second save reads the
                // updated counter.
                int textId = appSettings.preferences.getInt("textId", 0) + 1;
                appSettings.editor.putInt("textId", textId);
                appSettings.editor.commit();
                history.add(new SavedEntry(textId, saveText));
                HistoryStore.saveHistory(activity, history);
                Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(2131099761), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        // The save dialog closes on back or an outside touch without writing anything. Only its
        // save button stores an entry.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void loadInterstitialAd() {
    }

    private void loadBannerAd() {
    }

    /**
     * Releases any existing shared instance before creating a new one, so only the newest player
     * of each class stays in the static field. signalPlayer is set to that instance. Callers run
     * this after AppSettings has been written, so the rebuilt player is created with the settings
     * already in place.
     */
    private void initSignalPlayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (CameraFlash.instance != null) {
                CameraFlash.instance.release();
            }
            CameraFlash.instance = new CameraFlash(this);
            signalPlayer = CameraFlash.instance;
        } else {
            if (LegacyTorch.instance != null) {
                LegacyTorch.instance.release();
            }
            LegacyTorch.instance = new LegacyTorch(this);
            signalPlayer = LegacyTorch.instance;
        }
    }

    private void refreshAds() {
    }

    /**
     * Checks that the field holding the source text is not blank, then makes sure storage
     * permission is held before opening the save dialog. Without permission it shows the rationale
     * dialog or requests directly; in both cases the dialog opens later from
     * onRequestPermissionsResult.
     */
    private void saveCurrentText() {
        if (AppSettings.getInstance(this).isTextToMorse()) {
            // Blank means empty or spaces only: "" never enters the loop and "   " never clears
            // the flag, so both lead to the toast at the end. Other whitespace such as a tab or
            // newline counts as content here.
            int length = activeInput.getText().toString().length();
            String input = activeInput.getText().toString();
            boolean isBlank = true;
            for (int i = 0; i < length; i++) {
                if (input.charAt(i) != ' ') {
                    isBlank = false;
                    break;
                }
            }
            if (!isBlank) {
                if (!hasStoragePermission()) {
                    // When the system reports that a rationale should be shown, the custom
                    // rationale dialog asks first, and its button performs the actual request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPermissionRationale();
                        return;
                    }
                    ActivityCompat.requestPermissions(this, new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, RC_PERMISSION_WRITE);
                    return;
                }
                // Text mode saves the typed text and shows its Morse output beside it.
                showSaveDialog(activeInput.getText().toString(), outputText.getText().toString());
                return;
            }
            Toast.makeText(this, getResources().getString(2131099750), Toast.LENGTH_LONG).show();
            return;
        }
        // Morse mode repeats the same blank test and permission steps on morseInput, without early
        // returns.
        int length = morseInput.getText().toString().length();
        String input = morseInput.getText().toString();
        boolean isBlank = true;
        for (int i = 0; i < length; i++) {
            if (input.charAt(i) != ' ') {
                isBlank = false;
                break;
            }
        }
        if (!isBlank) {
            if (!hasStoragePermission()) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionRationale();
                } else {
                    ActivityCompat.requestPermissions(this, new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, RC_PERMISSION_WRITE);
                }
            } else {
                // Here the decoded output is what gets saved, and the Morse input is only shown in
                // the dialog.
                showSaveDialog(outputText.getText().toString(), morseInput.getText().toString());
            }
        } else {
            Toast.makeText(this, getResources().getString(2131099750), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows an explanation dialog whose button requests the storage permission with
     * RC_PERMISSION_WRITE and then closes. Cancelling the dialog requests nothing.
     */
    private void showPermissionRationale() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2130968614);
        ((TextView) dialog.findViewById(2131427531)).setText(getResources().getString(2131099786));
        dialog.findViewById(2131427532).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, RC_PERMISSION_WRITE);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Edits unit speed, gap speed and tone frequency. Each seek bar holds an offset value: the
     * speed bars run from 0 to 25 for values 5 to 30, and the frequency bar from 0 to 600 for 400
     * to 1000. Both the test button and dismissing the dialog write the values back to
     * AppSettings.
     */
    private void showSettingsDialog() {
        final AppSettings appSettings = AppSettings.getInstance(this);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2130968616);
        final TextView unitLabel = (TextView) dialog.findViewById(2131427535);
        final TextView gapLabel = (TextView) dialog.findViewById(2131427537);
        final TextView frequencyLabel = (TextView) dialog.findViewById(2131427539);

        unitLabel.setText(getString(2131099789, appSettings.getPlayingSpeed()));
        gapLabel.setText(getString(2131099789, appSettings.getSpaceSpeed()));
        frequencyLabel.setText(getString(2131099787, appSettings.getFrequency()));

        final SeekBar unitBar = (SeekBar) dialog.findViewById(2131427536);
        final SeekBar gapBar = (SeekBar) dialog.findViewById(2131427538);
        final SeekBar frequencyBar = (SeekBar) dialog.findViewById(2131427540);
        // Setting the maximum before the progress matters, since progress is clamped to the
        // current maximum. For example, a stored speed of 12 becomes progress 7, and a frequency
        // of 700 becomes progress 300.
        unitBar.setMax(25);
        gapBar.setMax(25);
        frequencyBar.setMax(600);
        unitBar.setProgress(appSettings.getPlayingSpeed() - 5);
        gapBar.setProgress(appSettings.getSpaceSpeed() - 5);
        frequencyBar.setProgress(appSettings.getFrequency() - 400);

        // One listener serves all three bars and tells them apart by view id, updating only the
        // matching label with the offset added back.
        final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                switch (seekBar.getId()) {
                    case 2131427536 :
                        unitLabel.setText(getString(2131099789, progress + 5));
                        break;
                    case 2131427538 :
                        gapLabel.setText(getString(2131099789, progress + 5));
                        break;
                    case 2131427540 :
                        frequencyLabel.setText(getString(2131099787, progress + 400));
                        break;
                    default :
                        break;
                }
            }
        };
        unitBar.setOnSeekBarChangeListener(seekBarChangeListener);
        gapBar.setOnSeekBarChangeListener(seekBarChangeListener);
        frequencyBar.setOnSeekBarChangeListener(seekBarChangeListener);

        dialog.findViewById(2131427541).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The test button stops playback, then clamps the gap so it never exceeds the
                // unit. With unit 10 and gap 15, the gap bar is moved to progress 5 and space
                // becomes 10. It stores the values and rebuilds the player so the test uses them.
                stopPlayback();
                int play = unitBar.getProgress() + 5;
                int space = gapBar.getProgress() + 5;
                int frequency = frequencyBar.getProgress() + 400;
                if (space > play) {
                    gapBar.setProgress(play - 5);
                    space = play;
                }
                appSettings.setPlayingSpeed(play);
                appSettings.setSpaceSpeed(space);
                appSettings.setFrequency(frequency);

                initSignalPlayer();
                // Clearing plainText makes showCharAt skip its preview, because the test plays the
                // player's own material and not typed text.
                plainText = "";
                signalPlayer.play();
            }
        });
        dialog.findViewById(2131427503).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Dismissal, by the close button, back or an outside touch, repeats the clamp and save and
        // rebuilds the player. It then copies the final speeds to the labels on the main screen,
        // so the screen matches what was stored.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface arg0) {
                stopPlayback();
                int play = unitBar.getProgress() + 5;
                int space = gapBar.getProgress() + 5;
                int frequency = frequencyBar.getProgress() + 400;
                if (space > play) {
                    gapBar.setProgress(play - 5);
                    space = play;
                }
                appSettings.setPlayingSpeed(play);
                appSettings.setSpaceSpeed(space);
                appSettings.setFrequency(frequency);

                initSignalPlayer();

                unitText.setText(String.valueOf(play));
                gapText.setText(String.valueOf(space));
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Nothing plays unless at least one output (vibration, light or sound) is on. With the cursor
     * at either end, or followed only by spaces, the whole text plays. With the cursor inside
     * text, showMenu lets the user choose whole or from cursor.
     */
    private void playInput() {
        AppSettings appSettings = AppSettings.getInstance(this);
        if (!appSettings.isVibrateOn() && !appSettings.isLightOn() && !appSettings.isSoundOn()) {
            Toast.makeText(this, getString(2131099695), Toast.LENGTH_LONG).show();
        } else {
            if (appSettings.isTextToMorse()) {
                int cursor = activeInput.getSelectionStart();
                String input = activeInput.getText().toString();
                int length = input.length();
                // Example: for "HELLO" with the cursor at 5, which equals the length, the whole
                // text plays. For "HI   " with the cursor at 2, the loop below finds only spaces
                // after it, so the whole text plays too.
                if (cursor == 0 || cursor == length) {
                    // In text mode the Morse to send is the output view's content, and plainText
                    // is the trimmed input, so preview positions follow the trimmed text.
                    morseText = "" + outputText.getText();
                    plainText = AppUtils.trim(activeInput.getText().toString());
                    startPlayback();
                } else {
                    boolean isCanceled = true;
                    for (int i = cursor; i < length; i++) {
                        if (!(input.charAt(i) == ' ')) {
                            isCanceled = false;
                            break;
                        }
                    }
                    if (isCanceled) {
                        morseText = "" + outputText.getText();
                        plainText = AppUtils.trim(activeInput.getText().toString());
                        startPlayback();
                    } else {
                        input = activeInput.getText().toString();
                        input = input.substring(cursor, length);
                        isCanceled = true;
                        length = input.length();
                        for (int i = 0; i < length; i++) {
                            if (!(input.charAt(i) == ' ')) {
                                isCanceled = false;
                                break;
                            }
                        }
                        if (isCanceled) {
                            Toast.makeText(this, "You need to type something", Toast.LENGTH_LONG).show();
                            return;
                        }
                        showMenu(playButton);
                        return;
                    }
                }
                return;
            }
            // Morse mode mirrors the text branch with the roles swapped: Morse comes from the
            // input and plainText from the decoded output.
            int cursor = morseInput.getSelectionStart();
            String input = morseInput.getText().toString();
            int length = input.length();
            if (cursor == 0 || cursor == length) {
                plainText = "" + outputText.getText();
                morseText = morseInput.getText().toString();
                startPlayback();
                return;
            }
            boolean isCanceled = true;
            for (int i = cursor; i < length; i++) {
                if (!(input.charAt(i) == ' ')) {
                    isCanceled = false;
                    break;
                }
            }
            if (isCanceled) {
                plainText = "" + outputText.getText();
                morseText = morseInput.getText().toString();
                startPlayback();
            } else {
                input = morseInput.getText().toString();
                input = input.substring(cursor, length);
                isCanceled = true;
                length = input.length();
                for (int i = 0; i < length; i++) {
                    if (!(input.charAt(i) == ' ')) {
                        isCanceled = false;
                        break;
                    }
                }
                if (isCanceled) {
                    Toast.makeText(this, "You need to type something", Toast.LENGTH_LONG).show();
                    return;
                }
                showMenu(playButton);
            }
        }

    }

    /**
     * Both branches refuse an empty or all-space morseText with a toast and otherwise run the same
     * steps. The mode affects playback only through how the caller filled morseText and plainText
     * beforehand.
     */
    private void startPlayback() {
        int length;
        boolean isCanceled;

        if (AppSettings.getInstance(this).isTextToMorse()) {
            length = morseText.length();
            if (morseText.length() == 0) {
                Toast.makeText(this, "You need to type something", Toast.LENGTH_LONG).show();
                return;
            }
            isCanceled = true;
            for (int i = 0; i < length; i++) {
                if (!(morseText.charAt(i) == ' ')) {
                    isCanceled = false;
                    break;
                }
            }
            if (isCanceled) {
                Toast.makeText(this, "You need to type something", Toast.LENGTH_LONG).show();
                return;
            }

            // The stop button replaces play, and the key panel and output scroll give way to the
            // playback layout. The two previews are cleared so showCharAt starts from a blank
            // display.
            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);

            hideKeyboard();

            keyboardPanel.setVisibility(View.GONE);
            outputScroll.setVisibility(View.GONE);

            playbackLayout.setVisibility(View.VISIBLE);

            letterPreview.setText("");
            codePreview.setText("");

            signalPlayer.playText(morseText);
        } else {
            length = morseText.length();
            if (length == 0) {
                Toast.makeText(this, "You need to type something", Toast.LENGTH_LONG).show();
                return;
            }
            isCanceled = true;
            for (int i = 0; i < length; i++) {
                if (!(morseText.charAt(i) == ' ')) {
                    isCanceled = false;
                    break;
                }
            }
            if (isCanceled) {
                Toast.makeText(this, "You need to type something", Toast.LENGTH_LONG).show();
                return;
            }

            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);

            hideKeyboard();

            keyboardPanel.setVisibility(View.GONE);
            outputScroll.setVisibility(View.GONE);

            playbackLayout.setVisibility(View.VISIBLE);

            letterPreview.setText("");
            codePreview.setText("");

            signalPlayer.playText(morseText);
        }
    }

    /**
     * Needs signalPlayer to be set, which onResume ensures. Unlike showInputView it leaves the
     * playback layout visible and only swaps the play and stop buttons back.
     */
    final void stopPlayback() {
        signalPlayer.stop();
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
    }

    /**
     * Inserts at the selection start without replacing any selected range: the range 0 to 1 copies
     * just the one character. insertDot below works the same way.
     */
    final void insertDash() {
        morseInput.getText().insert(morseInput.getSelectionStart(), "-", 0, 1);
    }

    final void insertDot() {
        morseInput.getText().insert(morseInput.getSelectionStart(), ".", 0, 1);
    }

    /**
     * Resetting the singleton before fetching it gives a fresh instance of the chosen table
     * whenever this field was null.
     */
    final MorseCoder getTranslator() {
        if (translator == null) {
            if (AppSettings.getInstance(this).getLanguageCode() == 2) {
                MorseTranslator.resetInstance();
                translator = MorseTranslator.getInstance();
            } else {
                MorseCodeMap.resetInstance();
                translator = MorseCodeMap.getInstance();
            }
        }
        return translator;
    }

    /**
     * Uses morseInput's window token. The token identifies the window, so this hides the keyboard
     * whichever field has focus.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(morseInput.getWindowToken(), 0);
    }

    /**
     * keyboardType 1 shows the dot and dash pad. Any other value, including the default 2, shows
     * the tap pad.
     */
    final void showKeyboardPanel() {
        keyboardPanel.setVisibility(View.VISIBLE);
        int type = AppSettings.getInstance(this).preferences.getInt("keyboardType", 2);
        if (type == 1) {
            dotPad.setVisibility(View.VISIBLE);
            tapPad.setVisibility(View.GONE);
        } else {
            dotPad.setVisibility(View.GONE);
            tapPad.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up getOutputLatency(int) on AudioManager by reflection and calls it for the music
     * stream. Any failure, whether the method is missing, the call is refused or the result is
     * null, is caught, logged and turned into -1. Callers treat a negative result as unavailable.
     */
    private int queryOutputLatency() {
        int latency;
        try {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            Method getOutputLatencyMethod = audioManager.getClass().getMethod("getOutputLatency",
                    Integer.TYPE);
            latency = ((Integer) getOutputLatencyMethod.invoke(audioManager,
                    AudioManager.STREAM_MUSIC)).intValue();
        } catch (Exception e) {
            latency = -1;
            Log.e("Latency", "Not found");
        }
        return latency;
    }

    /**
     * In text mode this plays from the cursor to the end, encoding that part afresh. In Morse mode
     * it first moves the start back to the beginning of the code group under the cursor, so
     * playback never starts in the middle of a letter.
     */
    private void playFromCursor() {
        if (AppSettings.getInstance(this).isTextToMorse()) {
            String message = activeInput.getText().toString();
            int length = message.length();
            message = message.substring(activeInput.getSelectionStart(), length);
            plainText = AppUtils.trim(message);
            morseText = getTranslator().encode(message);
            startPlayback();
        } else {
            String message = morseInput.getText().toString();
            int length = message.length();
            int cursor = morseInput.getSelectionStart();
            // Skip spaces after the cursor, then step back to the start of the code group
            while (cursor < length && message.charAt(cursor) == ' ' && ++cursor != length) {
            }
            // Reaching the length means only spaces follow, and nothing plays or is reported.
            // Example: in "... --- ..." with the cursor at 5, the back scan stops at the space at
            // 3, the start becomes 4, and "--- ..." is played.
            if (cursor < length) {
                cursor--;
                while (cursor >= 0 && message.charAt(cursor) != ' ' && --cursor != -1) {
                }
                // The scan stops on a space or at -1, so this increment moves to the first
                // character of the group. With the cursor on index 0, the value goes to -1 and
                // back to 0.
                cursor++;
                morseText = message.substring(cursor, length);
                plainText = getTranslator().decode(morseText);
                startPlayback();
            }
        }
    }

    /**
     * -1 in preferences means not yet measured. The first call queries the system, stores 0 if
     * that fails, and saves the result, so later calls return the stored value without querying
     * again, even when it is 0.
     */
    public final int getVibrateLatency() {
        AppSettings appSettings = AppSettings.getInstance(this);
        int value = appSettings.preferences.getInt("vibrateLatency", -1);
        if (value == -1) {
            value = queryOutputLatency();
            if (value < 0) {
                value = 0;
            }
            appSettings.setVibrateLatency(value);
        }
        return value;
    }

    /**
     * Runs on the UI thread, so it may be called from any thread. It shows up to six earlier
     * characters of plainText dimmed by a font tag, then the character at position, with that
     * character's Morse below. At position 8 the history is characters 2 to 7; at position 3 it is
     * characters 0 to 2.
     */
    public final void showCharAt(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An out-of-range position makes charAt throw. The exception is caught and printed
                // here, so a mismatch between the player and plainText leaves the preview
                // unchanged instead of crashing.
                try {
                    if (plainText.length() > 0) {
                        String history = "";
                        switch (position) {
                            default :
                                history = "" + plainText.charAt(position - 6) + plainText.charAt(position - 5)
                                + plainText.charAt(position - 4) + plainText.charAt(position - 3)
                                + plainText.charAt(position - 2) + plainText.charAt(position - 1);
                                break;
                            case 0 :
                                break;
                            case 1 :
                                history = "" + plainText.charAt(0);
                                break;
                            case 2 :
                                history = "" + plainText.charAt(0) + plainText.charAt(1);
                                break;
                            case 3 :
                                history = "" + plainText.charAt(0) + plainText.charAt(1) + plainText.charAt(2);
                                break;
                            case 4 :
                                history = "" + plainText.charAt(0) + plainText.charAt(1) + plainText.charAt(2) + plainText.charAt(3);
                                break;
                            case 5 :
                                history = "" + plainText.charAt(0) + plainText.charAt(1) + plainText.charAt(2) + plainText.charAt(3) + plainText.charAt(4);
                                break;
                        }
                        letterPreview.setText(Html.fromHtml("<font color=#4d6984>"
                                + history
                                + "</font>"
                                + plainText.charAt(position)));
                        codePreview.setText(getTranslator().encodeChar(plainText.charAt(position)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like getVibrateLatency, with "flashLightLatency" as the cache key.
     */
    public final int getFlashLatency() {
        AppSettings appSettings = AppSettings.getInstance(this);
        int value = appSettings.preferences.getInt("flashLightLatency", -1);
        if (value == -1) {
            value = queryOutputLatency();
            if (value < 0) {
                value = 0;
            }
            appSettings.setFlashLightLatency(value);
        }
        return value;
    }

    /**
     * Returns the screen to input state after playback. It only changes visibility and does not
     * stop the player.
     */
    public final void showInputView() {
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        playbackLayout.setVisibility(View.GONE);
    }

    /**
     * Only RC_RESTART with RESULT_OK starts a fresh MainActivity and finishes this one. Any other
     * result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_RESTART) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    /**
     * When the custom key panel is open, back only closes it; the next back falls through to the
     * default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (keyboardPanel.getVisibility() == View.VISIBLE) {
            keyboardPanel.setVisibility(View.GONE);
        } else {
            if (!AppSettings.getInstance(this).areAdsDisabled()) {
                
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The ids match the views looked up and registered in onCreate. For example, 2131427463 is
        // playButton, 2131427464 stopButton and 2131427469 modeToggle.
        switch (v.getId()) {
            // This id is registered in onCreate through findViewById and opens the navigation
            // drawer from the start edge.
            case 2131427443 :
                drawerLayout.openDrawer(Gravity.START);
                break;
            // soundToggle flips the stored flag, sets its icon to full opacity when on and half
            // when off, and tells the running player. The vibrate case below follows the same
            // pattern.
            case 2131427444 : {
                AppSettings appSettings = AppSettings.getInstance(this);
                if (appSettings.isSoundOn()) {
                    soundToggle.findViewById(2131427445).setAlpha(0.5f);
                    appSettings.setSoundOn(false);
                    signalPlayer.setSoundEnabled(false);
                } else {
                    soundToggle.findViewById(2131427445).setAlpha(1.0f);
                    appSettings.setSoundOn(true);
                    signalPlayer.setSoundEnabled(true);
                }
                break;
            }
            case 2131427446 : {
                AppSettings appSettings = AppSettings.getInstance(this);
                if (appSettings.isVibrateOn()) {
                    vibrateToggle.findViewById(2131427447).setAlpha(0.5f);
                    appSettings.setVibrateOn(false);
                    signalPlayer.setVibrateEnabled(false);
                } else {
                    vibrateToggle.findViewById(2131427447).setAlpha(1.0f);
                    appSettings.setVibrateOn(true);
                    signalPlayer.setVibrateEnabled(true);
                }
                break;
            }
            // flashToggle needs a camera flash on the device. Turning it off takes effect at once.
            // Turning it on needs the CAMERA permission; without it, this starts the rationale
            // dialog or the request, and the switch only happens later in
            // onRequestPermissionsResult.
            case 2131427448 :
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    AppSettings appSettings = AppSettings.getInstance(this);
                    if (appSettings.isLightOn()) {
                        flashToggle.findViewById(2131427449).setAlpha(0.5f);
                        appSettings.setLightOn(false);
                        signalPlayer.setFlashEnabled(false);
                    } else {
                        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                        if (!hasPermission) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                                Dialog dialog = new Dialog(this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(2130968614);
                                ((TextView) dialog.findViewById(2131427531)).setText(getResources().getString(2131099723));
                                // FlashPermissionClickListener receives the dialog so it can close
                                // it after its button is pressed.
                                dialog.findViewById(2131427532).setOnClickListener(new FlashPermissionClickListener(this, dialog));
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setCancelable(true);
                                dialog.show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[] {
                                        Manifest.permission.CAMERA
                                }, RC_PERMISSION_FLASH);
                            }
                        } else {
                            flashToggle.findViewById(2131427449).setAlpha(1.0f);
                            appSettings.setLightOn(true);
                            signalPlayer.setFlashEnabled(true);
                        }
                    }
                } else {
                    Toast.makeText(this, getString(2131099730), Toast.LENGTH_LONG).show();
                }
                break;
            // settingsButton stops playback before the settings dialog opens, because that dialog
            // rebuilds the player.
            case 2131427450 :
                stopPlayback();
                showSettingsDialog();
                break;
            // A click on the Morse field hides the system keyboard; text there comes from the dot,
            // dash and space keys handled below.
            case 2131427458 :
                hideKeyboard();
                break;
            // clearButton empties only the field for the current mode. The other mode's field
            // keeps its text.
            case 2131427459 :
                if (AppSettings.getInstance(this).isTextToMorse()) {
                    activeInput.setText("");
                } else {
                    morseInput.setText("");
                }
                break;
            case 2131427460 :
                saveCurrentText();
                break;
            // historyButton shows saved entries in a dialog sized to 90% of the screen width and
            // app height. With no entries, the list and filter views are hidden and the empty view
            // is shown. Otherwise the adapter, search watcher and item click listener all share
            // the same history list.
            case 2131427461 : {
                ScreenInfo screenInfo = ScreenInfo.getInstance(this);
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(2130968610);
                AppUtils.setViewSize(dialog.findViewById(2131427502), (int) (screenInfo.widthPixels * 0.9), (int) (screenInfo.appHeight * 0.9), 0);
                ArrayList<SavedEntry> history = HistoryStore.getHistory(this);
                if (history.size() > 0) {
                    ListView listView = (ListView) dialog.findViewById(2131427517);
                    listView.setEmptyView(dialog.findViewById(2131427518));
                    HistoryAdapter historyAdapter = new HistoryAdapter(this, history, getTranslator());
                    listView.setAdapter(historyAdapter);
                    ((EditText) dialog.findViewById(2131427515)).addTextChangedListener(new HistoryFilterWatcher(this, history, historyAdapter));
                    listView.setOnItemClickListener(new HistoryItemClickListener(this, historyAdapter, dialog));
                } else {
                    dialog.findViewById(2131427516).setVisibility(View.GONE);
                    dialog.findViewById(2131427513).setVisibility(View.GONE);
                    dialog.findViewById(2131427519).setVisibility(View.VISIBLE);
                }
                dialog.findViewById(2131427503).setOnClickListener(new HistoryCloseClickListener(this, dialog));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            case 2131427463 :
                playInput();
                break;
            case 2131427464 :
                stopPlayback();
                break;
            // loopToggle dims to 0.3 when off, lower than the 0.5 used for the output toggles, and
            // passes the new state to the player.
            case 2131427465 : {
                AppSettings appSettings = AppSettings.getInstance(this);
                if (appSettings.isCycleOn()) {
                    loopToggle.setAlpha(0.3f);
                    appSettings.setCycleOn(false);
                    signalPlayer.setLooping(false);
                } else {
                    loopToggle.setAlpha(1.0f);
                    appSettings.setCycleOn(true);
                    signalPlayer.setLooping(true);
                }
                break;
            }
            // modeToggle flips the stored mode. The current output is moved into the other mode's
            // input, so a result can be translated straight back. The cursor goes to the end, and
            // the output text size is set to 20 sp for Morse mode and 24 sp for text mode.
            case 2131427469 : {
                stopPlayback();
                AppSettings appSettings = AppSettings.getInstance(this);
                if (appSettings.isTextToMorse()) {
                    appSettings.setTextToMorse(false);
                    encodeLabel.setText(getResources().getString(2131099699));
                    decodeLabel.setText(getResources().getString(2131099706));

                    activeInput.setVisibility(View.GONE);
                    morseInput.setVisibility(View.VISIBLE);

                    playbackLayout.setVisibility(View.GONE);
                    outputScroll.setVisibility(View.GONE);
                    showKeyboardPanel();
                    morseInput.requestFocus();

                    // Example: text-mode output "... ---" becomes the Morse input, and the old
                    // typed text no longer shows.
                    morseInput.setText(outputText.getText());
                    morseInput.setSelection(morseInput.getText().toString().length());

                    outputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                    hideKeyboard();
                } else {
                    appSettings.setTextToMorse(true);
                    encodeLabel.setText(getResources().getString(2131099706));
                    decodeLabel.setText(getResources().getString(2131099699));

                    activeInput.setVisibility(View.VISIBLE);
                    morseInput.setVisibility(View.GONE);
                    playbackLayout.setVisibility(View.GONE);
                    outputScroll.setVisibility(View.GONE);
                    keyboardPanel.setVisibility(View.GONE);

                    activeInput.setText(outputText.getText());
                    activeInput.setSelection(activeInput.getText().toString().length());

                    outputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
                }
                break;
            }
            // chartButton fills a dialog with rows inflated from one layout, each holding up to
            // three symbol and code pairs. Language code 2 and every other code get different
            // letter rows; the digit and punctuation rows after the branch are shared. A row with
            // fewer pairs leaves its unused views as the layout inflated them.
            case 2131427470 : {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(2130968606);
                LinearLayout parent = (LinearLayout) dialog.findViewById(2131427502);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View languageView;
                if (AppSettings.getInstance(this).getLanguageCode() == 2) {
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("\u0410");
                    ((TextView) languageView.findViewById(2131427565)).setText("\u0411");
                    ((TextView) languageView.findViewById(2131427567)).setText("\u0412");
                    ((TextView) languageView.findViewById(2131427564)).setText(".-");
                    ((TextView) languageView.findViewById(2131427566)).setText("-...");
                    ((TextView) languageView.findViewById(2131427568)).setText(".--");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("\u0413");
                    ((TextView) languageView.findViewById(2131427565)).setText("\u0414");
                    ((TextView) languageView.findViewById(2131427567)).setText("\u0415");
                    ((TextView) languageView.findViewById(2131427564)).setText("--.");
                    ((TextView) languageView.findViewById(2131427566)).setText("-..");
                    ((TextView) languageView.findViewById(2131427568)).setText(".");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("\u0416");
                    ((TextView) languageView.findViewById(2131427565)).setText("\u0417");
                    ((TextView) languageView.findViewById(2131427567)).setText("\u0418");
                    ((TextView) languageView.findViewById(2131427564)).setText("...-");
                    ((TextView) languageView.findViewById(2131427566)).setText("--..");
                    ((TextView) languageView.findViewById(2131427568)).setText("..");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("\u0419");
                    ((TextView) languageView.findViewById(2131427565)).setText("K");
                    ((TextView) languageView.findViewById(2131427567)).setText("\u041b");
                    ((TextView) languageView.findViewById(2131427564)).setText(".---");
                    ((TextView) languageView.findViewById(2131427566)).setText("-.-");
                    ((TextView) languageView.findViewById(2131427568)).setText(".-..");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("M");
                    ((TextView) languageView.findViewById(2131427565)).setText("H");
                    ((TextView) languageView.findViewById(2131427567)).setText("O");
                    ((TextView) languageView.findViewById(2131427564)).setText("--");
                    ((TextView) languageView.findViewById(2131427566)).setText("-.");
                    ((TextView) languageView.findViewById(2131427568)).setText("---");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("\u041f");
                    ((TextView) languageView.findViewById(2131427565)).setText("\u0420");
                    ((TextView) languageView.findViewById(2131427567)).setText("\u0421");
                    ((TextView) languageView.findViewById(2131427564)).setText(".--.");
                    ((TextView) languageView.findViewById(2131427566)).setText(".-.");
                    ((TextView) languageView.findViewById(2131427568)).setText("...");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("T");
                    ((TextView) languageView.findViewById(2131427565)).setText("\u0423");
                    ((TextView) languageView.findViewById(2131427567)).setText("\u0424");
                    ((TextView) languageView.findViewById(2131427564)).setText("-");
                    ((TextView) languageView.findViewById(2131427566)).setText("..-");
                    ((TextView) languageView.findViewById(2131427568)).setText("..-.");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("\u0425");
                    ((TextView) languageView.findViewById(2131427565)).setText("\u0426");
                    ((TextView) languageView.findViewById(2131427567)).setText("\u0427");
                    ((TextView) languageView.findViewById(2131427564)).setText("....");
                    ((TextView) languageView.findViewById(2131427566)).setText("-.-.");
                    ((TextView) languageView.findViewById(2131427568)).setText("---.");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("\u0428");
                    ((TextView) languageView.findViewById(2131427565)).setText("\u0429");
                    ((TextView) languageView.findViewById(2131427567)).setText("\u042a");
                    ((TextView) languageView.findViewById(2131427564)).setText("----");
                    ((TextView) languageView.findViewById(2131427566)).setText("--.-");
                    ((TextView) languageView.findViewById(2131427568)).setText("--.--");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("\u042b");
                    ((TextView) languageView.findViewById(2131427565)).setText("\u042c");
                    ((TextView) languageView.findViewById(2131427567)).setText("\u042d");
                    ((TextView) languageView.findViewById(2131427564)).setText("-.--");
                    ((TextView) languageView.findViewById(2131427566)).setText("-..-");
                    ((TextView) languageView.findViewById(2131427568)).setText("..-..");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("\u042e");
                    ((TextView) languageView.findViewById(2131427565)).setText("\u042f");
                    ((TextView) languageView.findViewById(2131427564)).setText("..--");
                    ((TextView) languageView.findViewById(2131427566)).setText(".-.-");
                    parent.addView(languageView);
                } else {
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("A");
                    ((TextView) languageView.findViewById(2131427565)).setText("B");
                    ((TextView) languageView.findViewById(2131427567)).setText("C");
                    ((TextView) languageView.findViewById(2131427564)).setText(".-");
                    ((TextView) languageView.findViewById(2131427566)).setText("-...");
                    ((TextView) languageView.findViewById(2131427568)).setText("-.-.");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("D");
                    ((TextView) languageView.findViewById(2131427565)).setText("E");
                    ((TextView) languageView.findViewById(2131427567)).setText("F");
                    ((TextView) languageView.findViewById(2131427564)).setText("-..");
                    ((TextView) languageView.findViewById(2131427566)).setText(".");
                    ((TextView) languageView.findViewById(2131427568)).setText("..-.");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("G");
                    ((TextView) languageView.findViewById(2131427565)).setText("H");
                    ((TextView) languageView.findViewById(2131427567)).setText("I");
                    ((TextView) languageView.findViewById(2131427564)).setText("--.");
                    ((TextView) languageView.findViewById(2131427566)).setText("....");
                    ((TextView) languageView.findViewById(2131427568)).setText("..");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("J");
                    ((TextView) languageView.findViewById(2131427565)).setText("K");
                    ((TextView) languageView.findViewById(2131427567)).setText("L");
                    ((TextView) languageView.findViewById(2131427564)).setText(".---");
                    ((TextView) languageView.findViewById(2131427566)).setText("-.-");
                    ((TextView) languageView.findViewById(2131427568)).setText(".-..");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("M");
                    ((TextView) languageView.findViewById(2131427565)).setText("N");
                    ((TextView) languageView.findViewById(2131427567)).setText("O");
                    ((TextView) languageView.findViewById(2131427564)).setText("--");
                    ((TextView) languageView.findViewById(2131427566)).setText("-.");
                    ((TextView) languageView.findViewById(2131427568)).setText("---");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("P");
                    ((TextView) languageView.findViewById(2131427565)).setText("Q");
                    ((TextView) languageView.findViewById(2131427567)).setText("R");
                    ((TextView) languageView.findViewById(2131427564)).setText(".--.");
                    ((TextView) languageView.findViewById(2131427566)).setText("--.-");
                    ((TextView) languageView.findViewById(2131427568)).setText(".-.");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("S");
                    ((TextView) languageView.findViewById(2131427565)).setText("T");
                    ((TextView) languageView.findViewById(2131427567)).setText("U");
                    ((TextView) languageView.findViewById(2131427564)).setText("...");
                    ((TextView) languageView.findViewById(2131427566)).setText("-");
                    ((TextView) languageView.findViewById(2131427568)).setText("..-");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("V");
                    ((TextView) languageView.findViewById(2131427565)).setText("W");
                    ((TextView) languageView.findViewById(2131427567)).setText("X");
                    ((TextView) languageView.findViewById(2131427564)).setText("...-");
                    ((TextView) languageView.findViewById(2131427566)).setText(".--");
                    ((TextView) languageView.findViewById(2131427568)).setText("-..-");
                    parent.addView(languageView);
                    languageView = inflater.inflate(2130968634, null, false);
                    ((TextView) languageView.findViewById(2131427563)).setText("Y");
                    ((TextView) languageView.findViewById(2131427565)).setText("Z");
                    ((TextView) languageView.findViewById(2131427564)).setText("-.--");
                    ((TextView) languageView.findViewById(2131427566)).setText("--..");
                    parent.addView(languageView);
                }
                // These digit and punctuation rows are added in both language modes.
                languageView = inflater.inflate(2130968634, null, false);
                ((TextView) languageView.findViewById(2131427563)).setText("0");
                ((TextView) languageView.findViewById(2131427565)).setText("1");
                ((TextView) languageView.findViewById(2131427567)).setText("2");
                ((TextView) languageView.findViewById(2131427564)).setText("-----");
                ((TextView) languageView.findViewById(2131427566)).setText(".----");
                ((TextView) languageView.findViewById(2131427568)).setText("..---");
                parent.addView(languageView);
                languageView = inflater.inflate(2130968634, null, false);
                ((TextView) languageView.findViewById(2131427563)).setText("3");
                ((TextView) languageView.findViewById(2131427565)).setText("4");
                ((TextView) languageView.findViewById(2131427567)).setText("5");
                ((TextView) languageView.findViewById(2131427564)).setText("...--");
                ((TextView) languageView.findViewById(2131427566)).setText("....-");
                ((TextView) languageView.findViewById(2131427568)).setText(".....");
                parent.addView(languageView);
                languageView = inflater.inflate(2130968634, null, false);
                ((TextView) languageView.findViewById(2131427563)).setText("6");
                ((TextView) languageView.findViewById(2131427565)).setText("7");
                ((TextView) languageView.findViewById(2131427567)).setText("8");
                ((TextView) languageView.findViewById(2131427564)).setText("-....");
                ((TextView) languageView.findViewById(2131427566)).setText("--...");
                ((TextView) languageView.findViewById(2131427568)).setText("---..");
                parent.addView(languageView);
                languageView = inflater.inflate(2130968634, null, false);
                ((TextView) languageView.findViewById(2131427563)).setText("9");
                ((TextView) languageView.findViewById(2131427564)).setText("----.");
                parent.addView(languageView);
                languageView = inflater.inflate(2130968634, null, false);
                ((TextView) languageView.findViewById(2131427563)).setText(".");
                ((TextView) languageView.findViewById(2131427565)).setText(",");
                ((TextView) languageView.findViewById(2131427567)).setText("?");
                ((TextView) languageView.findViewById(2131427564)).setText(".-.-.-");
                ((TextView) languageView.findViewById(2131427566)).setText("--..--");
                ((TextView) languageView.findViewById(2131427568)).setText("..--..");
                parent.addView(languageView);
                languageView = inflater.inflate(2130968634, null, false);
                ((TextView) languageView.findViewById(2131427563)).setText("'");
                ((TextView) languageView.findViewById(2131427565)).setText("!");
                ((TextView) languageView.findViewById(2131427567)).setText("/");
                ((TextView) languageView.findViewById(2131427564)).setText(".----.");
                ((TextView) languageView.findViewById(2131427566)).setText("-.-.--");
                ((TextView) languageView.findViewById(2131427568)).setText("-..-.");
                parent.addView(languageView);
                languageView = inflater.inflate(2130968634, null, false);
                ((TextView) languageView.findViewById(2131427563)).setText("(");
                ((TextView) languageView.findViewById(2131427565)).setText(")");
                ((TextView) languageView.findViewById(2131427567)).setText("&");
                ((TextView) languageView.findViewById(2131427564)).setText("-.--.");
                ((TextView) languageView.findViewById(2131427566)).setText("-.--.-");
                ((TextView) languageView.findViewById(2131427568)).setText(".-...");
                parent.addView(languageView);
                languageView = inflater.inflate(2130968634, null, false);
                ((TextView) languageView.findViewById(2131427563)).setText(":");
                ((TextView) languageView.findViewById(2131427565)).setText(";");
                ((TextView) languageView.findViewById(2131427567)).setText("=");
                ((TextView) languageView.findViewById(2131427564)).setText("---...");
                ((TextView) languageView.findViewById(2131427566)).setText("-.-.-.");
                ((TextView) languageView.findViewById(2131427568)).setText("-...-");
                parent.addView(languageView);
                languageView = inflater.inflate(2130968634, null, false);
                ((TextView) languageView.findViewById(2131427563)).setText("+");
                ((TextView) languageView.findViewById(2131427565)).setText("-");
                ((TextView) languageView.findViewById(2131427567)).setText("\"");
                ((TextView) languageView.findViewById(2131427564)).setText(".-.-.");
                ((TextView) languageView.findViewById(2131427566)).setText("-....-");
                ((TextView) languageView.findViewById(2131427568)).setText(".-..-.");
                parent.addView(languageView);
                languageView = inflater.inflate(2130968634, null, false);
                ((TextView) languageView.findViewById(2131427563)).setText("@");
                ((TextView) languageView.findViewById(2131427564)).setText(".--.-.");
                parent.addView(languageView);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            }
            case 2131427471 :
                stopPlayback();
                refreshAds();
                break;
            // languageButton stops playback and shows a two-choice dialog. The panel width is 90%
            // of the screen, and each choice icon is a square 15% of the screen width. The chosen
            // listener receives the dialog so it can close it.
            case 2131427472 : {
                stopPlayback();
                ScreenInfo screenInfo = ScreenInfo.getInstance(this);
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(2130968608);
                AppUtils.setViewSize(dialog.findViewById(2131427502), (int) (screenInfo.widthPixels * 0.9), 0, 0);
                AppUtils.setViewSize(dialog.findViewById(2131427505), (int) (screenInfo.widthPixels * 0.15), (int) (screenInfo.widthPixels * 0.15), 1);
                AppUtils.setViewSize(dialog.findViewById(2131427507), (int) (screenInfo.widthPixels * 0.15), (int) (screenInfo.widthPixels * 0.15), 1);
                dialog.findViewById(2131427504).setOnClickListener(new LatinLanguageClickListener(this, dialog));
                dialog.findViewById(2131427506).setOnClickListener(new RussianLanguageClickListener(this, dialog));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            // menuButton uses the second menu resource. Its copy and share items are handled in
            // onMenuItemClick.
            case 2131427474 : {
                PopupMenu popup = new PopupMenu(this, v);
                popup.setOnMenuItemClickListener(this);
                popup.inflate(2131558400);
                popup.show();
                break;
            }
            case 2131427485 :
                insertDot();
                break;
            case 2131427487 :
                insertDash();
                break;
            // The space key inserts a single space at the cursor, which separates Morse code
            // groups.
            case 2131427492 :
                morseInput.getText().insert(morseInput.getSelectionStart(), " ", 0, 1);
                break;
            // keyboardSwitch opens a dialog whose two options, handled by the listeners given the
            // dialog, pick the dot and dash pad or the tap pad.
            case 2131427494 : {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(2130968607);
                dialog.findViewById(2131427484).setOnClickListener(new DotDashKeyboardClickListener(this, dialog));
                dialog.findViewById(2131427489).setOnClickListener(new TapKeyboardClickListener(this, dialog));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            case 2131427497 :
                stopPlayback();
                drawerLayout.closeDrawer(Gravity.START);
                showSettingsDialog();
                break;
            // Opens the latency dialog. The vibration and flash values come from preferences, and
            // the first use triggers a measurement. The system output latency row appears only
            // when the query succeeds. Both bars run from 0 to 300. The dismiss listener receives
            // the bars so it can read their final positions.
            case 2131427498 : {
                stopPlayback();
                drawerLayout.closeDrawer(Gravity.START);
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(2130968609);
                TextView vibrateLabel = (TextView) dialog.findViewById(2131427508);
                TextView flashLabel = (TextView) dialog.findViewById(2131427510);
                int vibrateValue = getVibrateLatency();
                int flashValue = getFlashLatency();
                int value = queryOutputLatency();
                // A result of -1 from a failed query hides the row rather than showing a negative
                // number.
                if (value >= 0) {
                    ((TextView) dialog.findViewById(2131427512)).setText(getString(2131099745, value));
                } else {
                    dialog.findViewById(2131427512).setVisibility(View.GONE);
                }
                vibrateLabel.setText(getString(2131099778, vibrateValue));
                flashLabel.setText(getString(2131099733, flashValue));

                SeekBar vibrateBar = (SeekBar) dialog.findViewById(2131427509);
                SeekBar flashBar = (SeekBar) dialog.findViewById(2131427511);
                vibrateBar.setMax(300);
                vibrateBar.setProgress(vibrateValue);
                flashBar.setMax(300);
                flashBar.setProgress(flashValue);
                LatencySeekBarListener latencyListener = new LatencySeekBarListener(this, vibrateLabel, flashLabel);
                vibrateBar.setOnSeekBarChangeListener(latencyListener);
                flashBar.setOnSeekBarChangeListener(latencyListener);
                dialog.findViewById(2131427503).setOnClickListener(new LatencyCloseClickListener(this, dialog));
                dialog.setOnDismissListener(new LatencyDismissListener(this, vibrateBar, flashBar));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            case 2131427499 :
                stopPlayback();
                if (!AppSettings.getInstance(this).areAdsDisabled()) {
                    drawerLayout.closeDrawer(Gravity.START);
                    refreshAds();
                }
                break;
            case 2131427500 :
                stopPlayback();
                drawerLayout.closeDrawer(Gravity.START);
                getPackageName();
                break;
            // Opens the about dialog, sized like the history dialog to 90% of width and app
            // height.
            case 2131427501 : {
                stopPlayback();
                drawerLayout.closeDrawer(Gravity.START);
                ScreenInfo screenInfo = ScreenInfo.getInstance(this);
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(2130968605);
                AppUtils.setViewSize(dialog.findViewById(2131427502), (int) (screenInfo.widthPixels * 0.9), (int) (screenInfo.appHeight * 0.9), 0);
                dialog.findViewById(2131427503).setOnClickListener(new AboutCloseClickListener(this, dialog));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            default :
                break;
        }
    }

    /**
     * Runs once per instance. It looks up views, applies the stored toggles, labels and mode,
     * chooses the active input by language code, wires listeners and sizes the layout from screen
     * metrics. The player and translator are not built here; onResume does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968603);

        /* Find views - begin */
        drawerLayout = (DrawerLayout) findViewById(2131427439);

        playButton = (ImageView) findViewById(2131427463);
        stopButton = (ImageView) findViewById(2131427464);
        soundToggle = (RelativeLayout) findViewById(2131427444);
        vibrateToggle = (RelativeLayout) findViewById(2131427446);
        flashToggle = (RelativeLayout) findViewById(2131427448);
        loopToggle = (ImageView) findViewById(2131427465);
        settingsButton = (LinearLayout) findViewById(2131427450);
        unitText = (TextView) findViewById(2131427451);
        gapText = (TextView) findViewById(2131427452);

        latinInput = (EditText) findViewById(2131427455);
        russianInput = (EditText) findViewById(2131427457);
        morseInput = (EditText) findViewById(2131427458);
        backspaceKey = (RelativeLayout) findViewById(2131427482);
        dotKey = (RelativeLayout) findViewById(2131427485);
        dashKey = (RelativeLayout) findViewById(2131427487);
        spaceKey = (RelativeLayout) findViewById(2131427492);

        encodeLabel = (TextView) findViewById(2131427467);
        decodeLabel = (TextView) findViewById(2131427468);
        modeToggle = (ImageView) findViewById(2131427469);
        keyboardSwitch = (ImageView) findViewById(2131427494);
        chartButton = (ImageView) findViewById(2131427470);
        toneButton = (ImageView) findViewById(2131427471);
        languageButton = (ImageView) findViewById(2131427472);
        outputText = (TextView) findViewById(2131427475);
        keyboardPanel = (RelativeLayout) findViewById(2131427453);
        dotPad = (LinearLayout) findViewById(2131427484);
        tapPad = (LinearLayout) findViewById(2131427489);
        playbackLayout = (LinearLayout) findViewById(2131427477);
        outputScroll = (HorizontalScrollView) findViewById(2131427480);
        letterPreview = (TextView) findViewById(2131427478);
        codePreview = (TextView) findViewById(2131427479);
        menuButton = (ImageView) findViewById(2131427474);
        clearButton = (ImageView) findViewById(2131427459);
        saveButton = (ImageView) findViewById(2131427460);
        historyButton = (ImageView) findViewById(2131427461);
        /* Find views - end */

        /* Set default UI values - begin */
        AppSettings appSettings = AppSettings.getInstance(this);
        
        // With ads disabled, the bottom margin of this view is set to 0 and the tone button is
        // hidden.
        if (appSettings.areAdsDisabled()) {
            AppUtils.setBottomMargin(findViewById(2131427441), 0);
            findViewById(2131427471).setVisibility(View.GONE);
        }

        AppUtils.setBackgroundFromResource(this, languageButton, appSettings.getLanguageCode() == 2 ? 2130837654 : 2130837623);

        // Full opacity marks an output as on, and dimmed marks it off. This matches the click
        // handlers, so the icons show the stored state at startup.
        soundToggle.findViewById(2131427445).setAlpha(appSettings.isSoundOn() ? 1.0f : 0.5f);
        vibrateToggle.findViewById(2131427447).setAlpha(appSettings.isVibrateOn() ? 1.0f : 0.5f);
        flashToggle.findViewById(2131427449).setAlpha(appSettings.isLightOn() ? 1.0f : 0.5f);
        loopToggle.setAlpha(appSettings.isCycleOn() ? 1.0f : 0.3f);

        unitText.setText("" + appSettings.getPlayingSpeed());
        gapText.setText("" + appSettings.getSpaceSpeed());

        // The two mode labels use the same two strings, swapped according to the mode.
        encodeLabel.setText(getResources().getString(appSettings.isTextToMorse() ? 2131099706 : 2131099699));
        decodeLabel.setText(getResources().getString(appSettings.isTextToMorse() ? 2131099699 : 2131099706));
        /* Set default UI values - end */

        /* Show appropriate input mode & keyboard */
        if (appSettings.getLanguageCode() == 2) {
            // The input for the current language is shown and becomes activeInput; the other is
            // hidden.
            russianInput.setVisibility(View.VISIBLE);
            latinInput.setVisibility(View.GONE);
            activeInput = russianInput;
        } else {
            latinInput.setVisibility(View.VISIBLE);
            russianInput.setVisibility(View.GONE);
            activeInput = latinInput;
        }

        // Starting in Morse mode mirrors the mode toggle: the text field is hidden, the Morse
        // field and key panel are shown, and the output uses 20 sp.
        if (!appSettings.isTextToMorse()) {
            activeInput.setVisibility(View.GONE);
            morseInput.setVisibility(View.VISIBLE);
            showKeyboardPanel();
            outputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        }
        
        // With ads disabled, this drawer item is dimmed to 0.4.
        findViewById(2131427499).setAlpha(appSettings.areAdsDisabled() ? 0.4f : 1.0f);
        /* Assign event listeners - begin */
        playButton.setOnClickListener(this);
        // backspaceKey also registers here, but no onClick case matches its id; its touch listener
        // set below handles it.
        stopButton.setOnClickListener(this);
        soundToggle.setOnClickListener(this);
        vibrateToggle.setOnClickListener(this);
        flashToggle.setOnClickListener(this);
        loopToggle.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        backspaceKey.setOnClickListener(this);
        dotKey.setOnClickListener(this);
        dashKey.setOnClickListener(this);
        spaceKey.setOnClickListener(this);
        modeToggle.setOnClickListener(this);
        chartButton.setOnClickListener(this);
        morseInput.setOnClickListener(this);
        keyboardSwitch.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);

        languageButton.setOnClickListener(this);
        toneButton.setOnClickListener(this);

        findViewById(2131427443).setOnClickListener(this);
        findViewById(2131427497).setOnClickListener(this);
        findViewById(2131427499).setOnClickListener(this);
        findViewById(2131427500).setOnClickListener(this);
        findViewById(2131427501).setOnClickListener(this);
        findViewById(2131427498).setOnClickListener(this);

        // Each input field has its own watcher, and the Morse field also gets focus and touch
        // listeners. The tap pad and backspace key are driven by touch rather than click.
        latinInput.addTextChangedListener(new LatinTextWatcher(this));
        russianInput.addTextChangedListener(new RussianTextWatcher(this));
        morseInput.addTextChangedListener(new MorseTextWatcher(this));
        morseInput.setOnFocusChangeListener(new MorseFocusListener(this));
        morseInput.setOnTouchListener(new MorseTouchListener(this));
        outputText.setOnTouchListener(new OutputTouchListener(this));
        tapPad.setOnTouchListener(new TapPadTouchListener(this));
        backspaceKey.setOnTouchListener(new BackspaceTouchListener(this));
        /* Assign event listeners - end */

        if (AppSettings.getInstance(this).areAdsDisabled()) {
        }

        // Example, with height 1920, width 1080 and density 3: the ad area is 249, the input area
        // 576, buttons (576 - 75) * 0.22 = 110, icons 1080 / 11 = 98. Then sizeB is 210 and the
        // output area is 1920 - (210 + 165 + 576 + 249) = 720.
        ScreenInfo screenInfo = ScreenInfo.getInstance(this);
        int actionBarHeight = 0;
        int screenHeight = screenInfo.heightPixels - actionBarHeight;
        int screenWidth = screenInfo.widthPixels;
        int adHeight = (int) (screenHeight * 0.13);
        int inputHeight = (int) (screenHeight * 0.3);
        int normalSide = (int) ((inputHeight - screenInfo.density * 25.0f) * 0.22);
        int iconSide = screenWidth / 11;
        // sizeB is the larger of 70 dp and one icon width, so small screens still reserve at least
        // 70 dp.
        int sizeB = (int) (70.0f * screenInfo.density > iconSide ? 70.0f * screenInfo.density : iconSide);
        int outputHeight = (int) (screenHeight - (sizeB + (screenInfo.density * 55.0f + inputHeight) + adHeight));
        AppUtils.setViewSize(findViewById(2131427454), 0, inputHeight, 1);
        AppUtils.setViewSize(findViewById(2131427476), 0, adHeight, 1);
        AppUtils.setViewSize(findViewById(2131427453), 0, adHeight, 0);
        AppUtils.setViewSize(clearButton, normalSide, normalSide, 0);
        AppUtils.setViewSize(saveButton, normalSide, normalSide, 0);
        AppUtils.setViewSize(historyButton, normalSide, normalSide, 0);
        AppUtils.setViewSize(playButton, normalSide, normalSide, 0);
        AppUtils.setViewSize(loopToggle, normalSide, normalSide, 0);
        AppUtils.setViewSize(stopButton, normalSide, normalSide, 0);
        AppUtils.setViewSize(chartButton, iconSide, iconSide, 0);
        AppUtils.setViewSize(languageButton, iconSide, iconSide, 0);
        AppUtils.setViewSize(toneButton, iconSide, iconSide, 0);
        AppUtils.setViewSize(findViewById(2131427473), 0, outputHeight, 1);
        // The keyboard switch is twice as wide as it is tall. Its height comes from appHeight * 2
        // / 17 * 0.4.
        AppUtils.setViewSize(keyboardSwitch, (int) (screenInfo.appHeight * 2 / 17 * 0.4 * 2.0), (int) (screenInfo.appHeight * 2 / 17 * 0.4), 0);
        RelativeLayout panel = (RelativeLayout) findViewById(2131427496);
        // Posting queues PanelHeightSetter on the UI thread, so it runs after onCreate returns.
        panel.post(new PanelHeightSetter(this, panel));
        if (!AppSettings.getInstance(this).areAdsDisabled()) {
            getApplicationContext();
            loadInterstitialAd();
            loadBannerAd();
        }
    }

    @Override
    protected void onDestroy() {
        if (!AppSettings.getInstance(this).areAdsDisabled()) {
            
        }
        // signalPlayer is set in onResume, so it exists by the time the activity is destroyed.
        signalPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Copy and share both refuse an empty or all-space output with a toast, and both report
        // the item as handled. Unknown ids return false so other handlers can act on them.
        switch (item.getItemId()) {
            case 2131427570 : {
                String data = outputText.getText().toString();
                boolean cancelCopy = true;
                int length = data.length();
                for (int i = 0; i < length; i++) {
                    if (!(data.charAt(i) == ' ')) {
                        cancelCopy = false;
                        break;
                    }
                }
                if (cancelCopy) {
                    Toast.makeText(this, "Nothing as output to copy", Toast.LENGTH_LONG).show();
                } else {
                    ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("MorseCodeTranslator", data));
                    Toast.makeText(this, "Output is copied", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case 2131427571 : {
                String data = outputText.getText().toString();
                boolean cancelCopy = true;
                int length = data.length();
                for (int i = 0; i < length; i++) {
                    if (!(data.charAt(i) == ' ')) {
                        cancelCopy = false;
                        break;
                    }
                }
                if (cancelCopy) {
                    Toast.makeText(this, "Nothing as output to share", Toast.LENGTH_LONG).show();
                } else {
                    // Sends the output as plain text through ACTION_SEND, letting the system
                    // choose a receiving app.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, data);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
                return true;
            }
            // The play-all item fills morseText and plainText exactly as playInput does for the
            // whole text.
            case 2131427572 :
                if (AppSettings.getInstance(this).isTextToMorse()) {
                    plainText = AppUtils.trim(activeInput.getText().toString());
                    morseText = "" + outputText.getText();
                } else {
                    plainText = "" + outputText.getText();
                    morseText = morseInput.getText().toString();
                }
                startPlayback();
                return true;
            case 2131427573 :
                playFromCursor();
                return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        if (!AppSettings.getInstance(this).areAdsDisabled()) {
            
        }
        super.onPause();
        // The player is stopped after super.onPause(), so nothing keeps playing while the screen
        // is in the background.
        signalPlayer.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RC_PERMISSION_WRITE) {
            // A grant array of any length other than 1, such as the empty array of an interrupted
            // request, is treated as refused. On a grant, the save dialog reopens with the current
            // texts, not those shown when the request began.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (AppSettings.getInstance(this).isTextToMorse()) {
                    showSaveDialog(activeInput.getText().toString(), outputText.getText().toString());
                } else {
                    showSaveDialog(outputText.getText().toString(), morseInput.getText().toString());
                }
            }
        }

        if (requestCode == RC_PERMISSION_FLASH) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Completes the flash switch that onClick deferred, with the same three steps as
                // the granted path there.
                flashToggle.findViewById(2131427449).setAlpha(1.0f);
                AppSettings.getInstance(this).setLightOn(true);
                signalPlayer.setFlashEnabled(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppSettings.getInstance(this).areAdsDisabled()) {
            
        }
        ScreenInfo.getInstance(this);

        // Rebuilding on every resume lets a new player pick up settings changed elsewhere. The
        // translator is reset here as well, so a language change takes effect.
        initSignalPlayer();
        if (AppSettings.getInstance(this).getLanguageCode() == 2) {
            MorseTranslator.resetInstance();
            translator = MorseTranslator.getInstance();
        } else {
            MorseCodeMap.resetInstance();
            translator = MorseCodeMap.getInstance();
        }

        // API 22 and later use the theme-aware getDrawable with a null theme, and API 16 to 21 use
        // the single-argument form. Below 16, neither branch runs, so both fields keep their
        // previous value, which is null on the first resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            keyReleasedBackground = getResources().getDrawable(2130837639, null);
            keyPressedBackground = getResources().getDrawable(2130837638, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            keyReleasedBackground = getResources().getDrawable(2130837639);
            keyPressedBackground = getResources().getDrawable(2130837638);
        }

    }

}
