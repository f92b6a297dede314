/*
 * A busy overlay: a centered horizontal box holding a progress spinner and an optional message
 * label. It is built hidden. show() either shrinks the box to the spinner alone or widens it to a
 * fixed width for the text, then brings the overlay to the front and makes it visible. hide()
 * removes it from layout again.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.jaldalor.cplan.R;

public class BRDoing extends FrameLayout
{
	
	private BRLabel			m_labelText;
	
	private LinearLayout	m_layoutMain;
	
	public BRDoing(Context context)
	{
		super(context);
		
		createControl();
	}
	
	private void createControl()
	{
		FrameLayout.LayoutParams paramRoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		paramRoot.gravity = Gravity.CENTER;

		// A 40-unit gap scaled by SizeCtrl. It is used around the spinner and to the right of the
		// label.
		int padding = SizeCtrl.transWidth(40);

		m_layoutMain = new LinearLayout(getContext());
		m_layoutMain.setOrientation(LinearLayout.HORIZONTAL);
		m_layoutMain.setBackgroundResource(R.drawable.pupup_bg);
		addView(m_layoutMain, paramRoot);

		ProgressBar progress = new ProgressBar(getContext());

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				BRSizeDefine.ProgressSize,
				BRSizeDefine.ProgressSize);
		param.setMargins(padding, padding, padding, padding);
		m_layoutMain.addView(progress,param);

		m_labelText = CreateUtil.createLabel(getContext(), Gravity.CENTER, 14, Color.BLACK,Color.TRANSPARENT);
		m_labelText.setTypeLabelLen(BRLabel.TYPE_LABEL_LEN_NORMAL);
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT);
		param.rightMargin = padding;
		m_layoutMain.addView(m_labelText,param);

		// Starts hidden, so adding the overlay to a layout shows nothing until show is called.
		hide();
	}

	public void show(String text)
	{
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) m_layoutMain.getLayoutParams();
		// Empty text hides the label and lets the box wrap just the spinner. Otherwise the box
		// takes ProgressWidth to fit the message. Null text throws.
		if (text.length() <= 0)
		{
			m_labelText.setVisibility(View.GONE);
			param.width = FrameLayout.LayoutParams.WRAP_CONTENT;
		}
		else
		{
			m_labelText.setVisibility(View.VISIBLE);
			param.width = BRSizeDefine.ProgressWidth;
			m_labelText.setText(text);
		}
		m_layoutMain.setLayoutParams(param);
		// Brings the overlay in front of sibling views added after it.
		bringToFront();
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Changes only the text, not the visibility or width. After show("") the label stays gone.
	 */
	public void changeText(String text)
	{
		m_labelText.setText(text);
	}
	
	public void hide()
	{
		setVisibility(View.GONE);
	}
	
	public boolean isShow()
	{
		return getVisibility() == View.VISIBLE;
	}
}
