/*
 * Base dialog for this package: it applies the transparent dialog theme, ignores touches outside
 * the dialog, and keeps a title string that subclasses may show.
 */
package com.Garreza.Camera.MX.dialog;

import android.app.Dialog;
import android.content.Context;

import com.Garreza.Camera.MX.R;

public class TransparentDialog extends Dialog
{
  /**
   * Null until setTitleText is called; DateFormatDialog reads it once in onCreate.
   */
  private String title;

  public TransparentDialog(Context context)
  {
    super(context, R.style.dialog_theme_transparent);
    setCanceledOnTouchOutside(false);
  }

  public final String getTitleText()
  {
    return this.title;
  }

  public final void setTitleText(String title)
  {
    this.title = title;
  }
}
