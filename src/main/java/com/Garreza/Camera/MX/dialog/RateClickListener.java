package com.Garreza.Camera.MX.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Give 5 stars" button: closes the dialog, then opens the app's store page, in the web browser
 * when no store app can show it.
 */
final class RateClickListener
  implements View.OnClickListener
{
  final RateAppDialog dialog;

  RateClickListener(RateAppDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    Context context = this.dialog.getContext();
    String packageName = context.getPackageName();
    try
    {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
    catch (ActivityNotFoundException e)
    {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
  }
}
