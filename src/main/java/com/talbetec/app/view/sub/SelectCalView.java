/*
 * Shows a date picker as a dimmed full-screen frame with a centred panel: a header with a back
 * button, month and year step buttons around a month label, a three-page swipeable month grid, a
 * label for the chosen date and a confirm button. The displayed month lives in
 * m_curYear/m_curMonth, and every navigation path (swipes through onChangedPage, the step buttons,
 * refresh, show) ends in setMonthData. setMonthData fills the page at m_nViewIndex with that month
 * and the two wrapping neighbour pages with the previous and next months. Each SubCalView fills a
 * fixed 6×7 grid of reused DayBlocks with trailing days of the previous month, the month itself
 * and leading days of the next, and only the month's own days can be tapped. A tap goes to the
 * outer selectDay, which records the date, circles it and prints it; confirm hands that date to
 * the SelCalViewListener and hides the view.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.LunaDate;
import com.talbetec.BRClass.calutil.MonthForm;
import com.talbetec.BRClass.calutil.SunDay;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.jaldalor.cplan.R;

import java.util.ArrayList;

/**
 * Acts as the click listener for the step and confirm buttons, as the image-button listener for
 * the back button and as the pager listener for page swipes.
 */
public class SelectCalView extends BRFrame implements View.OnClickListener, BRImgBtn.OnBtnClickListener, Pager.OnPagerListener {
	/**
	 * These ids are set on the four step buttons, but onClick tells the buttons apart by comparing
	 * view references.
	 */
	public static final int BTN_ID_PRE_CAL = 7;
	public static final int BTN_ID_NXT_CAL = 8;
	public static final int BTN_ID_PRE_Y_CAL = 9;
	public static final int BTN_ID_NXT_Y_CAL = 10;
	public static final int BTN_ID_REGIST_CAL = 11;
	public static final int BTN_ID_MENU_CAL = 12;
	public static final int BTN_ID_TODAY = 20;
	public static final int CLICK_BLOCK_ID = -10000;
	/**
	 * Text colour of the weekday header row in every page.
	 */
	public static final int COLOR_DAY = 0xff999999;
	public static final int COLOR_TODAY = 0xffBBBBAE;
	public static final int COLOR_SEL_DAY = 0xffEEEEEE;
	public static final int COLOR_LINE = 0xffc0c0c0;
	/**
	 * Background of each page's header and grid area.
	 */
	public static final int COLOR_BACK = 0xFFf6f6f6;

	/**
	 * A value of -1 means no month has been chosen yet; changeMonthData and changeYearData fall
	 * back to today's month in that case, and show always overwrites both.
	 */
	private int m_curYear = -1;
	private int m_curMonth = -1;

	private DateForm m_today;
	/**
	 * Set only by selectDay, and reported as-is to the listener when confirm is pressed.
	 */
	private DateForm m_selday;
	/**
	 * Which of the three pager pages (0 to 2) currently shows m_curYear/m_curMonth.
	 */
	private int m_nViewIndex;
	/**
	 * Computed in createControl before the pages are built, because SubCalView.createDayView
	 * derives the cell size from it.
	 */
	private int m_nPagerHeight;

	private BRLinear m_layoutBase;
	private BRLinear m_layoutTop;
	private Pager m_pager;
	private SubCalView[] m_arrCalView;

	private BRButton m_btnLeft, m_btnRight;
	private BRButton m_btnLeftY, m_btnRightY; // 연도 이동버튼.
	private BRLabel m_labelTitle;
	private BRButton m_btnConfirm;
	private BRLabel m_labelMonth;
	private BRLabel m_labelSelDay;
	private BRImgBtn m_btnBack;

	private SelCalViewListener m_listener;

	/**
	 * One grid cell, built as layers: a centred square background for the selection circle, the
	 * day number filling the cell, and a vertical strip below the number for a small extra label.
	 */
	class DayBlock extends BRFrame {
		public View vBack;
		public BRLabel labelDay;
		public BRLinear layoutMo;
		public BRLabel labelLuna;

		public boolean isToday = false;
		public boolean isHolly = false;
		public boolean isSat = false;

