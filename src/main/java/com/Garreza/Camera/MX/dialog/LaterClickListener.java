/*
 * Closes the rate-app dialog and resets the stored ACCESS_COUNT to 0 in the private preferences
 * file named after the app's package.
 */
package com.Garreza.Camera.MX.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class LaterClickListener
  implements View.OnClickListener
{
  final RateAppDialog dialog;

  LaterClickListener(RateAppDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    SharedPreferences.Editor editor = this.dialog.getContext().getSharedPreferences(this.dialog.getContext().getPackageName(), Context.MODE_PRIVATE).edit();
    editor.putInt("ACCESS_COUNT", 0);
    // commit writes the change before returning, on the calling thread.
    editor.commit();
  }
}
