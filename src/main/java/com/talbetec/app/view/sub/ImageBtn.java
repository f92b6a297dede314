/*
 * Wraps BRiButton as an image button with normal and focus backgrounds and a square inner button
 * centred in its frame. Clicks on the inner button are sent to an OnBtnClickListener as the
 * ImageBtn itself.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.control.BRiButton;
import com.talbetec.BRClass.layout.FrameParam;

public class ImageBtn extends BRiButton implements View.OnClickListener{
	public interface OnBtnClickListener{
		public void onBtnClick(View v);		
	}
	
	private OnBtnClickListener listener;

	/**
	 * Uses the shared BRSizeDefine.BtnImgSize for the inner button's square size.
	 */
	public ImageBtn(Context context, 
			int btnNormalID,
			int btnFocusID, 
			OnBtnClickListener listener) {
		super(context);
		this.listener = listener;
		
		this.setBackgroundResource(btnNormalID, btnFocusID);
		
		this.m_btn.setOnClickListener(this);
				
		FrameParam param = new FrameParam( BRSizeDefine.BtnImgSize , BRSizeDefine.BtnImgSize );
		param.gravity = Gravity.CENTER;
		this.setViewLayoutParam(param);
	}	
	/**
	 * Same as the first constructor, but the inner button's square size is passed in as iImgSize.
	 */
	public ImageBtn(Context context, 
			int btnNormalID,
			int btnFocusID, 
			int iImgSize,
			OnBtnClickListener listener) {
		super(context);
		this.listener = listener;
		
		this.setBackgroundResource(btnNormalID, btnFocusID);
		
		this.m_btn.setOnClickListener(this);
		
		FrameParam param = new FrameParam(iImgSize , iImgSize);
		param.gravity = Gravity.CENTER;
		this.setViewLayoutParam(param);
	}	
	

	@Override
	public void onClick(View v) {
		// Passes this, not the inner view v, so listeners can compare against the ImageBtn they
		// hold; a null listener drops the click.
		if (listener != null) listener.onBtnClick(this);
	}

}
