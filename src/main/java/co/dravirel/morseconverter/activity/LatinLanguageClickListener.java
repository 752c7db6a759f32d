/*
 * Switches the converter to language code 1 when chosen in the language dialog. It saves the code,
 * resets and fetches the translator instance, and reloads the shared history. In text-to-Morse
 * mode it shows and clears the Latin input and hides the Russian one; otherwise it clears the
 * Morse input. It then makes the Latin field active and changes the language button's image.
 * Choosing the language already in use only closes the dialog.
 */
package co.dravirel.morseconverter.activity;

import android.app.Dialog;
import android.view.View;

import co.dravirel.morseconverter.R;

import unnamed.AppSettings;
import unnamed.HistoryStore;
import unnamed.MorseCodeMap;
import unnamed.AppUtils;

final class LatinLanguageClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  final Dialog dialog;

  LatinLanguageClickListener(MainActivity paramMainActivity, Dialog paramDialog)
  {
    this.activity = paramMainActivity;
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    AppSettings localAppSettings = AppSettings.getInstance(activity);
    if (localAppSettings.getLanguageCode() != 1)
    {
      localAppSettings.setLanguageCode(1);
      // The reset runs before getInstance, and the history reload runs after the new code is
      // saved, so both use language 1.
      MorseCodeMap.resetInstance();
      activity.translator = MorseCodeMap.getInstance();
      HistoryStore.history = HistoryStore.loadHistory(activity);
      if (localAppSettings.isTextToMorse())
      {
        activity.latinInput.setVisibility(View.VISIBLE);
        activity.russianInput.setVisibility(View.GONE);
        activity.latinInput.setText("");
      }
      else
      {
        activity.morseInput.setText("");
      }
      activity.activeInput = activity.latinInput;
      AppUtils.setBackgroundFromResource(activity, activity.languageButton, R.drawable.chart_button_si);
    }
    dialog.dismiss();
  }
}