		public DayBlock(Context context, int blockSize) {
			super(context);
			setBackgroundColor(Color.TRANSPARENT);
			// Stays hidden until selectDay shows it as the circle behind the chosen day.
			vBack = new View(getContext());

			labelDay = new BRLabel(getContext());
			labelDay.setTextSize(17);
			labelDay.setBold();
			labelDay.setGravity(Gravity.CENTER);

			layoutMo = new BRLinear(getContext(), BRLinear.VERTICAL);
			labelLuna = createLabel();

			// Pushes the lower strip below the day number; with a font scale of 1.3 or more it
			// moves down by an extra padding so the larger number does not overlap it.
			FrameParam flayoutMo = new FrameParam(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			flayoutMo.topMargin = CPSize.CalDayHeight;
			if (getResources().getConfiguration().fontScale >= 1.3f) {
				flayoutMo.topMargin += CPSize.padding5;
			}

			// Added first so the circle is drawn beneath the day label.
			addView(vBack, new FrameParam(0, 0, 0, 0, blockSize, blockSize, Gravity.CENTER));
			addView(labelDay, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			addView(layoutMo, flayoutMo);

			LinearParam llabelLuna = new LinearParam(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1, 1, 0, 1, CPSize.padding2);
			layoutMo.addView(labelLuna, llabelLuna);
		}

		private BRLabel createLabel() {
			BRLabel label = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 12, Color.DKGRAY);
			label.setTypeLabelLen(0);
			label.setSingleLine();
			label.setPadding(CPSize.padding5, 0, 0, 0);
			return label;
		}
	}

	class DayItem {
		int day;

		public DayItem(int day) {
			this.day = day;
		}

	}

	/**
	 * One month page: a weekday header row above a 6×7 grid whose cells are created once and
	 * refilled by setMonth for each month shown.
	 */
	class SubCalView extends BRFrame implements View.OnClickListener {
		private ArrayList<DayItem> m_listDayItem;
		private BRLinear m_layoutWeek;
		private BRLinear m_layoutMain;

		private BRLinear[] m_layoutRow;
		private DayBlock[] m_arrVDay;

		/**
		 * The month this page currently shows, after setMonth has normalised it; onClick builds
		 * the tapped date from these.
		 */
		int yearC, monthC; // 현재 연도/월
		int selRowIndex; // 선택된 Rwo Index
		String selDay; // 선택된 날짜

		public SubCalView(Context context) {
			super(context);
			m_listDayItem = new ArrayList<DayItem>();

			BRLinear layoutFrame = new BRLinear(getContext());
			addView(layoutFrame, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			m_layoutMain = new BRLinear(getContext(), BRLinear.VERTICAL);
			m_layoutMain.setBackgroundColor(COLOR_BACK);
			layoutFrame.addView(m_layoutMain, new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

			// The header is added before the grid, so in the vertical layout it sits on top.
			createWeekView(); // 요일 레이블
			createDayView(); // 날자, 달력부분
		}

		private void createWeekView() {
			// Sunday comes first, so column 0 is Sunday and column 6 is Saturday, which is what
			// setHolyDayLabel assumes.
			String[] arrTitle = new String[] { CPStr.ID_SUN, CPStr.ID_MON, CPStr.ID_TUE, CPStr.ID_WED, CPStr.ID_THU, CPStr.ID_FRI, CPStr.ID_SAT };
			m_layoutWeek = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			m_layoutMain.addView(m_layoutWeek, new LinearParam(LinearLayout.LayoutParams.MATCH_PARENT, CPSize.CalMonWeekHeight));

			int color = COLOR_DAY;
			for (int i = 0; i < 7; i++) {
				BRLabel label;
				label = CreateUtil.createLabel(getContext(), arrTitle[i], Gravity.CENTER, 12, color);
				LinearParam lparam = new LinearParam(0, FrameLayout.LayoutParams.MATCH_PARENT, 1);
				m_layoutWeek.addView(label, lparam);
			}
		}

		private void createDayView() {
			// Six rows are enough for any month: 31 days starting in the last column need 6 + 31 =
			// 37 cells, more than five rows hold.
			m_layoutRow = new BRLinear[6];
			m_arrVDay = new DayBlock[7 * m_layoutRow.length];

			BRLinear llay = new BRLinear(getContext(), BRLinear.VERTICAL);
			llay.setBackgroundColor(Color.TRANSPARENT);
			LinearParam llparam = new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, 0, 60);
			m_layoutMain.addView(llay, llparam);

			// Splits the pager height left after the weekday row evenly over six rows, e.g. 600 -
			// 60 = 540 gives 90 per row; the cell is square because the same value is passed as
			// the circle size.
			int blockSize = (m_nPagerHeight - CPSize.CalMonWeekHeight) / 6;

			// Cells are stored row by row, so index = row * 7 + column and index % 7 gives the
			// weekday.
			int vindex = 0;
			for (int i = 0; i < m_layoutRow.length; i++) {
				m_layoutRow[i] = new BRLinear(getContext(), BRLinear.HORIZONTAL);
				LinearParam lparam;
				if (i == 0) {
					lparam = new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, blockSize, 0, 0, 1, 0, 1);
					llay.addView(m_layoutRow[i], lparam);
				} else {
					lparam = new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, blockSize, 0, 0, 0, 0, 1);
					llay.addView(m_layoutRow[i], lparam);
				}
				for (int j = 0; j < 7; j++) {
					m_arrVDay[vindex] = new DayBlock(getContext(), blockSize);

					if (j == 0) {
						m_layoutRow[i].addView(m_arrVDay[vindex], new LinearParam(0, blockSize, 1, 1, 0, 1, 0));
					} else {
						m_layoutRow[i].addView(m_arrVDay[vindex], new LinearParam(0, blockSize, 1, 0, 0, 1, 0));
					}
					vindex++;
				}

			}
		}

