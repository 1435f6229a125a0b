package com.Garreza.Camera.MX.camera;

import android.hardware.Camera;
import android.media.ExifInterface;

import com.Garreza.common.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the JPEG the camera delivers under StorageUtils.getStorageDir, records the camera
 * orientation in its EXIF, and reports the path or the failure to the controller's callback.
 */
@SuppressWarnings("deprecation")
final class JpegSaveCallback implements Camera.PictureCallback {
    final CameraController owner;

    JpegSaveCallback(CameraController cameraController) {
        owner = cameraController;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        String path = save(data);
        owner.busy = false;
        if (path != null) {
            owner.callback.onPhotoSaved(path);
        } else {
            owner.callback.onCaptureFailed();
        }
    }

    /**
     * Returns the saved file's path, or null when there is no data or writing fails.
     */
    private String save(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        File file = new File(StorageUtils.getStorageDir(owner.activity),
                System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            writeOrientation(file.getAbsolutePath(), owner.cameraInfo.orientation);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Orientation 0 needs no tag.
     */
    private static void writeOrientation(String path, int degrees) throws IOException {
        int orientation;
        switch (degrees) {
        case 90:
            orientation = ExifInterface.ORIENTATION_ROTATE_90;
            break;
        case 180:
            orientation = ExifInterface.ORIENTATION_ROTATE_180;
            break;
        case 270:
            orientation = ExifInterface.ORIENTATION_ROTATE_270;
            break;
        default:
            return;
        }
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
    }
}
