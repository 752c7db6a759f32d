/*
 * Checks that the package's launcher intent names MainActivity, then launches the app through that
 * intent. It asserts that the text input and the play button are shown.
 */
package co.dravirel.morseconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: the launcher intent brings up MainActivity with its main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void launcherIntentStartsMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("co.dravirel.morseconverter");
        // The intent resolves to MainActivity, so start() brings up the same activity a launcher
        // tap would.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        start();
        assertTrue(shown(2131427455));
        assertTrue(shown(2131427463));
        System.out.println("Morse converter started: " + activity.getComponentName().getClassName()
                + " shows its main screen");
    }
}
