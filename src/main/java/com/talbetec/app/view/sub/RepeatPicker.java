/*
 * Builds a repeat chooser with seven round weekday labels that toggle bits into a day set, and
 * rows of repeat kinds that exclude one another and any day set. The layout is built once in the
 * constructor; show(int) then highlights a starting code. Each tap computes a new code into
 * selectID and redraws every highlight through selectBtn. The listener hears selectID only when
 * confirm is pressed. setCurWeek only rewrites the text of the monthly-by-weekday option, so it
 * can be called at any time after construction.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;

/**
 * 반복 설정팝업
 * @className 			: RepeatPicker
 * @classdescription 	: 반복 설정팝업
 */
public class RepeatPicker extends CommonTopLayout implements View.OnClickListener {

	/**
	 * The repeat codes that CPStr.getReapeatString reads. Weekday bits 1 (Sunday) to 64
	 * (Saturday) may be combined; every other code stands alone.
	 */
	public static final int REPEAT_NOT = 0;
	/**
	 * Every code from here up is a single bit above WEEK_BITS, so masking with ~WEEK_BITS tells a
	 * day set (nothing left) apart from a repeat kind.
	 */
	public static final int REPEAT_DAY = 128;
	public static final int REPEAT_WEEK = 256;
	public static final int REPEAT_MONTH = 512;
	public static final int REPEAT_YEAR = 1024;
	public static final int REPEAT_MONTH_W = 2048;
	public static final int REPEAT_MONTH_2 = 4096;
	public static final int REPEAT_MONTH_3 = 8192;
	public static final int REPEAT_YEAR_L = 16384;
	public static final int REPEAT_WEEK_2 = 32768;
	/**
	 * The low seven bits, 1 through 64 (127 in all), one per weekday label.
	 */
	private static final int WEEK_BITS = 0x7F;

	/** Option codes by row, in the order they are shown. */
	private static final int[][] OPTIONS = {
		{REPEAT_NOT, REPEAT_DAY, REPEAT_WEEK, REPEAT_WEEK_2},
		{REPEAT_MONTH, REPEAT_MONTH_W, REPEAT_MONTH_2, REPEAT_MONTH_3},
		{REPEAT_YEAR, REPEAT_YEAR_L},
	};

	/**
	 * @classdescription : onselect 이벤트 처리부분을 위한 이벤트
	 */
	public interface onRepeatPickerListenner {
		/**
		 * The value is 0 for none, a weekday mask from 1 to 127, or one kind code.
		 */
		public void onSelectedRepeat(int repeat);
	}

	/**
	 * Notified only when the confirm button is pressed.
	 */
	private onRepeatPickerListenner m_listener;
	private BRLabel[] m_arrWeek;
	/**
	 * Shaped like OPTIONS, so OPTIONS[r][c] is the code of m_arrOption[r][c]; onClick and
	 * selectBtn both rely on this.
	 */
	private BRLabel[][] m_arrOption;
	/**
	 * The same label as m_arrOption[1][1], which is REPEAT_MONTH_W in OPTIONS; reordering OPTIONS
	 * would point it at another option.
	 */
	private BRLabel m_btnMonthW;
	private BRButton m_btnConfirm;
	/**
	 * The code currently highlighted. It changes on every tap but is reported only on confirm.
	 */
	public int selectID;
	/**
	 * Stroke width passed to every highlight background that selectBtn draws.
	 */
	public int lineH;

	public RepeatPicker(Context context, onRepeatPickerListenner listener) {
		super(context, CPSize.CommonTLWidth, CPSize.RepeatPOPHeight);
		m_listener = listener;
		createControl();
	}