		/**
		 * Cells are reused across months, so every flag, colour, text and visibility that setMonth
		 * or selectDay may change is put back to its blank state here first.
		 */
		private void clearLabel(DayBlock day) {
			day.labelDay.setText("");
			day.vBack.setVisibility(View.GONE);
			day.setBackgroundColor(Color.TRANSPARENT);
			day.isToday = false;
			day.isHolly = false;
			day.isSat = false;

			day.labelLuna.setText("");
			day.labelLuna.setTextColor(Color.DKGRAY);
			day.labelLuna.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			day.labelLuna.setTypeLabelLen(0);
			day.labelLuna.setSingleLine();
			day.labelLuna.setTextSize(13.3f);
			day.labelLuna.setBackgroundColor(Color.TRANSPARENT);
			day.labelLuna.setTextScaleX(1.0f);
		}

		/**
		 * Picks the day-number colour: a holiday or a Sunday column gets the holiday colour, a
		 * Saturday column the Saturday colour, anything else the normal colour; when isActive is
		 * false (days outside the shown month) the "3" variant of each colour is used.
		 */
		private void setHolyDayLabel(SunDay sunday, int dayindex, BRLabel label, boolean isActive) {
			if (sunday.isHolly) {
				int color = CPHeader.ColorHolly;
				if (isActive == false) {
					color = CPHeader.ColorHolly3;
				}
				label.setTextColor(color);
			} else {
				if (dayindex % 7 == 0) {
					int color = CPHeader.ColorHolly;
					if (isActive == false) {
						color = CPHeader.ColorHolly3;
					}

					label.setTextColor(color);
				} else if (dayindex % 7 == 6) {
					int color = CPHeader.ColorSat;
					if (isActive == false) {
						color = CPHeader.ColorSat3;
					}

					label.setTextColor(color);
				} else {
					int color = CPHeader.ColorNormal;
					if (isActive == false) {
						color = CPHeader.ColorNormal3;
					}
					label.setTextColor(color);
				}
			}
		}

		private int setHolyLabel(BRLabel[] label, SunDay sunday) {
			for (int i = 0; i < sunday.nTagCnt; i++) {
				setHolyLabel(label[i], sunday.tag[i], sunday.nHolly[i]);
			}
			return sunday.nTagCnt;
		}

		private void setHolyLabel(BRLabel label, String tag, int type) {
			label.setText(tag);
			label.setTypeLabelLen(1);
			label.setGravity(Gravity.CENTER);
			label.setTextSize(11);

			if (type == 0) {
				label.setTextColor(CPHeader.ColorHolly2);
			} else {
				label.setTextColor(CPHeader.ColorNormal2);
			}
		}

		private void setLunaLabel(BRLabel label, LunaDate luna) {
			String strLuna;

			if (luna.isLeaf) { // 윤달인 경우
				strLuna = String.format("(" + CPStr.ID_LEAP + "%d.%02d)", luna.month, luna.day);
			} else {
				strLuna = String.format("(%d.%02d)", luna.month, luna.day);
			}
			label.setText(strLuna);
			label.setGravity(Gravity.CENTER);
			label.setTypeLabelLen(0);
			label.setTextColor(0xff777777);
			label.setTextSize(11);
		}

