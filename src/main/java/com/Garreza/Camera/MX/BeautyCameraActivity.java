/*
 * Hosts a photo editor. It takes an image URI from a share intent, a view intent, an in-app launch
 * or saved state, then decodes a screen-sized bitmap and a thumbnail on a background thread. It
 * renders the image through a GPUImageView with a BeautyFilter that wraps a selectable color
 * filter. Slider levels for smoothing, brightness, contrast and saturation are kept as integers,
 * and the getter methods turn them into filter parameters. refreshImage pushes those parameters,
 * plus the rotation and flips, to the view. Background tasks report back through the handler with
 * numbered messages, and exports write a timestamped JPEG whose path is reused until needsExport
 * marks a new change.
 */
package com.Garreza.Camera.MX;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Garreza.Camera.MX.camera.CameraFacing;
import com.Garreza.Camera.MX.data.AppState;
import com.Garreza.Camera.MX.data.PrefsStore;
import com.Garreza.Camera.MX.dialog.RateAppDialog;
import com.Garreza.Camera.MX.effect.BeautyFilter;
import com.Garreza.Camera.MX.filter.FilterFactory;
import com.Garreza.Camera.MX.image.BitmapUtil;
import com.Garreza.Camera.MX.image.ExifBitmapLoader;
import com.Garreza.Camera.MX.ui.IndicatorDialog;
import com.Garreza.Camera.MX.ui.MenuLayout;
import com.Garreza.Camera.MX.ui.SeekBarPanel;
import com.Garreza.common.BitmapCache;
import com.Garreza.common.MessageUtils;
import com.Garreza.common.PerfTrace;
import com.Garreza.common.ScreenUtil;
import com.Garreza.common.StorageUtils;
import com.Garreza.common.ThemeColors;
import com.Garreza.common.UriResolver;
import com.Garreza.common.analytics.EventTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.Rotation;

/**
 * Activity that applies beauty adjustments and filters to a photo.
 */
