/*
 * Runs whenever the latency dialog closes, whatever closed it. It reads both seek bars and applies
 * each value twice, saving it to the app settings and pushing it to the activity's signal player.
 * Vibration is applied first, then flash.
 */
package co.dravirel.morseconverter.activity;

import android.content.DialogInterface;
import android.widget.SeekBar;

import unnamed.AppSettings;

final class LatencyDismissListener
  implements DialogInterface.OnDismissListener
{
  final MainActivity activity;
  final SeekBar vibrateBar;
  final SeekBar flashBar;

  LatencyDismissListener(MainActivity paramMainActivity, SeekBar paramSeekBar1, SeekBar paramSeekBar2)
  {
    this.activity = paramMainActivity;
    this.vibrateBar = paramSeekBar1;
    this.flashBar = paramSeekBar2;
  }
  
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    // Values are read here rather than while dragging, so neither the settings nor the player
    // change until the dialog closes.
    int i = vibrateBar.getProgress();
    AppSettings.getInstance(activity).setVibrateLatency(i);
    activity.signalPlayer.setVibrateLatency(i);
    i = flashBar.getProgress();
    AppSettings.getInstance(activity).setFlashLightLatency(i);
    activity.signalPlayer.setFlashLatency(i);
  }
}
