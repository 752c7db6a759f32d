/*
 * Opens each dialog, popup menu and the drawer by clicking views by id. It then checks dialog
 * contents, stored preferences and history, toasts, and the player's private fields. Values the
 * app reads at start, such as preferences and saved history, are written before start().
 * Permission grants and rationale flags are set on Robolectric's shadows, and permission results
 * are delivered by calling onRequestPermissionsResult directly. Playback that a dialog starts is
 * stepped with the base class's marker helpers.
 */
package co.dravirel.morseconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import co.dravirel.morseconverter.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.HistoryStore;
import unnamed.SavedEntry;

/** Each dialog, menu and the drawer, opened from the main screen as a person would tap it. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppTestBase {

    /**
     * setProgress fires the bar's change listener, which updates the dialog's label.
     */
    static void seek(Dialog dialog, int id, int progress) {
        ((SeekBar) dialog.findViewById(id)).setProgress(progress);
    }

    /**
     * Writes the entries before the activity starts, so the history dialog reads them instead of
     * an empty store.
     */
    static void save(SavedEntry... entries) {
        HistoryStore.saveHistory(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(entries)));
    }

    @Test
    public void settingsShowSaveTryAndKeepTheGapSpeedAtMostTheUnitSpeed() throws Exception {
        start();
        click(2131427450);
        Dialog settings = dialog();
        assertEquals("Speed: 15 WPM", text(settings, 2131427535));
        assertEquals("Speed: 15 WPM", text(settings, 2131427537));
        assertEquals("Frequency: 1000 Hz", text(settings, 2131427539));
        // The labels are offset from the raw progress: progress 15 shows 20 WPM, 20 shows 25 WPM,
        // and 200 shows 600 Hz.
        seek(settings, 2131427536, 15);
        seek(settings, 2131427538, 20);
        seek(settings, 2131427540, 200);
        assertEquals("Speed: 20 WPM", text(settings, 2131427535));
        assertEquals("Speed: 25 WPM", text(settings, 2131427537));
        assertEquals("Frequency: 600 Hz", text(settings, 2131427539));

        settings.findViewById(2131427541).performClick();
        // The second slider showed 25, but 20 is stored because the gap speed is capped at the
        // unit speed of 20.
        assertEquals(20, preferences().getInt("playingSpeed", 0));
        assertEquals(20, preferences().getInt("spaceSpeed", 0));
        assertEquals(600, preferences().getInt("frequency", 0));
        // 1200 / 20 WPM gives a 60 ms dot, so the player already holds the new speed.
        assertEquals(60, field(activity.signalPlayer, "dotMillis"));
        // Saving also plays a sample. The sample opens with the gap track, and the dot track
        // starts only after the gap track's marker fires.
        awaitPlaying("gapTrack");
        marker("gapTrack");
        awaitPlaying("dotTrack");

        settings.findViewById(2131427503).performClick();
        idle();
        assertFalse(settings.isShowing());
        assertEquals("20", text(2131427451));
        assertEquals("20", text(2131427452));
    }

    @Test
    public void latencyShowsTheSavedDelaysAndHandsTheNewOnesToThePlayer() throws Exception {
        // commit() writes at once, so both delays are stored before start() and the labels show
        // them.
        preferences().edit().putInt("vibrateLatency", 40).putInt("flashLightLatency", 70).commit();
        start();
        click(2131427498);
        Dialog latency = dialog();
        assertEquals("Vibration latency: 40 ms", text(latency, 2131427508));
        assertEquals("Flash latency: 70 ms", text(latency, 2131427510));
        seek(latency, 2131427509, 120);
        seek(latency, 2131427511, 30);
        assertEquals("Vibration latency: 120 ms", text(latency, 2131427508));
        assertEquals("Flash latency: 30 ms", text(latency, 2131427510));

        // Closing the dialog is what stores both delays and passes them to the player.
        latency.findViewById(2131427503).performClick();
        idle();
        assertEquals(120, preferences().getInt("vibrateLatency", 0));
        assertEquals(30, preferences().getInt("flashLightLatency", 0));
        assertEquals(120, field(activity.signalPlayer, "vibrateLatency"));
        assertEquals(30, field(activity.signalPlayer, "flashLatency"));
    }

    @Test
    public void saveStoresTheTextWithANewIdInBothDirections() {
        // Granting the permission up front skips the request, so save goes straight to its dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        // Blank input counts as nothing: two spaces give the toast and open no dialog.
        input(2131427455).setText("  ");
        click(2131427460);
        assertEquals("Nothing to save", toast());
        assertNull(dialog());

        input(2131427455).setText("SOS");
        click(2131427460);
        Dialog save = dialog();
        assertEquals("SOS", text(save, R.id.text));
        assertEquals("... --- ... ", text(save, 2131427530));
        save.findViewById(2131427460).performClick();
        assertFalse(save.isShowing());
        assertEquals("Saved", toast());

        // After the swap, the dialog decodes the code to MORSE and keeps the code as typed, with
        // no trailing space.
        click(2131427469);
        input(2131427458).setText("-- --- .-. ... .");
        click(2131427460);
        save = dialog();
        assertEquals("MORSE", text(save, R.id.text));
        assertEquals("-- --- .-. ... .", text(save, 2131427530));
        save.findViewById(2131427460).performClick();

        ArrayList<SavedEntry> history = HistoryStore.loadHistory(activity);
        assertEquals(2, history.size());
        // Ids count up in save order: 1 for the first entry and 2 for the second.
        assertEquals(1, history.get(0).type);
        assertEquals("SOS", history.get(0).text);
        assertEquals(2, history.get(1).type);
        assertEquals("MORSE", history.get(1).text);
    }

    @Test
    public void saveWithoutThePermissionAsksForItThenOpensTheSaveDialog() {
        start();
        ShadowActivity shadow = shadowOf(activity);
        input(2131427455).setText("SOS");
        click(2131427460);
        // Without a grant, the first click only requests the permission under request code 9 and
        // opens nothing.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(9, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertNull(dialog());

        // Once the rationale flag is set, a click shows the explanation dialog. Its button
        // requests the permission again, which gives a new request object, and dismisses the
        // dialog.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        click(2131427460);
        Dialog rationale = dialog();
        assertEquals("Saving texts needs the storage permission.", text(rationale, 2131427531));
        rationale.findViewById(2131427532).performClick();
        assertNotSame(request, shadow.getLastRequestedPermission());
        assertFalse(rationale.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not deliver a grant by itself, so the test calls the result callback.
        // Code 9 with a granted result then opens the save dialog.
        activity.onRequestPermissionsResult(9, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("SOS", text(dialog(), R.id.text));
    }

    @Test
    public void historyListsFiltersAndInsertsAtTheCursor() {
        save(new SavedEntry(1, "Hello"), new SavedEntry(2, "SOS"));
        start();
        input(2131427455).setText("A");
        // The cursor sits after "A", so a chosen entry is inserted there.
        input(2131427455).setSelection(1);
        click(2131427461);
        Dialog history = dialog();
        ListView list = (ListView) history.findViewById(2131427517);
        assertEquals(2, list.getAdapter().getCount());
        // Calling getView with no recycled row inflates a fresh row, which shows the text and its
        // code.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Hello", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(".... . .-.. .-.. --- ", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        ((EditText) history.findViewById(2131427515)).setText("so");
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) history.findViewById(2131427515)).setText("");
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) history.findViewById(2131427515)).setText("so");
        // Position 0 of the filtered list is SOS, so the input becomes "ASOS".
        list.performItemClick(null, 0, 0);
        assertEquals("ASOS", input(2131427455).getText().toString());
        assertFalse(history.isShowing());

        click(2131427469);
        click(2131427461);
        ((ListView) dialog().findViewById(2131427517)).performItemClick(null, 1, 0);
        assertEquals(".- ... --- ... ... --- ... ", input(2131427458).getText().toString());
    }

    @Test
    public void historyWithNothingSavedShowsTheNothingSavedView() {
        start();
        click(2131427461);
        Dialog history = dialog();
        // With no saved entries, one view is shown and another is hidden in its place.
        assertEquals(View.VISIBLE, history.findViewById(2131427519).getVisibility());
        assertEquals(View.GONE, history.findViewById(2131427516).getVisibility());
        history.findViewById(2131427503).performClick();
        assertFalse(history.isShowing());
    }

    @Test
    public void chartShowsTheCurrentAlphabetDigitsAndPunctuation() {
        start();
        click(2131427470);
        LinearLayout rows = (LinearLayout) dialog().findViewById(2131427502);
        // Each row is a child of one LinearLayout, so the count follows the alphabet: 19 for Latin
        // and 21 after the switch below.
        assertEquals(19, rows.getChildCount());
        assertEquals("A", text(dialog(), 2131427563));
        assertEquals(".-", text(dialog(), 2131427564));
        View last = rows.getChildAt(18);
        assertEquals("@", ((TextView) last.findViewById(2131427563)).getText().toString());

        click(2131427472);
        // Picks the alphabet that the next test finds stored as languageCode 2.
        dialog().findViewById(2131427506).performClick();
        click(2131427470);
        rows = (LinearLayout) dialog().findViewById(2131427502);
        assertEquals(21, rows.getChildCount());
        assertEquals("\u0410", text(dialog(), 2131427563));
    }

    @Test
    public void languageSwitchesTranslatorInputButtonAndHistory() {
        save(new SavedEntry(1, "SOS"));
        start();
        input(2131427455).setText("SOS");
        click(2131427472);
        // Choosing the option stored as 1 keeps the typed text.
        dialog().findViewById(2131427504).performClick();
        assertEquals("SOS", input(2131427455).getText().toString());
        assertEquals(1, preferences().getInt("languageCode", 0));

        click(2131427472);
        dialog().findViewById(2131427506).performClick();
        assertEquals(2, preferences().getInt("languageCode", 0));
        // Alphabet 2 swaps which text input is shown. Text typed in the other input still encodes
        // to the same code.
        assertTrue(shown(2131427457));
        assertFalse(shown(2131427455));
        input(2131427457).setText("\u0441\u043e\u0441");
        assertEquals("... --- ... ", output());
        // The language button's background follows the alphabet; the test checks it by the
        // drawable resource the background was created from.
        assertEquals(2130837654, shadowOf(activity.findViewById(2131427472).getBackground()).getCreatedFromResId());
        // History is kept per alphabet: the SOS saved earlier is absent under alphabet 2 and
        // returns after switching back to 1.
        assertTrue(HistoryStore.getHistory(activity).isEmpty());

        click(2131427472);
        dialog().findViewById(2131427504).performClick();
        assertEquals("SOS", HistoryStore.getHistory(activity).get(0).text);
        assertEquals(2130837623, shadowOf(activity.findViewById(2131427472).getBackground()).getCreatedFromResId());
    }

    @Test
    public void keyboardTypeShowsThatPadAndTheTapPadTypesDotsAndDashes() throws Exception {
        start();
        click(2131427469);
        click(2131427494);
        // Picking a pad in the chooser stores its keyboardType and shows only that pad.
        dialog().findViewById(2131427484).performClick();
        assertEquals(1, preferences().getInt("keyboardType", 0));
        assertTrue(shown(2131427484));
        assertFalse(shown(2131427489));

        click(2131427494);
        dialog().findViewById(2131427489).performClick();
        assertEquals(2, preferences().getInt("keyboardType", 0));
        assertFalse(shown(2131427484));
        assertTrue(shown(2131427489));

        View pad = activity.findViewById(2131427489);
        // Every event has time 0, so the press length must come from the real clock. A quick down
        // and up gives a dot, and the 200 ms sleep makes the second press a dash.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(200);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(".-", input(2131427458).getText().toString());
    }

    @Test
    public void outputMenuCopiesAndSharesOrSaysThereIsNothing() {
        start();
        input(2131427455).setText("SOS");
        click(2131427474);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // performIdentifierAction runs the item's handler directly, without showing the popup.
        menu.performIdentifierAction(2131427570, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("... --- ... ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu.performIdentifierAction(2131427571, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("... --- ... ", share.getStringExtra(Intent.EXTRA_TEXT));

        // After clearing, the same menu object is reused, and with no output both items only
        // toast.
        click(2131427459);
        menu.performIdentifierAction(2131427570, 0);
        assertEquals("Nothing as output to copy", toast());
        menu.performIdentifierAction(2131427571, 0);
        assertEquals("Nothing as output to share", toast());
    }

    /** Taps the output where its layout puts the end of the character at index. */
    LinearLayout tapOutput(int index) {
        // Pending work runs first, so getLayout() reflects the current text.
        idle();
        TextView output = (TextView) activity.findViewById(2131427475);
        float x = 0;
        // Moves right one pixel at a time until the offset nearest x passes index, so x lands at
        // the end of that character. A y of 1 keeps the tap on the first line.
        while (output.getLayout().getOffsetForHorizontal(0, x) <= index) {
            x++;
        }
        output.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        output.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        // A tap on the output shows the breakdown panel.
        assertTrue(shown(2131427480));
        return (LinearLayout) activity.findViewById(R.id.linear_layout);
    }

    static void assertCharacter(LinearLayout breakdown, int index, String character, String code, boolean chosen) {
        TextView text1 = (TextView) breakdown.getChildAt(index).findViewById(R.id.text1);
        assertEquals(character, text1.getText().toString());
        assertEquals(code, ((TextView) breakdown.getChildAt(index).findViewById(R.id.text2)).getText().toString());
        // The chosen character is the only one drawn in the accent colour.
        assertEquals(chosen, text1.getCurrentTextColor() == text1.getContext().getColor(R.color.colorAccent));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingTheOutputShowsTheCharactersAroundItWithTheirCodes() {
        start();
        input(2131427455).setText("SOS");
        // In "... --- ... ", index 5 lies inside O's code, so the breakdown shows S, O, S with O
        // chosen.
        LinearLayout breakdown = tapOutput(5);
        assertEquals(3, breakdown.getChildCount());
        assertCharacter(breakdown, 0, "S", "...", false);
        assertCharacter(breakdown, 1, "O", "---", true);
        assertCharacter(breakdown, 2, "S", "...", false);

        click(2131427469);
        // After the swap the output is "SOS", and index 1 is the O itself.
        breakdown = tapOutput(1);
        assertEquals(3, breakdown.getChildCount());
        assertCharacter(breakdown, 0, "S", "...", false);
        assertCharacter(breakdown, 1, "O", "---", true);
    }

    @Test
    public void drawerItemsCloseItAndOpenTheirDialogs() {
        start();
        // The drawer is found as the parent of one of its items.
        View drawer = (View) activity.findViewById(2131427497).getParent();
        assertEquals(View.GONE, drawer.getVisibility());
        click(2131427443);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // This item leaves the drawer open and opens no dialog.
        click(2131427499);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertNull(dialog());

        // The other items close the drawer and open their dialogs: settings, latency and about.
        click(2131427497);
        assertEquals(View.GONE, drawer.getVisibility());
        assertTrue(dialog().findViewById(2131427535) != null);
        click(2131427443);
        click(2131427498);
        assertTrue(dialog().findViewById(2131427508) != null);
        click(2131427443);
        click(2131427501);
        Dialog about = dialog();
        assertEquals(View.GONE, drawer.getVisibility());
        about.findViewById(2131427503).performClick();
        assertFalse(about.isShowing());
    }
}
