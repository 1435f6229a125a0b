/*
 * Holds a row's title and checkbox views so DateFormatAdapter can refill a recycled row without
 * looking them up again.
 */
package com.Garreza.Camera.MX.dialog;

import android.widget.CheckBox;
import android.widget.TextView;

final class DateFormatViewHolder
{
  TextView titleView;
  CheckBox checkBox;
  final DateFormatAdapter adapter;

  DateFormatViewHolder(DateFormatAdapter adapter)
  {
    this.adapter = adapter;
  }
}
