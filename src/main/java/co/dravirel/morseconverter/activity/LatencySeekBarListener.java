package co.dravirel.morseconverter.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import co.dravirel.morseconverter.R;

final class LatencySeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final MainActivity activity;
  final TextView labelA;
  final TextView labelB;

  LatencySeekBarListener(MainActivity paramMainActivity, TextView paramTextView1, TextView paramTextView2)
  {
    this.activity = paramMainActivity;
    this.labelA = paramTextView1;
    this.labelB = paramTextView2;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    switch (paramSeekBar.getId())
    {
    case 2131427509: 
      labelA.setText(activity.getString(R.string.lable_vibratText, new Object[] { Integer.valueOf(paramInt) }));
      break;
    case 2131427511: 
      labelB.setText(activity.getString(R.string.lable_flashText, new Object[] { Integer.valueOf(paramInt) }));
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
