/*
 * Makes the tap pad a one-key Morse keyboard. The press time is recorded on touch down and
 * compared on release to add either a dot or a dash through the activity. The pad's background
 * switches between the pressed and released drawables meanwhile.
 */
package co.dravirel.morseconverter.activity;

import android.view.MotionEvent;
import android.view.View;

import unnamed.AppUtils;

final class TapPadTouchListener
  implements View.OnTouchListener
{
  long downTime;
  long upTime;
  final MainActivity activity;
  
  TapPadTouchListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      this.downTime = System.currentTimeMillis();
      AppUtils.setBackgroundDrawableCompat(activity.tapPad, activity.keyPressedBackground);
      break;
    case MotionEvent.ACTION_UP:
      // Durations use wall-clock milliseconds: a 149 ms hold adds a dot, while 150 ms or more adds
      // a dash.
      this.upTime = System.currentTimeMillis();
      // a short press is a dot, a longer one a dash
      if (this.upTime - this.downTime < 150L) {
        activity.insertDot();
      } else {
        activity.insertDash();
      }
      AppUtils.setBackgroundDrawableCompat(activity.tapPad, activity.keyReleasedBackground);
      break;
    default:
      break;
    }
    // Consuming every event keeps the release coming to this listener, which is where the symbol
    // is added.
    return true;
  }
}
