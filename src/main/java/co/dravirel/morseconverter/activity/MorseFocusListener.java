/*
 * Hides the keyboard through the activity each time the Morse input gains focus; losing focus does
 * nothing.
 */
package co.dravirel.morseconverter.activity;

import android.view.View;

final class MorseFocusListener
  implements View.OnFocusChangeListener
{
  final MainActivity activity;

  MorseFocusListener(MainActivity paramMainActivity)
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
