/*
 * Wraps a toggle button whose background comes from one state-list drawable and whose on/off
 * captions start empty, and routes text sizes through SizeCtrl.conversionFont.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.talbetec.BRClass.util.SizeCtrl;

public class BRToggleBtn extends ToggleButton {

	private StateListDrawable	m_StateListDrawable;

	public BRToggleBtn(Context context) {
		super(context);
		initToggle();
	}

	public BRToggleBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initToggle();
	}

	private void initToggle() {
		m_StateListDrawable = new StateListDrawable();
		setToggleText("", "");
	}

	// api
	public void setBgImage(int nOnBg, int nOffBg) {
		// Order matters because a StateListDrawable uses the first matching entry: unchecked and
		// unfocused shows the off image, otherwise checked or focused shows the on image.
		m_StateListDrawable.addState(new int[] { -android.R.attr.state_checked, -android.R.attr.state_focused }, getResources().getDrawable(nOffBg));
		m_StateListDrawable.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(nOnBg));
		m_StateListDrawable.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(nOnBg));

		setBackgroundDrawable(m_StateListDrawable);
	}

	public void setToggleText(CharSequence on, CharSequence off) {
		setTextOn(on);
		setTextOff(off);
		// Shows the off caption now, matching the unchecked start state; later setChecked calls
		// switch between the two captions.
		setText(off);
	}

	@Override
	public void setTextSize(float fontSize) {
		super.setTextSize(SizeCtrl.conversionFont(fontSize));
	}

	public void setToggle(boolean bOn) {
		setChecked(bOn);
	}

	public boolean isToggle() {
		return isChecked();
	}
}
