package com.Garreza.Camera.MX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home screen; homeScreenStarts is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeScreenStarts() throws Exception {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        int[] ids = {R.id.camera, R.id.album, R.id.recent, R.id.language};
        for (int id : ids) {
            View control = activity.findViewById(id);
            assertNotNull(control);
            assertEquals(View.VISIBLE, control.getVisibility());
            System.out.println("home screen control: " + activity.getResources().getResourceEntryName(id)
                    + " \"" + control.getContentDescription() + "\" at " + control.getLeft() + "," + control.getTop());
        }
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File file = new File("target/screens/home.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen saved to " + file.getAbsolutePath());
    }

    @Test
    public void cameraButtonOpensCameraScreen() {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        activity.cameraImage.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
    }
}
