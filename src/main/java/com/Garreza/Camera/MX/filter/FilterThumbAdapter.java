/*
 * Supplies the filter-picker strip: one row per name in the filter_names array, each showing the
 * source bitmap rendered through the filter whose code equals the row position. Thumbnails come
 * from a shared BitmapCache keyed by prefix plus position. On a miss, getView starts a
 * FilterThumbLoadTask and records it in the thumb ImageView's tag; the task later caches its
 * result and shows it only if the tag still points at it. The selected row is marked by showing
 * its cover image.
 */
package com.Garreza.Camera.MX.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Garreza.Camera.MX.R;
import com.Garreza.Camera.MX.image.BitmapUtil;
import com.Garreza.common.BitmapCache;
import com.Garreza.common.TypefaceCache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class FilterThumbAdapter extends BaseAdapter
{
  Context context;
  Bitmap sourceBitmap;
  FilterFactory filterFactory;
  /**
   * Static, so it is shared by every adapter instance; FilterThumbLoadTask holds it while
   * rendering, so only one filter render runs at a time.
   */
  static final Lock lock = new ReentrantLock();
  private LayoutInflater inflater;
  private String[] filterNames;
  /**
   * Starts at 0, so the first row shows its cover until setSelectedPosition is called.
   */
  private int selectedPosition;
  private BitmapCache cache;
  private String cacheKeyPrefix;

  public FilterThumbAdapter(Context context, Bitmap sourceBitmap, BitmapCache cache, String cacheKeyPrefix)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.sourceBitmap = sourceBitmap;
    this.filterNames = context.getResources().getStringArray(R.array.filter_names);
    this.filterFactory = new FilterFactory(context);
    this.cache = cache;
    this.cacheKeyPrefix = cacheKeyPrefix;
  }

  @Override
  public final int getCount()
  {
    // Row positions are later passed to FilterFactory as filter codes, and it builds filters for
    // codes 0 to 20.
    return this.filterNames.length;
  }

  @Override
  public final Object getItem(int position)
  {
    // Rows have no item objects: getItem returns null and getItemId returns 0 for every position.
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = this.inflater.inflate(R.layout.filter_thumb_item, null);
    FilterThumbViewHolder holder;
    // A view inflated here has no tag yet, so the holder is built once and reused when the view is
    // recycled.
    if (convertView.getTag() != null)
    {
      holder = (FilterThumbViewHolder)convertView.getTag();
    }
    else
    {
      holder = new FilterThumbViewHolder();
      holder.thumb = (ImageView)convertView.findViewById(R.id.filter_thumb);
      holder.cover = (ImageView)convertView.findViewById(R.id.filter_thumb_cover);
      holder.nameView = (TextView)convertView.findViewById(R.id.filter_name);
      Typeface typeface = TypefaceCache.getInstance().getTypeface(this.context, "Roboto-Bold.ttf");
      holder.nameView.setTypeface(typeface);
      convertView.setTag(holder);
    }
    holder.nameView.setText(this.filterNames[position]);
    // With a prefix of "filter_" and position 3, for example, the key is "filter_3".
    String key = this.cacheKeyPrefix + position;
    Bitmap cached = this.cache.getBitmap(key);
    if ((cached == null) && (BitmapUtil.isUsable(this.sourceBitmap)))
    {
      ImageView imageView = holder.thumb;
      Log.e("", "cancelTask:" + key);
      // The ImageView tag holds the task last started for this view, or null.
      FilterThumbLoadTask runningTask = (FilterThumbLoadTask)imageView.getTag();
      // Keep a running task for the same key, cancel one loading another key
      boolean startTask;
      if (runningTask == null)
      {
        startTask = true;
      }
      else if (runningTask.key.endsWith(key))
      {
        startTask = false;
      }
      else
      {
        runningTask.cancel();
        startTask = true;
      }
      if (startTask)
      {
        FilterThumbLoadTask task = new FilterThumbLoadTask(this, holder.thumb, key, position, this.cache);
        holder.thumb.setTag(task);
        task.execute();
      }
    }
    // On a cache miss a reused row keeps its old image until the task sets the new one. On a hit
    // the row's tag is cleared, so a task still loading another position caches its thumbnail
    // but doesn't set it here.
    if (BitmapUtil.isUsable(cached))
    {
      holder.thumb.setTag(null);
      holder.thumb.setImageBitmap(cached);
    }
    // Runs on every call so that a recycled row drops a cover it showed for another position.
    if (this.selectedPosition == position)
      holder.cover.setVisibility(View.VISIBLE);
    else
      holder.cover.setVisibility(View.GONE);
    return convertView;
  }

  /**
   * Only stores the position; a row's cover changes once getView runs again for it.
   */
  public final void setSelectedPosition(int position)
  {
    this.selectedPosition = position;
  }
}
