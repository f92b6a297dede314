/*
 * Builds a horizontal bottom bar of tab buttons and keeps one of them highlighted. A click goes
 * through onClick to selectTab with the button's id. selectTab resets the other buttons through
 * clearBtm, paints the chosen one with its selected icon, dark text and visible top strip, stores
 * the index in m_nIndex and reports it to the listener. Buttons are created only for TYPE_MAIN.
 * Each TabButton stacks a colored top strip over an icon-and-label row.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.jaldalor.cplan.R;

/**
 * 하단의 네비게이션 뷰.
 *
 */
public class BottomTabView extends BRLinear implements View.OnClickListener {

	/**
	 * Passed as nType. createControl builds buttons only for TYPE_MAIN, so any other type leaves
	 * the bar empty.
	 */
	public static final int TYPE_MAIN = 0;
	public static final int TYPE_SERCH = 1;

	/** Tab: Calendar 아이디 */
	public static final int TAB_ID_CAL = 0;
	/** Tab: List 아이디 */
	public static final int TAB_ID_LIST = 1;
	/** Tab: Anniversary 아이디 */
	public static final int TAB_ID_DDAY = 2;
	/** Tab: Setting 아이디 */
	public static final int TAB_ID_SET = 3;

	/**
	 * Label colors set by selectTab and clearBtm. New buttons start with CText_Unsel.
	 */
	public static final int CText_Sel = 0xFF555555;
	public static final int CText_Unsel = 0xFFBBBBBB;

	/**
	 * Set once from the constructor argument and not changed afterwards.
	 */
	public int m_nType;
	/**
	 * Last index passed to selectTab, as returned by getSeletedTab. It stays 0 (TAB_ID_CAL) until
	 * a tab is first selected.
	 */
	public int m_nIndex = 0;

	/**
	 * These stay null unless the type is TYPE_MAIN. Each gets a TAB_ID_* value that onClick hands
	 * to selectTab.
	 */
	public TabButton m_btnCal, m_btnList, m_btnDDay, m_btnSetting;
	
	
	
	/**
	 * 하단탭 뷰 클래스로
	 * @param context
	 * @param nType 메인/검색
	 * @param listener 탭클릭 리스너
	 */
	public BottomTabView(Context context, int nType,
			OnBottomTabListener listener) {
		super(context);
		// Stored before the buttons are built. selectTab calls it without a null check.
		m_listener = listener;
		createControl(nType);
	}


	private void createControl(int nType) {
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.drawable.bottom_bg);

