/*
 * Decodes the Morse input after every edit and shows the text in the output view. The input grows
 * from 18 sp to 28 sp once it holds text and shrinks back when emptied. The activity's flag
 * ensures the size changes only on that switch. Unlike the text watchers, an empty input is still
 * passed to decode.
 */
package co.dravirel.morseconverter.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

final class MorseTextWatcher
  implements TextWatcher
{
  final MainActivity activity;

  MorseTextWatcher(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    if (paramEditable.toString().length() == 0)
    {
      if (activity.isMorseTextLarge)
      {
        activity.morseInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        activity.isMorseTextLarge = false;
      }
    }
    else if (!activity.isMorseTextLarge)
    {
      activity.morseInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
      activity.isMorseTextLarge = true;
    }
    activity.outputText.setText(activity.getTranslator().decode(paramEditable.toString()));
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