	private void createControl() {
		setTitle(CPStr.ID_REPEAT_TITLE);
		lineH = CreateUtil.padding2;
		int paddingSide = CreateUtil.padding30;
		int color = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TOP_BG);
		int lineColor = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE);

		View viewLine = new View(getContext());
		viewLine.setBackgroundColor(lineColor);
		m_layoutBase.addView(viewLine, new LinearParam(-1, CPSize.HeaderLineSize));
		m_layoutBase.addView(CreateUtil.createDummyView(getContext(), true, 0, CreateUtil.padding30));

		// 요일 줄: weight-1 spacers around the seven round day buttons keep equal gaps.
		BRLinear rowWeek = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_arrWeek = new BRLabel[7];
		rowWeek.addView(new View(getContext()), new LinearParam(0, -1, 1));
		for (int i = 0; i < 7; i++) {
			m_arrWeek[i] = CreateUtil.createLabel(getContext(), CPStr.arrWeek[i], Gravity.CENTER, 14, color);
			m_arrWeek[i].setOnClickListener(this);
			rowWeek.addView(m_arrWeek[i], new LinearParam(CPSize.RepeatWeekBtnSize, CPSize.RepeatWeekBtnSize));
			rowWeek.addView(new View(getContext()), new LinearParam(0, -1, 1));
		}
		m_layoutBase.addView(rowWeek, new LinearParam(-1, 0, 1, 0, paddingSide, 0, paddingSide, 0));

		// 반복 종류 줄
		String[][] titles = {
			{CPStr.ID_NOTHING_R, CPStr.ID_EVERY_DAY, CPStr.ID_EVERY_WEEK, CPStr.ID_EVERY_WEEK_2},
			{CPStr.ID_EVERY_MONTH, CPStr.ID_EVERY_MONTH_W + ")", CPStr.ID_EVERY_MONTH_2, CPStr.ID_EVERY_MONTH_3},
			{CPStr.ID_EVERY_YEAR, CPStr.ID_LUNAR_REPEAT},
		};
		// titles is indexed with the bounds of OPTIONS, so each title row must have at least as
		// many entries as its OPTIONS row, in the same order, or a label gets the wrong text.
		m_arrOption = new BRLabel[OPTIONS.length][];
		for (int r = 0; r < OPTIONS.length; r++) {
			BRLinear row = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			// Long titles shrink their text; without this the labels would line up by baseline.
			row.setBaselineAligned(false);
			m_arrOption[r] = new BRLabel[OPTIONS[r].length];
			row.addView(new View(getContext()), new LinearParam(0, -1, 1));
			for (int c = 0; c < OPTIONS[r].length; c++) {
				m_arrOption[r][c] = CreateUtil.createLabel(getContext(), titles[r][c], Gravity.CENTER, 14, color);
				m_arrOption[r][c].setOnClickListener(this);
				row.addView(m_arrOption[r][c], new LinearParam(CPSize.RepeatBtnWidth1, CPSize.RepeatBtnHeight));
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
			}
			m_layoutBase.addView(row, new LinearParam(-1, 0, 1, 0, paddingSide, 0, paddingSide, 0));
		}
		m_btnMonthW = m_arrOption[1][1];

		m_btnConfirm = CreateUtil.createButton(getContext(), CPStr.ID_CONFIRN, Gravity.CENTER, 0xff444444, this);
		m_btnConfirm.setBackground(DrawUtil.getRectBorder(0, 0xffcccccc, 1, 2));
		m_layoutBase.addView(m_btnConfirm, new LinearParam(-1, CPSize.SelectCalConfirm, 0, 0, CPSize.padding10, 0, 0));
	}

	/**
	 * Names the weekday in the "every month (weekday)" option: 1 for Sunday to 7 for Saturday.
	 * Any other value, such as -1, reads like CPStr.getReapeatString does for it.
	 */
	public void setCurWeek(int weekDay) {
		// For example, 3 gives CPStr.arrWeek[2], while 0 or 8 falls back to the none text.
		String strDay = (weekDay >= 1 && weekDay <= 7) ? CPStr.arrWeek[weekDay - 1] : CPStr.ID_NOTHING_R;
		m_btnMonthW.setText(CPStr.ID_EVERY_MONTH_W + strDay + ")");
	}

	/**
	 * 반복 팝업을 보여주고 현재 반복값을 표시한다.
	 * @param currentRepeat 현재 반복값
	 */
	public void show(int currentRepeat) {
		// selectBtn overwrites selectID, so taps left over from an earlier opening are dropped
		// each time the popup is shown.
		super.show();
		selectBtn(currentRepeat);
	}

	@Override
	public void show() {
		// Without a code, the popup opens with the none option highlighted.
		show(REPEAT_NOT);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(m_btnConfirm)) {
			m_listener.onSelectedRepeat(selectID);
			return;
		}
		// A day toggles its bit in the chosen days, replacing any other kind of repeat. Clearing
		// the last day leaves "none".
		for (int i = 0; i < 7; i++) {
			if (v.equals(m_arrWeek[i])) {
				// Any kind code is cleared before the toggle. For example, 5 (Sunday and Tuesday)
				// plus a tap on Monday gives 5^2=7; 256 (weekly) plus a tap on Sunday gives 0^1=1;
				// 1 plus a tap on Sunday gives 0, which is REPEAT_NOT.
				int days = (selectID & ~WEEK_BITS) == 0 ? selectID : 0;
				selectBtn(days ^ (1 << i));
				return;
			}
		}
		// Tapping an option selects its code outright; tapping the highlighted one again keeps it.
		for (int r = 0; r < OPTIONS.length; r++) {
			for (int c = 0; c < OPTIONS[r].length; c++) {
				if (v.equals(m_arrOption[r][c])) {
					selectBtn(OPTIONS[r][c]);
					return;
				}
			}
		}
	}

	/**
	 * Highlights the days of a weekday set, or the one option whose code matches. A code that
	 * matches nothing is still stored but leaves everything plain.
	 */
	private void selectBtn(int repeat) {
		selectID = repeat;
		int colorOn = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE);
		int colorOff = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TOP_BG2);
		// The repeat > 0 test makes 0 light the none option instead of no day. For example, 65
		// lights Sunday and Saturday and no option, while 256 lights only the weekly option.
		boolean isDays = repeat > 0 && (repeat & ~WEEK_BITS) == 0;

		for (int i = 0; i < 7; i++) {
			// Bit i belongs to m_arrWeek[i], the same mapping onClick uses when toggling.
			int c = isDays && (repeat & (1 << i)) != 0 ? colorOn : colorOff;
			m_arrWeek[i].setBackground(DrawUtil.getRoundRectBorder(100, c, c, lineH));
		}
		for (int r = 0; r < OPTIONS.length; r++) {
			for (int k = 0; k < OPTIONS[r].length; k++) {
				// A mixed value such as 384 (DAY|WEEK) equals no option, so every label stays off.
				int c = !isDays && OPTIONS[r][k] == repeat ? colorOn : colorOff;
				// Every label gets a fresh background on each call, so no earlier highlight needs
				// to be tracked or cleared.
				m_arrOption[r][k].setBackground(DrawUtil.getRoundRectBorder(100, c, c, lineH));
			}
		}
	}
}
