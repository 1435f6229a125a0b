/*
 * Closes the rate-app dialog, then starts sending feedback through a FeedbackHelper built from the
 * dialog's context; RateAppDialog attaches it to the feedback button.
 */
package com.Garreza.Camera.MX.dialog;

import android.view.View;

import com.Garreza.common.FeedbackHelper;

final class FeedbackClickListener
  implements View.OnClickListener
{
  final RateAppDialog dialog;

  FeedbackClickListener(RateAppDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    new FeedbackHelper(this.dialog.getContext()).sendFeedback();
  }
}
