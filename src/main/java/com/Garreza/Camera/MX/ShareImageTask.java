/*
 * Copies an incoming image stream into a file named share in the app's storage directory, then
 * points the activity at that copy. The activity is held twice: strongly for the storage
 * directory, and weakly to decide whether to act at all. If the weak reference is gone at the
 * start, nothing is read. If it is gone after the copy, the file stays but no activity is touched.
 * On success, fileUri becomes the file's Uri, the views are rebuilt and the image is loaded; on
 * failure the activity finishes.
 */
package com.Garreza.Camera.MX;

import android.net.Uri;

import com.Garreza.common.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

final class ShareImageTask implements Runnable {
    final BeautyCameraActivity activity;
    private WeakReference<BeautyCameraActivity> activityRef;
    /**
     * Closed by this task through the buffered wrapper in the finally block.
     */
    private InputStream input;

    public ShareImageTask(BeautyCameraActivity activity, BeautyCameraActivity activity2, InputStream inputStream) {
        this.activity = activity;
        this.input = inputStream;
        this.activityRef = new WeakReference<>(activity2);
    }

    @Override
    public final void run() {
        boolean success = false;
        if (this.activityRef.get() != null) {
            File shareDir = StorageUtils.getStorageDir(this.activity);
            // The fixed name means each share replaces the previous copy, since FileOutputStream
            // truncates an existing file.
            File file = new File(shareDir, "share");
            BufferedInputStream bufferedInputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(this.input);
                fileOutputStream = new FileOutputStream(file);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    bufferedOutputStream.write(buffer, 0, read);
                }
                bufferedOutputStream.flush();
                // Set only after the whole stream was written and flushed; any IOException leaves
                // it false, so the activity finishes.
                success = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing a buffered wrapper also closes the stream it wraps, so input and output
                // are released even after an error.
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Read again, because the activity may have been collected during the copy.
            BeautyCameraActivity beautyCameraActivity = this.activityRef.get();
            if (beautyCameraActivity != null) {
                if (success) {
                    beautyCameraActivity.fileUri = Uri.fromFile(file);
                    // Views are rebuilt before loadImageAsync starts loading the new fileUri.
                    beautyCameraActivity.initViews();
                    beautyCameraActivity.loadImageAsync();
                } else {
                    beautyCameraActivity.finish();
                }
            }
        }
    }
}
