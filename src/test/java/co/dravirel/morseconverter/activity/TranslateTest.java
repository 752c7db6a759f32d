package co.dravirel.morseconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        for (int key : new int[] {2131427485, 2131427485, 2131427485, 2131427492, 2131427487, 2131427487,
                2131427487, 2131427492, 2131427485, 2131427485, 2131427485}) {
            click(key);
        }
        assertEquals("... --- ...", input(2131427458).getText().toString());
        assertEquals("SOS", output());

        View backspace = activity.findViewById(2131427482);
        backspace.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        backspace.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("... --- ..", input(2131427458).getText().toString());
        assertEquals("SOI", output());
    }

    @Test
    public void swapCarriesTheOutputClearEmptiesAndBackClosesThePanelFirst() {
        start();
        input(2131427455).setText("SOS");
        click(2131427469);
        assertEquals("... --- ... ", input(2131427458).getText().toString());
        assertEquals("SOS", output());
        click(2131427469);
        assertEquals("SOS", input(2131427455).getText().toString());
        click(2131427459);
        assertEquals("", input(2131427455).getText().toString());
        assertEquals("", output());

        click(2131427469);
        assertTrue(shown(2131427453));
        activity.onBackPressed();
        assertFalse(shown(2131427453));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