		m_nType = nType;
		if (m_nType == TYPE_MAIN) {
			m_btnCal = new TabButton(getContext(), R.drawable.img_cal_unsel,
					TAB_ID_CAL, CPStr.ID_CALENDAR);
			m_btnList = new TabButton(getContext(), R.drawable.img_list_unsel,
					TAB_ID_LIST, CPStr.ID_LIST);
			m_btnDDay = new TabButton(getContext(), R.drawable.img_anni_sel,
					TAB_ID_DDAY, CPStr.ID_ANNIVER);

			// 설정 탭은 생성만 하고 화면에는 추가하지 않는다.
			m_btnSetting = new TabButton(getContext(), R.drawable.img_set,
					TAB_ID_SET, "");

			// Zero width with weight 100 on each of the three added tabs makes them split the bar
			// width equally.
			LinearParam lpList = new LinearParam(0,
					LinearParam.MATCH_PARENT, 100);
			LinearParam lpCal = new LinearParam(0,
					LinearParam.MATCH_PARENT, 100);
			LinearParam lpDDay = new LinearParam(0,
					LinearParam.MATCH_PARENT, 100);
			LinearParam lpSet = new LinearParam(0,
					LinearParam.MATCH_PARENT, 40);

			addView(m_btnCal, lpCal);
			addView(m_btnList, lpList);
			addView(m_btnDDay, lpDDay);

			// Every button, including the setting button that is never added, shares this view as
			// click handler. onClick tells them apart by TabButton.id.
			m_btnCal.setOnClickListener(this);
			m_btnList.setOnClickListener(this);
			m_btnDDay.setOnClickListener(this);
			m_btnSetting.setOnClickListener(this);
		}
	}

	
	/**
	 * Selecting TAB_ID_SET skips clearBtm and matches no case, so the current highlight stays
	 * while m_nIndex becomes 3 and the listener is still notified. Any other unmatched index
	 * clears every highlight and highlights nothing.
	 */
	public void selectTab(int nIndex) {
		if (nIndex != TAB_ID_SET) {
			clearBtm();
		}

		m_nIndex = nIndex;
		switch (nIndex) {
		case TAB_ID_CAL:
			m_btnCal.top.setVisibility(VISIBLE);
			m_btnCal.img.setBackgroundResource(R.drawable.img_cal_sel);
			m_btnCal.name.setTextColor(CText_Sel);
			break;

		case TAB_ID_LIST:
			m_btnList.top.setVisibility(VISIBLE);
			m_btnList.img.setBackgroundResource(R.drawable.img_list_sel);
			m_btnList.name.setTextColor(CText_Sel);
			break;

		case TAB_ID_DDAY:
			m_btnDDay.top.setVisibility(VISIBLE);
			m_btnDDay.img.setBackgroundResource(R.drawable.img_anni_sel);
			m_btnDDay.name.setTextColor(CText_Sel);
			break;		
		}

		// Runs even when the tab was already selected, so a second tap on Calendar notifies again
		// with 0.
		m_listener.onTabSelected(this, nIndex);
	}

	/**
	 * The null checks let this run for a non-main type, where the buttons were never created.
	 */
	private void clearBtm() {
		if (m_btnCal != null) {
			m_btnCal.top.setVisibility(GONE);
			m_btnCal.img.setBackgroundResource(R.drawable.img_cal_unsel);
			m_btnCal.name.setTextColor(CText_Unsel);
		}
		if (m_btnList != null) {
			m_btnList.top.setVisibility(GONE);
			m_btnList.img.setBackgroundResource(R.drawable.img_list_unsel);
			m_btnList.name.setTextColor(CText_Unsel);
		}
		if (m_btnDDay != null) {
			m_btnDDay.top.setVisibility(GONE);
			m_btnDDay.img.setBackgroundResource(R.drawable.img_anni_sel);
			m_btnDDay.name.setTextColor(CText_Unsel);
		}
		if (m_btnSetting != null) {
			m_btnSetting.top.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The cast holds because only TabButtons register this view as their click listener.
		TabButton btn = (TabButton) v;
		selectTab(btn.id);
	}

	private OnBottomTabListener m_listener;

	public static interface OnBottomTabListener {
		public void onTabSelected(BottomTabView btv, int nIndex);
	}

	/**
	 * The frame has three layers. At the back is the icon-and-label row, pushed down by
	 * TabBtmHeight. Above it is a grey strip of that height at the top. Over that sits the
	 * theme-colored selection strip, hidden until the tab is selected.
	 */
	class TabButton extends BRFrame {
		public int id;
		public BRLinear layoutContext;

		public View img;
		public BRLabel name;

		public View topBG;
		public View top;

		public TabButton(Context context, int nResImg, int id, String strName) {
			super(context);
			this.id = id;

			layoutContext = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
			FrameParam fp1 = new FrameParam(FrameParam.MATCH_PARENT,
					FrameParam.MATCH_PARENT);
			// The top margin keeps the content row below the two strips, which are drawn with the
			// same height.
			fp1.topMargin = CPSize.TabBtmHeight;

			LinearParam lp = new LinearParam(CPSize.TabImgSize,
					CPSize.TabImgSize);
			LinearParam lp2 = new LinearParam(LinearParam.WRAP_CONTENT,
					LinearParam.MATCH_PARENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			lp2.gravity = Gravity.CENTER_VERTICAL;

			img = new View(context);
			img.setBackgroundResource(nResImg);
			name = CreateUtil.createLabel(getContext(), strName,
					Gravity.CENTER, 10, CText_Unsel);

			addView(layoutContext, fp1);
			layoutContext.addView(CreateUtil.createDummyView(getContext(),
					false, 1));
			layoutContext.addView(img, lp);
			layoutContext.addView(name, lp2);
			layoutContext.addView(CreateUtil.createDummyView(getContext(),
					false, 1));

			topBG = new View(context);
			topBG.setBackgroundColor(0xFF777777);
			FrameLayout.LayoutParams fp_a = CreateUtil.createFrameParams(
					FrameParam.MATCH_PARENT, CPSize.TabBtmHeight);
			fp_a.gravity = Gravity.TOP;
			addView(topBG, fp_a);

			top = new View(context);
			top.setBackgroundColor(CPTheme
					.getColor(CPTheme.ColorID.ID_COLOR_TITLE));
			FrameLayout.LayoutParams fp_b = CreateUtil.createFrameParams(
					FrameParam.MATCH_PARENT, CPSize.TabBtmHeight);
			fp_b.gravity = Gravity.TOP;
			addView(top, fp_b);
			// Hidden at first. selectTab shows it and clearBtm hides it again.
			top.setVisibility(GONE);
		}
	}

	public int getSeletedTab() {
		return m_nIndex;
	}
}
