/*
 * Holds the thumbnail, selection cover and name views of one filter row; FilterThumbAdapter stores
 * it in the row's tag.
 */
package com.Garreza.Camera.MX.filter;

import android.widget.ImageView;
import android.widget.TextView;

final class FilterThumbViewHolder
{
  public ImageView thumb;
  public ImageView cover;
  public TextView nameView;
}
