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

/**
 * Filter strip adapter: one row per name in R.array.filter_names, with the thumbnail drawn in the
 * background and cached.
 */
public final class FilterThumbAdapter extends BaseAdapter
{
  Context context;
  Bitmap sourceBitmap;
  FilterFactory filterFactory;
  /**
   * Static, so thumbnail renders from every adapter instance run one at a time.
   */
  static final Lock lock = new ReentrantLock();
  private LayoutInflater inflater;
  private String[] filterNames;
  private int selectedPosition;
  private BitmapCache cache;
  private String cacheKeyPrefix;

  public FilterThumbAdapter(Context paramContext, Bitmap paramBitmap, BitmapCache paramCache, String paramString)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    this.sourceBitmap = paramBitmap;
    this.filterNames = paramContext.getResources().getStringArray(R.array.filter_names);
    this.filterFactory = new FilterFactory(paramContext);
    this.cache = paramCache;
    this.cacheKeyPrefix = paramString;
  }

  @Override
  public final int getCount()
  {
    return this.filterNames.length;
  }

  /**
   * Callers get no item or id from this adapter; only the position is meaningful.
   */
  @Override
  public final Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = this.inflater.inflate(R.layout.filter_thumb_item, null);
    FilterThumbViewHolder localFilterThumbViewHolder;
    if (paramView.getTag() != null)
    {
      localFilterThumbViewHolder = (FilterThumbViewHolder)paramView.getTag();
    }
    else
    {
      localFilterThumbViewHolder = new FilterThumbViewHolder();
      localFilterThumbViewHolder.thumb = ((ImageView)paramView.findViewById(R.id.filter_thumb));
      localFilterThumbViewHolder.cover = ((ImageView)paramView.findViewById(R.id.filter_thumb_cover));
      localFilterThumbViewHolder.nameView = ((TextView)paramView.findViewById(R.id.filter_name));
      // The typeface is looked up only when a new holder is made, not on each bind.
      Typeface localTypeface = TypefaceCache.getInstance().getTypeface(this.context, "Roboto-Bold.ttf");
      localFilterThumbViewHolder.nameView.setTypeface(localTypeface);
      paramView.setTag(localFilterThumbViewHolder);
    }
    localFilterThumbViewHolder.nameView.setText(this.filterNames[paramInt]);
    // Cache key is prefix plus position, e.g. prefix "a" and position 3 give "a3".
    String str = this.cacheKeyPrefix + paramInt;
    Bitmap localBitmap = this.cache.getBitmap(str);
    // No task starts once the source bitmap is no longer usable, so the row keeps whatever image
    // it already shows.
    if ((localBitmap == null) && (BitmapUtil.isUsable(this.sourceBitmap)))
    {
      ImageView localImageView = localFilterThumbViewHolder.thumb;
      Log.e("", "cancelTask:" + str);
      FilterThumbLoadTask localFilterThumbLoadTask2 = (FilterThumbLoadTask)localImageView.getTag();
      // Keep a running task for the same key, cancel one loading another key
      boolean bool;
      if (localFilterThumbLoadTask2 == null)
      {
        bool = true;
      }
      else if (localFilterThumbLoadTask2.key.endsWith(str))
      {
        bool = false;
      }
      else
      {
        localFilterThumbLoadTask2.cancel();
        bool = true;
      }
      if (bool)
      {
        FilterThumbLoadTask localFilterThumbLoadTask1 = new FilterThumbLoadTask(this, localFilterThumbViewHolder.thumb, str, paramInt, this.cache);
        // The task stored in the ImageView tag lets a later bind see which load owns this view.
        localFilterThumbViewHolder.thumb.setTag(localFilterThumbLoadTask1);
        localFilterThumbLoadTask1.execute();
      }
    }
    // On a cache miss a reused row keeps its old image until the task sets the new one. On a hit
    // the row's tag is cleared, so a task still loading another position caches its thumbnail
    // but doesn't set it here.
    if (BitmapUtil.isUsable(localBitmap))
    {
      localFilterThumbViewHolder.thumb.setTag(null);
      localFilterThumbViewHolder.thumb.setImageBitmap(localBitmap);
    }
    if (this.selectedPosition == paramInt)
      localFilterThumbViewHolder.cover.setVisibility(View.VISIBLE);
    else
      localFilterThumbViewHolder.cover.setVisibility(View.GONE);
    return paramView;
  }

  /**
   * Takes effect on the next getView; the list is not refreshed here.
   */
  public final void setSelectedPosition(int paramInt)
  {
    this.selectedPosition = paramInt;
  }
}
