/*
 * Keeps the two latency labels in step with their seek bars while they move. The bar's id picks
 * which label to update, and the progress is formatted into that label's string resource. Starting
 * or stopping a drag does nothing.
 */
package co.dravirel.morseconverter.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import co.dravirel.morseconverter.R;

final class LatencySeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final MainActivity activity;
  final TextView vibrateLabel;
  final TextView flashLabel;

  LatencySeekBarListener(MainActivity paramMainActivity, TextView paramTextView1, TextView paramTextView2)
  {
    this.activity = paramMainActivity;
    this.vibrateLabel = paramTextView1;
    this.flashLabel = paramTextView2;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // The first id updates the vibrate label and the second the flash label. A bar with any other
    // id leaves both labels unchanged.
    switch (paramSeekBar.getId())
    {
    case 2131427509: 
      // The progress is passed as a format argument, so at progress 40 the label shows the vibrate
      // string with 40 filled in.
      vibrateLabel.setText(activity.getString(R.string.lable_vibratText, paramInt));
      break;
    case 2131427511: 
      flashLabel.setText(activity.getString(R.string.lable_flashText, paramInt));
      break;
    default: 
      break;
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
