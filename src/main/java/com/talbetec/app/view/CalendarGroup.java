/*
 * Shows three calendar pages in a pager for the previous, current and next month around a tracked
 * year and month. Navigation calls (move buttons, year steps, today, selectDay) update m_curYear
 * and m_curMonth and go through setMonth, which reloads only when the view is visible. Pager
 * swipes arrive in onChangedPage. setMonthData loads data for the three months, assigns them to
 * the pager's current view and its two ring neighbours, blocks paging at the range ends and
 * reports the month to the listener. The views read their data back through getMonthData.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.format.MonthData;
import com.talbetec.app.view.sub.Pager;

/**
 * 달력의 그룹 뷰.
 * <p>
 * 그룹뷰에서는 이전달, 이번달, 다음달로 데이터를 나눠 가지고 있는다.
 * 
 */
public class CalendarGroup extends BRFrame implements Pager.OnPagerListener, CalendarView.OnCalendarViewListener {

	/**
	 * Ids handled by onClickMoveBtn. Any other id does nothing.
	 */
	public static final int BTN_ID_TODAY = 20;
	public static final int BTN_ID_UP_CAL = 10;
	public static final int BTN_ID_DW_CAL = 9;
	public static final int BTN_ID_NXT_CAL = 8;
	public static final int BTN_ID_PRE_CAL = 7;
	
	/**
	 * A ring of three views. The current one is m_nViewIndex, not a fixed slot.
	 */
	private CalendarView[] m_arrCalView;
	/**
	 * Always ordered previous, current, next month, whichever view happens to show each one.
	 */
	private MonthData[] m_arrMonthData;
	private Pager m_pager;

	/**
	 * Stays -1 until the constructor's setMonthData call sets it to MONTH_CUR. After that it
	 * follows the view index the pager reports.
	 */
	private int m_nViewIndex = -1;
	
	public static final int MONTH_PRE = 0;
	public static final int MONTH_CUR = 1;
	public static final int MONTH_NEXT = 2;
	private int m_curYear = -1;
	private int m_curMonth = -1;

	public CalendarGroup(Context context,
			OnCalendarGroupListener listener) {
		super(context);
		this.m_listener = listener;
		createControl();

		// Today's month must be set before setMonthData, which reads m_curYear and m_curMonth.
		DateForm dToday = CalendarUtils.getTodayYMD();
		m_curYear = dToday.year;
		m_curMonth = dToday.month;

		setMonthData(MONTH_CUR);
	}

