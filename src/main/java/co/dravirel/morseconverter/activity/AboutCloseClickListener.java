/*
 * Closes the dialog passed in at construction whenever the bound view is clicked. Nothing else in
 * the activity or its inputs is touched.
 */
package co.dravirel.morseconverter.activity;

import android.app.Dialog;
import android.view.View;

final class AboutCloseClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  final Dialog dialog;

  AboutCloseClickListener(MainActivity paramMainActivity, Dialog paramDialog)
  {
    this.activity = paramMainActivity;
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    dialog.dismiss();
  }
}
