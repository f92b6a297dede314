/*
 * Builds a scrollable month calendar of a weekday header and a six-by-seven grid of day cells,
 * then fills it for one month on each setMonth call. setMonth asks the listener for that month's
 * data, colors each day number, and places holiday tags, lunar dates and event titles into each
 * cell's stacked labels. It also records what each cell shows in a parallel TextDay. The year and
 * month navigators clamp to 1930–2099 and then call setMonth, which stores the month it actually
 * shows in shared fields. Taps on a day number go back to the listener with the year and month
 * from the label's tag and the day from its id.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.LunaDate;
import com.talbetec.BRClass.calutil.MonthForm;
import com.talbetec.BRClass.calutil.SunDay;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.format.DailyData;
import com.talbetec.app.format.MonthData;
import com.talbetec.app.format.RegistData;
import com.jaldalor.cplan.R;

import java.util.ArrayList;

/**
 * Holds 42 day cells and 42 TextDay records in matching order, so index i in both arrays is the
 * same grid cell, counted row by row from the Sunday column.
 */
public class CalendarView extends BRFrame implements View.OnClickListener {
	private ScrollView m_scrView;
	private BRLinear m_layoutMain, m_layoutWeek;
	private BRLinear[] m_layoutRow;
	private OnCalendarViewListener m_listener;

	/**
	 * One grid cell: the day number, an alarm icon, an overflow count and six event labels, of
	 * which only the first count are attached to the layout and can be seen.
	 */
	class DayBlock extends BRFrame {
		public BRLabel labelDay;
		public View vAlarm, vBack;
		public BRLabel labelCount;

		public BRLinear layoutMo;
		public BRLabel[] arrlabel;

		/**
		 * Number of labels actually attached, from 4 to 6; setMonth treats it as the cell's
		 * capacity and counts events past it as overflow instead of showing them.
		 */
		public int count = 0;

		public DayBlock(Context context)
		{
			super(context);

			this.setBackgroundColor(COLOR_BACK);
			vBack = new View(getContext());

			labelDay =new BRLabel(getContext());
			labelDay.setTextSize(15.5f);
			vAlarm = new View(getContext());
			labelCount = CreateUtil.createLabel(getContext(), Gravity.TOP | Gravity.RIGHT, 11, 0xFF444444);
			labelCount.setTextColor(0xFFD726FF);

			layoutMo = new BRLinear(getContext(), BRLinear.VERTICAL);
			arrlabel = new BRLabel[6];

			for (int i = 0; i < arrlabel.length; i++) {
				arrlabel[i] = createLabel();
			}

			labelCount.setPadding(0,CPSize.padding3,CPSize.padding5,0);
			FrameParam lp3 = new FrameParam(CreateUtil.padding7, CreateUtil.padding7, 0, CreateUtil.padding7 + CreateUtil.padding5 + CPSize.DailyIconSize, CPSize.DailyIconSize, CPSize.DailyIconSize);
			lp3.gravity = Gravity.TOP | Gravity.RIGHT;

			FrameParam lp2 = new FrameParam(-1, -1);
			lp2.topMargin = CPSize.CalDayHeight;
			// A system font scale of 1.3 or more pushes the label stack further below the day
			// number.
			float fontScale = getResources().getConfiguration().fontScale;
			if ( fontScale >= 1.3f ){
				lp2.topMargin += CPSize.padding5;
			}

			addView(vBack, -1, -1);
			addView(labelDay, -1, -1);
			addView(vAlarm,lp3);
			addView(labelCount, -1, -1);
			addView(layoutMo,lp2);

			// Three labels are always attached; the branches below add one to three more depending
			// on device class, display shape and the effective text size.
			layoutMo.addView(arrlabel[0], new LinearParam(-1, 0, 1, 1, 0, 1, CPSize.padding2));
			layoutMo.addView(arrlabel[1], new LinearParam(-1, 0, 1, 1, 0, 1, CPSize.padding2));
			layoutMo.addView(arrlabel[2], new LinearParam(-1, 0, 1, 1, 0, 1, CPSize.padding2));
			count = 3;

			// Effective text size is the app setting times the system font scale; for example 1.0
			// × 1.2 = 1.2 fails the 1.15 test, so a long-display phone gets four labels instead of
			// five.
			float textSize = CPHeader.gTextSize * getResources().getConfiguration().fontScale;
			if (App.IsPhone) {
				if (SizeCtrl.getLongDisplay()) {
					if (textSize < 1.15f) {
						layoutMo.addView(arrlabel[3], new LinearParam(-1, 0, 1, 1, 0, 1, 0));
						layoutMo.addView(arrlabel[4], new LinearParam(-1, 0, 1, 1, 0, 1, 0));
						count = 5;
					} else {
						layoutMo.addView(arrlabel[3], new LinearParam(-1, 0, 1, 1, 0, 1, 0));
						count = 4;

					}
				} else {
					layoutMo.addView(arrlabel[3], new LinearParam(-1, 0, 1, 1, 0, 1, 0));
					count = 4;
				}
			}
			else
			{
				layoutMo.addView(arrlabel[3], new LinearParam(-1, 0, 1, 1, 0, 1, CPSize.padding2));
				layoutMo.addView(arrlabel[4], new LinearParam(-1, 0, 1, 1, 0, 1, CPSize.padding2));
				count = 5;
				if (textSize < 1.30f) {
					layoutMo.addView(arrlabel[5], new LinearParam(-1, 0, 1, 1, 0, 1, 0));
					count = 6;
				}
			}
			vAlarm.setBackgroundResource(CPTheme.getImg(CPTheme.ImageID.ID_IMG_ALARM));
		}

