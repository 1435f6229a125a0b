/*
 * Renders one filter thumbnail: it builds the filter for its position, applies it to the adapter's
 * source bitmap with GPUImage, and crops the result into a rounded rectangle. Rendering holds the
 * adapter's static lock, so tasks render one at a time. onPostExecute caches the thumbnail under
 * its key and sets it on the ImageView only if that view's tag still names this task.
 */
package com.Garreza.Camera.MX.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.Garreza.Camera.MX.R;
import com.Garreza.Camera.MX.image.BitmapUtil;
import com.Garreza.common.BackgroundTask;
import com.Garreza.common.BitmapCache;
import com.Garreza.common.ScreenUtil;

import java.lang.ref.WeakReference;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageException;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class FilterThumbLoadTask extends BackgroundTask
{
  final FilterThumbAdapter adapter;
  /**
   * A weak reference, so a pending task doesn't keep a scrolled-away row's view from being
   * collected; onPostExecute checks it for null.
   */
  private final WeakReference<ImageView> imageViewRef;
  /**
   * Read by FilterThumbAdapter to decide whether a running task already serves a row's key.
   */
  final String key;
  private final int position;
  private final BitmapCache cache;

  public FilterThumbLoadTask(FilterThumbAdapter adapter, ImageView imageView, String key, int position, BitmapCache cache)
  {
    this.adapter = adapter;
    Log.e("", "LoadFilteredThumbnailTask:" + key);
    this.imageViewRef = new WeakReference<>(imageView);
    this.key = key;
    this.position = position;
    this.cache = cache;
  }

  /**
   * Returns null when the source bitmap is unusable or rendering throws GPUImageException.
   */
  private Bitmap createRoundBitmap()
  {
    Log.e("", "doInBackground start:" + this.key);
    // Every path out of this method releases the lock: normally at the end, or in the catch before
    // rethrowing.
    FilterThumbAdapter.lock.lock();
    Bitmap result = null;
    if (BitmapUtil.isUsable(this.adapter.sourceBitmap))
    {
      try
      {
        Context context = this.adapter.context;
        Bitmap source = this.adapter.sourceBitmap;
        // The position is cast to byte and used as the filter code, so positions 0 to 20 reach the
        // presets.
        GPUImageFilter filter = this.adapter.filterFactory.createFilter((byte)this.position, this.adapter.sourceBitmap.getWidth(), this.adapter.sourceBitmap.getHeight());
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(source);
        gpuImage.setFilter(filter);
        Bitmap filtered = gpuImage.getBitmapWithFilterApplied();

        // Center the filtered bitmap inside a rounded rectangle thumbnail
        int thumbWidth = ScreenUtil.dpToPx(this.adapter.context, 82.0F);
        int thumbHeight = ScreenUtil.dpToPx(this.adapter.context, 53.0F);
        float cornerRadius = ScreenUtil.dpToPx(this.adapter.context, 2.0F);
        int color = this.adapter.context.getResources().getColor(R.color.gray_7f);
        int width = filtered.getWidth();
        int height = filtered.getHeight();
        Log.e("BitmapUtil", "RoundRectangleBitmap:(" + width + "," + height + ")");
        Bitmap thumbnail = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbnail);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        // The gray rounded rectangle is drawn first; SRC_IN then keeps the bitmap's pixels only
        // where that shape is already drawn, so the corners stay transparent.
        canvas.drawRoundRect(new RectF(0.0F, 0.0F, thumbWidth, thumbHeight), cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offsets center the filtered image and crop its overflow: a 400 px wide image in a
        // 246 px wide thumbnail gets x = -(400-246)/2 = -77. The integer division drops half a
        // pixel when the difference is odd.
        canvas.drawBitmap(filtered, -(width - thumbWidth) / 2, -(height - thumbHeight) / 2, paint);
        if (thumbnail != null)
        {
          // The full-size filtered bitmap is freed once the thumbnail holds the crop.
          BitmapUtil.recycle(filtered);
          result = thumbnail;
        }
        else
        {
          result = filtered;
        }
      }
      catch (GPUImageException e)
      {
        // A render failure leaves result null, and the lock is still released below.
        e.printStackTrace();
      }
      catch (RuntimeException | Error error)
      {
        // Any other failure, out of memory for one, still frees the lock for the other rows.
        FilterThumbAdapter.lock.unlock();
        throw error;
      }
    }
    else
    {
      Log.e("", "Bitmap is recycled:" + this.key);
    }
    FilterThumbAdapter.lock.unlock();
    Log.e("", "doInBackground end:" + this.key);
    return result;
  }

  @Override
  protected final Object doInBackground()
  {
    return createRoundBitmap();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    Bitmap bitmap = (Bitmap)result;
    Log.e("", "onPostExecute:" + this.key);
    // A null result is neither cached nor shown, and neither is one from a task whose isCancelled
    // reports true.
    if (!isCancelled() && bitmap != null)
    {
      // Caching comes before the view check, so a thumbnail finished after its row was reused
      // still fills the cache for the next getView.
      this.cache.putBitmap(this.key, bitmap);
      ImageView imageView = this.imageViewRef.get();
      if (imageView != null)
      {
        FilterThumbLoadTask task = (FilterThumbLoadTask)imageView.getTag();
        // If the view's tag is null or names another task, the row now shows another position and
        // is left alone.
        if (task != null && task == this)
          imageView.setImageBitmap(bitmap);
      }
    }
  }
}
