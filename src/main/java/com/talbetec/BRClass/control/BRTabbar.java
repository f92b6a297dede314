/*
 * Builds a horizontally scrolling row of tab buttons in which a fixed number of tabs share the
 * visible width and one tab is marked selected. Left and right arrow views appear when more tabs
 * lie past either edge. Each button's view id is its index, so a click feeds that index first into
 * setSelectBtnIndex, which repaints every button's text colour and background, and then into the
 * listener. Button widths come from the width passed in or, when that is zero or less, from the
 * first onSizeChanged. The inner scroll view recomputes the arrow state on every scroll and shares
 * m_nArrowStatus with changeArrow.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.util.CreateUtil;

public class BRTabbar extends BRFrame implements View.OnClickListener {
	/**
	 * Receives the index of the tab just clicked, after the selection has already been repainted;
	 * it fires again when the already selected tab is clicked.
	 */
	public interface OnTabbarListener {
		void onTabbarChanged(BRTabbar tabbar, int nIndex);
	}

	/**
	 * Arrow visibility codes held in m_nArrowStatus; changeArrow maps each code to the two arrows'
	 * visibility.
	 */
	private static final int	ARROW_L_OFF_R_OFF	= 0;
	private static final int	ARROW_L_OFF_R_ON	= 1;
	private static final int	ARROW_L_ON_R_OFF	= 2;
	private static final int	ARROW_L_ON_R_ON		= 3;

	private BRButton[]			m_arrBtn;

	/**
	 * m_nShowCnt is how many tabs fit across m_nViewWidth at once; both feed the per-tab width, so
	 * m_nShowCnt must be above zero.
	 */
	private int					m_nShowCnt, m_nViewWidth;
	private int					m_nSelectIndex;
	private int					m_nArrowStatus;

	private LinearLayout		m_layoutBase;
	private CustomHScroll		m_scrollH;
	private View				m_arrowLeft, m_arrowRight;

	private int					m_ColorTextSel, m_ColorTextUnsel;
	/**
	 * Single background ids used for all tabs; when the per-tab arrays below are non-null they
	 * take precedence, and they need an entry for every tab index.
	 */
	private int					m_ResBtnSel, m_ResBtnUnsel;
	private int[]				m_arrResBtnSel, m_arrResBtnUnsel;

	private OnTabbarListener	m_listener;

	/**
	 * A nViewWidth of zero or less defers button sizing until the view is measured, see
	 * onSizeChanged.
	 */
	public BRTabbar(Context context, int nTabCount, int nShowCnt, int nViewWidth) {
		super(context);
		m_arrBtn = new BRButton[nTabCount];
		m_nViewWidth = nViewWidth;
		m_nShowCnt = nShowCnt;
		initTabbar();
	}

	public BRTabbar(Context context, int nTabCount, int nShowCnt, int nViewWidth, OnTabbarListener listener) {
		super(context);
		m_arrBtn = new BRButton[nTabCount];
		m_nViewWidth = nViewWidth;
		m_nShowCnt = nShowCnt;
		m_listener = listener;
		initTabbar();
	}

	private void initTabbar() {
		m_ColorTextSel = Color.DKGRAY;
		m_ColorTextUnsel = Color.DKGRAY;
		m_ResBtnSel = 0;
		m_ResBtnUnsel = 0;

		m_scrollH = new CustomHScroll(getContext());
		m_scrollH.setHorizontalScrollBarEnabled(false);
		addView(m_scrollH, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		m_layoutBase = new LinearLayout(getContext());
		m_layoutBase.setOrientation(LinearLayout.HORIZONTAL);
		m_scrollH.addView(m_layoutBase, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		// 탭버튼 뷰 속성 설정
		for (int i = 0; i < m_arrBtn.length; i++) {
			// Width starts at 0, so tabs stay collapsed until initBtnSize gives each its share of
			// the view width.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			BRButton brbtn = new BRButton(getContext());
			brbtn.setOnClickListener(this);
			// The id doubles as the tab index that onClick reads back.
			brbtn.setId(i);
			m_layoutBase.addView(brbtn, param);

			m_arrBtn[i] = brbtn;
		}

		if (m_nViewWidth > 0)
			initBtnSize();

		// Arrows are added after the scroll view so they are drawn over it. Before any scroll the
		// right arrow shows when there are more tabs than fit.
		initArrow();
		m_nArrowStatus = m_arrBtn.length > m_nShowCnt ? ARROW_L_OFF_R_ON : ARROW_L_OFF_R_OFF;
		changeArrow();
	}

	private void initBtnSize() {
		// Integer division: a 600 px view showing 4 tabs gives each tab 150 px, and any remainder
		// pixels are left unused.
		int nBtnWidth = m_nViewWidth / m_nShowCnt;
		for (int i = 0; i < m_arrBtn.length; i++) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) m_arrBtn[i].getLayoutParams();
			param.width = nBtnWidth;
			m_arrBtn[i].setLayoutParams(param);
		}

		// Selecting tab 0 also applies the colours and backgrounds set so far, since setTextColor
		// and setBackResourceBtn only store values.
		setSelectBtnIndex(0);
	}

	private void initArrow() {
		// Both arrows start hidden; initTabbar sets their first state right after.
		FrameParam param = new FrameParam(BRSizeDefine.HArrowWidth, BRSizeDefine.HArrowHeight, CreateUtil.padding5);
		param.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		m_arrowLeft = new View(getContext());
		addView(m_arrowLeft, param);
		m_arrowLeft.setVisibility(View.GONE);

		param = new FrameParam(BRSizeDefine.HArrowWidth, BRSizeDefine.HArrowHeight, CreateUtil.padding5);
		param.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		m_arrowRight = new View(getContext());
		addView(m_arrowRight, param);
		m_arrowRight.setVisibility(View.GONE);
	}

	public void setOnTabbarListener(OnTabbarListener listener) {
		m_listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs only when no width was given, and storing w makes later size changes skip this
		// branch, so tabs are sized once.
		if (m_nViewWidth <= 0) {
			m_nViewWidth = w;
			// The sizing is posted to run 100 ms later instead of inside this size callback.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					initBtnSize();
				}
			}, 100);
		}
	}

	public void setSelection(int nIndex) {
		// Scrolls so tab nIndex sits at the left edge: 600 px with 4 shown and index 5 gives 750.
		// HorizontalScrollView clamps this to the content, and the selected tab does not change.
		int nScrollX = (m_nViewWidth / m_nShowCnt) * nIndex;

		m_scrollH.scrollTo(nScrollX, 0);
	}

	private void changeArrow() {
		switch (m_nArrowStatus) {
			case ARROW_L_OFF_R_OFF:			// 둘 다 안보인다.
				m_arrowRight.setVisibility(View.GONE);
				m_arrowLeft.setVisibility(View.GONE);
				break;

			case ARROW_L_OFF_R_ON:			// 오른쪽만 보인다.
				m_arrowRight.setVisibility(View.VISIBLE);
				m_arrowLeft.setVisibility(View.GONE);
				break;

			case ARROW_L_ON_R_OFF:			// 왼쪽만 보인다.
				m_arrowRight.setVisibility(View.GONE);
				m_arrowLeft.setVisibility(View.VISIBLE);
				break;

			case ARROW_L_ON_R_ON:			// 둘 다 보인다.
				m_arrowRight.setVisibility(View.VISIBLE);
				m_arrowLeft.setVisibility(View.VISIBLE);
				break;
		}
	}

	// api
	public void setTextBtn(String... strText) {
		for (int i = 0; i < strText.length; i++)
			if (i < m_arrBtn.length)
				m_arrBtn[i].setText(strText[i]);
	}

	/**
	 * Stored only; the colours show on the next setSelectBtnIndex call.
	 */
	public void setTextColor(int nClrSel, int nClrUnsel) {
		m_ColorTextSel = nClrSel;
		m_ColorTextUnsel = nClrUnsel;
	}

	public void setBackResourceBtn(int nResIdSel, int nResIdUnsel) {
		m_ResBtnSel = nResIdSel;
		m_ResBtnUnsel = nResIdUnsel;
	}

	public void setBackResourceBtn(int[] arrSel, int[] arrUnsel) {
		m_arrResBtnSel = arrSel;
		m_arrResBtnUnsel = arrUnsel;
	}

	/**
	 * A resource id of 0, the default, clears a button's background; an index outside the tabs
	 * paints every tab as unselected.
	 */
	public void setSelectBtnIndex(int nIndex) {
		m_nSelectIndex = nIndex;
		for (int i = 0; i < m_arrBtn.length; i++)
			if (i == nIndex) {
				m_arrBtn[i].setTextColor(m_ColorTextSel);

				if (m_arrResBtnSel != null)
					m_arrBtn[i].setBackgroundResource(m_arrResBtnSel[i]);
				else
					m_arrBtn[i].setBackgroundResource(m_ResBtnSel);
			}
			else {
				m_arrBtn[i].setTextColor(m_ColorTextUnsel);

				if (m_arrResBtnUnsel != null)
					m_arrBtn[i].setBackgroundResource(m_arrResBtnUnsel[i]);
				else
					m_arrBtn[i].setBackgroundResource(m_ResBtnUnsel);
			}
	}

	public int getSelectBtnIndex() {
		return m_nSelectIndex;
	}

	class CustomHScroll extends HorizontalScrollView {
		public CustomHScroll(Context context) {
			super(context);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			int nOldArrowStatus = m_nArrowStatus;

			// A 3 px tolerance means a scroll within 3 px of either end counts as being at that
			// end.
			int lout = getScrollX() - 3;
			int rout = getScrollX() + 3;

			boolean bLeft = (lout > 0) ? true : false;
			boolean bRight = false;

			View view = (getChildAt(0) != null) ? getChildAt(0) : null;

			if (view != null) {
				// The right arrow shows while content extends past the visible right edge. With
				// content 1200 and view 600, scrollX 0 gives 1200 > 603, so it is on; scrollX 600
				// gives 1200 > 1203, so it is off, while lout 597 turns the left arrow on.
				if (view.getWidth() > rout + (getRight() - getLeft()))
					bRight = true;
			}
			else
				return;

			if (bLeft == false && bRight == false)
				m_nArrowStatus = ARROW_L_OFF_R_OFF;
			else if (bLeft == false && bRight == true)
				m_nArrowStatus = ARROW_L_OFF_R_ON;
			else if (bLeft == true && bRight == false)
				m_nArrowStatus = ARROW_L_ON_R_OFF;
			else if (bLeft == true && bRight == true)
				m_nArrowStatus = ARROW_L_ON_R_ON;

			// Visibility is touched only when the state actually changes.
			if (nOldArrowStatus != m_nArrowStatus)
				changeArrow();
		}
	}

	@Override
	public void onClick(View v) {
		// Selection is repainted before the listener runs, so getSelectBtnIndex already returns
		// the new index inside the callback.
		setSelectBtnIndex(v.getId());
		if (m_listener != null)
			m_listener.onTabbarChanged(this, m_nSelectIndex);
	}
}
