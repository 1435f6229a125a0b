/*
 * Shows the photo just taken. onActivityCreated sizes a 4:3 image view and a bottom bar the way
 * the camera screen does, hands the confirm listener to CameraConfirmLayout, and starts a thread
 * running PhotoLoadRunnable. loadPhoto decodes the file named by AppState.photoPath, rotates it by
 * its EXIF data, and mirrors it when AppState.cameraFacing is the front camera. It returns null on
 * failure.
 */
package com.Garreza.Camera.MX.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Garreza.Camera.MX.R;
import com.Garreza.Camera.MX.camera.CameraFacing;
import com.Garreza.Camera.MX.data.AppState;
import com.Garreza.Camera.MX.image.BitmapUtil;
import com.Garreza.Camera.MX.image.ExifBitmapLoader;
import com.Garreza.Camera.MX.ui.CameraConfirmLayout;
import com.Garreza.Camera.MX.ui.CameraConfirmListener;
import com.Garreza.common.MessageUtils;
import com.Garreza.common.ScreenUtil;
import com.Garreza.common.analytics.EventTracker;

import java.io.File;

/**
 * 拍照后的预览界面
 */

public class PhotoPreviewFragment extends BaseFragment
{
    private CameraConfirmLayout confirmLayout;

    ImageView photoView;

    private CameraConfirmListener confirmListener;

    Handler handler = new PhotoPreviewHandler(this);

    Bitmap bitmap;

    @Override
    protected final int getLayoutId()
    {
        return R.layout.photo_preview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // No view when the layout could not be inflated; CameraErrorDialog is showing.
        if (hasError)
        {
            return;
        }

        /* 初始化拍照确认布局 */
        confirmLayout = (CameraConfirmLayout) getView().findViewById(
                R.id.camera_confirm);
        // Passes on whatever listener is set at this moment, so setConfirmListener must be called
        // before onActivityCreated; a later call does not reach the layout.
        confirmLayout.setListener(confirmListener);

        photoView = (ImageView) getView().findViewById(R.id.photo_preview);
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int previewHeight = screenWidth * 4 / 3;
        int buttomHeight = ScreenUtil.getScreenHeight(activity) - previewHeight;

        int topMargin = 0;
        // Same clamp as the camera screen, but here topMargin is the image's top edge. With a
        // screen height of 1920, a preview of 1440 and dpToPx(100)=300, the bar becomes 300 and
        // topMargin = 1920 - 300 - 1440 = 180. When the bar is not cut down, the image starts at
        // the top.
        if (buttomHeight > ScreenUtil.dpToPx(activity, 100.0F))
        {
            buttomHeight = ScreenUtil.dpToPx(activity, 100.0F);
            topMargin = ScreenUtil.getScreenHeight(activity) - buttomHeight - previewHeight;
        }
        else
        {
            if (buttomHeight < ScreenUtil.dpToPx(activity, 80.0F))
            {
                buttomHeight = ScreenUtil.dpToPx(activity, 80.0F);
            }

        }

        // 设置相机显示预览的高宽
        RelativeLayout.LayoutParams photoparams = (RelativeLayout.LayoutParams) photoView
                .getLayoutParams();
        photoparams.topMargin = topMargin;
        photoparams.width = screenWidth;
        photoparams.height = previewHeight;
        photoView.setLayoutParams(photoparams);

        // 设置Buttom Layout的背景高度
        RelativeLayout bottomLayout = (RelativeLayout) getView().findViewById(
                R.id.bottom_layout);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomLayout
                .getLayoutParams();
        bottomParams.height = buttomHeight;
        bottomLayout.setLayoutParams(bottomParams);

        // Decoding happens on a new thread, so onActivityCreated returns without waiting for the
        // bitmap.
        new Thread(new PhotoLoadRunnable(this))
                .start();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        EventTracker.trackScreen(activity, "PhotoPreview");
    }

    /**
     * Decodes AppState.photoPath, passing the screen width to decodeBitmap, then applies EXIF
     * rotation and, for front-camera shots, a mirror. temp, result and discarded track which
     * bitmaps are live, so the unmirrored copy is recycled once a distinct mirror exists. Returns
     * null, after a message or a printed trace, when decoding yields nothing or throws, including
     * OutOfMemoryError.
     */
    final Bitmap loadPhoto()
    {
        Bitmap temp = null;
        Bitmap result = null;
        Bitmap discarded = null;
        try
        {
            // A null photoPath makes the File constructor throw NullPointerException, which the
            // Exception handler turns into a null result.
            temp = BitmapUtil.decodeBitmap(activity, Uri.fromFile(new File(AppState.photoPath)),
                    ScreenUtil.getScreenWidth(activity), false);
            if (temp == null)
            {
                // 图像加载失败
                result = null;
                MessageUtils
                        .show(activity, getString(R.string.error_text));
            }
            else
            {
                temp = ExifBitmapLoader.rotateByExif(temp, AppState.photoPath);
                // A new bitmap from mirror replaces temp, which is recycled. A null or same-object
                // result keeps temp as the answer and marks the mirror output as discarded for the
                // finally block.
                if (AppState.cameraFacing == CameraFacing.FRONT_CAMERA)
                {
                    result = BitmapUtil.mirror(temp);
                    if (result != null && result != temp)
                    {
                        temp.recycle();
                    }
                    else
                    {
                        discarded = result;
                        result = temp;
                    }

                }
                else
                {
                    result = temp;
                }
            }
        }
        catch (OutOfMemoryError e)
        {
            // Both handlers drop whatever was decoded so far and return null; catching
            // OutOfMemoryError lets a photo too large to decode fail here instead of escaping the
            // method.
            e.printStackTrace();
            BitmapUtil.recycle(temp);
            BitmapUtil.recycle(result);
            temp = null;
            result = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            BitmapUtil.recycle(temp);
            BitmapUtil.recycle(result);
            temp = null;
            result = null;
        }
        finally
        {
            // A mirror that gave back its own input is the bitmap returned, and stays.
            if (discarded != result)
            {
                BitmapUtil.recycle(discarded);
            }
            // Runs on every path after the recycling, to prompt collection of the freed pixel
            // memory.
            System.gc();
        }
        return result;
    }

    public final void setConfirmListener(CameraConfirmListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }
}