		/**
		 * Fills all 42 cells for a month: cells before the first day show the previous month's
		 * last days, then come this month's days, then the next month's days from 1 up.
		 */
		public void setMonth(int year, int month) {
			yearC = year;
			monthC = month;

			MonthForm lastMonthTmp;
			MonthForm nextMonthTmp;

			// The year and month are taken back from the returned MonthForm, so later lookups and
			// onClick use the values CalendarUtils settled on.
			MonthForm currMonth = CalendarUtils.getMonthData(yearC, monthC);

			yearC = currMonth.year;
			monthC = currMonth.month;

			int[] tmp = CalendarUtils.getPreMonth(yearC, monthC);
			int Y = tmp[0];
			int M = tmp[1];
			lastMonthTmp = CalendarUtils.getMonthData(Y, M);

			tmp = CalendarUtils.getNextMonth(yearC, monthC);
			Y = tmp[0];
			M = tmp[1];
			nextMonthTmp = CalendarUtils.getMonthData(Y, M);

			// startWeek is used as a 1-based weekday of the first day, so start is its cell index
			// and end is the first cell after the month; e.g. startWeek 4 and 31 days give start 3
			// and end 34.
			int start = currMonth.startWeek - 1;
			int end = currMonth.startWeek + currMonth.dateCnt - 1;

			// First previous-month day to show so that the days end just before start; with
			// startWeek 4 and a 30-day previous month this is 30 - 4 + 2 = 28, filling cells 0 to
			// 2 with 28, 29, 30.
			int lastMonth = lastMonthTmp.dateCnt - currMonth.startWeek + 2;
			int nextMonth = 1;

			DateForm tmp1 = CalendarUtils.getTodayYMD();
			int todayY = tmp1.year;
			int todayM = tmp1.month;

			int todayD = tmp1.day;
			// When today is not in this month, -10 ensures no cell is ever marked as today.
			if (todayY != yearC || monthC != todayM) {
				// 현재 달력에 월이 현재와 다를 경우
				todayD = -10;
			}

			int nCurrDay = 1;
			CPDataCtrl.getInstance().loadMonthData(yearC, monthC);

			for (int i = 0; i < m_arrVDay.length; i++) {
				clearLabel(m_arrVDay[i]);
				// 이번 달 날짜만 선택 가능 (0 이면 선택 불가)
				int dayId = 0;
				// The counter is incremented before the lookup, so index nextMonth - 2 is the
				// shown day minus one; the same pattern holds for lastMonth below.
				if (i >= end) {
					m_arrVDay[i].labelDay.setText(nextMonth++ + "");
					SunDay sunday = nextMonthTmp.arrDay[nextMonth - 2];
					setHolyDayLabel(sunday, i, m_arrVDay[i].labelDay, false);
				} else if (i >= start) {
					SunDay sunday = currMonth.arrDay[nCurrDay - 1];
					int currentDay = nCurrDay++;
					dayId = currentDay;

					m_arrVDay[i].labelDay.setText(currentDay + "");
					setHolyDayLabel(sunday, i, m_arrVDay[i].labelDay, true);

					// The flags are read back from the colour just set, so Sundays count as
					// isHolly too; selectDay uses these flags to restore colours after
					// unselecting.
					if (m_arrVDay[i].labelDay.getTextColor() == CPHeader.ColorHolly) {
						m_arrVDay[i].isHolly = true;
					} else if (m_arrVDay[i].labelDay.getTextColor() == CPHeader.ColorSat) {
						m_arrVDay[i].isSat = true;
					}

					// today 찾기
					if (todayD == currentDay)
						m_arrVDay[i].isToday = true;

				} else {
					m_arrVDay[i].labelDay.setText(lastMonth++ + "");
					SunDay sunday = lastMonthTmp.arrDay[lastMonth - 2];
					setHolyDayLabel(sunday, i, m_arrVDay[i].labelDay, false);
				}

				// Only this month's cells get a click listener, and the day number as both id and
				// tag; other cells get id 0 and no tag, which is how selectDay and onClick skip
				// them.
				if (dayId > 0) {
					m_arrVDay[i].labelDay.setOnClickListener(this);
					m_arrVDay[i].labelDay.setId(dayId);
					m_arrVDay[i].labelDay.setTag(dayId);
				} else {
					m_arrVDay[i].labelDay.setOnClickListener(null);
					m_arrVDay[i].labelDay.setId(0);
					m_arrVDay[i].labelDay.setTag(null);
				}
			}
		}

		private DayItem findDayItem(int day) {
			for (int i = 0; i < m_listDayItem.size(); i++) {
				if (day == m_listDayItem.get(i).day)
					return m_listDayItem.get(i);
			}
			return null;
		}

