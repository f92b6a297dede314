/*
 * m_fRate is the only state. onDraw maps it to the handle's position and onTouchEvent sets it from
 * the finger's X with the inverse mapping, so the bar, gauge and handle always agree.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.jaldalor.cplan.R;

/**
 * Horizontal seek bar on 0..100: a bar, a gauge filled up to the value and a round handle. The
 * bar runs between BarSideMargin from each side, so the handle never leaves the view. The value
 * follows the finger in whole steps and is reported once, on release.
 */
public class BRSeek extends View {

	/**
	 * Always a whole number in 0..100, though it is held as a float.
	 */
	private float m_fRate;
	private Drawable m_drawBack, m_drawGauge, m_drawCircle;

	private OnSeekListener m_Listener;
	public void setOnSeekListener(OnSeekListener listener) {
		m_Listener = listener;
	}

	public BRSeek(Context context) {
		super(context);
		m_fRate = 0;
		m_drawBack = context.getDrawable(R.drawable.seek_back);
		m_drawGauge = context.getDrawable(R.drawable.seek_gauge);
		m_drawCircle = context.getDrawable(R.drawable.seek_circle);
	}

	/**
	 * Values outside 0..100 are clamped. The listener is not called.
	 */
	public void setSeek(int nRate) {
		m_fRate = Math.max(0, Math.min(100, nRate));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int side = BRSizeDefine.BarSideMargin;
		int cy = getHeight() / 2;
		int barTop = cy - BRSizeDefine.BarHeight / 2;
		int barBottom = barTop + BRSizeDefine.BarHeight;
		// Handle centre. A width of 300 with a margin of 20 gives a 260 px bar, so a rate of 50
		// puts the handle at 20 + 130 = 150.
		int x = side + (int)((getWidth() - side * 2) * m_fRate / 100);
		int r = BRSizeDefine.BarCircle / 2;

		m_drawBack.setBounds(side, barTop, getWidth() - side, barBottom);
		m_drawBack.draw(canvas);
		// The gauge runs from the bar's left end to the handle, so at 0 it has no width.
		m_drawGauge.setBounds(side, barTop, x, barBottom);
		m_drawGauge.draw(canvas);
		m_drawCircle.setBounds(x - r, cy - r, x + r, cy + r);
		m_drawCircle.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled seek bar does not take the touch, so it neither moves nor reports.
		if (!isEnabled())
			return false;

		int side = BRSizeDefine.BarSideMargin;
		int barWidth = getWidth() - side * 2;
		// A view no wider than both margins has no bar, and the value is left as it is rather than
		// divided by a zero or negative width.
		if (barWidth > 0) {
			// Inverse of onDraw's mapping. x = 150 on the same 260 px bar gives round(130 * 100 /
			// 260) = 50, and touches beyond either end of the bar clamp to 0 or 100.
			m_fRate = Math.max(0, Math.min(100, Math.round((event.getX() - side) * 100 / barWidth)));
			invalidate();
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Keeps a scrolling parent from taking over a sideways drag.
				if (getParent() != null)
					getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
				// The rate reported is the one just set from this UP event's position.
				if (m_Listener != null)
					m_Listener.onSeekEnded(this, m_fRate);
				break;
		}
		return true;
	}

	public interface OnSeekListener {
		void onSeekEnded(BRSeek brSeek, float fRate);
	}
}
