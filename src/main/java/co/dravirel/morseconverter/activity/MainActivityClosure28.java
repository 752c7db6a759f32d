package co.dravirel.morseconverter.activity;

import android.view.View;

final class MainActivityClosure28
  implements View.OnFocusChangeListener
{
  final MainActivity activity;

  MainActivityClosure28(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean) {
      activity.hideKeyboard();
    }
  }
}
