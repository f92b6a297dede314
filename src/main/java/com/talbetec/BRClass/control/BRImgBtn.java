/*
 * Builds on BRiButton. The constructor sets the background and icon, routes the inner m_btn's
 * clicks to onClick, and sizes the icon to BRSizeDefine.BtnImgSize.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.FrameParam;

/**
 * Button with a background image and a centred icon. Clicks are reported through its own
 * listener, which receives this button, not the inner one.
 */
public class BRImgBtn extends BRiButton implements View.OnClickListener {
	public interface OnBtnClickListener {
		public void onBtnClick(View v);
	}

	private OnBtnClickListener m_listener;

	/**
	 * A background of 0 leaves the button transparent. The listener may be null, in which case
	 * clicks are ignored.
	 */
	public BRImgBtn(Context context, int nResBack, int nResIcon, OnBtnClickListener listener) {
		super(context);
		m_listener = listener;

		this.setBackgroundResource(nResBack, nResIcon);

		// Clicks land on the inner m_btn and are forwarded from there.
		this.m_btn.setOnClickListener(this);

		// Default icon size; setImageSize can change it later.
		setImageSize(BRSizeDefine.BtnImgSize, BRSizeDefine.BtnImgSize);
	}

	public void setImageSize(int nWidth, int nHeight) {
		// New params on each call, with centre gravity, so the icon stays centred at any size.
		FrameParam param = new FrameParam(nWidth, nHeight);
		param.gravity = Gravity.CENTER;
		this.setViewLayoutParam(param);
	}

	/**
	 * Swaps only the icon; the background stays.
	 */
	public void changeImage(int nResIcon) {
		setImageResource(nResIcon);
	}

	@Override
	public void onClick(View v) {
		// Passes this rather than v, so the listener can compare the source with the BRImgBtn it
		// holds.
		if (m_listener != null) m_listener.onBtnClick(this);
	}
}
