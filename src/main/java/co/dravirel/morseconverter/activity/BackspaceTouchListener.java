/*
 * Drives the hold-to-repeat backspace key. A press shows the pressed background and starts the
 * repeat timer through the activity. A release restores the released background and cancels that
 * timer.
 */
package co.dravirel.morseconverter.activity;

import android.view.MotionEvent;
import android.view.View;

import unnamed.AppUtils;

final class BackspaceTouchListener
  implements View.OnTouchListener
{
  final MainActivity activity;

  BackspaceTouchListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      AppUtils.setBackgroundDrawableCompat(activity.backspaceKey, activity.keyPressedBackground);
      MainActivity.startBackspaceTimer(activity);
      break;
    case MotionEvent.ACTION_UP:
      AppUtils.setBackgroundDrawableCompat(activity.backspaceKey, activity.keyReleasedBackground);
      activity.backspaceTimer.cancel();
      break;
    default:
      break;
    }
    // Returning true consumes every event, so this view keeps receiving the gesture up to the
    // release that cancels the timer.
    return true;
  }
}
