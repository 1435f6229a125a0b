package com.Garreza.Camera.MX.dialog;

import android.view.View;

/**
 * "No" button: only closes the dialog and writes no preferences.
 */
final class DismissClickListener
  implements View.OnClickListener
{
  final RateAppDialog dialog;

  DismissClickListener(RateAppDialog paramRateAppDialog)
  {
    this.dialog = paramRateAppDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
