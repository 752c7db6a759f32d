/*
 * Plays the code through the main screen, checking the progress views, the play and stop buttons,
 * stored toggles with their alpha, and the player's private fields. Each playback opens with the
 * gap track. The test waits for that track to start and fires its marker, after which each dot or
 * dash track plays until the test fires its marker. Silent gaps are timed on the main looper clock
 * and are passed with idleFor().
 */
package co.dravirel.morseconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.CameraFlash;
import unnamed.ToneSequencer;

/** Playing the code as sound, vibration and flash, with the sound device's part played by the test. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends AppTestBase {

    int playState(String track) throws Exception {
        return ((AudioTrack) field(activity.signalPlayer, track)).getPlayState();
    }

    /** Starts the playback that the play button or a menu item began, up to its first element. */
    void begin() throws Exception {
        awaitPlaying("gapTrack");
        marker("gapTrack");
    }

    /** Lets each tone end and each gap pass until the play button comes back, at most a number of steps. */
    void playThrough(int steps) throws Exception {
        // The loop stops as soon as the play button shows again. The step cap keeps a playback
        // that never ends from hanging the test, which then fails on the next assertion.
        for (int i = 0; i < steps && !shown(2131427463); i++) {
            // A playing tone track is ended by its marker. With no tone playing the player is in a
            // gap, so one second of looper time lets the gap pass.
            if (playState("dotTrack") == AudioTrack.PLAYSTATE_PLAYING) {
                marker("dotTrack");
            } else if (playState("dashTrack") == AudioTrack.PLAYSTATE_PLAYING) {
                marker("dashTrack");
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
    }

    @Test
    public void playShowsTheProgressAndEndsWithThePlayButtonInBothDirections() throws Exception {
        start();
        input(2131427455).setText("SOS");
        click(2131427463);
        // While playing, the play button is hidden and the stop button and progress views are
        // shown. After the first marker, the progress holds the first letter and its code.
        assertFalse(shown(2131427463));
        assertTrue(shown(2131427464));
        assertTrue(shown(2131427477));
        begin();
        assertEquals("S", text(2131427478));
        assertEquals("...", text(2131427479));
        playThrough(40);
        assertTrue(shown(2131427463));
        assertFalse(shown(2131427464));
        // At the end, the progress text holds the whole played text.
        assertEquals("SOS", text(2131427478));

        click(2131427469);
        input(2131427458).setText("-- --- .-. ... .");
        click(2131427463);
        begin();
        assertEquals("--", text(2131427479));
        // The Morse input has more elements than SOS, so it gets more steps.
        playThrough(60);
        assertTrue(shown(2131427463));
        assertEquals("MORSE", text(2131427478));
        // The last code shown is that of the final letter.
        assertEquals(".", text(2131427479));
    }

    @Test
    public void playSaysWhenNoOutputIsOnOrThereIsNothingToPlay() throws Exception {
        start();
        click(2131427463);
        // Empty input only toasts.
        assertEquals("You need to type something", toast());
        // With sound off and no other output on, there is nothing to play, and the play button
        // stays.
        click(2131427444);
        input(2131427455).setText("SOS");
        click(2131427463);
        assertEquals("Turn on sound, vibration or flash to play the code", toast());
        assertTrue(shown(2131427463));

        click(2131427444);
        click(2131427469);
        input(2131427458).setText("x");
        click(2131427463);
        // "x" holds no dots or dashes, so after the opening gap the playback ends at once and the
        // progress view is hidden.
        begin();
        assertTrue(shown(2131427463));
        assertFalse(shown(2131427477));
    }

    @Test
    public void playMenuPlaysAllOrFromTheCursor() throws Exception {
        start();
        input(2131427455).setText("SOS");
        // With the cursor inside the text, the play button opens a menu: one item plays from the
        // cursor, the other plays the whole text.
        input(2131427455).setSelection(1);
        click(2131427463);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        menu.performIdentifierAction(2131427573, 0);
        begin();
        assertEquals("---", text(2131427479));
        click(2131427464);
        menu.performIdentifierAction(2131427572, 0);
        begin();
        assertEquals("...", text(2131427479));
        click(2131427464);

        click(2131427469);
        // Cursor 6 in "... --- ... " falls inside O's code, so playback from the cursor starts
        // with O.
        input(2131427458).setSelection(6);
        click(2131427463);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(2131427573, 0);
        begin();
        assertEquals("O", text(2131427478));
        assertEquals("---", text(2131427479));
    }

    @Test
    public void stopAndLeavingTheAppEndThePlayback() throws Exception {
        start();
        input(2131427455).setText("SOS");
        click(2131427463);
        begin();
        click(2131427464);
        assertTrue(shown(2131427463));
        assertFalse(shown(2131427464));
        // Stop halts the tone track at once.
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, playState("dotTrack"));

        click(2131427463);
        begin();
        marker("dotTrack");
        click(2131427464);
        // Restarting right after a stop: a second of looper time must not revive the old
        // playback's dot, and only the new gap marker starts it.
        click(2131427463);
        awaitPlaying("gapTrack");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, playState("dotTrack"));
        marker("gapTrack");
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, playState("dotTrack"));
        // Pausing the activity stops playback, and a late marker after that leaves the dot
        // stopped.
        controller.pause();
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, playState("dotTrack"));
        marker("dotTrack");
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, playState("dotTrack"));
    }

    @Test
    public void loopStartsThePlaybackAgainAfterAWordGap() throws Exception {
        start();
        // The toggle is stored as isCycleOn and shown by alpha: 1.0 when on, 0.3 when off.
        click(2131427465);
        assertTrue(preferences().getBoolean("isCycleOn", false));
        assertEquals(1.0f, activity.findViewById(2131427465).getAlpha(), 0);
        input(2131427455).setText("E");
        click(2131427463);
        begin();
        marker("dotTrack");
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, playState("dotTrack"));
        // At the default 15 WPM a unit is 1200 / 15 = 80 ms. The 480 ms wait is six such units,
        // the word gap before E plays again, just as 720 ms is six 120 ms units in the last test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(480));
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, playState("dotTrack"));
        assertTrue(shown(2131427464));

        click(2131427465);
        assertFalse(preferences().getBoolean("isCycleOn", true));
        assertEquals(0.3f, activity.findViewById(2131427465).getAlpha(), 0);
    }

    @Test
    public void soundAndVibrationToggleAndADotVibratesAfterTheDelay() throws Exception {
        preferences().edit().putInt("vibrateLatency", 50).commit();
        start();
        // Sound and vibration store their flags and show their state on another view by alpha: 0.5
        // when off, 1.0 when on.
        click(2131427444);
        assertFalse(preferences().getBoolean("isSoundOn", true));
        assertEquals(0.5f, activity.findViewById(2131427445).getAlpha(), 0);
        assertEquals(false, field(activity.signalPlayer, "soundEnabled"));
        click(2131427446);
        assertTrue(preferences().getBoolean("isVibrateOn", false));
        assertEquals(1.0f, activity.findViewById(2131427447).getAlpha(), 0);

        input(2131427455).setText("E");
        click(2131427463);
        begin();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The stored 50 ms latency delays the vibration: there is none at 49 ms, and at 50 ms it
        // starts for 80 ms, one dot at 15 WPM.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49));
        assertFalse(shadowOf(vibrator).isVibrating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(80, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void flashNeedsAFlashAndTheCameraPermission() {
        start();
        // Robolectric reports no flash by default, so the toggle only toasts.
        click(2131427448);
        assertEquals("This device has no flash", toast());

        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        click(2131427448);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With a flash present, the toggle first requests CAMERA under code 10.
        assertEquals(10, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(2131427448);
        Dialog rationale = dialog();
        assertEquals("The flash output needs the camera permission.", text(rationale, 2131427531));
        // Dismissing the rationale leaves the flash off. Only a granted result under code 10 turns
        // it on.
        rationale.findViewById(2131427532).performClick();
        assertFalse(rationale.isShowing());
        assertFalse(preferences().getBoolean("isLightOn", false));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(10, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(preferences().getBoolean("isLightOn", false));
        assertEquals(1.0f, activity.findViewById(2131427449).getAlpha(), 0);
        click(2131427448);
        assertFalse(preferences().getBoolean("isLightOn", true));
        assertEquals(0.5f, activity.findViewById(2131427449).getAlpha(), 0);
    }

    @Test
    public void aDotLastsTwelveHundredOverTheSpeedAndTheLetterGapStretchesWithTheGapSpeed() throws Exception {
        start();
        // The preferences change after start(), and each new CameraFlash picks them up when it is
        // built.
        preferences().edit().putInt("playingSpeed", 20).putInt("spaceSpeed", 20).commit();
        ToneSequencer even = new CameraFlash(activity);
        // 1200 / 20 = 60 ms per dot, and a dash is three dots, 180 ms. With equal speeds the
        // letter gap is also three dots, 180 ms.
        assertEquals(60, field(even, "dotMillis"));
        assertEquals(180, field(even, "dashMillis"));
        assertEquals(180, field(even, "charGapMillis"));
        even.release();
        preferences().edit().putInt("spaceSpeed", 10).commit();
        ToneSequencer slowGaps = new CameraFlash(activity);
        // A gap speed of 10 gives a 120 ms gap unit, so the letter gap is 3 × 120 = 360 ms and the
        // word gap is 6 × 120 = 720 ms.
        assertEquals(360, field(slowGaps, "charGapMillis"));
        assertEquals(720, field(slowGaps, "wordGapMillis"));
        slowGaps.release();
    }
}
