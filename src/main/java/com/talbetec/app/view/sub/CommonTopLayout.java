/*
 * Provides a base popup: a translucent full-size overlay holding a centred vertical panel. The
 * panel's first child is a header row with a back button, a title, and either a function button or
 * a spacer. All three constructors route to createControl and differ only in the panel size and in
 * whether the function button exists. The back button calls onClose, which by default hides the
 * overlay. setTitle and setSize adjust the header text and the panel size after construction.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPTheme;

public class CommonTopLayout extends BRFrame {

	/**
	 * Centred panel; views added to it stack vertically below the header row m_layoutTop.
	 */
	protected BRLinear m_layoutBase;

	protected BRLinear m_layoutTop;
	protected BRImgBtn m_btnBack;
	/**
	 * Null unless a constructor passes a typeFuc of 0 or more.
	 */
	protected BRImgBtn m_btnFuc;
	protected BRLabel m_labelTitle;


	public void hide() {
		this.setVisibility(View.GONE);
	}


	public void show() {
		this.setVisibility(View.VISIBLE);
	}

	public void setTitle(String strTitle) {
		m_labelTitle.setText(strTitle);
	}



	/**
	 * Replaces the panel's layout params with a new centred size, keeping the zero margins used at
	 * construction.
	 */
	public void setSize(int w, int h) {
		m_layoutBase.setLayoutParams(new FrameParam(0, 0, 0, 0, w, h, Gravity.CENTER));
	}



	/**
	 * Called by the back button. A subclass may override it; the default only hides the overlay.
	 */
	protected void onClose() {
		hide();
	}

	/**
	 * Passing -1 as typeFuc means no function button, so the spacer fills its place.
	 */
	public CommonTopLayout(Context context, int w, int h) {
		super(context);

		createControl(-1, w, h);
	}

	/**
	 * typeFuc is only checked for >= 0, which adds a function button; the size is the shared
	 * CommonTLWidth by CommonTLHeight.
	 */
	public CommonTopLayout(Context context, int typeFuc) {
		super(context);

		createControl(typeFuc, CPSize.CommonTLWidth, CPSize.CommonTLHeight);
	}

	public CommonTopLayout(Context context) {
		super(context);

		createControl(-1, CPSize.CommonTLWidth, CPSize.CommonTLHeight);
	}

	private void createControl(int typeFuc, int w, int h) {
		// Translucent black overlay that, being clickable, consumes touches meant for views behind
		// it.
		this.setBackgroundColor(0x44000000);

		this.setClickable(true);

		m_layoutBase = new BRLinear(getContext(), LinearLayout.VERTICAL);
		m_layoutBase.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_POPUP_BG));

		this.addView(m_layoutBase, new FrameParam(0, 0, 0, 0, w, h, Gravity.CENTER));
		m_layoutTop = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		m_layoutTop.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_HEADER_BG));
		m_layoutBase.addView(m_layoutTop, LayoutParams.MATCH_PARENT, CPSize.CommontTopHeight);


		int textcolor = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TEXT);
		int icon = CPTheme.getImg(CPTheme.ImageID.ID_IMG_BACK);
		int circle = CPTheme.getImg(CPTheme.ImageID.ID_IMG_CIRCLE);

		if(typeFuc >= 0) {
			m_btnFuc = new BRImgBtn(getContext(), circle, icon, null);
		}

		// The listener calls onClose rather than hide directly, so an overridden onClose runs on
		// back.
		m_btnBack = new BRImgBtn(getContext(), circle, icon, new BRImgBtn.OnBtnClickListener() {
			@Override
			public void onBtnClick(View v) {
				onClose();
			}
		});



		// Back-button margins (small left, large right) mirror the function-button margins in
		// paramc, so the two buttons sit symmetrically around the title.
		LinearParam params1 = new LinearParam(CPSize.RegistBtnHeight, CPSize.RegistBtnHeight);
		params1.gravity = Gravity.CENTER_VERTICAL;
		params1.leftMargin = CPSize.padding5;
		params1.rightMargin = CPSize.padding30;

		LinearParam paramc = new LinearParam(CPSize.RegistBtnHeight, CPSize.RegistBtnHeight);
		paramc.gravity = Gravity.CENTER_VERTICAL;
		paramc.rightMargin = CPSize.padding5;
		paramc.leftMargin = CPSize.padding30;


		m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, textcolor);


		LinearParam params2 = new LinearParam(0, LayoutParams.MATCH_PARENT, 1);

		m_layoutTop.addView(m_btnBack, params1);
		m_layoutTop.addView(m_labelTitle, params2);

		// Without a function button, a dummy view sized SizeBtnWidth minus padding30 takes the
		// right end of the header.
		if(m_btnFuc == null) {
			View vTemp = CreateUtil.createDummyView(getContext(), false, 0, CPSize.SizeBtnWidth - CPSize.padding30);
			m_layoutTop.addView(vTemp);
		} else {
			m_layoutTop.addView(m_btnFuc, paramc);
		}
	}

}
