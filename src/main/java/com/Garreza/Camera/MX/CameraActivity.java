package com.Garreza.Camera.MX;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.Garreza.Camera.MX.data.AppState;
import com.Garreza.Camera.MX.fragments.CameraPreviewFragment;
import com.Garreza.Camera.MX.fragments.PhotoPreviewFragment;
import com.Garreza.Camera.MX.fragments.PreviewListener;
import com.Garreza.Camera.MX.ui.CameraConfirmListener;

import java.io.File;

/**
 * The camera screen: shows the live preview, then the taken photo to confirm into the editor,
 * shoot again, or cancel back to the home screen.
 */
public class CameraActivity extends BaseActivity implements PreviewListener,
        CameraConfirmListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        showCameraPreview();
    }

    /**
     * The photo is in AppState.photoPath; shows it for confirmation. May come after the state
     * was saved, so the swap allows state loss.
     */
    @Override
    public void onPictureTaken() {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        // Must be set before the fragment builds its layout.
        fragment.setConfirmListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(this, BeautyCameraActivity.class);
        intent.putExtra("uri", Uri.fromFile(new File(AppState.photoPath)));
        startActivity(intent);
        finish();
    }

    @Override
    public void onReshot() {
        showCameraPreview();
    }

    @Override
    public void onCancel() {
        finish();
    }

    private void showCameraPreview() {
        CameraPreviewFragment fragment = new CameraPreviewFragment();
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
}