		/**
		 * clearLabel resets the same alignment, single-line mode and label-length mode before each
		 * month is drawn, so the two must be changed together.
		 */
		private BRLabel createLabel() {
			int gravityID = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			BRLabel label = CreateUtil.createLabel(getContext(), gravityID, 12, 0xFF444444);
			label.setTypeLabelLen(0);
			label.setSingleLine();
			label.setPadding(CPSize.padding5, 0, 0, 0);
			return label;
		}
	}

	class TextItem {
		String text;
		String color;
		String type;
		long id;
		int indexTmp;
		public TextItem() {
			text = "";
			color = "";
			type = "";
			id = -1;
		}
		public TextItem(String s, String c, String t, long id_) {
			text = s;
			color = c;
			type = t;
			id = id_;
		}
		public TextItem copy() {
			return new TextItem(text, color, type, id);
		}
	}

	/**
	 * Records the text items shown in one cell, with index pointing at the next slot add will try;
	 * capacity equals the cell's label count, and add does not check the upper bound, so callers
	 * must not add past it.
	 */
	class TextDay {
		TextItem[] arrItem;
		int index = -1;
		/**
		 * index becomes the number of copied items, not the position after the last one, and
		 * checkIndex corrects it on the next add: [A, null, B, null] gives index 2, and add then
		 * skips filled slot 2 and stores at 3, leaving slot 1 empty.
		 */
		public TextDay(TextItem[] arr1) {
			arrItem = new TextItem[arr1.length];
			index = 0;
			for (int i = 0; i < arrItem.length; i++) {
				if (arr1[i] == null) continue;
				arrItem[i] = arr1[i].copy();
				index++;
			}
		}
		public TextDay(int count) {
			arrItem = new TextItem[count];
			index = 0;
		}
		public void clear() {
			for (int i = 0; i < arrItem.length; i++)
				arrItem[i] = null;
			index = 0;
		}
		public void add(String text_, String color_, String type_, long id_) {
			checkIndex();
			arrItem[index] = new TextItem(text_, color_, type_, id_);
			index++;
		}
		/**
		 * Also writes the slot used back into the caller's item through indexTmp.
		 */
		public void add(TextItem item) {
			checkIndex();
			arrItem[index] = new TextItem(item.text, item.color, item.type, item.id);
			item.indexTmp = index;
			index++;
		}
		public void set(int i, String text_, String color_, String type_, long id_) {
			arrItem[i] = new TextItem(text_, color_, type_, id_);
		}
		public void set(int i, TextItem item) {
			if (i >= arrItem.length) return;
			arrItem[i] = new TextItem(item.text, item.color, item.type, item.id);
		}
		public TextItem get(int i) {
			if (i >= arrItem.length) return null;
			return arrItem[i];
		}
		public TextDay copy() {
			return new TextDay(arrItem);
		}
		/**
		 * Advances index past consecutive filled slots so add never overwrites an item placed by
		 * set or copied in.
		 */
		private void checkIndex() {
			for (int i = index; i < arrItem.length; i++) {
				if (arrItem[i] != null) {
					index++;
				}
				else break;
			}
		}
	}



