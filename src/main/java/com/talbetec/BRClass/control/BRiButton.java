/*
 * Stacks a BRButton that fills the frame under a second plain view added after it, so the view
 * draws over the button. Click, id, text and single-argument background calls are forwarded to the
 * inner button. setViewLayoutParam, setImageResource and the two-argument setBackgroundResource
 * style the overlay view.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BRiButton extends FrameLayout {

	protected BRButton	m_btn;
	protected View		m_view;
	
	public BRiButton(Context context, OnClickListener l) {
		super(context);
		createControl(null);
		// setOnClickListener is overridden to forward to m_btn, so it must run after createControl
		// has set m_btn.
		setOnClickListener(l);
	}

	public BRiButton(Context context) {
		super(context);
		createControl(null);
	}

	public BRiButton(Context context, BRButton btn) {
		super(context);
		createControl(btn);
	}

	/**
	 * A passed-in button is used as is; null builds a new one.
	 */
	private void createControl(BRButton btn) {
		if(btn == null)
			m_btn = new BRButton(getContext());
		else
			m_btn = btn;
		
		m_view = new View(getContext());

		addView(m_btn, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(m_view);
	}

	public void setOnClickListener(OnClickListener listener) {
		m_btn.setOnClickListener(listener);
	}

	public void setBtnId(int nId) {
		m_btn.setId(nId);
	}
	
	public int getBtnId() {
		return m_btn.getId();
	}

	public void setTextSize(float textSize) {
		m_btn.setTextSize(textSize);
	}
	
	public void setTextColor(int nColor) {
		m_btn.setTextColor(nColor);
	}

	public void setText(String text) {
		m_btn.setText(text);
	}

	public void setBackgroundResource(int nResId) {
		m_btn.setBackgroundResource(nResId);
	}

	public void setViewLayoutParam(FrameLayout.LayoutParams param) {
		m_view.setLayoutParams(param);
	}
	
	public void setBackgroundResource(int nResIdBtn, int nResIdView) {
		m_btn.setBackImageForBug(nResIdBtn);
		m_view.setBackgroundResource(nResIdView);
	}
	
	public void setImageResource(int nResIdView) {
		m_view.setBackgroundResource(nResIdView);
	}
}
