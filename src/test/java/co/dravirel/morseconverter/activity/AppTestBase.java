/*
 * Gives the activity tests a shared fixture. Before each test it resets cached static state, then
 * start() launches MainActivity through the launcher intent and keeps the controller and activity
 * for the helpers. The helpers click views by id and then drain the main looper, read the latest
 * dialog and toast, and read private fields by reflection. marker() and awaitPlaying() step
 * playback forward by hand: a test waits until the player's own thread starts a track, then fires
 * that track's marker event itself.
 */
package co.dravirel.morseconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.HistoryStore;
import unnamed.ScreenInfo;

/** Starts the app as Android does, after clearing the singletons an earlier test left. */
public abstract class AppTestBase {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void clearSingletons() throws Exception {
        // Reflection is needed because both instance fields are private. getDeclaredField throws
        // if either class has no field of that name, which fails every test at setup.
        for (Class<?> type : new Class<?>[] {AppSettings.class, ScreenInfo.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        HistoryStore.history = null;
    }

    MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("co.dravirel.morseconverter");
        // setup() takes the activity through create, start, resume and visible, so the main screen
        // is laid out before the test touches it. The controller is kept so a test can later drive
        // lifecycle steps such as pause().
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        return activity;
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Draining the main looper after the click lets any work the click posted run before the
        // test asserts.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    String output() {
        return text(2131427475);
    }

    EditText input(int id) {
        return (EditText) activity.findViewById(id);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Plays the sound device's part: the named track of the player reaches its marker. */
    void marker(String track) throws Exception {
        Method post = AudioTrack.class.getDeclaredMethod("postEventFromNative",
                Object.class, int.class, int.class, int.class, Object.class);
        post.setAccessible(true);
        // postEventFromNative is private and static, and it takes the track wrapped in a
        // WeakReference. idle() then lets the listener callback and anything it posts run.
        post.invoke(null, new WeakReference<>(field(activity.signalPlayer, track)), 3, 0, 0, null);
        idle();
    }

    /** Waits for the player's own thread to start the gap track that opens each playback. */
    void awaitPlaying(String track) throws Exception {
        AudioTrack audioTrack = (AudioTrack) field(activity.signalPlayer, track);
        // It polls up to 200 times at 10 ms, about two seconds, before the assertion below fails
        // the test.
        for (int i = 0; i < 200 && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING; i++) {
            Thread.sleep(10);
        }
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, audioTrack.getPlayState());
    }

    /** A private field of the player or another object, read as the test needs it. */
    static Object field(Object target, String name) throws Exception {
        // getDeclaredField sees only fields declared on that exact class. The loop therefore
        // climbs the superclasses until one declares the name, and stops at null after Object.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