	public final static int CLICK_BLOCK_ID = -10000;
	public final static int COLOR_BACK = 0xFFF4F4F4;
	public final static int COLOR_LINE = 0xFFAAAAAA;
	public final static int COLOR_TODAY = 0xFFBBBBAE;
	private DayBlock[] m_arrVDay;
	private TextDay[] m_arrText;

	/**
	 * -1 means no month chosen yet; the navigators then start from today's date.
	 */
	private int m_curYear = -1;
	private int m_curMonth = -1;
	public CalendarView(Context context, OnCalendarViewListener l) {
		super(context);
		m_listener = l;
		createControl();
	}

	private void createControl() {
		m_scrView = new ScrollView(getContext());
		addView(m_scrView, -1, -1);
		BRLinear l2 = new BRLinear(getContext());
		m_scrView.addView(l2, ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.MATCH_PARENT);
		m_layoutMain = new BRLinear(getContext(), BRLinear.VERTICAL);
		LinearParam lpp = new LinearParam(-1, -1);
		l2.addView(m_layoutMain, lpp);
		createWeekView();
		createDayView();
	}

	private void createWeekView() {
		String[] arr = {CPStr.ID_SUN, CPStr.ID_MON, CPStr.ID_TUE, CPStr.ID_WED, CPStr.ID_THU, CPStr.ID_FRI, CPStr.ID_SAT};
		m_layoutWeek = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		LinearParam lp = new LinearParam(-1, CPSize.CalMonWeekHeight);
		m_layoutMain.addView(m_layoutWeek, lp);

		for (int i = 0; i < 7; i++) {
			BRLabel l = CreateUtil.createLabel(getContext(), arr[i], Gravity.CENTER, 12, 0xFF888888);
			LinearParam lpp = new LinearParam(0, -1, 1);
			m_layoutWeek.addView(l, lpp);
		}
	}

	private void createDayView() {
		m_layoutRow = new BRLinear[6];
		m_arrVDay = new DayBlock[42];
		m_arrText = new TextDay[42];
		LinearParam lp;
		BRLinear l2 = new BRLinear(getContext(), BRLinear.VERTICAL);
		l2.setBackgroundColor(COLOR_LINE);
		lp = new LinearParam(-1, 0, 1);
		m_layoutMain.addView(l2, lp);
		for (int i = 0, index = 0; i < m_layoutRow.length; i++) {
			m_layoutRow[i] = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			if (i == 0) {
				lp = new LinearParam(-1, CPSize.get(CPSize.SIZE_MONROW), 0, 1, 0, 1);
				l2.addView(m_layoutRow[i], lp);
			}else {
				lp = new LinearParam(-1, CPSize.get(CPSize.SIZE_MONROW), 0, 0, 0, 1);
				l2.addView(m_layoutRow[i], lp);
			}
			for (int j = 0; j < 7; j++, index++) {
				m_arrVDay[index] = new DayBlock(getContext());
				m_arrText[index] = new TextDay(m_arrVDay[index].count);
				if(j == 0) {
					lp = new LinearParam(0, -1, 1, 1, 0, 1, 0);
					m_layoutRow[i].addView(m_arrVDay[index], lp);
				}
				else {
					lp = new LinearParam(0, -1, 1, 0, 0, 1, 0);
					m_layoutRow[i].addView(m_arrVDay[index], lp);
				}
			}
		}
	}

