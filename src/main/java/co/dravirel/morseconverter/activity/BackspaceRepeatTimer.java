/*
 * Repeats backspace in the Morse input while it runs: every 120 ms tick sends a delete key-down
 * event to that field, and finishing does nothing.
 */
package co.dravirel.morseconverter.activity;

import android.os.CountDownTimer;
import android.view.KeyEvent;

final class BackspaceRepeatTimer
  extends CountDownTimer
{
  final MainActivity activity;

  BackspaceRepeatTimer(MainActivity paramMainActivity)
  {
    // A total of 9,999,999 ms is roughly 2.8 hours, so in practice the ticks stop only when the
    // timer is cancelled.
    super(9999999L, 120L);
    this.activity = paramMainActivity;
  }
  
  @Override
  public final void onFinish() {}
  
  @Override
  public final void onTick(long paramLong)
  {
    activity.morseInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
  }
}
