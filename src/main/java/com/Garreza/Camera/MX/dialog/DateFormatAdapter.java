package com.Garreza.Camera.MX.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Garreza.Camera.MX.R;

import java.util.ArrayList;

/**
 * Row adapter for DateFormatDialog; it holds the dialog's own list rather than a copy.
 */
final class DateFormatAdapter extends BaseAdapter
{
  final DateFormatDialog dialog;
  private ArrayList<String> items;
  private Context context;

  public DateFormatAdapter(DateFormatDialog paramDateFormatDialog, ArrayList paramArrayList, Context paramContext)
  {
    this.dialog = paramDateFormatDialog;
    this.items = paramArrayList;
    this.context = paramContext;
  }

  /**
   * A null list counts as zero rows.
   */
  @Override
  public final int getCount()
  {
    int i = 0;
    if (this.items != null)
      i = this.items.size();
    return i;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    String str = null;
    if (this.items != null)
      str = (String)this.items.get(paramInt);
    return str;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Row ids are just positions.
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Rows are inflated once and reused; the holder stored in the tag avoids repeated findViewById
    // calls.
    if (paramView == null)
    {
      paramView = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.date_format_list_item, null);
      TextView localTextView = (TextView)paramView.findViewById(R.id.list_item_title);
      CheckBox localCheckBox = (CheckBox)paramView.findViewById(R.id.list_item_checkbox);
      DateFormatViewHolder localDateFormatViewHolder2 = new DateFormatViewHolder(this, (byte)0);
      localDateFormatViewHolder2.titleView = localTextView;
      localDateFormatViewHolder2.checkBox = localCheckBox;
      paramView.setTag(localDateFormatViewHolder2);
    }
    DateFormatViewHolder localDateFormatViewHolder1 = (DateFormatViewHolder)paramView.getTag();
    // Unlike getItem, this assumes the list is not null.
    String str = (String)this.items.get(paramInt);
    localDateFormatViewHolder1.titleView.setText(str);
    // Exactly one row is checked when selectedIndex is in range, and none otherwise.
    boolean bool = paramInt == this.dialog.selectedIndex;
    localDateFormatViewHolder1.checkBox.setChecked(bool);
    return paramView;
  }
}
