/*
 * Encodes the Russian input into Morse after every edit and writes the result to the output view.
 * The field uses 16 sp while empty and 22 sp once it holds text, and the size is set only when it
 * switches between the two.
 */
package co.dravirel.morseconverter.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

final class RussianTextWatcher
  implements TextWatcher
{
  final MainActivity activity;
  /**
   * Size state is kept in this watcher, not the activity. It starts false, so the first non-empty
   * edit sets 22 sp.
   */
  boolean isTextLarge = false;

  RussianTextWatcher(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    if (paramEditable.toString().length() == 0)
    {
      if (isTextLarge)
      {
        activity.russianInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        isTextLarge = false;
      }
    }
    else if (!isTextLarge)
    {
      activity.russianInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
      isTextLarge = true;
    }
    // An empty field clears the output directly instead of passing an empty string to encode.
    if (paramEditable.toString().length() == 0)
    {
      activity.outputText.setText("");
      return;
    }
    activity.outputText.setText(activity.getTranslator().encode(paramEditable.toString()));
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
