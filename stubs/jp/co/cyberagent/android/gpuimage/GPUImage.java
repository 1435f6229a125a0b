// Stand-in for the GPUImage GL renderer: no GL, shaders are never compiled or run; the result is
// the image with its rotation and flips applied.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the image, rotation and flips, and renders them into a new bitmap. Filters, the surface
 * and the camera are taken but not kept: nothing here runs a shader or draws a camera frame.
 */
public class GPUImage {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap image;
    private Rotation rotation = Rotation.NORMAL;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private OnFrameDrawnListener frameListener;
    private OnRenderListener renderListener;
    /** The view that shows this renderer's frames, or null. */
    GPUImageView ownerView;

    public GPUImage(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView surfaceView) {
    }

    /** Reports a drawn preview frame on the main thread. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        final OnFrameDrawnListener listener = this.frameListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFrameDrawn();
                }
            });
        }
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    public void setOnFrameDrawnListener(OnFrameDrawnListener listener) {
        this.frameListener = listener;
    }

    public void setOnRenderListener(OnRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * A new bitmap: the image flipped, then turned by the rotation. GPUImage flips the texture
     * coordinates, so its flips are along the image's own axes, not the screen's.
     */
    public Bitmap getBitmapWithFilterApplied() throws GPUImageException {
        if (image == null || image.isRecycled()) {
            throw new GPUImageException("No image to render");
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation.degrees);
        if (flipHorizontal) {
            matrix.preScale(-1.0f, 1.0f);
        }
        if (flipVertical) {
            matrix.preScale(1.0f, -1.0f);
        }
        Bitmap result = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        if (result == image) {
            // Untransformed and immutable: createBitmap handed back the source, which the render
            // listener may free.
            result = image.copy(image.getConfig(), false);
        }
        if (renderListener != null) {
            renderListener.onSourceNoLongerNeeded();
            renderListener.onRenderFinished();
        }
        return result;
    }

    public void deleteImage() {
        this.image = null;
    }

    /** Clears the owning view's picture before a new load. */
    public void clearFrame() {
        final GPUImageView view = this.ownerView;
        if (view != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.setImageDrawable(null);
                }
            });
        }
    }

    OnFrameDrawnListener getFrameListener() {
        return frameListener;
    }
}
