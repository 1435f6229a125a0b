/*
 * A SeekBar with a TextView label that shows the current progress and is moved to sit over the
 * thumb. The SeekBar's change listener and a global layout listener are helper classes given this
 * view. changeListener, updateText and updateThumbPosition are package-visible so such classes can
 * reach them. updateText formats the value and then repositions the label.
 */
package com.Garreza.Camera.MX.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Garreza.Camera.MX.R;
import com.Garreza.common.ScreenUtil;

import java.lang.reflect.Field;

public class SeekBarWithTextView extends RelativeLayout {

	private SeekBar seekBar;
	private TextView valueText;
	
	/**
	 * The caller's listener is kept here rather than on the SeekBar, so the inner listener stays
	 * installed.
	 */
	SeekBar.OnSeekBarChangeListener changeListener;
	private ProgressTextFormatter textFormatter;
	
	public SeekBarWithTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}

	public SeekBarWithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}

	public SeekBarWithTextView(Context context) {
		super(context);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.seekbar_textview, this, true);
		seekBar = (SeekBar) this.findViewById(R.id.seekbar);
		valueText = (TextView) this.findViewById(R.id.seekbar_textview);
		seekBar.setOnSeekBarChangeListener(new InnerSeekBarChangeListener(this));
		
		this.getViewTreeObserver().addOnGlobalLayoutListener(new TextPositionLayoutListener(this));
	}
	
	final void updateText() {
		if(this.textFormatter == null) {
			valueText.setText(new StringBuilder().append(seekBar.getProgress()).toString());
		} else {
			valueText.setText(textFormatter.format(seekBar.getProgress()));
		}
		
		this.updateThumbPosition();
	}
	
	public final void setChangeListener(SeekBar.OnSeekBarChangeListener listener) {
		this.changeListener = listener;
	}
	
	public final void setTextFormatter(ProgressTextFormatter formatter) {
		this.textFormatter = formatter;
	}
	
	public final void setMax(int max) {
		// Changes only the range; the label keeps its text until progress changes or updateText
		// runs.
		seekBar.setMax(max);
	}
	
	public final void setProgress(int progress) {
        // updateText is called directly so the label refreshes even when the value is unchanged
        // and the SeekBar reports no change.
        seekBar.setProgress(progress);
        this.updateText();
	}
	
	/** Looks up the seek bar's private thumb drawable by reflection. */
	private Drawable getThumbDrawable() {
        Class<? extends SeekBar> cls = seekBar.getClass();
        Field field = null;
        // Walks from the runtime class up toward Object and stops at the first class that declares
        // a Drawable field named mThumb.
        while(!Object.class.equals(cls) && cls != null) {
            for (Field f : cls.getDeclaredFields()) {
                if ("mThumb".equals(f.getName()) && Drawable.class.equals(f.getType())) {
                    field = f;
                    break;
                }
            }
            if (field != null) {
                break;
            }
            // Classes above SeekBar are not its subtypes, but generics are erased, so this cast is
            // never checked at runtime.
            cls = (Class<? extends SeekBar>) cls.getSuperclass();
        }

        Drawable thumb = null;
        if (field != null) {
            // Lets a non-public field be read; failures are logged and leave thumb null, so the
            // caller keeps its default position.
            field.setAccessible(true);
            try {
                thumb = (Drawable) field.get(seekBar);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return thumb;
    }
	
	@SuppressLint("NewApi")
	final void updateThumbPosition() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) valueText.getLayoutParams();
        // The default centres the label on the bar; below API 16 this default is kept, plus the 8
        // dp offset, when no thumb is found.
        int lPadding = seekBar.getWidth() / 2 - valueText.getWidth() / 2;
        
        if(Build.VERSION.SDK_INT >= 16) {
        	// A thumb centre x of 200 and a label width of 60 give a margin of 170.
        	lPadding = seekBar.getThumb().getBounds().centerX() - valueText.getWidth() / 2;
        	//靠左
        	if(lPadding < (seekBar.getThumb().getBounds().width() / 2 - valueText.getWidth() / 2)) {
        		lPadding = seekBar.getThumb().getBounds().width() / 2 - valueText.getWidth() / 2;
        		//靠右
        	} else if(lPadding > (seekBar.getWidth() - seekBar.getThumb().getBounds().width() / 2 - valueText.getMeasuredWidth() / 2)) {
        		lPadding = seekBar.getWidth() - seekBar.getThumb().getBounds().width() / 2 - valueText.getMeasuredWidth() / 2;
        	}
        } else {
	        Drawable thumb = getThumbDrawable();
	        if (thumb != null) {
	            lPadding = thumb.getBounds().centerX() - valueText.getWidth() / 2;
	            //靠左
	            if(lPadding < (thumb.getBounds().width() / 2 - valueText.getWidth() / 2)) {
	            	lPadding = thumb.getBounds().width() / 2 - valueText.getWidth() / 2;
	            	//靠右
	            } else if(lPadding > (seekBar.getWidth() - thumb.getBounds().width() / 2 - valueText.getMeasuredWidth())) {
	            	lPadding = seekBar.getWidth() - thumb.getBounds().width() - valueText.getMeasuredWidth() / 2;
	            }
	        }
	        
	        // Only the reflection path adds this 8 dp shift.
	        lPadding += ScreenUtil.dpToPx(getContext(), 8f);
        }

        // Setting the same margin again would request another layout, and this runs on every
        // layout pass.
        if (lp.leftMargin != lPadding) {
            lp.leftMargin = lPadding;
            valueText.setLayoutParams(lp);
        }
    }
}
