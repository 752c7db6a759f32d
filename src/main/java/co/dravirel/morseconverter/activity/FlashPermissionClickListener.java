/*
 * Requests the camera permission through ActivityCompat with the activity's flash request code,
 * then closes the dialog. The user's answer reaches the activity's permission result callback
 * tagged with that same code.
 */
package co.dravirel.morseconverter.activity;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class FlashPermissionClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  final Dialog dialog;

  FlashPermissionClickListener(MainActivity paramMainActivity, Dialog paramDialog)
  {
    this.activity = paramMainActivity;
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, MainActivity.RC_PERMISSION_FLASH);
    dialog.dismiss();
  }
}
