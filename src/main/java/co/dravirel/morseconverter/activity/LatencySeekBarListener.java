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

  LatencySeekBarListener(MainActivity paramMainActivity, TextView vibrateLabel, TextView flashLabel)
  {
    this.activity = paramMainActivity;
    this.vibrateLabel = vibrateLabel;
    this.flashLabel = flashLabel;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int progress, boolean paramBoolean)
  {
    switch (paramSeekBar.getId())
    {
    case 2131427509: 
      vibrateLabel.setText(activity.getString(R.string.lable_vibratText, progress));
      break;
    case 2131427511: 
      flashLabel.setText(activity.getString(R.string.lable_flashText, progress));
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
