/*
 * A tab bar of four image buttons, each paired with a panel: a smoothing seek bar, the filter
 * list, the color set and the rotation set. Every click goes through onMenuClick, which swaps the
 * icons, shows only the matching panel, queues a move of the indicator under the clicked button
 * and then calls the MenuListener. The constructor selects the smoothing tab before any listener
 * can be set.
 */
package com.Garreza.Camera.MX.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Garreza.Camera.MX.R;

public class MenuLayout extends RelativeLayout {

	private ImageView smoothButton;
	private ImageView filterButton;
	private ImageView colorButton;
	private ImageView rotateButton;
	/**
	 * Package-visible so IndicatorPositionListener can set its left margin.
	 */
	ImageView indicator;
	
	private SeekBarWithTextView smoothSeekBar;
	private FilterLayout filterLayout;
	private ColorSetLayout colorSetLayout;
	private RotationSetLayout rotationSetLayout;
	
	/**
	 * Null until setListener; onMenuClick then still switches panels but skips the callback.
	 */
	private MenuListener listener;
	
	public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews();
	}
	public MenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews();
	}
	public MenuLayout(Context context) {
		super(context);
		
		initViews();
	}
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.menu, this, true);
		// One listener serves all four buttons; onMenuClick tells them apart by view id.
		MenuClickListener menuClickListener = new MenuClickListener(this);
		
		smoothButton = (ImageView) this.findViewById(R.id.menu_smooth);
		smoothButton.setOnClickListener(menuClickListener);
		
		filterButton = (ImageView) this.findViewById(R.id.menu_filter);
		filterButton.setOnClickListener(menuClickListener);
		
		colorButton = (ImageView) this.findViewById(R.id.menu_color);
		colorButton.setOnClickListener(menuClickListener);
		
		rotateButton = (ImageView) this.findViewById(R.id.menu_rotate);
		rotateButton.setOnClickListener(menuClickListener);
		
		indicator = (ImageView) this.findViewById(R.id.menu_indicator);
		
		smoothSeekBar = (SeekBarWithTextView) this.findViewById(R.id.smooth_seekbar);
		filterLayout = (FilterLayout) this.findViewById(R.id.filter_set);
		colorSetLayout = (ColorSetLayout) this.findViewById(R.id.color_set);
		rotationSetLayout = (RotationSetLayout) this.findViewById(R.id.rotation_set);
		
		this.onMenuClick(smoothButton);
	}
	
	public final void onMenuClick(View view) {
		int id = view.getId();
		// The button's left edge and the indicator's width are only known after layout, so the
		// move waits for the next layout pass; that listener removes itself after one run.
		this.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorPositionListener(this, view));
		
		// Each block turns its button and panel off unless the id matches, so an id other than the
		// four hides every panel.
		try {
            if (id != R.id.menu_smooth) {
                smoothButton.setImageResource(R.drawable.icon_smooth_off);
                smoothSeekBar.setVisibility(View.GONE);
            } else {
                smoothButton.setImageResource(R.drawable.icon_smooth_on);
                smoothSeekBar.setVisibility(View.VISIBLE);
            }
            
            if (id != R.id.menu_filter) {
                filterButton.setImageResource(R.drawable.icon_filter);
                filterLayout.setVisibility(View.GONE);
            } else {
                filterButton.setImageResource(R.drawable.icon_filter_selected);
                filterLayout.setVisibility(View.VISIBLE);
            }
            
            if (id != R.id.menu_color) {
                colorButton.setImageResource(R.drawable.icon_picadjust_off);
                colorSetLayout.setVisibility(View.GONE);
            } else {
                colorButton.setImageResource(R.drawable.icon_picadjust_on);
                colorSetLayout.setVisibility(View.VISIBLE);
            }
            
            if (id != R.id.menu_rotate) {
                rotateButton.setImageResource(R.drawable.icon_picrotate_off);
                rotationSetLayout.setVisibility(View.GONE);
            } else {
                rotateButton.setImageResource(R.drawable.icon_picrotate_on);
                rotationSetLayout.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
		
		if(this.listener != null) {
			switch(id) {
				case R.id.menu_smooth:
					listener.onSmooth();
					break;
				case R.id.menu_filter:
					listener.onFilter();
					break;
				case R.id.menu_color:
					listener.onColor();
					break;
				case R.id.menu_rotate:
					listener.onRotate();
					break;
				default:
					break;
			}
		}
	}
	
	public final void setListener(MenuListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Passes through to the inflated color panel instead of storing the listener here.
	 */
	public final void setColorSetListener(ColorSetListener listener) {
		this.colorSetLayout.setListener(listener);
	}
	
	public final void setRotationSetListener(RotationCallback listener) {
		this.rotationSetLayout.setListener(listener);
	}
	/**
	 * Exposed so callers can set the range, formatter and change listener of the smoothing seek
	 * bar.
	 */
	public final SeekBarWithTextView getSmoothSeekBar() {
		return smoothSeekBar;
	}
	
	public final FilterLayout getFilterLayout() {
		return this.filterLayout;
	}
}