		/**
		 * Clears the circle from every in-month cell and restores its colour from the flags, then
		 * circles the cell whose id equals day; a day larger than the month's length matches no
		 * cell.
		 */
		public void selectDay(int day) {
			for (int i = 0; i < m_arrVDay.length; i++) {
				if (m_arrVDay[i].labelDay.getId() > 0) {
					m_arrVDay[i].vBack.setVisibility(View.GONE);
					if (m_arrVDay[i].isHolly) {
						m_arrVDay[i].labelDay.setTextColor(CPHeader.ColorHolly);
					} else if (m_arrVDay[i].isSat) {
						m_arrVDay[i].labelDay.setTextColor(CPHeader.ColorSat);
					} else {
						m_arrVDay[i].labelDay.setTextColor(CPHeader.ColorNormal);
					}
				}

				// This test comes after the reset in the same pass, so the chosen cell's circle
				// and white text are not undone.
				if (m_arrVDay[i].labelDay.getId() == day) {
					m_arrVDay[i].vBack.setVisibility(View.VISIBLE);
					m_arrVDay[i].vBack.setBackground(DrawUtil.getCircleBorder(0xff777777, Color.TRANSPARENT, 0));
					m_arrVDay[i].labelDay.setTextColor(Color.WHITE);
				}
			}
		}

		@Override
		public void onClick(View v) {
			// Only in-month cells carry an Integer tag, so taps elsewhere do nothing.
			if (v.getTag() != null && v.getTag() instanceof Integer) {
				int index = (Integer) v.getTag();
				SelectCalView.this.selectDay(new DateForm(yearC, monthC, index));
			}
		}

		private void refresh() {
			for (int i = 0; i < m_layoutRow[selRowIndex].getChildCount(); i++) {
				DayBlock block = (DayBlock) m_layoutRow[selRowIndex].getChildAt(i);
			}
		}
	}

	public SelectCalView(Context context, SelCalViewListener listener) {
		super(context);
		m_listener = listener;
		createControl();
	}

