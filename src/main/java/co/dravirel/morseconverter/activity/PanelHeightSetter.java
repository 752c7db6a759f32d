/*
 * Sets the given layout's size from 0.625 of its measured width through AppUtils.setViewSize; for
 * example, a width of 1080 px gives 675. It must run after measuring, since an unmeasured layout
 * reports width 0.
 */
package co.dravirel.morseconverter.activity;

import android.widget.RelativeLayout;

import unnamed.AppUtils;

final class PanelHeightSetter
  implements Runnable
{
  final MainActivity activity;
  final RelativeLayout layout;

  PanelHeightSetter(MainActivity paramMainActivity, RelativeLayout paramRelativeLayout)
  {
    this.activity = paramMainActivity;
    this.layout = paramRelativeLayout;
  }
  
  @Override
  public final void run()
  {
    int i = layout.getMeasuredWidth();
    AppUtils.setViewSize(layout, 0, (int)(i * 0.625D), 0);
  }
}
