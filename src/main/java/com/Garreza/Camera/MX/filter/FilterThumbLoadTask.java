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

/**
 * Renders one filtered, rounded thumbnail off the UI thread and puts it in the cache.
 */
final class FilterThumbLoadTask extends BackgroundTask
{
  final FilterThumbAdapter adapter;
  /**
   * A weak reference does not keep a scrolled-away row alive while the task runs.
   */
  private final WeakReference<ImageView> imageViewRef;
  final String key;
  private final int position;
  private final BitmapCache cache;

  public FilterThumbLoadTask(FilterThumbAdapter paramFilterThumbAdapter, ImageView paramImageView, String paramString, int paramInt, BitmapCache paramCache)
  {
    this.adapter = paramFilterThumbAdapter;
    Log.e("", "LoadFilteredThumbnailTask:" + paramString);
    this.imageViewRef = new WeakReference<>(paramImageView);
    this.key = paramString;
    this.position = paramInt;
    this.cache = paramCache;
  }

  /**
   * Returns null when the source bitmap is unusable or rendering throws GPUImageException.
   */
  private Bitmap createRoundBitmap()
  {
    Log.e("", "doInBackground start:" + this.key);
    // All thumbnail renders share one lock, so at most one runs at a time.
    FilterThumbAdapter.lock.lock();
    Bitmap localBitmap1 = null;
    if (BitmapUtil.isUsable(this.adapter.sourceBitmap))
    {
      try
      {
        Context localContext = this.adapter.context;
        Bitmap localSource = this.adapter.sourceBitmap;
        // The position is cast to byte, so it only picks a preset for values 0 to 20.
        GPUImageFilter localFilter = this.adapter.filterFactory.createFilter((byte)this.position, this.adapter.sourceBitmap.getWidth(), this.adapter.sourceBitmap.getHeight());
        GPUImage localGpuImage = new GPUImage(localContext);
        localGpuImage.setImage(localSource);
        localGpuImage.setFilter(localFilter);
        Bitmap localFiltered = localGpuImage.getBitmapWithFilterApplied();

        // Center the filtered bitmap inside a rounded rectangle thumbnail
        int thumbWidth = ScreenUtil.dpToPx(this.adapter.context, 82.0F);
        int thumbHeight = ScreenUtil.dpToPx(this.adapter.context, 53.0F);
        float cornerRadius = ScreenUtil.dpToPx(this.adapter.context, 2.0F);
        int color = this.adapter.context.getResources().getColor(R.color.gray_7f);
        int width = localFiltered.getWidth();
        int height = localFiltered.getHeight();
        Log.e("BitmapUtil", "RoundRectangleBitmap:(" + width + "," + height + ")");
        // Output is always thumbWidth x thumbHeight, whatever the filtered size is.
        Bitmap localBitmap2 = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap2);
        Paint localPaint = new Paint();
        localPaint.setColor(color);
        localPaint.setAntiAlias(true);
        localCanvas.drawRoundRect(new RectF(0.0F, 0.0F, thumbWidth, thumbHeight), cornerRadius, cornerRadius, localPaint);
        // SRC_IN keeps the bitmap only where the rounded rectangle was drawn, so the corners stay
        // transparent.
        localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centers and crops. For example, width 200 and thumbWidth 164 draw at x = -18, cutting 18
        // px from each side.
        localCanvas.drawBitmap(localFiltered, -(width - thumbWidth) / 2, -(height - thumbHeight) / 2, localPaint);
        if (localBitmap2 != null)
        {
          // The full-size filtered bitmap is recycled once the thumbnail holds its pixels.
          BitmapUtil.recycle(localFiltered);
          localBitmap1 = localBitmap2;
        }
        else
        {
          localBitmap1 = localFiltered;
        }
      }
      catch (GPUImageException localGpuImageException)
      {
        localGpuImageException.printStackTrace();
      }
      catch (RuntimeException | Error localError)
      {
        // Any other failure, out of memory for one, still frees the lock for the other rows.
        FilterThumbAdapter.lock.unlock();
        throw localError;
      }
    }
    else
    {
      Log.e("", "Bitmap is recycled:" + this.key);
    }
    FilterThumbAdapter.lock.unlock();
    Log.e("", "doInBackground end:" + this.key);
    return localBitmap1;
  }

  @Override
  protected final Object doInBackground()
  {
    return createRoundBitmap();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Bitmap localBitmap = (Bitmap)paramObject;
    Log.e("", "onPostExecute:" + this.key);
    // Cancelled results are dropped and not cached.
    if (!isCancelled() && localBitmap != null)
    {
      // Cached even when the view now shows another row, so a later bind of this position finds
      // it.
      this.cache.putBitmap(this.key, localBitmap);
      ImageView localImageView = this.imageViewRef.get();
      if (localImageView != null)
      {
        FilterThumbLoadTask localTask = (FilterThumbLoadTask)localImageView.getTag();
        // Only set when the view's tag is still this task; a reused view has been given a newer
        // task.
        if (localTask != null && localTask == this)
          localImageView.setImageBitmap(localBitmap);
      }
    }
  }
}
