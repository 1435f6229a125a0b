/*
 * Robolectric tests of the editor's filter strip. Setup opens a settled editor in a fresh folder,
 * taps the filter menu button and reads the strip's first child row, which holds one item per
 * filter. One test waits until every thumbnail is set, then checks each item's name, typeface,
 * cached bitmap, size and rounded corners. The other picks item 5 and checks the cover, preset,
 * redraw and scroll, then picks it again to show that a repeat pick changes nothing. The helpers
 * item and preset read the row and activity.beautyFilter, so both need openStrip to have run
 * first.
 */
package com.Garreza.Camera.MX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Garreza.Camera.MX.effect.PresetFilter5;
import com.Garreza.common.BitmapCache;
import com.Garreza.common.TypefaceCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The editor's filter strip: 21 named, rounded, cached thumbnails; a pick moves the cover and
 * applies its preset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class FilterStripTest {
    /**
     * Each test gets its own empty folder, passed to Editors.openSettled, and JUnit deletes it
     * after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BeautyCameraActivity activity;
    private ViewGroup list;
    private ViewGroup row;

    @Before
    public void openStrip() throws Exception {
        activity = Editors.openSettled(folder.getRoot());
        activity.findViewById(R.id.menu_filter).performClick();
        // Lets the work posted by the click run before the list is looked up; without it the strip
        // may not be shown yet.
        Editors.idle(100);
        list = activity.findViewById(R.id.filter_list_view);
        // The list's first child is the row of filter items; item() and the click tests index into
        // it by position.
        row = (ViewGroup) list.getChildAt(0);
    }

    /**
     * Looks up a view by id inside the item at position; getChildAt returns null past the last
     * child, so an out-of-range position throws NullPointerException.
     */
    private <T extends View> T item(int position, int id) {
        return row.getChildAt(position).findViewById(id);
    }

    /**
     * Reads the private field "filter" of the editor's beauty filter by reflection, so renaming
     * that field breaks these tests.
     */
    private Object preset() {
        return ReflectionHelpers.getField(activity.beautyFilter, "filter");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filterButtonShowsNamedRoundedCachedThumbnails() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_set).getVisibility());
        String[] names = activity.getResources().getStringArray(R.array.filter_names);
        assertEquals(21, row.getChildCount());
        // Thumbnails are not all set at once, so this polls until each of the 21 image views has a
        // drawable.
        Editors.waitFor(() -> {
            for (int i = 0; i < 21; i++) {
                if (this.<ImageView>item(i, R.id.filter_thumb).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        BitmapCache cache = ReflectionHelpers.getField(activity, "bitmapCache");
        for (int i = 0; i < 21; i++) {
            TextView name = item(i, R.id.filter_name);
            assertEquals(names[i], name.getText().toString());
            assertSame(TypefaceCache.getInstance().getTypeface(activity, "Roboto-Bold.ttf"), name.getTypeface());
            Bitmap thumb = ((BitmapDrawable) this.<ImageView>item(i, R.id.filter_thumb).getDrawable()).getBitmap();
            // The cache key is the photo's encoded path, "_" and the position, for example
            // "/a/b.jpg_5"; assertSame proves the view shows the cached instance itself.
            assertSame(cache.getBitmap(activity.fileUri.getEncodedPath() + "_" + i), thumb);
            // 123 x 80 is the thumbnail size under the hdpi qualifier set on the class.
            assertEquals(123, thumb.getWidth());
            assertEquals(80, thumb.getHeight());
            // A mostly transparent corner shows the corners are rounded, while the centre pixel
            // (61, 40) stays fully opaque.
            assertTrue(Color.alpha(thumb.getPixel(0, 0)) < 128);
            assertEquals(255, Color.alpha(thumb.getPixel(61, 40)));
        }
    }

    @Test
    public void pickMovesCoverScrollsAndAppliesPresetOnce() throws Exception {
        // Before any pick the cover marks item 0.
        assertEquals(View.VISIBLE, item(0, R.id.filter_thumb_cover).getVisibility());
        // Clearing the picture lets the test tell whether the pick redrew it.
        activity.imageView.setImageDrawable(null);
        row.getChildAt(5).performClick();
        Editors.idle(500);
        assertEquals(View.GONE, item(0, R.id.filter_thumb_cover).getVisibility());
        assertEquals(View.VISIBLE, item(5, R.id.filter_thumb_cover).getVisibility());
        assertTrue(preset() instanceof PresetFilter5);
        assertNotNull(activity.imageView.getDrawable());
        list.computeScroll(); // as a drawn frame does: moves the smooth scroll
        int scroll = list.getScrollX();
        // The scroll must be positive and item 6's right edge must lie inside the visible window,
        // so the item after the pick has been brought into view.
        assertTrue(scroll > 0 && row.getChildAt(6).getRight() <= scroll + list.getWidth());
        // Kept so the repeat pick can be shown to reuse the same preset object.
        Object preset = preset();
        activity.imageView.setImageDrawable(null);
        row.getChildAt(5).performClick();
        Editors.idle(500);
        // Picking the current item again keeps the preset instance, leaves the cleared picture
        // empty and leaves the scroll where it was.
        assertSame(preset, preset());
        assertNull(activity.imageView.getDrawable());
        list.computeScroll();
        assertEquals(scroll, list.getScrollX());
    }
}