public class BeautyCameraActivity extends BaseActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Selected color filter id. It is passed to the filter factory and is kept across recreation
     * under "FilterType".
     */
    private int filterType;
    private ImageView backButton;
    private ImageView saveButton;
    private ImageView shareButton;
    private ImageView compareButton;
    MenuLayout menuLayout;
    SeekBarPanel seekBarPanel;
    /**
     * GL view that renders the image. It stays null when onCreate returns early for disabled ads,
     * which is why onResume and onPause check the same flag before touching it.
     */
    GPUImageView imageView;
    IndicatorDialog beautyIndicator;
    ProgressDialog progressDialog;
    TextView titleView;
    /**
     * Latest export job, kept so onDestroy can cancel it.
     */
    private ExportTask exportTask;

    /**
     * object file
     */
    Uri fileUri = null;
    /**
     * Absolute path of the last JPEG written by saveBitmap. exportImage reuses it while
     * needsExport is false and the file still exists.
     */
    private String savedFilePath = null;
    private RelativeLayout imageWrap;
    private BitmapCache bitmapCache;
    /**
     * Small copy made by loadOriginalBitmap, sized to cover an 82 by 53 dp box and handed to the
     * filter list as its preview source.
     */
    private Bitmap thumbnailBitmap;
    private FilterFactory filterFactory;

    /**
     * Handler for messages posted to the UI thread
     */
    final Handler handler = new MessageHandler(this);

    /**
     * object original bitmap
     */
    Bitmap originalBitmap = null;

    /**
     * beauty filter for beauty camera
     */
    BeautyFilter beautyFilter = null;
    /**
     * Display rotation in degrees. rotateRight and rotateLeft keep it at 0, 90, 180 or 270, and it
     * is saved and restored under "Rotate".
     */
    int rotation = 0;
    /**
     * Decoded image size, -1 until assigned. ensureBeautyFilter and createGPUFilter read both
     * values when they build filters.
     */
    int imageWidth = -1;
    int imageHeight = -1;

    /**
     * beauty function variables
     */
    final int brightnessMode = 0;
    /**
     * Mode ids select which level setCurrentValue and cancelSeekBarPanel change. Because they are
     * final fields with constant initializers, they can serve as switch labels.
     */
    final int smoothMode = 1;
    final int contrastMode = 2;
    final int saturationMode = 3;
    /**
     * resetMenu also sets the editor back to smooth mode, whose slider lives in the menu.
     */
    int editMode = smoothMode; /* default is smooth */

    /**
     * Levels are slider positions. Brightness, contrast and saturation default to 25, which the
     * getters map to neutral values, and the smooth bar's maximum is 10.
     */
    int brightnessLevel;
    int contrastLevel;
    int saturationLevel;
    int smoothLevel;

    /**
     * Values restored when the seek bar panel is cancelled. cancelSeekBarPanel copies the one for
     * the current mode back into its level.
     */
    int savedBrightness;
    int savedContrast;
    int savedSaturation;

    /**
     * Flip flags are in image axes and go to the view together with the rotation. The flip helpers
     * choose which flag to toggle.
     */
    boolean flipHorizontal;
    boolean flipVertical;
    /**
     * True while the compare button shows the unadjusted image. exportImage reapplies the levels
     * first when this is set.
     */
    boolean showingOriginal;
    /**
     * Set by filter, rotation, flip and slider-release changes. While it is false, exportImage
     * reuses the last saved file instead of exporting again.
     */
    boolean needsExport = true;
    private boolean defaultSmooth = true;
    /**
     * While true, onResume does not reload the image, because onCreate already started the load.
     * clearFirstRun turns it off.
     */
    boolean firstRun = true;
    boolean exportPending = false;
    boolean loading = false;
    boolean saving = false;
    boolean selectionBlocked = false;

    /**
     * Drops the filter so the next ensureBeautyFilter call builds a new one from the current size
     * and type.
     */
    static void resetBeautyFilter(BeautyCameraActivity activity) {
        activity.beautyFilter = null;
    }

    /**
     * Lets later resumes reload the image.
     */
    static void clearFirstRun(BeautyCameraActivity activity) {
        activity.firstRun = false;
    }

    static void setExportPending(BeautyCameraActivity activity) {
        activity.exportPending = true;
    }

    /**
     * Ad placement ids are taken from ThemeColors fields.
     */
    @Override
    public final void configureAds() {
        facebookPlacementId = ThemeColors.facebookPlacementId;
        secondaryAdId = ThemeColors.secondaryAdId;
    }

    /**
     * Left empty so editing state is read only in onCreate. Not calling super also skips the
     * platform's default restore of view state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.beauty);
            // With ads disabled the activity stops after setting the layout, so the views, filter
            // and image are never set up.
            if (this.adsDisabled) {
                return;
            }
            boolean needParse = true;

            //GET URL PART OF FROM INTENT
            if (savedInstanceState != null && savedInstanceState.containsKey("FilePath")) {
                // After recreation the saved URI is used directly and the intent is not parsed
                // again, so a shared stream is not read a second time.
                fileUri = savedInstanceState.getParcelable("FilePath");
                needParse = true;
            } else {
                // False means parseIntentImage started a thread to copy a stream. The URI is not
                // known yet, so both the null check and the load below are skipped.
                needParse = parseIntentImage();
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            // With no usable URI the activity logs the problem and finishes.
            if (needParse && (this.fileUri == null || "".equals(this.fileUri))) {
                Log.e("BeautyCameraActivity", "can not get file path!");
                finish();
                return;
            }

            /* init filter factory */
            filterFactory = new FilterFactory(this);

            /* init image cache */
            int memoryClass = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 24;
            // Cache size is the memory class divided by 24, with a minimum of 1. A 128 MB class
            // gives 5, and a 16 MB class gives 0, which becomes 1.
            memoryClass = memoryClass <= 0 ? 1 : memoryClass;
            bitmapCache = new BitmapCache(memoryClass);

            /* init beauty image parameter */
            brightnessLevel = 25;
            // The smoothing default comes from the preference stored by exportImage, or 5 if none
            // is stored. Saved instance state below overrides it.
            smoothLevel = PrefsStore.getInt(this, "Smooth", defaultSmooth ? 5 : 0);
            contrastLevel = 25;
            saturationLevel = 25;
            // Each key is checked on its own, so a missing key keeps the default set above.
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("FilterType")) {
                    this.filterType = savedInstanceState.getInt("FilterType");
                }
                if (savedInstanceState.containsKey("Smooth")) {
                    smoothLevel = savedInstanceState.getInt("Smooth");
                }
                if (savedInstanceState.containsKey("Brightness")) {
                    brightnessLevel = savedInstanceState.getInt("Brightness");
                }
                if (savedInstanceState.containsKey("Contrast")) {
                    contrastLevel = savedInstanceState.getInt("Contrast");
                }
                if (savedInstanceState.containsKey("Saturation")) {
                    saturationLevel = savedInstanceState.getInt("Saturation");
                }
                if (savedInstanceState.containsKey("Rotate")) {
                    rotation = savedInstanceState.getInt("Rotate");
                }

                /* apply flip parameters */
                if (savedInstanceState.containsKey("FlipHorizontal")) {
                    flipHorizontal = savedInstanceState.getBoolean("FlipHorizontal");
                }
                if (savedInstanceState.containsKey("FlipVertical")) {
                    flipVertical = savedInstanceState.getBoolean("FlipVertical");
                }
            }
            this.initViews();
            if (needParse == true) {
                this.loadImageAsync();
            }
        } catch (Exception e) {
            // Any failure during setup closes the activity instead of leaving a half-built editor.
            e.printStackTrace();
            finish();
            System.gc();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle saveState) {
        // save the current editing state
        saveState.putInt("FilterType", this.filterType);
        saveState.putInt("Smooth", this.smoothLevel);
        saveState.putInt("Brightness", this.brightnessLevel);
        saveState.putInt("Contrast", this.contrastLevel);
        saveState.putInt("Saturation", this.saturationLevel);
        saveState.putInt("Rotate", this.rotation);
        saveState.putBoolean("FlipHorizontal", this.flipHorizontal);
        saveState.putBoolean("FlipVertical", this.flipVertical);
        // The URI is saved too, so recreation skips intent parsing. Every key written here matches
        // one that onCreate reads back.
        saveState.putParcelable("FilePath", this.fileUri);
        super.onSaveInstanceState(saveState);

    }

    final void initViews() {
        // The guard makes sure the views and listeners are wired only once.
        if (imageWrap == null) {
            imageWrap = (RelativeLayout) this.findViewById(R.id.image_wrap);
            imageView = (GPUImageView) this.findViewById(R.id.handle_image);

            // showBeautyIndicator later replaces this frame-drawn callback with
            // IndicatorRenderCallback.
            imageView.getGPUImage().setOnFrameDrawnListener(new ImageRenderCallback(this));

            this.titleView = (TextView) this.findViewById(R.id.title);
            backButton = (ImageView) this.findViewById(R.id.back);
            backButton.setOnClickListener(this);
            saveButton = (ImageView) this.findViewById(R.id.save);
            saveButton.setOnClickListener(this);
            shareButton = (ImageView) this.findViewById(R.id.share);
            shareButton.setOnClickListener(this);
            compareButton = (ImageView) this.findViewById(R.id.compare);

            compareButton.setOnTouchListener(new CompareTouchListener(this));

            menuLayout = (MenuLayout) this.findViewById(R.id.menu);
            menuLayout.setColorSetListener(new ColorSetListener(this));
            menuLayout.setListener(new MenuListener(this));
            menuLayout.setRotationSetListener(new RotationListener(this));
            // resetMenu sets the smooth bar's progress before this activity registers as its
            // listener.
            this.resetMenu();
            menuLayout.getSmoothSeekBar().setChangeListener(this);

            menuLayout.getFilterLayout().setListener(new ActivityStateListener(this));

            seekBarPanel = (SeekBarPanel) this.findViewById(R.id.seekbar_panel);
            seekBarPanel.setListener(new SeekBarPanelListener(this));
            seekBarPanel.setSeekBarChangeListener(this);
            seekBarPanel.setTextFormatter(new SeekBarTextFormatter(this));
        }
    }

    /**
     * Closes the slider panel and puts back the saved level for the current mode, and
     * setCurrentValue then re-renders. Smooth mode has no saved copy, so it is left unchanged.
     */
    protected final void cancelSeekBarPanel() {
        this.menuLayout.setVisibility(View.VISIBLE);
        this.seekBarPanel.setVisibility(View.GONE);
        switch (this.editMode) {
            case contrastMode:
                this.contrastLevel = savedContrast;
                this.setCurrentValue(contrastLevel);
                break;
            case brightnessMode:
                this.brightnessLevel = savedBrightness;
                this.setCurrentValue(brightnessLevel);
                break;
            case saturationMode:
                this.saturationLevel = savedSaturation;
                this.setCurrentValue(saturationLevel);
                break;
        }
    }

    /**
     * Does nothing when the type is unchanged. Otherwise an existing BeautyFilter just gets a new
     * inner color filter, and a missing one is built by ensureBeautyFilter. refreshImage then
     * reapplies the levels and orientation.
     */
    protected final void setFilterType(int type) {
        if (this.filterType != type) {
            this.needsExport = true;
            this.filterType = type;
            if (beautyFilter != null) {
                beautyFilter.setFilter(this.createGPUFilter());
                this.imageView.setFilter(beautyFilter);
            } else {
                this.ensureBeautyFilter();
            }
            this.refreshImage();
        }
    }

    /**
     * Built from the current type and image size, with the type cast to byte for the factory.
     */
    final GPUImageFilter createGPUFilter() {
        return filterFactory.createFilter((byte) this.filterType, this.imageWidth, this.imageHeight);
    }

    /**
     * Requires fileUri to be set. Its encoded path plus an underscore is handed to the filter list
     * together with the thumbnail and the cache.
     */
    protected final void loadFilterThumbnails() {
        final String fileName = this.fileUri.getEncodedPath() + "_";
        this.menuLayout.getFilterLayout().setFilterData(this.filterType, this.thumbnailBitmap, this.bitmapCache, fileName);
    }

    /**
     * Finds the image URI in the launch intent. It returns false only when a ShareImageTask thread
     * was started to read a content stream, because the URI then arrives later. Every other path
     * returns true, leaving fileUri null if nothing was found so that onCreate finishes.
     */
    private boolean parseIntentImage() {
        final Intent intent = this.getIntent();
        if (intent != null) {
            // For a share, the stream extra is used as the URI without any path resolution.
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                //from share
                PerfTrace.mark("Intent/Share");
                EventTracker.trackEvent(this, "Intent", "Action", "Share");
                // A picture from another app is never a front-camera shot, so it is not mirrored.
                AppState.cameraFacing = CameraFacing.BACK_CAMERA;
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
                    this.fileUri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
                }
            } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                // from others
                PerfTrace.mark("Intent/View");
                EventTracker.trackEvent(this, "Intent", "Action", "View");
                // Viewed images are treated as back-camera shots too, so they are not mirrored.
                AppState.cameraFacing = CameraFacing.BACK_CAMERA;
                Uri imgPath = intent.getData();
                // An empty path returns true with fileUri still null, which makes onCreate finish.
                if (imgPath == null || imgPath.getPath().trim().equals("")) {
                    return true;
                }
                PerfTrace.mark("View/path");
                // If the URI maps to an existing file, that file is used. Otherwise the content is
                // read through the content resolver on a background thread.
                String path = UriResolver.getPath(this, imgPath);
                if (path != null) {
                    File file = new File(path);
                    if (file.exists()) {
                        EventTracker.trackEvent(this, "Intent", "View", "LocalFile");
                        this.fileUri = Uri.fromFile(file);
                    } else {
                        PerfTrace.mark("View/stream");
                        EventTracker.trackEvent(this, "Intent", "View", "CloudFile");
                        try {
                            InputStream stream = this.getContentResolver().openInputStream(imgPath);
                            new Thread(new ShareImageTask(this, this, stream)).start();
                            return false;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    PerfTrace.mark("View/stream");
                    EventTracker.trackEvent(this, "Intent", "View", "stream");
                    try {
                        InputStream stream = this.getContentResolver().openInputStream(imgPath);
                        new Thread(new ShareImageTask(this, this, stream)).start();
                        return false;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // For an in-app launch, the URI comes from the "uri" extra and follows the same
                // local-file-or-stream steps as a view intent.
                PerfTrace.mark("Intent/Noraml");
                EventTracker.trackEvent(this, "Intent", "Action", "Normal");
                Uri imgPath = this.getIntent().getParcelableExtra("uri");
                if (imgPath == null || imgPath.getPath().trim().equals("")) {
                    return true;
                }
                String path = UriResolver.getPath(this, imgPath);
                Log.e("Photo URI", imgPath.toString());
                if (path != null) {
                    Log.e("Photo URI path", path);
                    File file = new File(path);
                    if (file.exists()) {
                        PerfTrace.mark("LocalFile");
                        this.fileUri = Uri.fromFile(file);
                    } else {
                        PerfTrace.mark("CloudFile");
                        try {
                            InputStream stream = this.getContentResolver().openInputStream(imgPath);
                            new Thread(new ShareImageTask(this, this, stream)).start();
                            return false;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    PerfTrace.mark("CloudFile");
                    try {
                        InputStream stream = this.getContentResolver().openInputStream(imgPath);
                        new Thread(new ShareImageTask(this, this, stream)).start();
                        return false;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Builds the filter only once. The blur radius scales with the shorter image side, and the
     * fixed 0.016 is passed along with the size. Later calls keep the existing filter until
     * resetBeautyFilter clears it.
     */
    final void ensureBeautyFilter() {
        if (this.beautyFilter == null) {
            // For example, a 720 by 960 image gives 7200/320 = 22 after truncation. With the unset
            // -1 sizes the result is 0.
            int blurRadius = computeBlurRadius(imageWidth, imageHeight);
            beautyFilter = new BeautyFilter(blurRadius, 0.016f, imageWidth, imageHeight);
            this.beautyFilter.setFilter(this.createGPUFilter());
            this.imageView.setFilter(this.beautyFilter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.trackScreen(this, "ImageBeautify");
    }

    @Override
    public void onResume() {
        super.onResume();
        PerfTrace.mark("BCA/onResume");
        if (this.adsDisabled) {
            return;
        }
        // The GL view has to follow the activity through pause and resume.
        this.imageView.onResume();
        // After the first run, every resume reloads the image from fileUri.
        if (!this.firstRun) {
            this.loadImageAsync();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PerfTrace.mark("BCA/onPause");
        if (this.adsDisabled) {
            return;
        }
        this.imageView.onPause();
        Log.d("main", "BeautyCameraActivity is paused");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // While the seek bar panel is visible, back closes the panel instead of leaving the editor.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = true;
            if (this.seekBarPanel != null && this.seekBarPanel.getVisibility() == View.VISIBLE) {
                this.cancelSeekBarPanel();
            } else {
                this.returnToEntry();
            }
        } else {
            // Back is always consumed, while other keys get the default handling.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PerfTrace.mark("BackHome");
                this.returnToEntry();
                break;
            case R.id.share:
                PerfTrace.mark("Share");
                EventTracker.trackEvent(this, "ImageBeautify", "Share", "Click");
                // true shares after exporting, and false only saves.
                this.exportImage(true);
                break;
            case R.id.save:
                PerfTrace.mark("Save");
                EventTracker.trackEvent(this, "ImageBeautify", "Save", "Click");
                this.exportImage(false);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the editor back in smooth mode and syncs the smooth bar to smoothLevel with a maximum
     * of 10.
     */
    final void resetMenu() {
        this.editMode = smoothMode;
        this.menuLayout.getSmoothSeekBar().setProgress(smoothLevel);
        this.menuLayout.getSmoothSeekBar().setMax(10);
    }

    static void rotateRight(BeautyCameraActivity activity) {
        // For example, 270 + 90 = 360, which wraps to 0.
        activity.rotation = (activity.rotation + 90) % 360;
        activity.refreshImage();
        activity.needsExport = true;
    }

    static void rotateLeft(BeautyCameraActivity activity) {
        // Adding 360 keeps the value non-negative, because Java's % keeps the sign of the left
        // operand: 0 - 90 + 360 = 270.
        activity.rotation = (activity.rotation - 90 + 360) % 360;
        activity.refreshImage();
        activity.needsExport = true;
    }

    // flips along the screen's horizontal axis, taking the current rotation into account
    static void flipHorizontally(BeautyCameraActivity activity) {
        // At 90 and 270 degrees the image axes lie crosswise to the screen, so the other flag is
        // toggled.
        if (activity.rotation != 90 && activity.rotation != 270) {
            activity.flipHorizontal = !activity.flipHorizontal;
        } else {
            activity.flipVertical = !activity.flipVertical;
        }
        activity.refreshImage();
        activity.needsExport = true;
    }

    // flips along the screen's vertical axis, taking the current rotation into account
    static void flipVertically(BeautyCameraActivity activity) {
        // At 0 or 180 degrees this toggles flipVertical, and at 90 or 270 it toggles
        // flipHorizontal.
        if (activity.rotation != 90 && activity.rotation != 270) {
            activity.flipVertical = !activity.flipVertical;
        } else {
            activity.flipHorizontal = !activity.flipHorizontal;
        }
        activity.refreshImage();
        activity.needsExport = true;
    }

    /**
     * Creates the filter if needed, then sets neutral values and a pass-through color filter. The
     * level fields are untouched, so showProcessed or refreshImage can bring the edits back.
     */
    static void showOriginal(BeautyCameraActivity activity) {
        EventTracker.trackEvent(activity, "ImageBeautify", "Compare", "ShowBefore");
        activity.ensureBeautyFilter();
        BeautyFilter filter = activity.beautyFilter;
        // Brightness 0, contrast 1 and saturation 1 are the same neutral values the getters return
        // at level 25. With a plain GPUImageFilter, this shows the image without any adjustment.
        filter.setSmoothStrength(0.0f);
        filter.setBrightness(0.0f);
        filter.setContrast(1.0f);
        filter.setSaturation(1.0f);
        filter.setSmoothRadius(0.0f);
        filter.setFilter(new GPUImageFilter());
        activity.imageView.setFilter(activity.beautyFilter);
        activity.imageView.requestRender();
        activity.showingOriginal = true;
    }

    /**
     * Expects beautyFilter to exist, which showOriginal guarantees by creating it. It restores the
     * color filter for the current type and lets refreshImage reapply the levels and orientation.
     */
    static void showProcessed(BeautyCameraActivity activity) {
        EventTracker.trackEvent(activity, "ImageBeautify", "Compare", "ShowAfter");
        activity.beautyFilter.setFilter(activity.createGPUFilter());
        activity.imageView.setFilter(activity.beautyFilter);
        activity.refreshImage();
        activity.showingOriginal = false;
    }

    /**
     * Integer math truncates: a 480 by 640 image gives 4800/320 = 15.
     */
    static int computeBlurRadius(int width, int height) {
        return Math.min(width, height) * 10 / 320;
    }

    /**
     * 获取亮度，25 时为 0
     */
    public final float getBrightness() {
        // Linear around 25: level 0 gives -0.2 and level 50 gives 0.2.
        final float range = 0.2f; /* max range */
        return (brightnessLevel - 25) * range / 25.0f;
    }

    /**
     * 获取对比度，25 时为 1
     */
    public final float getContrast() {
        // Level 0 gives 0.7 and level 50 gives 1.3.
        final float range = 0.3f; /* max change ratio */
        return 1.0f + (contrastLevel - 25) * range / 25.0f;
    }

    /**
     * 获取饱和度，25 时为 1
     */
    public final float getSaturation() {
        // Uses two slopes. Up to 25 the value runs from 0 to 1, and above that level 50 gives 1.5.
        if (saturationLevel <= 25)
            return saturationLevel * 1.0f / 25f;
        else {
            final float range = 0.5f;
            return 1.0f + (saturationLevel - 25) * range / 25.0f;
        }
    }

    /**
     * 获取磨皮程度
     */
    public final float getSmoothStrength() {
        // Shallow up to level 5 and steeper above it, with both halves meeting at 0.004. Level 3
        // gives 0.0024, and level 10 gives 0.004 + 5*0.012/5 = 0.016.
        if (smoothLevel <= 5)
            return smoothLevel * 0.008f / 10.0f;
        else {
            final float range = 0.012f; /* max change ratio */
            return 0.004f + (smoothLevel - 5) * range / 5.0f;
        }
    }

    /**
     * 获取磨皮半径，0 档时为 0
     */
    public final float getSmoothRadius() {
        // Level 1 gives 0.2 + 0.2/4 = 0.25, level 4 gives 0.4, and level 10 gives 0.4 + 5*0.1/5 =
        // 0.5.
        if (smoothLevel == 0)
            return 0.0f;
        if (smoothLevel <= 5) {
            final float range = 0.2f;
            return range + smoothLevel * range / 4;
        } else {
            final float range = 0.1f;
            return 0.4f + (smoothLevel - 5) * range / 5;
        }
    }

    /**
     * Copies the current levels into the beauty filter through the getters. It does not redraw, so
     * callers request a render afterwards.
     */
    private void applyAdjustments() {
        this.ensureBeautyFilter();
        Log.e("BC", "Brightness:" + getBrightness() + " Contrast:" + getContrast() + " Smooth:" + getSmoothStrength() + " Saturation" + getSaturation());
        // If no filter exists, message 102 is posted to the handler instead.
        if (beautyFilter == null) {
            this.handler.sendEmptyMessage(102);
            return;
        }
        beautyFilter.setSmoothRadius(this.getSmoothRadius());
        beautyFilter.setSmoothStrength(this.getSmoothStrength());
        beautyFilter.setBrightness(this.getBrightness());
        beautyFilter.setContrast(this.getContrast());
        beautyFilter.setSaturation(this.getSaturation());
    }

    /**
     * Stores the smoothing level as the next default, then either reuses the last saved JPEG or
     * starts a new export.
     */
    private void exportImage(boolean goShare) {
        PrefsStore.putInt(this, "Smooth", smoothLevel);
        // The view may be showing the unadjusted image from the compare button, so the levels are
        // put back before any export.
        if (this.showingOriginal) {
            this.applyAdjustments();
            this.imageView.requestRender();
        }
        if (this.needsExport == false) {
            // A saved file that has since been deleted forces a fresh export below.
            boolean didExist = this.savedFilePath != null && new File(this.savedFilePath).exists();
            if (didExist == false) {
                this.needsExport = true;
            } else {
                // On reuse, the existing file is shared through a chooser, or the saved message
                // 104 is posted.
                Uri savedUri = Uri.parse("file://" + this.savedFilePath);
                if (goShare == true) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.share_pic_msg));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                    shareIntent.setType("image/jpeg");

                    // A failure to start the chooser is ignored.
                    try {
                        this.startActivity(Intent.createChooser(shareIntent, this.getString(R.string.share_title)));
                    } catch (Exception e) {
                    }
                } else {
                    Message message = Message.obtain();
                    message.what = 104;
                    message.obj = this.getResources().getString(R.string.saved_text);
                    this.handler.sendMessage(message);
                }
            }
        }

        if (this.needsExport == true) {
            // The task is kept in exportTask so onDestroy can cancel it, and the save itself runs
            // on its own thread.
            this.exportTask = new ExportTask(this, goShare);

            PerfTrace.mark("ExportImage/Pre");
            new Thread(new SaveImageTask(this.exportTask)).start();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Posts message 105 with the progress in arg1 for all four adjustment modes.
        if (editMode == brightnessMode || editMode == contrastMode || editMode == smoothMode || editMode == saturationMode) {
            Message message = Message.obtain();
            message.arg1 = progress;
            message.what = 105;
            // Removing pending 105 messages first means a fast drag leaves only the newest level
            // queued, so stale steps are not rendered.
            this.handler.removeMessages(105);
            this.handler.sendMessage(message);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Message message = Message.obtain();
        // Posts the final position the same way onProgressChanged does, and the edit now counts as
        // unsaved.
        message.arg1 = seekBar.getProgress();
        message.what = 105;
        this.handler.removeMessages(105);
        this.handler.sendMessage(message);
        this.needsExport = true;
    }

    final void returnToEntry() {
        // The flag is set before the entry screen starts, and then this editor finishes.
        AppState.returnedFromEditor = true;
        this.startActivity(new Intent(this, EntryActivity.class));
        this.finish();
    }

    // decodes the image, retrying with smaller sizes when memory runs out, and creates the filter thumbnail
    final Bitmap loadOriginalBitmap() {
        PerfTrace.mark("LoadOrigin");
        System.gc();
        Log.d("main", "width * height = " + ScreenUtil.getScreenWidth(this) + " * " + ScreenUtil.getScreenHeight(this));
        // Shorter-side targets in falling order. An OutOfMemoryError moves on to the next size,
        // while a null decode or any other exception returns null at once. Running out of sizes
        // also returns null.
        final int[] LENGTHS = {720, 640, 480, 320};
        for (int i = 0; i < LENGTHS.length; i++) {
            Bitmap lastBitmap = null;
            Bitmap bitmapToUnscale = null;
            try {
                lastBitmap = BitmapUtil.decodeBitmap(this, fileUri, LENGTHS[i], false);
                if (lastBitmap == null) {
                    return null;
                }
                // EXIF orientation is applied to the decoded pixels, read from the file path of
                // fileUri.
                lastBitmap = ExifBitmapLoader.rotateByExif(lastBitmap, this.fileUri.getPath());

                /* for front camera, should switch left to right */
                if (AppState.cameraFacing == CameraFacing.FRONT_CAMERA) {
                    Bitmap out = BitmapUtil.mirror(lastBitmap);
                    bitmapToUnscale = out;
                    // When mirroring produces a new bitmap, the unmirrored one is recycled and
                    // replaced.
                    if (out != null && out != lastBitmap) {
                        lastBitmap.recycle();
                        lastBitmap = out;
                        bitmapToUnscale = null;
                    }
                }

                Log.d("main", "min lenght = " + LENGTHS[i] + ", width * height = " + lastBitmap.getWidth() + " * " + lastBitmap.getHeight());
                // The thumbnail scale uses the larger ratio so the result covers an 82 by 53 dp
                // box. At density 2, a 720 by 960 image gives max(164/720, 106/960) = 0.228, which
                // is about 164 by 219 pixels.
                this.thumbnailBitmap = BitmapUtil.scale(lastBitmap, Math.max((float) ScreenUtil.dpToPx(this, 82f) / lastBitmap.getWidth(), (float) ScreenUtil.dpToPx(this, 53f) / lastBitmap.getHeight()));
                if (lastBitmap != null && lastBitmap.isRecycled() == false) {
                    PerfTrace.mark("displayScale");
                    int width = ScreenUtil.getScreenWidth(this);
                    // Before layout the wrapper reports 0, so the screen height minus 223 dp is
                    // used instead.
                    int height = ScreenUtil.getScreenHeight(this) - ScreenUtil.dpToPx(this, 223f);
                    width = this.imageWrap.getWidth() == 0 ? width : this.imageWrap.getWidth();
                    height = this.imageWrap.getHeight() == 0 ? height : this.imageWrap.getHeight();
                    // The smaller ratio fits the whole image. A 1080 by 1500 area over a 720 by
                    // 960 image gives min(1.5, 1.5625) = 1.5.
                    float scale = Math.min(width * 1.0f / lastBitmap.getWidth(), height * 1.0f / lastBitmap.getHeight());
                    Bitmap bmp = BitmapUtil.scale(lastBitmap, scale);
                    // If scaling returns null, the unscaled bitmap is returned.
                    if (bmp != null) {
                        BitmapUtil.recycle(lastBitmap);
                        lastBitmap = bmp;
                    }
                } else {
                    lastBitmap = null;
                }
                return lastBitmap;
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                BitmapUtil.recycle(lastBitmap);
                BitmapUtil.recycle(bitmapToUnscale);
                bitmapToUnscale = null;
            } catch (Exception e) {
                e.printStackTrace();
                BitmapUtil.recycle(lastBitmap);
                BitmapUtil.recycle(bitmapToUnscale);
                bitmapToUnscale = null;
                return null;
            } finally {
                BitmapUtil.recycle(bitmapToUnscale);
                System.gc();
            }
        }
        return null;
    }

    /**
     * Loading runs on a plain thread through ImageLoadTask, and each call starts a new load.
     */
    final void loadImageAsync() {
        System.gc();
        new Thread(new ImageLoadTask(this)).start();
    }

    /**
     * Dismisses the progress dialog if it is showing, shows the text for messageId, and returns to
     * the entry screen.
     */
    static void exitWithMessage(BeautyCameraActivity activity, int messageId) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (Throwable th) {
            }
        }
        MessageUtils.show(activity, activity.getString(messageId));
        activity.returnToEntry();
        System.gc();
    }

    final void refreshImage() {
        // apply the adjustments and orientation, then redraw
        this.applyAdjustments();
        this.imageView.setRotation(Rotation.fromInt(this.rotation), this.flipHorizontal, this.flipVertical);
        this.imageView.requestRender();
        // Any refresh shows the processed image, so the compare state is cleared.
        this.showingOriginal = false;
    }

    /**
     * Errors thrown while dismissing are swallowed.
     */
    final void dismissProgress() {
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            try {
                this.progressDialog.dismiss();
                return;
            } catch (Throwable th) {
                return;
            }
        }
    }

    /**
     * The message is always updated, but the dialog is shown only if it is hidden and the activity
     * is not finishing.
     */
    static void showProgress(BeautyCameraActivity activity, String message) {
        activity.progressDialog.setMessage(message);
        if (!activity.progressDialog.isShowing() && !activity.isFinishing()) {
            try {
                activity.progressDialog.show();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Shows the indicator only while beautyIndicator is null. It also posts message 105 with the
     * smoothing level after one second and switches the frame-drawn callback to
     * IndicatorRenderCallback. Any failure is ignored.
     */
    static void showBeautyIndicator(BeautyCameraActivity activity) {
        if (activity.beautyIndicator == null) {
            try {
                PerfTrace.mark("showBeautyIndicator");
                activity.beautyIndicator = new IndicatorDialog(activity);
                activity.beautyIndicator.show();
                Message message = Message.obtain();
                message.arg1 = activity.smoothLevel;
                message.what = 105;
                activity.handler.sendMessageDelayed(message, 1000L);
                activity.imageView.getGPUImage().setOnFrameDrawnListener(new IndicatorRenderCallback(activity));
            } catch (Throwable th) {
            }
        }
    }

    /**
     * DISMISS BEAUTY INDICATOR
     */
    final void dismissBeautyIndicator() {
        if ((this.beautyIndicator != null) && (this.beautyIndicator.isShowing())) {
            try {
                this.beautyIndicator.dismiss();
                // Clearing the field lets showBeautyIndicator show the indicator again.
                this.beautyIndicator = null;
                return;
            } catch (Throwable th) {
                return;
            }
        }
    }

    /**
     * Static access to the private saveBitmap.
     */
    static Uri exportBitmap(BeautyCameraActivity activity, Bitmap bitmap) {
        return activity.saveBitmap(bitmap);
    }

    /**
     * Writes the bitmap as a quality-95 JPEG named after the current time in milliseconds, records
     * its path, asks the media scanner to index it, and posts 107 and the saved message 104.
     * Without storage it posts 104 with the insert-card text instead. Null is returned when
     * nothing was written.
     */
    private Uri saveBitmap(Bitmap bitmap) {
        Uri savedImageUri = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (StorageUtils.isStorageAvailable()) {
                File outputFile = new File(StorageUtils.getPictureDir(this), new Date().getTime() + ".jpg");
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                Log.d("ExportImage", "write to file");
                fileOutputStream = new FileOutputStream(outputFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                BitmapUtil.recycle(bitmap);
                Log.d("ExportImage", "write to file succeed");

                // Recording the path lets a later share or save reuse this file while needsExport
                // is false.
                savedFilePath = outputFile.getAbsolutePath();

                Uri scanUri = Uri.fromFile(outputFile);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanUri));

                handler.sendEmptyMessage(107);

                Message message = Message.obtain();
                message.what = 104;
                message.obj = this.getResources().getString(R.string.saved_text);
                this.handler.sendMessage(message);

                savedImageUri = Uri.fromFile(outputFile);
            } else {
                Message message = Message.obtain();
                message.what = 104;
                message.obj = this.getResources().getString(R.string.insert_sdcard_text);
                this.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // FileOutputStream.close may be called again after a successful close. This call
            // closes the stream on the failure path.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            BitmapUtil.recycle(bitmap);
        }
        return savedImageUri;
    }

    static void applyLevel(BeautyCameraActivity activity, int level) {
        activity.setCurrentValue(level);
    }

    /**
     * set the level of the current adjustment for image
     *
     * @param level the new level
     */
    private void setCurrentValue(int level) {
        // Writes level into the field chosen by editMode, then re-renders whatever the mode.
        switch (this.editMode) {
            case brightnessMode:
                Log.d("main", "bright");
                this.brightnessLevel = level;
                break;
            case contrastMode:
                Log.d("main", "tonal");
                this.contrastLevel = level;
                break;
            case smoothMode:
                Log.d("main", "smooth");
                this.smoothLevel = level;
                break;
            case saturationMode:
                this.saturationLevel = level;
                break;
        }
        this.refreshImage();
    }

    /**
     * Clears exportPending and counts calls in the app's shared preferences up to 2. Past that
     * nothing is written, so the dialog does not return. For example, a stored 1 becomes 2 and the
     * dialog appears, while a stored 2 gives 3 and nothing happens.
     */
    static void promptRatingIfNeeded(BeautyCameraActivity activity) {
        activity.exportPending = false;
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        int accessCount = sharedPreferences.getInt("ACCESS_COUNT", 0) + 1;
        if (accessCount <= 2) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("ACCESS_COUNT", accessCount);
            editor.commit();
            // ask for a rating on the second count
            if (accessCount == 2) {
                RateAppDialog rateDialog = new RateAppDialog(activity);
                rateDialog.setTitleText(activity.getString(R.string.rate_title));
                rateDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        PerfTrace.mark("BCA/destroy");
        Log.e("BCA", "destroy");
        // Cancels a running export, closes both dialogs and frees the original bitmap before the
        // activity goes away.
        if (this.exportTask != null) {
            this.exportTask.cancel();
        }
        this.dismissBeautyIndicator();
        this.dismissProgress();
        BitmapUtil.recycle(this.originalBitmap);
        this.originalBitmap = null;
        this.fileUri = null;
        System.gc();
        super.onDestroy();
    }
}
