/*
 * Shows a list of date-format strings with one row ticked, drawn by DateFormatAdapter, and passes
 * taps to the caller's listener through DateFormatItemClickListener. The constructor only stores
 * data; the views are built in onCreate.
 */
package com.Garreza.Camera.MX.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.Garreza.Camera.MX.R;

import java.util.ArrayList;

public final class DateFormatDialog extends TransparentDialog
{
  private ListView listView;
  /**
   * Package-visible so the adapter can compare row positions with it; nothing here changes it
   * after construction.
   */
  int selectedIndex;
  DialogInterface.OnClickListener itemClickListener;
  private ArrayList<String> items;

  public DateFormatDialog(Context context, String[] itemsArray, int selectedIndex, DialogInterface.OnClickListener itemClickListener)
  {
    super(context);

    // to arraylist
    ArrayList<String> items = new ArrayList<>();
    // The array is copied into a new list, so later changes to itemsArray don't reach the rows.
    for (int i = 0; i < itemsArray.length; i++)
    {
      items.add(itemsArray[i]);
    }
    this.items = items;

    this.selectedIndex = selectedIndex;
    this.itemClickListener = itemClickListener;
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // setContentView must come before the findViewById calls. The title is read from setTitleText
    // once here, so it has to be set before onCreate runs.
    setContentView(R.layout.date_format_dialog);
    ((TextView)findViewById(R.id.dialog_title)).setText(getTitleText());
    listView = ((ListView)findViewById(R.id.date_fomat_list));

    DateFormatAdapter adapter = new DateFormatAdapter(this, items, getContext());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new DateFormatItemClickListener(this));
    // Scrolls the list so the selected row is visible when the dialog opens.
    listView.setSelection(selectedIndex);
  }
}
