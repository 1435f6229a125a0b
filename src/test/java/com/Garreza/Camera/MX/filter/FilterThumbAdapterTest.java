/*
 * Robolectric tests, with native graphics, of how FilterThumbAdapter binds its rows. The adapter
 * gets a source bitmap, a BitmapCache and the key prefix "k_", so position p is cached under
 * "k_p". Each row's thumb view carries its load task as its tag. The first test binds one row to
 * the same position and then to another, checking that the task is kept, cancelled and replaced.
 * The second rebinds a row to a cached position while the old task is still running, and checks
 * that the finished task does not replace the cached thumbnail.
 */
package com.Garreza.Camera.MX.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Garreza.Camera.MX.Editors;
import com.Garreza.Camera.MX.R;
import com.Garreza.common.BitmapCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A row's thumbnail task: kept for the same key, cancelled for another, and kept from a row that
 * now shows a cached thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterThumbAdapterTest {
    @Test
    public void rowKeepsTaskForSameKeyAndCancelsItForAnother() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BitmapCache cache = new BitmapCache(4);
        Bitmap source = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        FilterThumbAdapter adapter = new FilterThumbAdapter(context, source, cache, "k_");
        FrameLayout parent = new FrameLayout(context);
        View row = adapter.getView(3, null, parent);
        ImageView thumb = row.findViewById(R.id.filter_thumb);
        // getView tags the thumb view with the task loading that row's thumbnail.
        FilterThumbLoadTask first = (FilterThumbLoadTask) thumb.getTag();
        // Rebinding the same row to the same position keeps the running task instead of starting
        // another.
        adapter.getView(3, row, parent);
        assertSame(first, thumb.getTag());
        adapter.getView(4, row, parent);
        FilterThumbLoadTask second = (FilterThumbLoadTask) thumb.getTag();
        // Moving the row to position 4 cancels the position-3 task and tags a new one keyed "k_4".
        assertTrue(first.isCancelled());
        assertEquals("k_4", second.key);
        Editors.waitFor(() -> cache.getBitmap("k_4") != null);
        // The cancelled task never fills its key, so only position 4's thumbnail reaches the
        // cache.
        assertNull(cache.getBitmap("k_3"));
        // The row shows the cached instance itself, not a copy.
        assertSame(cache.getBitmap("k_4"), ((BitmapDrawable) thumb.getDrawable()).getBitmap());
    }

    @Test
    public void rowBoundToCachedPositionKeepsItsThumbnailWhenOldTaskEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BitmapCache cache = new BitmapCache(4);
        Bitmap cached = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // With "k_4" filled in advance, binding position 4 can take the thumbnail from the cache.
        cache.putBitmap("k_4", cached);
        FilterThumbAdapter adapter = new FilterThumbAdapter(context, Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888), cache, "k_");
        FrameLayout parent = new FrameLayout(context);
        View row = adapter.getView(3, null, parent);
        adapter.getView(4, row, parent);
        // Waiting for "k_3" shows that the position-3 task still finished and cached its bitmap
        // after the row moved.
        Editors.waitFor(() -> cache.getBitmap("k_3") != null);
        ImageView thumb = row.findViewById(R.id.filter_thumb);
        // The row keeps the 10 x 10 cached bitmap; the late position-3 result must not replace it.
        assertSame(cached, ((BitmapDrawable) thumb.getDrawable()).getBitmap());
    }
}