	private void createControl() {
		m_arrCalView = new CalendarView[3];
		m_arrMonthData = new MonthData[3];
		for (int i = 0; i < m_arrCalView.length; i++) {
			m_arrCalView[i] = new CalendarView(getContext(), this);
			// Each view's id equals its array slot.
			m_arrCalView[i].setId(i);
		}

		m_pager = new Pager(getContext());
		m_pager.setPageGap(20);
		m_pager.setOnChangePageListener(this);
		
		// 달력을 화면에 나열한다.
		addView(m_pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		m_pager.setSubView(m_arrCalView, Pager.ROTATE_PORTRAIT, 0);
	}

	public void onClickMoveBtn(int nId) {
		switch (nId) {
		case BTN_ID_PRE_CAL:
			changeMonthData(true);
			break;
		case BTN_ID_NXT_CAL:
			changeMonthData(false);
			break;
		case BTN_ID_UP_CAL:
			changeYearData(true);
			break;
		case BTN_ID_DW_CAL:
			changeYearData(false);
			break;
		case BTN_ID_TODAY:
			goToday();
			break;
		}
	}

	public int getYear() {
		return m_curYear;
	}

	public int getMonth() {
		return m_curMonth;
	}

	private void goToday() {
		DateForm dToday = CalendarUtils.getTodayYMD();
		m_curYear = dToday.year;
		m_curMonth = dToday.month;

		setMonth(m_curYear, m_curMonth);
	}

	public void selectDay(final DateForm date) {
		setMonth(date.year, date.month);

		// The runnable reads m_nViewIndex when it runs 150 ms later. It therefore targets
		// whichever view is current at that point, after setMonth's refresh.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				m_arrCalView[m_nViewIndex].selectDay(date);
			}
		}, 150);
	}

	/**
	 * Only the year is clamped to 1930..2099 and the month is kept. For example, March 2099 with
	 * bUp stays March 2099.
	 */
	private void changeYearData(boolean bUp) {
		if (m_curYear == -1 || m_curMonth == -1) {
			DateForm dToday = CalendarUtils.getTodayYMD();
			m_curYear = dToday.year;
			m_curMonth = dToday.month;
		}
		
		if (bUp) {
			m_curYear++;
			if (m_curYear > 2099) {
				m_curYear = 2099;
			}
		} else {
			m_curYear--;
			if (m_curYear < 1930) {
				m_curYear = 1930;
			}
		}

		setMonth(m_curYear, m_curMonth);
	}

	/**
	 * 달력의 다음달/전달로 설정한다.
	 * <p>
	 * 데이터를 가져오고, 좌/우/가운데 달력 뷰에 설정한다.
	 * 
	 * @param bPre
	 *            전달로 갈지 여부.
	 */
	public void changeMonthData(boolean bPre) {
		if (m_curYear == -1 || m_curMonth == -1) {
			DateForm dToday = CalendarUtils.getTodayYMD();
			m_curYear = dToday.year;
			m_curMonth = dToday.month;
		}
		
		// Example: January 2024 with bPre gives month 0, which wraps to December 2023. December
		// 2099 going forward becomes January 2100 and is clamped back below.
		if (bPre) {
			m_curMonth--;
			if (m_curMonth <= 0) {
				m_curMonth = 12;
				m_curYear--;
			}
		} else {
			m_curMonth++;
			if (m_curMonth >= 13) {
				m_curMonth = 1;
				m_curYear++;
			}
		}

		// Month navigation stays within January 1930 (the lower bound setBlockLR uses in
		// setMonthData) and December 2099.
		if (m_curYear > 2099) {
			m_curYear = 2099;
			m_curMonth = 12;
		}
		if (m_curYear < 1930) {
			m_curYear = 1930;
			m_curMonth = 1;
		}

		setMonth(m_curYear, m_curMonth);
	}

	/**
	 * A -1 year or month falls back to today. While the group is not visible only the fields
	 * change, and the data loads on the next refresh.
	 */
	public void setMonth(int nYear, int nMonth) {
		m_curYear = nYear;
		m_curMonth = nMonth;
		
		if (m_curYear == -1 || m_curMonth == -1) {
			DateForm dToday = CalendarUtils.getTodayYMD();
			m_curYear = dToday.year;
			m_curMonth = dToday.month;
		}

		if (getVisibility() == VISIBLE) {
			refresh();
		}
	}

	public void refresh() {
		setMonthData(m_nViewIndex);
	}

	/**
	 * Example with nViewIndex 0: the previous month goes to view 2, the current month to view 0
	 * and the next month to view 1. Only the current view gets setDailyData.
	 */
	private void setMonthData(int nViewIndex) {
		m_nViewIndex = nViewIndex;
		// 데이터 설정
		int[] preMonth = CalendarUtils.getPreMonth(m_curYear, m_curMonth);
		int[] nextMonth = CalendarUtils.getNextMonth(m_curYear, m_curMonth);
		
		// All three months are loaded before any view is set, so views looking up data through
		// getMonthData can find it.
		m_arrMonthData[0] = CPDataCtrl.getInstance().loadMonthData(preMonth[0], preMonth[1]);
		m_arrMonthData[1] = CPDataCtrl.getInstance().loadMonthData(m_curYear, m_curMonth);
		m_arrMonthData[2] = CPDataCtrl.getInstance().loadMonthData(nextMonth[0], nextMonth[1]);
		
		// At January 1930 the pager is blocked with setBlockLR(2) instead of filling a
		// previous-month view; December 2099 blocks the next page, and any other month unblocks.
		if (m_curYear == 1930 && m_curMonth == 1) {
			m_pager.setBlockLR(Pager.PAGE_BLOCK_LEFT);
		} else {
			m_pager.setBlockLR(m_curYear == 2099 && m_curMonth == 12 ? Pager.PAGE_BLOCK_RIGHT : Pager.PAGE_BLOCK_NONE);
			// Wraps index 0 back to 2 so the previous page is the ring neighbour on the left.
			int nPreIndex = (nViewIndex - 1 < 0) ? 2 : (nViewIndex - 1);
			m_arrCalView[nPreIndex].setMonth(preMonth[0], preMonth[1]);
		}

		m_arrCalView[nViewIndex].setMonth(m_curYear, m_curMonth);
		m_arrCalView[nViewIndex].setDailyData();

		int nNextIndex = (nViewIndex + 1 >  2) ? 0 : (nViewIndex + 1);
		m_arrCalView[nNextIndex].setMonth(nextMonth[0], nextMonth[1]);
		
		// Notified on every load, including refreshes that keep the same month.
		m_listener.onChangeMonthFromCalendar(m_curYear, m_curMonth);
	}

	@Override
	public void onPreChangePage(int nViewIndex, View curView, int nIndex) {
		m_listener.onChangeMonthFromCalendarStart();
	}

	@Override
	public void onChangedPage(int nViewIndex, View curView, int nIndex) {
		// Any other status keeps the month and only reloads around the reported view index.
		int[] curMonth = null;
		// 1: 이전 페이지, 2: 다음 페이지
		if (nIndex == Pager.PAGE_STATUS_LEFT) {
			curMonth = CalendarUtils.getPreMonth(m_curYear, m_curMonth);
		} else if (nIndex == Pager.PAGE_STATUS_RIGHT) {
			curMonth = CalendarUtils.getNextMonth(m_curYear, m_curMonth);
		}

		if (curMonth != null) {
			m_curYear = curMonth[0];
			m_curMonth = curMonth[1];
		}

		setMonthData(nViewIndex);
	}

	private OnCalendarGroupListener m_listener;

	public static interface OnCalendarGroupListener {
		public void onChangeMonthFromCalendarStart();
		public void onChangeMonthFromCalendar(int year, int month);
		
		public void onCalendarSelected(CalendarView cv, DateForm date);
	}

	@Override
	public void onCalendarSelected(CalendarView cv, DateForm date) {
		m_listener.onCalendarSelected(cv, date);
	}

	@Override
	public MonthData getMonthData(int year, int month) {
		// Linear search over the three loaded months. Returns null when the requested month is
		// none of them.
		if (m_arrMonthData == null) {
			return null;
		}
		
		for (int i = 0; i < m_arrMonthData.length; i++) {
			if (m_arrMonthData[i].year == year && m_arrMonthData[i].month == month) {
				return m_arrMonthData[i];
			}
		}
		
		return null;
	}

	@Override
	public void onTouchPager(View v, MotionEvent event) {
		
	}
}
