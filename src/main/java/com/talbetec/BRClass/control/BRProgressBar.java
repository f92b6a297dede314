/*
 * Shows a full-size overlay that centres a spinning indicator and, being clickable, takes taps
 * while it is shown. Visibility is reference-counted: each showProgressBar call increments a
 * counter, and hideProgressBar hides the overlay only when the counter drops to zero, so nested
 * show and hide pairs keep it up until the last hide.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.SizeCtrl;
import com.jaldalor.cplan.R;

public class BRProgressBar extends LinearLayout {
	private ProgressBar m_progressbar;
	/**
	 * Number of showProgressBar calls not yet matched by hideProgressBar; hideProgressBar never
	 * leaves it negative.
	 */
	private int m_nCount;

	public BRProgressBar(Context context) {
		super(context);
		initActivityIndicator(context);
	}

	public BRProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initActivityIndicator(context);
	}

	private void initActivityIndicator(Context context) {
		int nSize = SizeCtrl.transWidth(60);
		m_nCount = 0;
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		setClickable(true);

		setVisibility(View.GONE);

		setBackgroundColor(Color.argb(70, 0, 0, 0));
		m_progressbar = new ProgressBar(getContext());
		m_progressbar.setLayoutParams(new LinearParam(nSize,
                nSize));
		m_progressbar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progressbar));
		addView(m_progressbar);
	}

	/**
	 * With false, the spinner is invisible and the background transparent, so the overlay still
	 * takes taps without being seen.
	 */
	public void showProgressBar(boolean backtransparent) {
		if (backtransparent) {
			m_progressbar.setVisibility(View.VISIBLE);
			setBackgroundColor(Color.argb(70, 0, 0, 0));
		} else {
			m_progressbar.setVisibility(View.INVISIBLE);
			setBackgroundColor(Color.TRANSPARENT);
		}

		setVisibility(View.VISIBLE);
		bringToFront();

		m_nCount++;
	}

	public void hideProgressBar() {
		// For example, two shows and then two hides take the count to 2, 1, 0, and only the second
		// hide sets GONE; an extra hide is clamped back to 0.
		m_nCount--;
		if (m_nCount <= 0) {
			setVisibility(View.GONE);
			m_nCount = 0;
		}
	}
}
