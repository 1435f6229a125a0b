/*
 * Closes the rate-app dialog and does nothing else; RateAppDialog attaches it to the "no" button.
 */
package com.Garreza.Camera.MX.dialog;

import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  final RateAppDialog dialog;

  DismissClickListener(RateAppDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