	/**
	 * Forces a redraw with -1 for both values; the shown year and month then come from the
	 * MonthForm that CalendarUtils returns, since setMonth stores those rather than its arguments.
	 */
	public void onResume() {
		m_curYear = -1;
		m_curMonth = -1;
		setMonth(m_curYear, m_curMonth);
	}

	/**
	 * isFlag true moves one year forward, false one year back, keeping the month; at 2099 a
	 * further forward step redraws 2099 again.
	 */
	private void changeYearData(boolean isFlag) {
		if (m_curYear == -1 || m_curMonth == -1) {
			DateForm to = CalendarUtils.getTodayYMD();
			m_curYear = to.year;
			m_curMonth = to.month;
		}

		if (isFlag) {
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
	 * The clamp pins both year and month: forward from 2099/12 gives 2100/1, which becomes 2099/12
	 * again; back from 1930/1 gives 1929/12, which becomes 1930/1.
	 */
	private void changeMonthData(boolean isFlag) {
		if (m_curYear == -1 || m_curMonth == -1) {
			DateForm to = CalendarUtils.getTodayYMD();
			m_curYear = to.year;
			m_curMonth = to.month;
		}

		if (isFlag) {	// 전월이동
			m_curMonth--;
			if(m_curMonth <= 0) {
				m_curYear--;
				m_curMonth = 12;
			}
		} else {		// 차월이동
			m_curMonth++;
			if(m_curMonth >= 13) {
				m_curYear++;
				m_curMonth = 1;
			}
		}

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

	public void setMonth(int y, int m) {
		m_layoutRow[5].setVisibility(View.GONE);
		MonthForm mf = CalendarUtils.getMonthData(y, m);
		m_curYear = mf.year;
		m_curMonth = mf.month;

		// For example, with startWeek 4 and 31 days, cells 0–2 show the previous month, 3–33 the
		// current one and 34–41 the next; because 42 - 34 = 8 is not below 7, the sixth row stays
		// hidden.
		int idx_offset = mf.startWeek - 1, nNextMonth = idx_offset + mf.dateCnt;
		int[] arrPre, arrNext;
		arrPre = CalendarUtils.getPreMonth(y, m);
		arrNext = CalendarUtils.getNextMonth(y, m);
		MonthForm pmf = CalendarUtils.getMonthData(arrPre[0], arrPre[1]);

		int idxPre = idx_offset;
		int idxNext = nNextMonth ;
		// Leading cells count up from this previous-month day, one per cell.
		int preDay = pmf.FDayOfLastWeek;

		// Holiday tags and lunar dates are drawn only when this setting is "0"; events are drawn
		// either way.
		boolean drawLunar = "0".equals(CPHeader.gShowCalSpecial);
		boolean needRow = false;
		boolean isJun = false;

		int day;

		DateForm today = CalendarUtils.getTodayYMD();
		int t_year = today.year;
		int t_month = today.month;
		int t_day = today.day;

		// -10 matches no day number, so no cell gets the today image when another month is shown.
		if (t_year != m_curYear || m_curMonth != t_month) {
			t_day = -10;
		}

		// calData is read only for current-month cells; leading and trailing cells show just a
		// greyed day number.
		MonthData calData = m_listener.getMonthData(m_curYear, m_curMonth);
		for (int i = 0, v = 1, n = 1; i < m_arrVDay.length; i++) {
			// A fresh array per cell becomes the day label's tag, so onClick can rebuild the full
			// date of any cell, including those from neighbouring months.
			int[] temp = new int[2];
			// Clearing both the view and its TextDay first keeps nothing from the previously shown
			// month.
			clearLabel(m_arrVDay[i]);
			m_arrText[i].clear();
			if (idxNext <= i) {
				temp[0] = arrNext[0];
				temp[1] = arrNext[1];

				day = n; n++;
				m_arrVDay[i].labelDay.setTextColor(CPHeader.CTextDayDis);
				if (m_arrVDay.length - idxNext < 7) {
					needRow = true;
				}

				m_listener.getMonthData(arrNext[0], arrNext[1]);
			} else if (idxPre > i) {
				temp[0] = arrPre[0];
				temp[1] = arrPre[1];

				m_arrVDay[i].labelDay.setTextColor(CPHeader.CTextDayDis);

				day = preDay;
				m_listener.getMonthData(arrPre[0], arrPre[1]);

				preDay++;
			} else if (idxPre <= i) {

				// v counts the current month's days from 1, so mf.arrDay[v - 1] is this cell's
				// SunDay.
				SunDay sd = mf.arrDay[v - 1];
				m_arrVDay[i].labelDay.setTextColor(CPHeader.ColorNormal);

				// The holiday flag wins over the weekday rule, so a holiday on a weekday still
				// uses the holiday color.
				if(sd.isHolly == true) {
					m_arrVDay[i].labelDay.setTextColor(CPHeader.ColorHolly);
				}else {
					int dayOfWeek = i % 7;	// 일요일부터 시작하여 0을 기준으로 값이 정해짐.
					if(dayOfWeek == 0) {
						m_arrVDay[i].labelDay.setTextColor(CPHeader.ColorHolly);
					} else if(dayOfWeek == 6) {
						m_arrVDay[i].labelDay.setTextColor(CPHeader.ColorSat);
					} else {
						m_arrVDay[i].labelDay.setTextColor(CPHeader.ColorNormal);
					}
				}

				if (t_day == v) {
					m_arrVDay[i].setBackgroundResource(R.drawable.img_today);
				}

				temp[0] = m_curYear;
				temp[1] = m_curMonth;

				day = v;
				v++;
				// Number of top labels taken by holiday tags or the lunar date; events start at
				// this label index.
				int nlabelCnt = 0;

				if (drawLunar && sd.nTagCnt > 0) {
					nlabelCnt += setHolyLabel(m_arrVDay[i].arrlabel, sd, m_arrText[i]);
				}

				// isJun survives across loop iterations, so a lunar date deferred from lunar day 1
				// or 15 lands on the first later cell whose first label is free.
				if (drawLunar) {
					// 첫 칸이 차 있으면 음력 표시를 다음 빈 날로 미룸
					if (sd.lDate.day == 1) {
						if (m_arrVDay[i].arrlabel[0].getText().length() > 0)
						{
							isJun = true;
						}
						else {
							// Setting nlabelCnt to 1 outright is consistent because an empty first
							// label means no holiday tag took a label.
							nlabelCnt = 1;
							setLunaLabel(m_arrVDay[i].arrlabel[0], sd.lDate , m_arrText[i]);
						}				// 음력 표시 설정
					} else if (isJun) {
						// The assignment keeps isJun true while the first label stays occupied and
						// lets the else branch draw the deferred date once it is free.
						if (isJun = (m_arrVDay[i].arrlabel[0].getText().length() > 0))	{	}
						else	{
							isJun = false;
							nlabelCnt = 1;
							setLunaLabel(m_arrVDay[i].arrlabel[0], sd.lDate , m_arrText[i]);
						}
					}
					if (sd.lDate.day == 15) {
						if (m_arrVDay[i].arrlabel[0].getText().length() > 0) {
							isJun = true;
						}
						else	{
							nlabelCnt = 1;
							setLunaLabel(m_arrVDay[i].arrlabel[0], sd.lDate ,m_arrText[i]);
						}						// 음력 표시 설정
					}
				}

				// day equals the day of month here and is the lookup key into the month's data.
				DailyData dd = calData.find(day);
				if (dd != null) {

					ArrayList<RegistData> arr = new ArrayList<RegistData>();
					for (int o = 0; o < dd.arrData.size(); o++) {
						// Repeating entries are kept only when CPHeader.checkRepeat accepts them
						// for this cell index.
						if (dd.arrData.get(o).repeat > 0 && !CPHeader.checkRepeat(dd.arrData.get(o).repeat, i)) {
							continue;
						}
						RegistData cd = new RegistData(dd.arrData.get(o));
						cd.copy(dd.arrData.get(o));
						arr.add(cd);
					}

					int nOver = 0;
					for (int k = 0; k < arr.size(); k++) {
						// Example: with count 4, one holiday label and five events, events 0–2
						// fill labels 1–3, then k = 3 gives 4 <= 4 and the badge shows +2.
						if (m_arrVDay[i].count <= k + nlabelCnt) {
							// label overflow
							nOver = arr.size() - k;
							break;
						}

						RegistData c2 = arr.get(k);
						// A title of "BLACK_NULL" is handled like an empty one: the label stays
						// blank and nothing is recorded, yet that label position is still used up.
						if (c2.title.length() > 0 && !"BLACK_NULL".equals(c2.title)) {
							m_arrVDay[i].arrlabel[k + nlabelCnt].setText(c2.title);
							m_arrText[i].add(c2.title, c2.color, c2.type, c2.UniqueID);
							// Longer titles are squeezed horizontally; above five counted
							// characters the label also changes text size and label-length mode.
							float len = BRUtil.getStringCnt(c2.title);		// 스트링 길이

							m_arrVDay[i].arrlabel[k + nlabelCnt].setTypeLabelLen(0);
							if (len > 5F) {	// 5자가 넘어갈때 텍스트사이즈 채정의
								m_arrVDay[i].arrlabel[k + nlabelCnt].setTextScaleX(0.725f);
								m_arrVDay[i].arrlabel[k + nlabelCnt].setTextSize(12.52f);
								m_arrVDay[i].arrlabel[k + nlabelCnt].setTypeLabelLen(2);
							} else if (len > 4F) {
								m_arrVDay[i].arrlabel[k + nlabelCnt].setTextScaleX(0.8f);
							}

							if (c2.color != null && c2.color.length() > 0 && !"BLACK_NULL".equals(c2.color)) {
								// Multi-day schedules and anniversaries get a solid fill, with
								// grey text on white and white text on any other color; other
								// types get a bordered drawable built from the same color string
								// with two different prefixes.
								if (CPHeader.TYPE_SCHE_MULTY.equals(c2.type) || CPHeader.TYPE_ANNI_NORMAL.equals(c2.type)) {
									int bg = BRUtil.dec("CC"+c2.color);
									if ("FFFFFF".equals(c2.color)) {
										m_arrVDay[i].arrlabel[k + nlabelCnt].setTextColor(0xFFAAAAAA);
										m_arrVDay[i].arrlabel[k + nlabelCnt].setBackgroundColor(bg);
									}
									else {
										m_arrVDay[i].arrlabel[k + nlabelCnt].setTextColor(0xFFFFFFFF);
										m_arrVDay[i].arrlabel[k + nlabelCnt].setBackgroundColor(bg);
									}
								}
								else {
									int border = BRUtil.dec("44"+c2.color);
									int bg = BRUtil.dec("CC"+c2.color);
									Drawable draw = DrawUtil.getRectBorder(border, bg, CPSize.DayLeftColorW, 1);
									m_arrVDay[i].arrlabel[k + nlabelCnt].setBackground(draw);
								}
							}
						}

						// Only events reached before the overflow break can turn on the alarm
						// icon, and an event with a blank title still can.
						if (!CPHeader.isEmpty(c2.alarm)) {
							m_arrVDay[i].vAlarm.setVisibility(View.VISIBLE);
						}
					}

					if (nOver > 0) {
						m_arrVDay[i].labelCount.setText("+" + nOver);
					} else {
						m_arrVDay[i].labelCount.setText("");
					}
				}

			} else {
				temp[0] = 0;
				temp[1] = 0;
				day = 0;
			}
			// The day number becomes the label's id, and onClick ignores ids of 0 or less.
			m_arrVDay[i].labelDay.setText(""+day);
			m_arrVDay[i].labelDay.setOnClickListener(this);
			m_arrVDay[i].labelDay.setTag(temp);
			m_arrVDay[i].labelDay.setId(day);
		}

		if (needRow) {
			m_layoutRow[5].setVisibility(View.VISIBLE);
		}
	}




	/**
	 * Counts items with the given id from cell start to the end of that cell's week row; start 9
	 * scans cells 9 to 13 and stops because (13 + 1) % 7 == 0. Lunar entries carry id -2 and
	 * holiday tags -1.
	 */
	private int getCount(TextDay[] arr, int start, long id) {
		int res = 0;
		for (int i = start; i < arr.length; i++) {
			if (arr[i].arrItem != null) {
				for (int k = 0; k < arr[i].arrItem.length; k++) {
					if (arr[i].arrItem[k] != null && arr[i].arrItem[k].id == id)
						res++;
				}
				if ((i + 1) % 7 == 0) {
					return res;
				}
			}
		}
		return res;
	}

	/**
	 * Applies the length-based squeeze of setMonth with a different text size, fills multi-day
	 * schedules with the EE prefix, sets white text only for non-white colors, and gives
	 * anniversaries a bordered drawable.
	 */
	private void setDayText(BRLabel label, TextItem c) {
		label.setText(c.text);
		float len = BRUtil.getStringCnt(c.text);		// 스트링 길이
		label.setTypeLabelLen(0);
		if (len > 5F) {	// 5자가 넘어갈때 텍스트사이즈 채정의
			label.setTextScaleX(0.725f);
			label.setTextSize(12.82f);
			label.setTypeLabelLen(2);
		} else if (len > 4F) {
			label.setTextScaleX(0.8f);
		}

		if (c.color != null && c.color.length() > 0 && !"BLACK_NULL".equals(c.color)) {
			if(CPHeader.TYPE_SCHE_MULTY.equals(c.type)) {
				int bg = BRUtil.dec("EE"+c.color);
				label.setBackgroundColor(bg);
				if (!"FFFFFF".equals(c.color)) {
					label.setTextColor(0xFFFFFFFF);
				}
			}
			else {
				int bg = BRUtil.dec("CC"+c.color);
				int border = BRUtil.dec("44" + c.color);
				Drawable draw = DrawUtil.getRectBorder(border, bg, CPSize.DayLeftColorW, 1);
				label.setBackground(draw);
			}
		}
	}

	/**
	 * Resets all six labels, attached or not, to the defaults setMonth expects; setting the
	 * background color also replaces a today image left on the cell from an earlier month.
	 */
	private void clearLabel(DayBlock db) {
		db.labelDay.setText("");
		db.labelCount.setText("");
		db.vAlarm.setVisibility(View.GONE);
		db.vBack.setVisibility(View.GONE);
		db.setBackgroundColor(COLOR_BACK);

		for (int i = 0; i < db.arrlabel.length; i++) {
			db.arrlabel[i].setText("");
			db.arrlabel[i].setTextColor(0xFF444444);
			db.arrlabel[i].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			db.arrlabel[i].setTypeLabelLen(0);
			db.arrlabel[i].setSingleLine();
			db.arrlabel[i].setTextSize(13.3f);
			db.arrlabel[i].setBackgroundColor(Color.TRANSPARENT);
			db.arrlabel[i].setTextScaleX(1.0f);
		}
	}

	/**
	 * Returns how many labels the non-empty tags filled, which setMonth uses as the first free
	 * label index: tags ["", "A", "B"] put A in label 0 and B in label 1 and return 2. Type 0 tags
	 * are recorded as TYPE_HOLLY.
	 */
	private int setHolyLabel(BRLabel label[], SunDay sd, TextDay textDay) {
		int labelIdx = sd.nTagCnt;
		for (int i = 0; i < sd.nTagCnt; i++) {
			// Empty tags take no label: each tag goes to the next label not yet holding one.
			setHolyLabel(label[i - (sd.nTagCnt - labelIdx)], sd.tag[i], sd.nHolly[i]);
			if (sd.tag[i].length() <= 0) 	{
				labelIdx--;
			}
			else {
				if (sd.nHolly[i] == 0) {
					textDay.add(sd.tag[i], "", CPHeader.TYPE_HOLLY, -1);
				}
				else {
					textDay.add(sd.tag[i], "", CPHeader.TYPE_NORMAL, -1);
				}
			}
		}
		return labelIdx > 0 ? labelIdx : 0;
	}

	/**
	 * Leaves the label untouched for an empty string; type 0 picks the holiday color.
	 */
	private void setHolyLabel(BRLabel label, String s, int type) {
		if (s.length() > 0) {
			label.setText(s);
			label.setTypeLabelLen(1);
			label.setGravity(Gravity.CENTER);
			label.setTextSize(11.0f);
			if (type == 0)
				label.setTextColor(CPHeader.ColorHolly2);
			else
				label.setTextColor(CPHeader.ColorNormal2);
		}
	}

	/**
	 * Formats the month and a zero-padded day, so lunar month 3 day 1 shows "(3.01)", with the
	 * leap marker inside the parenthesis when isLeaf is set.
	 */
	private void setLunaLabel(BRLabel label, LunaDate sd, TextDay textDay) {
		String s;
		if (sd.isLeaf)
			s = String.format("(" + CPStr.ID_LEAP + "%d.%02d)", sd.month, sd.day);
		else
			s = String.format("(%d.%02d)", sd.month, sd.day);

		label.setText(s);
		label.setGravity(Gravity.CENTER);
		label.setTypeLabelLen(0);
		label.setTextColor(0xFF777777);
		label.setTextSize(11.0f);
		textDay.add(s, "", CPHeader.TYPE_LUNAR, -2);
	}

	/**
	 * Types other than the four listed leave the label unchanged; type must be non-null, since
	 * equals is called on it.
	 */
	private void setTextLabelColor(BRLabel b, String type, String color) {
		if (color != null && color.trim().length() > 0 && !"BLACK_NULL".equals(color)) {
			int bg = BRUtil.dec("CC"+color);
			int border = BRUtil.dec("44"+color);
			int inside = BRUtil.dec("EE"+color);
			Drawable draw = DrawUtil.getRectBorder(border, bg, CPSize.DayLeftColorW, 1);
			if (type.equals(CPHeader.TYPE_SCHE_NORMAL)) {
				b.setBackground(draw);
			}
			else if (type.equals(CPHeader.TYPE_SCHE_ALL)) {
				b.setBackground(draw);
			}
			else if (type.equals(CPHeader.TYPE_SCHE_MULTY)) {
				b.setBackgroundColor(inside);
				b.setTextColor(0xFFFFFFFF);
			}
			else if (type.equals(CPHeader.TYPE_ANNI_NORMAL)) {
				b.setBackgroundColor(inside);
				b.setTextColor(0xFFFFFFFF);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only day labels register this listener; their tag holds the year and month, and their id
		// the day.
		int id = v.getId();
		if (id > 0) {
			int[] arr = (int[])v.getTag();
			m_listener.onCalendarSelected(this, new DateForm(arr[0], arr[1], id));
		}
	}

	/**
	 * Passes the date straight to the listener without redrawing the grid.
	 */
	public void selectDay(DateForm data) {
		m_listener.onCalendarSelected(this, data);
	}

	public void setDailyData() {


	}

	/**
	 * getMonthData must return a non-null MonthData for the shown month, since setMonth calls find
	 * on it without a check.
	 */
	public interface OnCalendarViewListener {
		public void onCalendarSelected(CalendarView view, DateForm data);
		public MonthData getMonthData(int year, int month);
	}
}
