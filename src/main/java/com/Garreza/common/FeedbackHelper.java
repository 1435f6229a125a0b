/*
 * Builds a mailto intent to the address in resources, adds a subject read from resources, and
 * starts it through a chooser titled with that subject. The two public methods differ only in
 * which subject string they pass to sendMail.
 */
package com.Garreza.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.Garreza.Camera.MX.R;

/**
 * Opens an e-mail to the address in R.string.feedback_email, for feedback or translation help.
 */
public class FeedbackHelper {
    private final Context context;

    public FeedbackHelper(Context context) {
        this.context = context;
    }

    public void sendFeedback() {
        sendMail(this.context.getString(R.string.feedback_subject));
    }

    public void helpTranslate() {
        sendMail(this.context.getString(R.string.translate_subject));
    }

    private void sendMail(String subject) {
        // ACTION_SENDTO with a mailto Uri lets only mail-capable apps appear in the chooser.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + this.context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        this.context.startActivity(Intent.createChooser(intent, subject));
    }
}
