/*
 * Checks translation on the main screen. Typed Latin or Russian text shows its code, and Morse
 * keys build code that decodes to text. Swap moves the output into the other direction's input,
 * clear empties both, and back closes the keyboard panel before finishing. Keys are pressed as
 * real touches through the window, so layout and hit-testing are exercised too.
 */
package co.dravirel.morseconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Typing, the Morse keys, swap, clear and back, through the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest extends AppTestBase {

    @Test
    public void typingLatinTextShowsItsMorseCode() {
        start();
        input(2131427455).setText("SOS");
        assertEquals("... --- ... ", output());
    }

    @Test
    public void typingRussianTextWithTheRussianAlphabetChosen() {
        // Alphabet 2 is stored before start, so the activity opens with the other text input
        // shown.
        preferences().edit().putInt("languageCode", 2).commit();
        start();
        assertTrue(shown(2131427457));
        assertFalse(shown(2131427455));
        input(2131427457).setText("\u0441\u043e\u0441");
        assertEquals("... --- ... ", output());
    }

    @Test
    public void morseKeysTypeCodeAndBackspaceDeletes() {
        start();
        click(2131427469);
        assertTrue(shown(2131427453));
        // Four presses of one key, then two other keys, leave "... ": the fourth dot is removed
        // and a space follows.
        for (int key : new int[] {2131427489, 2131427489, 2131427489, 2131427489, 2131427482, 2131427492}) {
            touch(key);
        }
        assertEquals("... ", input(2131427458).getText().toString());
        touch(2131427494);
        dialog().findViewById(2131427484).performClick();
        idle();
        // On the other pad, one key types dashes and another dots. The last key again removes the
        // fourth dot, leaving "... --- ...", which decodes to SOS.
        for (int key : new int[] {2131427487, 2131427487, 2131427487, 2131427492, 2131427485, 2131427485,
                2131427485, 2131427485, 2131427482}) {
            touch(key);
        }
        assertEquals("... --- ...", input(2131427458).getText().toString());
        assertEquals("SOS", output());
    }

    /** A user's touch at the key's on-screen centre, once the key is seen whole inside the keyboard panel. */
    private void touch(int id) {
        // Touches go through the decor view at screen coordinates, so the key receives them only
        // where it is really hit. The checks first make sure the key is visible and wholly inside
        // the keyboard panel.
        View decor = activity.getWindow().getDecorView();
        View key = activity.findViewById(id);
        Rect bounds = screenBounds(key);
        String name = activity.getResources().getResourceEntryName(id);
        assertTrue(name + " not shown", key.isShown());
        assertTrue(name + " " + bounds + " outside the panel",
                screenBounds(activity.findViewById(2131427453)).contains(bounds));
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bounds.exactCenterX(), bounds.exactCenterY(), 0));
            // The looper is drained after each action, so work posted by the down event runs
            // before the up event.
            idle();
        }
    }

    private static Rect screenBounds(View view) {
        int[] location = new int[2];
        // getLocationOnScreen fills in the top-left corner, and adding the view's size gives its
        // screen rectangle.
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    @Test
    public void swapCarriesTheOutputClearEmptiesAndBackClosesThePanelFirst() {
        start();
        input(2131427455).setText("SOS");
        click(2131427469);
        // Swap moves the output into the other input: the code "... --- ... " with its trailing
        // space, which decodes back to SOS.
        assertEquals("... --- ... ", input(2131427458).getText().toString());
        assertEquals("SOS", output());
        click(2131427469);
        assertEquals("SOS", input(2131427455).getText().toString());
        click(2131427459);
        assertEquals("", input(2131427455).getText().toString());
        assertEquals("", output());

        click(2131427469);
        assertTrue(shown(2131427453));
        // The first back only hides the keyboard panel; the second finishes the activity.
        activity.onBackPressed();
        assertFalse(shown(2131427453));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
