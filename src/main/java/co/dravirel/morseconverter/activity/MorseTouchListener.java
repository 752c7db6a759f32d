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
    activity.playbackLayout.setVisibility(8);
    activity.outputScroll.setVisibility(8);
    activity.showKeyboardPanel();
    return false;
  }
}
