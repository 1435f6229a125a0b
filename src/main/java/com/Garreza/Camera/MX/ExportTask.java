/*
 * Exports the edited photo on a background thread and reports back to the UI. exportImage frees
 * the preview and decodes the source file again at the first candidate size that decodes without
 * running out of memory. It applies the preview's beauty settings, filter, rotation and flips
 * through an off-screen GPUImage, then passes the result to the activity's exportBitmap. The
 * enabled flag, cleared by cancel, is checked between steps, so a cancel stops the work at the
 * next check. SaveImageTask runs exportImage and posts the Uri to ExportHandler, whose
 * onSaveFinished reloads the preview and can open a share chooser.
 */
package com.Garreza.Camera.MX;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.Garreza.Camera.MX.camera.CameraFacing;
import com.Garreza.Camera.MX.data.AppState;
import com.Garreza.Camera.MX.effect.BeautyFilter;
import com.Garreza.Camera.MX.image.BitmapUtil;
import com.Garreza.Camera.MX.image.ExifBitmapLoader;
import com.Garreza.Camera.MX.image.ImageSize;
import com.Garreza.common.PerfTrace;
import com.Garreza.common.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.Rotation;

final class ExportTask {
    final BeautyCameraActivity activity;
    /**
     * Starts true, and only cancel clears it. Once it is false, exportImage returns null at its
     * next check and onSaveFinished does nothing.
     */
    boolean enabled;
    final Handler handler;
    /**
     * When true and a file was written, onSaveFinished opens a share chooser for that file.
     */
    private boolean shareAfterSave;

    public ExportTask(BeautyCameraActivity beautyCameraActivity, boolean shareAfterSave) {
        this.activity = beautyCameraActivity;
        this.enabled = true;
        // Built in the constructor, so its messages run on the looper of the thread that
        // constructs the task.
        this.handler = new ExportHandler(this);
        this.shareAfterSave = shareAfterSave;
    }

    /**
     * Does not interrupt work already running; it takes effect only at the next enabled check.
     */
    public final void cancel() {
        this.enabled = false;
    }

