/*
 * A transparent dialog with four buttons, each wired in onCreate to its own listener: a rating
 * button, a "later" button that resets ACCESS_COUNT, a feedback button and a "no" button. The
 * later, feedback and no listeners each dismiss the dialog before their own work.
 */
package com.Garreza.Camera.MX.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.Garreza.Camera.MX.R;

public final class RateAppDialog extends TransparentDialog
{
  public RateAppDialog(Context context)
  {
    super(context);
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before the buttons can be found.
    setContentView(R.layout.app_rate_dialog);
    ((Button)findViewById(R.id.btn_give5star)).setOnClickListener(new RateClickListener(this));
    ((Button)findViewById(R.id.btn_later)).setOnClickListener(new LaterClickListener(this));
    ((Button)findViewById(R.id.btn_feedback)).setOnClickListener(new FeedbackClickListener(this));
    ((Button)findViewById(R.id.btn_no)).setOnClickListener(new DismissClickListener(this));
  }
}
