/*
 * Turns the seek bar's raw progress into the signed label shown on the panel; the activity it
 * holds is never read.
 */
package com.Garreza.Camera.MX;

/**
 * Labels the panel's 0..50 bar relative to the neutral 25: 25 shows "0", 30 "+5", 20 "-5".
 */
final class SeekBarTextFormatter implements com.Garreza.Camera.MX.ui.ProgressTextFormatter {
    final BeautyCameraActivity activity;

    SeekBarTextFormatter(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String format(int progress) {
        int value = progress - 25;
        // String.valueOf already signs zero and negatives, so only positives get a "+". For
        // example, 50 gives "+25" and 0 gives "-25".
        return value > 0 ? "+" + value : String.valueOf(value);
    }
}
