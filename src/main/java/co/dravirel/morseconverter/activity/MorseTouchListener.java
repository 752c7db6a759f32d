/*
 * Runs on every touch event of the Morse input. Each event starts the activity's keyboard hider on
 * a new thread, hides the playback and output views, and shows the keyboard panel.
 */
package co.dravirel.morseconverter.activity;

import android.view.MotionEvent;
import android.view.View;

final class MorseTouchListener
  implements View.OnTouchListener
{
  final MainActivity activity;

  MorseTouchListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    new Thread(activity.new KeyboardHider()).start();
    activity.playbackLayout.setVisibility(View.GONE);
    activity.outputScroll.setVisibility(View.GONE);
    activity.showKeyboardPanel();
    // Returning false leaves the event to the field's own touch handling as well.
    return false;
  }
}
