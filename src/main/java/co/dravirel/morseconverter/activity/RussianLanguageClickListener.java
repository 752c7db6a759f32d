/*
 * Switches the converter to language code 2 when chosen in the language dialog. It saves the code,
 * resets and fetches the translator instance, and reloads the shared history. In text-to-Morse
 * mode it shows and clears the Russian input and hides the Latin one; otherwise it clears the
 * Morse input. It then makes the Russian field active and changes the language button's image.
 * Choosing the language already in use only closes the dialog.
 */
package co.dravirel.morseconverter.activity;

import android.app.Dialog;
import android.view.View;

import co.dravirel.morseconverter.R;

import unnamed.AppSettings;
import unnamed.HistoryStore;
import unnamed.MorseTranslator;
import unnamed.AppUtils;

final class RussianLanguageClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  final Dialog dialog;

  RussianLanguageClickListener(MainActivity paramMainActivity, Dialog paramDialog)
  {
    this.activity = paramMainActivity;
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    AppSettings localAppSettings = AppSettings.getInstance(activity);
    if (localAppSettings.getLanguageCode() != 2)
    {
      localAppSettings.setLanguageCode(2);
      // The reset runs before getInstance, and the history reload runs after the new code is
      // saved, so both use language 2.
      MorseTranslator.resetInstance();
      activity.translator = MorseTranslator.getInstance();
      HistoryStore.history = HistoryStore.loadHistory(activity);
      if (localAppSettings.isTextToMorse())
      {
        activity.russianInput.setVisibility(View.VISIBLE);
        activity.latinInput.setVisibility(View.GONE);
        activity.russianInput.setText("");
      }
      else
      {
        activity.morseInput.setText("");
      }
      activity.activeInput = activity.russianInput;
      AppUtils.setBackgroundFromResource(activity, activity.languageButton, R.drawable.chart_button_ta);
    }
    dialog.dismiss();
  }
}