	/**
	 * Builds the whole panel top to bottom; the pager height is computed from the fixed heights of
	 * the other rows, so those rows and this sum must change together.
	 */
	private void createControl() {
		// Being clickable, the dimmed backdrop consumes touches instead of letting them reach the
		// views underneath.
		setBackgroundColor(0x44000000);
		setClickable(true);

		m_layoutBase = new BRLinear(getContext(), BRLinear.VERTICAL);
		m_layoutBase.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_POPUP_BG));
		FrameParam fparam = new FrameParam(0, 0, 0, 0, CPSize.SelectCalWidth, CPSize.SelectCalHeight, Gravity.CENTER);
		addView(m_layoutBase, fparam);

		m_layoutTop = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_layoutTop.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_HEADER_BG));
		m_layoutBase.addView(m_layoutTop, LinearLayout.LayoutParams.MATCH_PARENT, CPSize.CommontTopHeight);

		int textColor = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TEXT);
		int backImg = CPTheme.getImg(CPTheme.ImageID.ID_IMG_BACK);
		int cirRcleImg = CPTheme.getImg(CPTheme.ImageID.ID_IMG_CIRCLE);
		// Reports its clicks through onBtnClick, not onClick.
		m_btnBack = new BRImgBtn(getContext(), cirRcleImg, backImg, this);

		LinearParam lbtnBack = new LinearParam(CPSize.MonthBtnHeight, CPSize.MonthBtnHeight);
		lbtnBack.gravity = Gravity.CENTER_VERTICAL;
		lbtnBack.leftMargin = CPSize.padding5;
		lbtnBack.rightMargin = CPSize.padding30;

		m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, textColor);
		m_labelTitle.setText(CPStr.ID_SEL_DATE);
		LinearParam lparamT = new LinearParam(0, FrameLayout.LayoutParams.MATCH_PARENT, 1);
		m_layoutTop.addView(m_btnBack, lbtnBack);
		m_layoutTop.addView(m_labelTitle, lparamT);
		m_layoutTop.addView(CreateUtil.createDummyView(getContext(), false, 0, CPSize.SizeBtnWidth - CPSize.padding30));

		View lineView = CreateUtil.createLineView(getContext(), true, CPSize.HeaderLineSize, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE));
		m_layoutBase.addView(lineView);

		// 월 이동 버튼.
		BRLinear layoutChangeBtn = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		int imgLeft, imgRight, imgLeftY, imgRightY; // 연도이동 좌우이동 버튼 이미지
		// Each arrow image has two variants, chosen by whether the pink theme is active.
		imgLeft = CPTheme.gTheme == CPTheme.THEME_PINK ? R.drawable.arrow_left_p : R.drawable.arrow_left_g;
		imgRight = CPTheme.gTheme == CPTheme.THEME_PINK ? R.drawable.arrow_right_p : R.drawable.arrow_right_g;
		imgLeftY = CPTheme.gTheme == CPTheme.THEME_PINK ? R.drawable.arrow_down_p : R.drawable.arrow_down_g;
		imgRightY = CPTheme.gTheme == CPTheme.THEME_PINK ? R.drawable.arrow_up_p : R.drawable.arrow_up_g;
		m_btnLeft = CreateUtil.createButton(getContext(), imgLeft, Gravity.CENTER, 15, Color.WHITE, this);
		m_btnRight = CreateUtil.createButton(getContext(), imgRight, Gravity.CENTER, 15, Color.WHITE, this);
		m_btnLeftY = CreateUtil.createButton(getContext(), imgLeftY, Gravity.CENTER, 15, Color.WHITE, this);
		m_btnRightY = CreateUtil.createButton(getContext(), imgRightY, Gravity.CENTER, 15, Color.WHITE, this);
		m_labelMonth = CreateUtil.createLabel(getContext(), Gravity.CENTER, 17, 0xff666666, 0);

		m_btnLeft.setId(BTN_ID_PRE_CAL);
		m_btnRight.setId(BTN_ID_NXT_CAL);
		m_btnLeftY.setId(BTN_ID_PRE_Y_CAL);
		m_btnRightY.setId(BTN_ID_NXT_Y_CAL);
		LinearParam lleft = new LinearParam(CPSize.CalMoveBtnW, CPSize.CalMoveBtnH, 0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0);
		LinearParam lright = new LinearParam(CPSize.CalMoveBtnW, CPSize.CalMoveBtnH, 0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0);
		LinearParam lleftY = new LinearParam(CPSize.CalMoveBtnW, CPSize.CalMoveBtnH, 0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0);
		LinearParam lrightY = new LinearParam(CPSize.CalMoveBtnW, CPSize.CalMoveBtnH, 0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0);
		LinearParam lmonth = new LinearParam(0, FrameParam.MATCH_PARENT, 100, Gravity.CENTER_VERTICAL, 0, 0, 0, 0);
		layoutChangeBtn.addView(CreateUtil.createDummyView(getContext(), false, 10));
		layoutChangeBtn.addView(m_btnLeftY, lleftY);
		layoutChangeBtn.addView(CreateUtil.createDummyView(getContext(), false, 10));
		layoutChangeBtn.addView(m_btnLeft, lleft);
		layoutChangeBtn.addView(m_labelMonth, lmonth);
		layoutChangeBtn.addView(m_btnRight, lright);
		layoutChangeBtn.addView(CreateUtil.createDummyView(getContext(), false, 10));
		layoutChangeBtn.addView(m_btnRightY, lrightY);
		layoutChangeBtn.addView(CreateUtil.createDummyView(getContext(), false, 10));
		m_layoutBase.addView(layoutChangeBtn, FrameLayout.LayoutParams.MATCH_PARENT, CPSize.SelectCalMove);

		// 페이지 뷰 달력.
		m_pager = new Pager(getContext());
		m_pager.setPageGap(20);
		m_pager.setOnChangePageListener(this);
		// The panel height minus the header, step row, date row and confirm row; the grid pages
		// must be created after this line because they read it.
		m_nPagerHeight = CPSize.SelectCalHeight - CPSize.CommontTopHeight - CPSize.SelectCalMove - CPSize.SelectCalDate - CPSize.SelectCalConfirm;
		m_layoutBase.addView(m_pager, new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, m_nPagerHeight));
		// Three pages are enough for the pager to show one month with a ready page on each side,
		// reusing them as the user swipes.
		m_arrCalView = new SubCalView[3];
		for (int i = 0; i < m_arrCalView.length; i++) {
			m_arrCalView[i] = new SubCalView(getContext());
			m_arrCalView[i].setId(i);
		}
		m_pager.setSubView(m_arrCalView, Pager.ROTATE_PORTRAIT, CPSize.SelectCalWidth);

		BRFrame framelayout = new BRFrame(getContext());
		m_labelSelDay = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, Color.GRAY);
		FrameParam flabel = new FrameParam(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		LinearParam ltoday = new LinearParam(CPSize.SizeBtnWidth, CPSize.MonthBtnHeight);
		LinearParam lbtn = new LinearParam(0, FrameLayout.LayoutParams.MATCH_PARENT, 130);

		ltoday.gravity = Gravity.CENTER_VERTICAL;

		framelayout.addView(m_labelSelDay, flabel);
		m_layoutBase.addView(framelayout, FrameLayout.LayoutParams.MATCH_PARENT, CPSize.SelectCalDate);

		m_btnConfirm = CreateUtil.createButton(getContext(), CPStr.ID_CONFIRN, Gravity.CENTER, Color.DKGRAY, this);
		m_btnConfirm.setBackground(DrawUtil.getRectBorder(0, 0xffcccccc, 1, 2));
		m_layoutBase.addView(m_btnConfirm, new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, CPSize.SelectCalConfirm, 0, 0, CPSize.padding10, 0, 0));
	}

	/**
	 * Opens the picker on curr's month and day, or on today when curr is null, and selects that
	 * day so confirm always has a date to report.
	 */
	public void show(DateForm curr) {
		m_today = CalendarUtils.getTodayYMD();

		int day = m_today.day;
		if (curr != null) {
			m_curYear = curr.year;
			m_curMonth = curr.month;
			day = curr.day;
		} else {
			m_curYear = m_today.year;
			m_curMonth = m_today.month;
		}

		setVisibility(View.VISIBLE);
		// Puts the requested month in the page the pager rests on, with a page on both sides.
		setMonthData(m_pager.getCurrentIndex());
		selectDay(new DateForm(m_curYear, m_curMonth, day));

	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * Normalises the current year and month through CalendarUtils, then writes the label: Korean
	 * builds year + "년 " + month + "월", other languages zero-pad the month, e.g. month 3 gives "03
	 * . " followed by the year.
	 */
	private void setTextMonth() {
		MonthForm currMonth = CalendarUtils.getMonthData(m_curYear, m_curMonth);
		m_curYear = currMonth.year;
		m_curMonth = currMonth.month;

		if (App.gLanguge == App.KOR) {
			m_labelMonth.setText(m_curYear + "년 " + m_curMonth + "월");
		} else {
			String strMonth = "";
			if (m_curMonth < 10)
				strMonth = "0";

			strMonth += m_curMonth;
			strMonth = strMonth + " . " + m_curYear;
			m_labelMonth.setText(strMonth);
		}
	}

	/**
	 * Makes index the visible page and fills it and its two neighbours; the pager also gets the
	 * paging limits at the first and last supported months.
	 */
	private void setMonthData(int index) {
		m_nViewIndex = index;

		// Neighbour indices wrap around the three pages, e.g. index 0 has previous page 2 and next
		// page 1.
		int indexPre = m_nViewIndex - 1;
		if (indexPre < 0)
			indexPre = 2;

		int indexNext = m_nViewIndex + 1;
		if (indexNext > 2)
			indexNext = 0;

		int yearPre, monthPre;
		int yearNext, monthNext;

		int[] tmp = CalendarUtils.getPreMonth(m_curYear, m_curMonth);
		yearPre = tmp[0];
		monthPre = tmp[1];

		tmp = CalendarUtils.getNextMonth(m_curYear, m_curMonth);
		yearNext = tmp[0];
		monthNext = tmp[1];

		if (m_pager != null) {
			// At January 1930 paging to the left is blocked and no previous month is prepared;
			// December 2099 blocks paging to the right.
			if (m_curYear == 1930 && m_curMonth == 1) {
				m_pager.setBlockLR(Pager.PAGE_BLOCK_LEFT);
			} else {
				m_pager.setBlockLR(m_curYear == 2099 && m_curMonth == 12 ? Pager.PAGE_BLOCK_RIGHT : Pager.PAGE_BLOCK_NONE);
				m_arrCalView[indexPre].setMonth(yearPre, monthPre);
			}

			m_arrCalView[m_nViewIndex].setMonth(m_curYear, m_curMonth);
			m_arrCalView[indexNext].setMonth(yearNext, monthNext);
		}
		setTextMonth();
	}

	public void onClickMoveBtn(int id) {

	}

	public int getYear() {
		return m_curYear;
	}

	public int getMonth() {
		return m_curMonth;
	}

	/**
	 * Redraws the three pages around the current index without moving the pager; this clears the
	 * selection circle, while m_selday keeps the earlier date until another day is tapped.
	 */
	public void refresh() {
		setMonthData(m_nViewIndex);
	}

	/**
	 * Only stores the values; nothing is redrawn until refresh or setMonthData runs.
	 */
	public void changeMonth(int year, int month) {
		m_curYear = year;
		m_curMonth = month;
	}

	/** 리스너 정의. **/
	public interface SelCalViewListener {
		/* 선택한 날짜 이벤트 */
		public void onSelectedDate(SelectCalView viewCal, DateForm date);
	}

	/**
	 * The circle is drawn on the page at m_nViewIndex, so the date should belong to the month that
	 * page shows.
	 */
	private void selectDay(DateForm date) {
		m_selday = date;
		m_arrCalView[m_nViewIndex].selectDay(m_selday.day);

		// 선택된 날짜 문자열 표현

		m_labelSelDay.setText(CalendarUtils.getTextYMD(m_selday.year, m_selday.month, m_selday.day));

	}

	private void goToday() {
		DateForm todayYMD = CalendarUtils.getTodayYMD();
		m_curYear = todayYMD.year;
		m_curMonth = todayYMD.month;
		setTextMonth();
		refresh();
	}

	/**
	 * Steps the year by one and clamps it to the range 1930 to 2099, keeping the month, then
	 * redraws.
	 */
	private void changeYearData(boolean bNext) {
		if (m_curYear == -1 || m_curMonth == -1) {
			// 예외처리, 년, 월 -1인경우는 현재
			DateForm todayYMD = CalendarUtils.getTodayYMD();
			m_curYear = todayYMD.year;
			m_curMonth = todayYMD.month;
		}
		if (bNext == true) {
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
		setTextMonth();
		refresh();
	}

	/**
	 * A true argument steps one month back and false one month forward, wrapping across years;
	 * e.g. January with true becomes December of the year before.
	 */
	public void changeMonthData(boolean bNext) {
		if (m_curYear == -1 || m_curMonth == -1) {
			// 예외처리, 년, 월 -1인경우는 현재
			DateForm todayYMD = CalendarUtils.getTodayYMD();
			m_curYear = todayYMD.year;
			m_curMonth = todayYMD.month;
		}
		if (bNext) {
			m_curMonth -= 1;
			if (m_curMonth <= 0) {
				m_curYear--;
				m_curMonth = 12;
			}
		} else {
			m_curMonth++;
			if (m_curMonth >= 13) {
				m_curYear++;
				m_curMonth = 1;
			}
		}
		// Clamps the result to the first and last supported months so stepping past either end
		// stays put.
		if (m_curYear > 2099) {
			m_curYear = 2099;
			m_curMonth = 12;
		}
		if (m_curYear < 1930) {
			m_curYear = 1930;
			m_curMonth = 1;
		}
		setTextMonth();
		refresh();
	}

	/**
	 * The left arrow moves back a month, the right arrow forward; the down-arrow year button moves
	 * back a year and the up-arrow one forward.
	 */
	@Override
	public void onClick(View view) {
		if (view.equals(m_btnConfirm)) {
			// 날짜 선택 이벤트
			m_listener.onSelectedDate(this, m_selday);
			hide();
		} else if (view.equals(m_btnLeft)) {
			changeMonthData(true);
		} else if (view.equals(m_btnRight)) {
			changeMonthData(false);
		} else if (view.equals(m_btnLeftY)) {
			changeYearData(false);
		} else if (view.equals(m_btnRightY)) {
			changeYearData(true);
		}
	}

	@Override
	public void onBtnClick(View view) {
		// Closing with the back button also sets this view's id to -1, which confirm does not.
		if (view.equals(m_btnBack)) {
			hide();
			setId(-1);
		}
	}

	@Override
	public void onTouchPager(View v, MotionEvent ev) {

	}

	/**
	 * A left swipe means the previous month is now visible and a right swipe the next, so the
	 * current month is moved first; setMonthData then refills the neighbours around the page that
	 * became visible.
	 */
	@Override
	public void onChangedPage(int index, View v, int result) {
		if (result == Pager.PAGE_STATUS_LEFT) {
			int[] tmp = CalendarUtils.getPreMonth(m_curYear, m_curMonth);
			m_curYear = tmp[0];
			m_curMonth = tmp[1];
		} else if (result == Pager.PAGE_STATUS_RIGHT) {
			int[] tmp = CalendarUtils.getNextMonth(m_curYear, m_curMonth);

			m_curYear = tmp[0];
			m_curMonth = tmp[1];
		}
		setMonthData(index);
	}

	@Override
	public void onPreChangePage(int index, View v, int result) {

	}
}
