package com.Garreza.Camera.MX.dialog;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches a date format row's title and checkbox views.
 */
final class DateFormatViewHolder
{
  TextView titleView;
  CheckBox checkBox;
  final DateFormatAdapter adapter;

  private DateFormatViewHolder(DateFormatAdapter paramDateFormatAdapter)
  {
    this.adapter = paramDateFormatAdapter;
  }

  /**
   * The byte argument is ignored; it only forwards to the private constructor.
   */
  DateFormatViewHolder(DateFormatAdapter paramDateFormatAdapter, byte paramByte)
  {
    this(paramDateFormatAdapter);
  }
}
