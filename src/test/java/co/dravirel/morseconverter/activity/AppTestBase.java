package co.dravirel.morseconverter.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;


import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppSettings;
import unnamed.HistoryStore;
import unnamed.ScreenInfo;

/** Starts the app as Android does, after clearing the singletons an earlier test left. */
public abstract class AppTestBase {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void clearSingletons() throws Exception {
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
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        return activity;
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
