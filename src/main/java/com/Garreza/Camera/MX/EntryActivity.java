/*
 * Builds the home screen and sends every button to onClick through this one listener. It fills the
 * recent tile from the picture directory on create, and again on resume after the editor has set
 * AppState.returnedFromEditor. Album picks and taps on the recent tile both go through openEditor,
 * which resets AppState.cameraFacing and then starts BeautyCameraActivity with the image's uri.
 * Back sets promotionShowing while the exit promotion is up, so repeated presses don't open it
 * twice; the static clearPromotionShowing allows it again.
 */
package com.Garreza.Camera.MX;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.Garreza.Camera.MX.camera.CameraFacing;
import com.Garreza.Camera.MX.data.AppState;
import com.Garreza.Camera.MX.image.BitmapUtil;
import com.Garreza.Camera.MX.ui.RatioScaleImageView;
import com.Garreza.common.ScreenUtil;
import com.Garreza.common.StorageUtils;
import com.cc.promote.ExitPromote;

import java.io.File;

/**
 * The launcher: opens the camera, picks an image from the album, shows the newest saved photo
 * and opens the language screen. Back shows the exit promotion, whose close exits the app.
 */
public class EntryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code shared by both picker intents and checked in onActivityResult.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    ImageView cameraImage;
    ImageView albumImage;
    RatioScaleImageView recentImage;
    private ImageView languageImage;

    /** The layout's placeholder, shown again when no saved photo is left. */
    private Drawable recentPlaceholder;

    /** The newest saved photo shown in recentImage, or null when there is none. */
    private Uri recentUri;

    private boolean promotionShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entry);

        cameraImage = (ImageView) findViewById(R.id.camera);
        albumImage = (ImageView) findViewById(R.id.album);
        recentImage = (RatioScaleImageView) findViewById(R.id.recent);
        languageImage = (ImageView) findViewById(R.id.language);
        // The placeholder is captured before any bitmap replaces it, so showRecentPhoto can put it
        // back when no readable photo is left.
        recentPlaceholder = recentImage.getDrawable();

        cameraImage.setOnTouchListener(new HomeButtonTouchListener(this));
        cameraImage.setOnClickListener(this);
        albumImage.setOnTouchListener(new PressButtonTouchListener(this));
        albumImage.setOnClickListener(this);
        recentImage.setOnTouchListener(new AlphaTouchListener(this));
        recentImage.setOnClickListener(this);
        languageImage.setOnClickListener(this);

        showRecentPhoto();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so the directory is scanned once per return from
        // the editor rather than on every resume.
        if (AppState.returnedFromEditor) {
            AppState.returnedFromEditor = false;
            showRecentPhoto();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera:
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case R.id.album:
                pickImage();
                break;
            case R.id.recent:
                // recentUri is null while the tile shows the placeholder, so a tap then does
                // nothing.
                if (recentUri != null) {
                    openEditor(recentUri);
                }
                break;
            case R.id.language:
                startActivity(new Intent(this, LanguageSettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without data; only an OK result that carries a uri opens the
        // editor.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null
                && data.getData() != null) {
            openEditor(data.getData());
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called here, so back does not finish this screen; closing goes through
        // exitApp.
        if (!promotionShowing) {
            promotionShowing = true;
            ExitPromote.show(this, new PromoteListener(this));
        }
    }

    void exitApp() {
        finish();
    }

    static void clearPromotionShowing(EntryActivity activity) {
        activity.promotionShowing = false;
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // ACTION_PICK on the media store is tried first; when no app handles it,
        // ACTION_GET_CONTENT for any image type is used instead.
        try {
            startActivityForResult(intent, PICK_IMAGE_REQUEST);
        } catch (ActivityNotFoundException e) {
            Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
            getContent.setType("image/*");
            startActivityForResult(getContent, PICK_IMAGE_REQUEST);
        }
    }

    private void openEditor(Uri uri) {
        // An album or saved photo is not a front-camera shot, so the editor must not mirror it.
        AppState.cameraFacing = CameraFacing.BACK_CAMERA;
        Intent intent = new Intent(this, BeautyCameraActivity.class);
        intent.putExtra("uri", uri);
        startActivity(intent);
    }

    /**
     * Shows the newest *.jpg in the picture directory, or the layout's placeholder when there is
     * none.
     */
    private void showRecentPhoto() {
        File newest = null;
        // listFiles returns null when the directory is missing or unreadable, which leaves newest
        // null and brings back the placeholder.
        File[] files = StorageUtils.getPictureDir(this).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files ending in .jpg, in any case, are counted, and the latest
                // modification time wins. For example, of files modified at 100 and 250, the
                // second is shown; on a tie the file listed first stays.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".jpg")
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        Bitmap bitmap = null;
        Uri uri = null;
        if (newest != null) {
            uri = Uri.fromFile(newest);
            // The thumbnail is decoded to a target of 160 dp converted to pixels. A failed decode
            // is treated like an empty directory and shows the placeholder.
            bitmap = BitmapUtil.decodeBitmap(this, uri, ScreenUtil.dpToPx(this, 160), false);
        }
        // recentUri is set only together with a shown bitmap, which keeps it in step with what the
        // tile displays.
        if (bitmap == null) {
            recentUri = null;
            recentImage.setImageDrawable(recentPlaceholder);
        } else {
            recentUri = uri;
            recentImage.setImageBitmap(bitmap);
        }
    }
}
