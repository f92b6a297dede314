/*
 * Draws a top bar with a back button and a menu button on the left, a centered title and a
 * register button on the right. setMonthData shows a year and month and puts the menu button in
 * place. setTitle shows free text and swaps in the back button, and pressing back restores the
 * menu state. Taps go to OnTopMenuListener as BTN_ID_ action codes.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.view.sub.ImageBtn;

public class TopMenuView extends BRFrame implements View.OnClickListener, ImageBtn.OnBtnClickListener {

	/**
	 * Action codes passed to onClickMenuForTop.
	 */
	public static final int BTN_ID_REGIST	= 1000;
	public static final int BTN_ID_MENU		= 1001;
	public static final int BTN_ID_TODAY	= 1002;
	public static final int BTN_ID_BACK		= 1003;

	public interface OnTopMenuListener {
		public void onClickMenuForTop(TopMenuView view, int nAction);
		public void onChangeMonth(TopMenuView view, int year, int month);
	}

	private BRLinear			m_layoutMain;
	private BRLabel				m_labelYearMonth;
	private ImageBtn			m_btnMenu;
	private ImageBtn			m_btnRegist;
	private ImageBtn			m_btnBack;
	
	private OnTopMenuListener	m_listener;
	private boolean isFirstSelect = false;

	public TopMenuView(Context context, OnTopMenuListener listener )  {
		super(context);
		 
		m_listener = listener;
		createControl();
	}

	/**
	 * Back and menu share the left slot, and back starts hidden. Only one of them shows at a time,
	 * as long as setMonthData, setTitle and the back handler keep swapping them.
	 */
	private void createControl() {
		int nColorBg = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TOP_BG);
		int nColorLine = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE);
		Drawable border = DrawUtil.getRectBorder(nColorBg, nColorLine, CPSize.HeaderLineSize, 8);
		
		this.setBackgroundDrawable(border);
		this.setPadding(CreateUtil.padding15, 0, CreateUtil.padding15, 0);

		this.m_layoutMain = new BRLinear(this.getContext(), LinearLayout.HORIZONTAL);
		this.addView(this.m_layoutMain, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		this.m_btnBack		= new ImageBtn(this.getContext(), CPTheme.getImg(CPTheme.ImageID.ID_IMG_CIRCLE), CPTheme.getImg(CPTheme.ImageID.ID_IMG_BACK), this);
		this.m_btnMenu		= new ImageBtn(this.getContext(), 0, CPTheme.getImg(CPTheme.ImageID.ID_IMG_MENU), BRSizeDefine.BtnImgSize2, this);
		BRFrame dateFrame	= new BRFrame(this.getContext());
		this.m_labelYearMonth = CreateUtil.createLabel(this.getContext(), Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 20, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE));
		this.m_btnRegist = new ImageBtn(this.getContext(), CPTheme.getImg(CPTheme.ImageID.ID_IMG_CIRCLE), CPTheme.getImg(CPTheme.ImageID.ID_IMG_PEN), this);

		LinearParam lBack = new LinearParam(CPSize.TopMenuBtnSize, CPSize.TopMenuBtnSize);
		LinearParam lMenu = new LinearParam(CPSize.TopMenuBtnSize, CPSize.TopMenuBtnSize);
		// The title frame takes all the free width through weight 130, between two fixed 5-unit
		// spacers.
		LinearParam lDate = new LinearParam(0, ViewGroup.LayoutParams.MATCH_PARENT, 130);
		FrameParam  fDate = new FrameParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		LinearParam lRegist = new LinearParam(CPSize.TopMenuBtnSize, CPSize.TopMenuBtnSize);

		lBack.gravity = Gravity.CENTER_VERTICAL;
		lMenu.gravity = Gravity.CENTER_VERTICAL;
		lRegist.gravity = Gravity.CENTER_VERTICAL;
		
		this.m_layoutMain.addView(this.m_btnBack, lBack);
		this.m_layoutMain.addView(this.m_btnMenu, lMenu);

		this.m_layoutMain.addView(CreateUtil.createDummyView(this.getContext(), false, 5));

		this.m_layoutMain.addView(dateFrame, lDate);
		dateFrame.addView(this.m_labelYearMonth, fDate);

		this.m_layoutMain.addView(CreateUtil.createDummyView(this.getContext(), false, 5));

		this.m_layoutMain.addView(this.m_btnRegist, lRegist);
	
		this.m_labelYearMonth.setBold();
		
		this.m_btnBack.setVisibility(View.GONE);
	}

	/**
	 * In Korean the year comes first, with suffixes. Otherwise the month is zero-padded and placed
	 * before the year, so month 3 gives "03 . " followed by the year, while month 12 gives "12 . "
	 * followed by the year.
	 */
	public void setMonthData(int year, int month) {
		CalendarUtils.getMonthData(year, month);

		if (App.gLanguge == App.KOR) {
			this.m_labelYearMonth.setText(year + "\ub144 " + month + "\uc6d4");
		} else {
			String sMonth = month < 10 ? "0" : "";
			this.m_labelYearMonth.setText(sMonth + month + " . " + year);
		}
		// A month title always returns the bar to menu mode.
		this.m_btnMenu.setVisibility(View.VISIBLE);
		this.m_btnBack.setVisibility(View.GONE);
	}

	/**
	 * A custom title switches the bar to back mode until back is pressed or setMonthData runs.
	 */
	public void setTitle(String sTitle) {
		this.m_labelYearMonth.setText(sTitle);
		this.m_btnMenu.setVisibility(View.GONE);
		this.m_btnBack.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBtnClick(View view) {
		if( view.equals( m_btnRegist ) ) {
			m_listener.onClickMenuForTop( this, BTN_ID_REGIST );
		} else if (view.equals( m_btnMenu )) {
			m_listener.onClickMenuForTop( this, BTN_ID_MENU );
		} else if( view.equals( m_btnBack ) ) {
			// Back reports to the listener first, then restores menu mode itself.
			m_listener.onClickMenuForTop( this, BTN_ID_BACK );
			m_btnMenu.setVisibility(View.VISIBLE);
			m_btnBack.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns whatever the label currently shows, either month text or a custom title.
	 */
	public String getTitle() {
		return this.m_labelYearMonth.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// Only the menu button is handled here; the other buttons report through onBtnClick.
		if( v.equals( this.m_btnMenu ) ) {
			this.m_listener.onClickMenuForTop( this, BTN_ID_MENU );
		}
	}

	public void free() {
	}
}
