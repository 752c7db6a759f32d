/*
 * Handles a choice in a dialog: it stores keyboard type 1 in the app settings, has the activity
 * show its keyboard panel, then dismisses the dialog it was built with.
 */
package co.dravirel.morseconverter.activity;

import android.app.Dialog;
import android.view.View;

import unnamed.AppSettings;

final class DotDashKeyboardClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  final Dialog dialog;

  DotDashKeyboardClickListener(MainActivity paramMainActivity, Dialog paramDialog)
  {
    this.activity = paramMainActivity;
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    AppSettings.getInstance(activity).setKeyboardType(1);
    activity.showKeyboardPanel();
    dialog.dismiss();
  }
}
