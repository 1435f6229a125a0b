/*
 * Forwards a row tap to the dialog's itemClickListener, passing the dialog and the tapped
 * position; it neither moves the tick nor dismisses the dialog.
 */
package com.Garreza.Camera.MX.dialog;

import android.view.View;
import android.widget.AdapterView;

final class DateFormatItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DateFormatDialog dialog;

  DateFormatItemClickListener(DateFormatDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // A null listener makes taps do nothing.
    if (this.dialog.itemClickListener != null)
      this.dialog.itemClickListener.onClick(this.dialog, position);
  }
}