    /**
     * Returns the Uri from exportBitmap. It returns null on a cancel, an unreadable size, a failed
     * decode, a failed filter, or when every candidate size throws.
     */
    protected final Uri exportImage() {
        if (!this.enabled) {
            return null;
        }
        // Message 106 shows the save progress dialog. The size and filter failure paths below send
        // 104 with the error text and then 107 to dismiss the dialog.
        this.activity.handler.sendEmptyMessage(106);
        PerfTrace.mark("ExportImage/RecyclePreview");
        // The preview's filter, GPU image and source bitmap are released first, so the full-size
        // decode has as much memory as possible. onSaveFinished reloads the preview afterwards.
        BeautyCameraActivity.resetBeautyFilter(this.activity);
        this.activity.imageView.getGPUImage().deleteImage();
        BitmapUtil.recycle(this.activity.originalBitmap);
        this.activity.originalBitmap = null;
        System.gc();
        if (!this.enabled) {
            return null;
        }
        PerfTrace.mark("ExportImage/LoadOrigin");
        // Fallback sizes from resources; only values below minSide are used.
        int[] resolutions = this.activity.getResources().getIntArray(R.array.export_resolution);
        ImageSize size = BitmapUtil.readImageSize(this.activity, this.activity.fileUri);
        if (size == null) {
            Message message = Message.obtain();
            message.what = 104;
            message.obj = this.activity.getResources().getString(R.string.error_text);
            this.activity.handler.sendMessage(message);
            this.activity.handler.sendEmptyMessage(107);
            return null;
        }
        // Caps the longer side at 2048 and keeps the aspect ratio. For example, 4000×3000 gives a
        // scale of 0.512 and becomes 2048×1536, so minSide is 1536.
        if (Math.max(size.getWidth(), size.getHeight()) > 2048) {
            float scale = 2048.0F / Math.max(size.getWidth(), size.getHeight());
            size.setWidth((int) (size.getWidth() * scale));
            size.setHeight((int) (scale * size.getHeight()));
        }
        int minSide = Math.min(size.getWidth(), size.getHeight());
        // When the screen's width times height is below 153600, minSide is set to 1024 whatever
        // the image size.
        if (ScreenUtil.getScreenHeight(this.activity) * ScreenUtil.getScreenWidth(this.activity) < 153600) {
            minSide = 1024;
        }
        // Candidate resolutions, largest first; smaller ones are tried when an attempt fails
        List<Integer> candidates = new ArrayList<>();
        // minSide comes first, then each resource value strictly smaller than it, in array order.
        // With minSide 1536 and an array of 2048, 1024, 800, the list is 1536, 1024, 800.
        candidates.add(Integer.valueOf(minSide));
        for (int j = 0; j < resolutions.length; j++) {
            if (minSide > resolutions[j]) {
                candidates.add(Integer.valueOf(resolutions[j]));
            }
        }
        if (!this.enabled) {
            return null;
        }
        // Each pass tries one candidate. Only a thrown OutOfMemoryError or Exception moves on to
        // the next candidate; any return ends the loop.
        for (int i = 0; i < candidates.size(); i++) {
            Log.e("ExportImage", "Background before load image Free memory:"
                    + Runtime.getRuntime().freeMemory() / 1024.0F / 1024.0F + "M");
            Bitmap bitmap = null;
            Bitmap spare = null;
            try {
                Log.d("ExportImage", "begain export image,resolution is:" + candidates.get(i));
                // The candidate is passed as the decode's target size. A null decode ends the
                // export at once, without trying smaller sizes and without sending any message.
                bitmap = BitmapUtil.decodeBitmap(this.activity, this.activity.fileUri, candidates.get(i).intValue(), true);
                if (bitmap == null) {
                    Log.d("ExportImage", "Export image failed");
                    return null;
                }
                Log.d("ExportImage", "min lenght = " + candidates.get(i) + ", width * height = " + bitmap.getWidth()
                        + " * " + bitmap.getHeight());
                // Applies the orientation stored in the file's EXIF data, read from the Uri's
                // path.
                bitmap = ExifBitmapLoader.rotateByExif(bitmap, this.activity.fileUri.getPath());
                Log.e("ExportImage", "Background after load image Free memory:"
                        + Runtime.getRuntime().freeMemory() / 1024.0F / 1024.0F + "M");
                // Front-camera shots are mirrored. The old bitmap is recycled only when mirror
                // returns a different, non-null bitmap; otherwise the unmirrored one is kept.
                if (AppState.cameraFacing == CameraFacing.FRONT_CAMERA) {
                    spare = BitmapUtil.mirror(bitmap);
                    if (spare != null && spare != bitmap) {
                        bitmap.recycle();
                        bitmap = spare;
                        spare = null;
                    }
                }
                if (!this.enabled) {
                    BitmapUtil.recycle(bitmap);
                    return null;
                }
                PerfTrace.mark("ExportImage/DoFilter");
                Log.d("ExportImage", "init filter");
                GPUImage gpuImage = new GPUImage(this.activity);
                // The preview's blur radius is scaled by export width over preview width and
                // truncated. For example, a radius of 10 for a 720-wide preview becomes 20 for a
                // 1440-wide export.
                BeautyFilter filter = new BeautyFilter((int) (BeautyCameraActivity.computeBlurRadius(this.activity.imageWidth, this.activity.imageHeight)
                        * (bitmap.getWidth() * 1.0F / this.activity.imageWidth)), 0.016f,
                        bitmap.getWidth(), bitmap.getHeight());
                // Copies the activity's current smoothing, tone and filter settings, so the export
                // uses the same look as the preview.
                filter.setSmoothRadius(this.activity.getSmoothRadius());
                filter.setSmoothStrength(this.activity.getSmoothStrength());
                filter.setBrightness(this.activity.getBrightness());
                filter.setContrast(this.activity.getContrast());
                filter.setSaturation(this.activity.getSaturation());
                filter.setFilter(this.activity.createGPUFilter());
                gpuImage.setFilter(filter);
                gpuImage.setImage(bitmap);
                // Stored on the activity so that FilterCallback can recycle it once GPUImage no
                // longer needs the source.
                this.activity.originalBitmap = bitmap;
                gpuImage.setOnRenderListener(new FilterCallback(this));
                // The source bitmap now belongs to the activity and is released by the callback
                bitmap = null;
                if (!this.enabled) {
                    return null;
                }
                // Uses the same rotation and flips as the preview.
                gpuImage.setRotation(Rotation.fromInt(this.activity.rotation), this.activity.flipHorizontal, this.activity.flipVertical);
                bitmap = gpuImage.getBitmapWithFilterApplied();
                // Kept in spare so the catch blocks also recycle the filtered bitmap if
                // exportBitmap throws.
                spare = bitmap;
                if (bitmap == null) {
                    Log.d("ExportImage", "filter failed");
                    Message message = Message.obtain();
                    message.what = 104;
                    message.obj = this.activity.getResources().getString(R.string.error_text);
                    this.activity.handler.sendMessage(message);
                    this.activity.handler.sendEmptyMessage(107);
                    return null;
                }
                // A cancel after filtering still drops the result, and recycles it.
                if (!this.enabled) {
                    BitmapUtil.recycle(bitmap);
                    return null;
                }
                return BeautyCameraActivity.exportBitmap(this.activity, bitmap);
            } catch (OutOfMemoryError e) {
                Log.d("ExportImage", "export image failed,auto change to lower resolution.");
                BitmapUtil.recycle(bitmap);
                BitmapUtil.recycle(spare);
            } catch (Exception e) {
                e.printStackTrace();
                BitmapUtil.recycle(bitmap);
                BitmapUtil.recycle(spare);
            }
        }
        // Reached only when every candidate threw.
        return null;
    }

    /**
     * Runs on the export handler's thread. It reloads the preview and, when a file was written,
     * clears needsExport. Sharing needs both the share flag and a non-null Uri, and any failure
     * to start the chooser is ignored.
     */
    protected final void onSaveFinished(Uri uri) {
        // After a cancel the result is ignored and the preview is not reloaded here.
        if (this.enabled) {
            Log.d("ExportImage", "image save finished");
            // Only a written file is an export: after a failed one the edit is still unsaved and
            // the rating count is left alone.
            if (uri != null) {
                this.activity.needsExport = false;
                // MessageHandler reads exportPending on message 101, which the reload below sends
                // when it finishes.
                BeautyCameraActivity.setExportPending(this.activity);
            }
            // Needed even after a failed export, because exportImage deleted the preview image and
            // recycled originalBitmap.
            this.activity.loadImageAsync();
            if (this.shareAfterSave && uri != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, this.activity.getString(R.string.share_pic_msg));
                // Attaches the exported Uri itself as the stream, with the type set to JPEG.
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/jpeg");
                try {
                    this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.share_title)));
                } catch (Exception e) {
                }
            }
        }
    }
}
