// Stand-in for the GPUImage GL renderer's view: an ImageView showing the rendered frame; no GL.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its GPUImage's frames. Every view update is posted to the main looper, so each method may
 * be called from any thread.
 */
public class GPUImageView extends ImageView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GPUImage gpuImage;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        gpuImage.ownerView = this;
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        gpuImage.setRotation(rotation, flipHorizontal, flipVertical);
    }

    /** Sets the image and draws it. */
    public void setImage(Bitmap image) {
        gpuImage.setImage(image);
        requestRender();
    }

    /** Draws: shows the rendered frame, then reports it to the GPUImage's frame listener. */
    public void requestRender() {
        final Bitmap frame;
        try {
            frame = gpuImage.getBitmapWithFilterApplied();
        } catch (GPUImageException e) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(frame);
                OnFrameDrawnListener listener = gpuImage.getFrameListener();
                if (listener != null) {
                    listener.onFrameDrawn();
                }
            }
        });
    }

    // onResume() and onPause() resume and pause the GL thread; without GL there is nothing to do.
    public void onResume() {
    }

    public void onPause() {
    }
}
