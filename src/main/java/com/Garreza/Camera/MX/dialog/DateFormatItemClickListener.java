package com.Garreza.Camera.MX.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the tapped row position to the dialog's listener; this class neither dismisses the dialog
 * nor updates selectedIndex.
 */
final class DateFormatItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DateFormatDialog dialog;

  DateFormatItemClickListener(DateFormatDialog paramDateFormatDialog)
  {
    this.dialog = paramDateFormatDialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The listener may be null, and then a tap does nothing.
    if (this.dialog.itemClickListener != null)
      this.dialog.itemClickListener.onClick(this.dialog, paramInt);
  }
}
