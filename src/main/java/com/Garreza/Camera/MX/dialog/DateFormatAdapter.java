/*
 * Feeds the date-format dialog's list: each row shows one string from the item list and a checkbox
 * that is ticked only for the row whose position equals the dialog's selectedIndex. Each inflated
 * row gets a DateFormatViewHolder in its tag, and recycled rows reuse it.
 */
package com.Garreza.Camera.MX.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Garreza.Camera.MX.R;

import java.util.ArrayList;

final class DateFormatAdapter extends BaseAdapter
{
  /**
   * Read on every getView call, so the tick follows the dialog's selectedIndex whenever rows are
   * redrawn.
   */
  final DateFormatDialog dialog;
  private ArrayList<String> items;
  private Context context;

  public DateFormatAdapter(DateFormatDialog dialog, ArrayList<String> items, Context context)
  {
    this.dialog = dialog;
    this.items = items;
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    int count = 0;
    // A null list counts as empty, giving a count of 0.
    if (this.items != null)
      count = this.items.size();
    return count;
  }

  @Override
  public final Object getItem(int position)
  {
    String item = null;
    if (this.items != null)
      item = this.items.get(position);
    return item;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.date_format_list_item, null);
      TextView titleView = (TextView)convertView.findViewById(R.id.list_item_title);
      CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.list_item_checkbox);
      DateFormatViewHolder newHolder = new DateFormatViewHolder(this);
      newHolder.titleView = titleView;
      newHolder.checkBox = checkBox;
      // The holder is stored as the tag so a recycled convertView skips the lookups; the cast
      // below relies on every view from this adapter carrying one.
      convertView.setTag(newHolder);
    }
    DateFormatViewHolder holder = (DateFormatViewHolder)convertView.getTag();
    // Unlike getCount and getItem, this reads items without a null check; it is only reached for
    // positions below getCount, which needs a non-null list.
    String title = this.items.get(position);
    holder.titleView.setText(title);
    boolean checked = position == this.dialog.selectedIndex;
    holder.checkBox.setChecked(checked);
    return convertView;
  }
}
