/*
 * A titled panel that wraps a SeekBarWithTextView between cancel and submit image buttons; each
 * button's click class holds this panel and can read its package-visible SeekBarPanelListener. The
 * public setters forward to the title view or the inner seek bar. Callers can therefore set the
 * title, range, progress, formatter and change listener without reaching the child views.
 */
package com.Garreza.Camera.MX.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Garreza.Camera.MX.R;

public class SeekBarPanel extends RelativeLayout {

	private SeekBarWithTextView seekBar;
	private TextView titleView;
	
	SeekBarPanelListener listener;
	
	public SeekBarPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews();
	}
	
	public SeekBarPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews();
	}
	
	public SeekBarPanel(Context context) {
		super(context);
		
		initViews();
	}
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_seekbar_panel, this, true);
		ImageView cancel = (ImageView) this.findViewById(R.id.panel_cancel);
		ImageView submit = (ImageView) this.findViewById(R.id.panel_submit);
		titleView = (TextView) this.findViewById(R.id.panel_title);
		seekBar = (SeekBarWithTextView) this.findViewById(R.id.panel_seekbar);
		
		cancel.setOnClickListener(new PanelCancelClickListener(this));
		submit.setOnClickListener(new PanelSubmitClickListener(this));
	}
	
	public final void setTitle(int resId) {
		// Resolves the string from resources here; an unknown id makes getString throw.
		titleView.setText(this.getContext().getString(resId));
	}
	
	public final void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
		seekBar.setChangeListener(listener);
	}
	
	public final void setTextFormatter(ProgressTextFormatter formatter) {
		seekBar.setTextFormatter(formatter);
	}
	
	public final void setDefaultMax() {
		// Sets the range to 0 to 50 without refreshing the value label; among these setters only
		// setProgress does that.
		seekBar.setMax(50);
	}
	
	public final void setProgress(int progress) {
		// Goes through SeekBarWithTextView.setProgress, so the label's text and position update
		// too.
		seekBar.setProgress(progress);
	}
	
	public final void setListener(SeekBarPanelListener listener) {
		this.listener = listener;
	}
}
