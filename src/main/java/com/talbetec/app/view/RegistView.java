/*
 * Shows a dimmed overlay holding a panel that creates or edits either a schedule entry
 * (ScheduleView) or an anniversary entry (AnniverView), with a tab strip to switch between them.
 * Each pick (date, time, color, repeat, alarm, category) is handed to the OnRegistListener through
 * onSelectForRegist, and the host sends the result back through selectDate, setTime, setColor,
 * setRepeat, setAlarm or setCategorry. The outer class holds the state both tabs share: start and
 * end dates per tab, chosen colors, the alarm index and the RegistData being edited. show() must
 * run before the panel is used, because it seeds the dates and resets or loads the tab views. The
 * done button checks the title, builds a RegistData from the visible tab and reports it through
 * onCloseRegist.
 */
package com.talbetec.app.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRCheckButton;
import com.talbetec.BRClass.control.BRCheckButton.OnCheckListener;
import com.talbetec.BRClass.control.BRCombo;
import com.talbetec.BRClass.control.BRCombo.OnComboListener;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.control.BRPopup.OnPopupBtnListener;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.common.CPTheme.ColorID;
import com.talbetec.app.common.CPTheme.DrawID;
import com.talbetec.app.common.CPTheme.ImageID;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.ImageBtn;
import com.talbetec.app.view.sub.ImageBtn.OnBtnClickListener;
import com.jaldalor.cplan.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The inner tab views are non-static and read and write this class's fields directly, so the date
 * fields, m_idAlarm and the color strings are effectively shared between both tabs and the outer
 * class.
 */
public class RegistView extends BRFrame implements OnClickListener, OnBtnClickListener {

	// 리스너 인터페이스 선언
	public interface OnRegistListener {
		/**
		 * Cancel reports isRegist false with null data, type -1 and null originData. Done reports
		 * true with the built entry, type 1 when an existing entry was edited and 0 for a new one,
		 * and originData is the snapshot taken in show, or null for a new entry.
		 */
		public void onCloseRegist(boolean isRegist, RegistData data, int type,
				RegistData originData);

		/**
		 * The first argument is a TYPE_SEL_* code, or an ID_* code for time and repeat requests.
		 * The second is the ID_* target, or for time requests the current time packed as
		 * hour*100+minute, or for repeat requests the current repeat value.
		 */
		public void onSelectForRegist(int type, int id, DateForm dateForm);

		/**
		 * Used only for alarm requests. It carries the current m_idAlarm so the picker can start
		 * from the present choice.
		 */
		public void onSelectForRegist(int type, int id, DateForm dateForm,
				int alarmNoti);
	}

	// 키보드 변경시 인터페이스
	public interface OnChangeKeyboardListener {
		public void onChangeTitle(String value);

		public void onChangeKeyboard(int height);
	}

	// ==========================================
	// 등록창 타입
	// ==========================================
	public static final int TYPE_NORMAL = 0; // 일반 창
	/**
	 * m_nType is compared only with TYPE_NORMAL. Any other value gets a flat background, no
	 * ad-height margin on phones, and a toast instead of the message popup.
	 */
	public static final int TYPE_INPUT = 1; // 입력모드 일때 창

	// ==========================================
	// display 타입
	// ==========================================
	public static final int TYPE_SEL_CAL = 1000; // 달력선택
	/**
	 * The 1000-range TYPE_SEL_* codes and the 2000-range ID_* codes never overlap. That lets the
	 * listener tell a picker type apart from an ID_* code in the same first argument.
	 */
	public static final int TYPE_SEL_COLOR = 1001; // 컬러선택
	public static final int TYPE_SEL_REPEAT = 1002; // 반복선택
	public static final int TYPE_SEL_ALARM = 1003; // 알람선택
	public static final int TYPE_SEL_TIME = 1004; // 시간선택
	public static final int TYPE_SEL_CATE = 1005; // 카테고리선택

	// ==========================================
	// view id
	// ==========================================
	public static final int BTN_ID_DATE = 400;
	/**
	 * Set with setId on ScheduleView's labelStartT and labelEndT.
	 */
	public static final int BTN_ID_TIME_S = 401; // 일정 시작시간
	public static final int BTN_ID_TIME_E = 402; // 일정 종료시간

	// ==========================================
	// button id
	// ==========================================
	public static final int ID_CAL_START_S = 2000; // 달력선택
	/**
	 * Codes ending in _S belong to the schedule tab and codes ending in _A to the anniversary tab.
	 * The same code comes back into selectDate, setColor, setRepeat, setAlarm, setTime or
	 * setCategorry to name the control to update.
	 */
	public static final int ID_CAL_END_S = 2001; // 달력선택
	public static final int ID_CAL_START_A = 2002; // 달력선택
	public static final int ID_CAL_END_A = 2003; // 달력선택
	public static final int ID_COLOR_A = 2004; // 컬러선택
	public static final int ID_COLOR_S = 2005; // 컬러선택
	public static final int ID_REPEAT_A = 2006; // 반복선택 기념일
	public static final int ID_REPEAT_S = 2007; // 반복선택 일정
	public static final int ID_ALARM_A = 2008; // 알람선택
	public static final int ID_ALARM_S = 2009; // 알람선택
	public static final int ID_TIME_A = 2010; // 기념일 시간선택
	public static final int ID_TIME_START = 2011; // 일정 시간시작선택
	public static final int ID_TIME_END = 2012; // 일정 시간종료선택
	public static final int ID_CATE_A = 2013; // 기념일 카데고리선택
	public static final int ID_CATE_S = 2014; // 일정 카데고리선택

	// ==========================================
	// Member value
	// ==========================================
	private OnRegistListener m_listener;
	/**
	 * Either TYPE_NORMAL or a caller-supplied value. It is fixed at construction and decides panel
	 * placement, background and how the empty-title message is shown.
	 */
	private int m_nType;
	/**
	 * Alarm index shared by both tabs. 0 means no alarm. It is written by setAlarm and by either
	 * tab's setData, and read when saving and when opening the alarm picker.
	 */
	private int m_idAlarm;
	/**
	 * True while the anniversary tab is active. Only changeTopText sets it, and setCategorry uses
	 * it to choose which tab's color to change.
	 */
	private boolean m_isTapAS;
	/**
	 * True when show opened a blank form. Tab switching in onClick works only then, and it picks
	 * type 0 or 1 in onCloseRegist.
	 */
	private boolean m_isNew;

	/**
	 * Start and end dates of the anniversary tab (_A) and the schedule tab (_S). show sets all
	 * four, selectDate updates them with copy(), and the save path and the pickers read them.
	 */
	private DateForm m_dateS_A;
	private DateForm m_dateE_A;
	private DateForm m_dateS_S;
	private DateForm m_dateE_S;

	/**
	 * m_WM is used only to read the window's visible display frame. Both are set at the start of
	 * createControl because the tab view constructors read m_WM.
	 */
	private ViewGroup m_VG;
	private Window m_WM;

	// ==========================================
	// Nomal Control
	// ==========================================
	private BRLinear m_layoutBase; // 기본 layout
	private BRLinear m_layoutTop;
	private BRLinear m_layoutTitle;
	private ImageBtn m_btnCancel, m_btnRegist;
	private BRButton m_btnSchedule;
	private BRButton m_btnAnniver;

	// ==========================================
	// Base View
	// ==========================================
	private ScheduleView m_vSchedule;
	/**
	 * Both views sit in one container inside the scroll view. show and the tab buttons keep
	 * exactly one of them visible, the other GONE.
	 */
	private AnniverView m_vAnniver;

	// ==========================================
	// Common Control
	// ==========================================
	private RegistData m_rData;
	/**
	 * m_rData stays null for a new entry until the done button creates it from the active tab's
	 * start date. m_rDataOld is a copy made when an existing entry is loaded and is returned as
	 * originData.
	 */
	private RegistData m_rDataOld;
	/**
	 * Null means no color has been picked since the tab was reset. Saving turns null into
	 * "BLACK_NULL", and setColor stores "BLACK_NULL" for an empty choice.
	 */
	private String m_strColor_A = null;
	private String m_strColor_S = null;
	/**
	 * Non-null while the notification rationale popup is open, which keeps checkPermisson from
	 * stacking a second one. Either popup button sets it back to null.
	 */
	private BRPopup m_popupPermition;
	/**
	 * Single-button popup reused for the empty-title message when m_nType is TYPE_NORMAL.
	 */
	private BRPopup m_popupMSG;

	private OnChangeKeyboardListener m_listenerKey;

	public void setOnChangeKeyboardListener(
			OnChangeKeyboardListener changeKeyboardListener) {
		m_listenerKey = changeKeyboardListener;
	}

	/**
	 * Builds a TYPE_NORMAL panel with no window or parent group, so no display-frame lookup is
	 * made.
	 */
	public RegistView(Activity cs, OnRegistListener listener) {
		super(cs);
		m_listener = listener;
		m_nType = TYPE_NORMAL;

		createControl(null, null);
	}

	/**
	 * Window and parent group are optional; passing null for wm only skips reading the visible
	 * display frame.
	 */
	public RegistView(Activity cs, int nType, Window wm, ViewGroup vg,
			OnRegistListener listener) {
		super(cs);
		m_listener = listener;
		m_nType = nType;

		createControl(wm, vg);
	}

	/**
	 * Builds the view tree once: a vertical panel inside this frame, holding a header row (cancel,
	 * tab strip, done), a divider line, and a scroll view with both tab views. m_WM and m_VG are
	 * assigned first because the ScheduleView and AnniverView constructors, created further down,
	 * read m_WM.
	 */
	private void createControl(Window wm, ViewGroup vg) {
		m_WM = wm;
		m_VG = vg;
		// A clickable frame consumes touches on the dimmed area, so they do not reach views behind
		// the overlay.
		setClickable(true);
		setBackgroundColor(0x44000000);

		int height = CPSize.RegistNewHeight;
		int deviceWidth = SizeCtrl.getCurDeviceWidthPixel();
		int deviceHeight = SizeCtrl.getCurDeviceHTempPixel();

		// In multi-window mode a near-square or landscape area switches to the shorter
		// RegistNewHeight2. For example, 1080 wide by 1000 high gives 0.93, below 1.1.
		if (App.gIsMulti) {
			if ((float) deviceHeight / (float) deviceWidth < 1.1f)
				height = CPSize.RegistNewHeight2;
		}
		FrameParam frameParams = new FrameParam(CPSize.RegistWidth,
				height);
		// When gVersion is 1 the panel is always centered. Otherwise phones in multi-window mode
		// dock it bottom-center, other phones and tablets center it, and on phones a TYPE_NORMAL
		// panel is lifted by gAdHeight through its bottom margin.
		if (CPHeader.gVersion == 1) {
			frameParams.gravity = Gravity.CENTER;
		} else {
			if (App.IsPhone) {
				if (App.gIsMulti)
					frameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				else
					frameParams.gravity = Gravity.CENTER;

				if (m_nType == TYPE_NORMAL)
					frameParams.bottomMargin = CPHeader.gAdHeight;
			} else {
				frameParams.gravity = Gravity.CENTER;
			}
		}

		m_layoutBase = new BRLinear(getContext(), LinearLayout.VERTICAL);
		// TYPE_NORMAL uses the themed popup drawable; the input mode uses a flat light-grey fill.
		if (m_nType == TYPE_NORMAL)
			m_layoutBase.setBackground(CPTheme
					.getDrawable(DrawID.ID_POPUP_BG));
		else
			m_layoutBase.setBackgroundColor(0xFFF4F4F3);
		addView(m_layoutBase, frameParams);

		m_layoutBase.setPadding(m_layoutBase.getPaddingLeft(),
				m_layoutBase.getPaddingTop(), m_layoutBase.getPaddingRight(),
				m_layoutBase.getPaddingBottom());

		final Rect baseRect = new Rect();
		if (wm != null)
			wm.getDecorView().getWindowVisibleDisplayFrame(baseRect);

		// ==========================================
		// top
		// ==========================================
		int padding = CreateUtil.padding10;

		// Header row of height RegistTopHeight with horizontal padding, laid out left to right as
		// cancel button, tab title strip and done button.
		m_layoutTop = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		m_layoutTop.setBackground(CPTheme
				.getDrawable(DrawID.ID_HEADER_BG));
		m_layoutTop.setPadding(padding, 0);
		LinearParam linearParams = new LinearParam(LayoutParams.MATCH_PARENT,
				CPSize.RegistTopHeight);
		m_layoutBase.addView(m_layoutTop, linearParams);

		// The side buttons are squares of RegistBtnHeight centered vertically. The title strip has
		// width 0 and weight 1, so it takes whatever width the two buttons leave.
		LinearParam leftParams = new LinearParam(
				CPSize.RegistBtnHeight, CPSize.RegistBtnHeight,
				padding, 0, Gravity.CENTER_VERTICAL);
		LinearParam centerParams = new LinearParam(0,
				LayoutParams.MATCH_PARENT, 1);
		LinearParam rightParams = new LinearParam(CPSize.RegistBtnHeight,
				CPSize.RegistBtnHeight, padding, 0,
				Gravity.CENTER_VERTICAL);

		// Both image buttons report to onBtnClick, which tells them apart by comparing the clicked
		// view with these fields.
		m_btnCancel = new ImageBtn(getContext(), CPTheme
				.getImg(ImageID.ID_IMG_CIRCLE), CPTheme
				.getImg(ImageID.ID_IMG_BACK), this);
		m_layoutTitle = new BRLinear(getContext(),
				LinearLayout.HORIZONTAL);
		m_btnRegist = new ImageBtn(getContext(), CPTheme
				.getImg(ImageID.ID_IMG_CIRCLE), CPTheme
				.getImg(ImageID.ID_IMG_DONE), this);

		m_layoutTop.addView(m_btnCancel, leftParams);
		m_layoutTop.addView(m_layoutTitle, centerParams);
		m_layoutTop.addView(m_btnRegist, rightParams);

		// Divider of HeaderLineSize between the header and the form, in the theme line color.
		View line = CreateUtil.createLineView(getContext(),
				true, CPSize.HeaderLineSize, CPTheme
						.getColor(ColorID.ID_COLOR_LINE));
		m_layoutBase.addView(line);

		// The schedule tab starts highlighted with the top background and white text, and the
		// anniversary tab transparent with grey text. show later restyles both through
		// changeTopText.
		m_btnSchedule = CreateUtil.createButton(getContext(), CPStr.ID_SCHEDULE, CPTheme.getImg(ImageID.ID_BTN_TOP_BG), Gravity.CENTER, 18, Color.WHITE, this);
		m_btnAnniver = CreateUtil.createButton(getContext(), CPStr.ID_ANNIVER, R.drawable.trans, Gravity.CENTER, 18, 0xffBBBBBB, this);

		m_btnSchedule.setBold();
		m_btnAnniver.setBold();

		// Gap views of padding7 frame the two tab buttons. Each button has weight 1 and an outer
		// margin of padding40, so the tabs split the remaining width equally.
		View gab = new View(getContext());
		m_layoutTitle.addView(gab, new LinearParam(CreateUtil.padding7, LayoutParams.MATCH_PARENT));
		m_layoutTitle.addView(m_btnSchedule, new LinearParam(0, LayoutParams.MATCH_PARENT, 1, CreateUtil.padding40, 0, 0, 0));
		m_layoutTitle.addView(m_btnAnniver, new LinearParam(0, LayoutParams.MATCH_PARENT, 1, 0, 0, CreateUtil.padding40, 0));
		gab = new View(getContext());
		m_layoutTitle.addView(gab, new LinearParam(CreateUtil.padding7, LayoutParams.MATCH_PARENT));

		// ==========================================
		// bottom
		// ==========================================
		ScrollView sv = new ScrollView(getContext());

		// Both tab views are added to this one container. Because the hidden one is GONE, only the
		// visible tab takes space inside the scroll view.
		BRLinear layoutBase = new BRLinear(getContext());
		m_vSchedule = new ScheduleView(getContext());
		m_vAnniver = new AnniverView(getContext());
		sv.addView(layoutBase, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		layoutBase.addView(m_vSchedule, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layoutBase.addView(m_vAnniver, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// Height 0 with weight 1 makes the scroll area fill whatever panel height the header and
		// line leave.
		m_layoutBase.addView(sv, new LinearParam(
				LayoutParams.MATCH_PARENT, 0, 1));

		// The message popup is created once here and reused by onBtnClick.
		m_popupMSG = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN1);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		post(new Runnable() {

			@Override
			public void run() {
			}
		});
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Opens a new entry on today's date with the schedule tab active.
	 */
	public void show() {
		show(CalendarUtils.getTodayYMD(), true, false);
	}

	/**
	 * Opens a new entry on today's date; isTapAS true starts on the anniversary tab.
	 */
	public void show(boolean isTapAS) {
		show(CalendarUtils.getTodayYMD(), true, isTapAS);
	}

	/**
	 * Opens on the given date on the schedule tab. With isNew false, dateForm must be a RegistData
	 * to load anything.
	 */
	public void show(DateForm dateForm, boolean isNew) {
		show(dateForm, isNew, false);
	}

	/**
	 * If SizeCtrl.isExeView() is false, the panel is hidden, message 570 is shown and nothing else
	 * runs. A new entry resets both tabs and seeds all four dates from dateForm. An edit loads a
	 * RegistData into the tab that matches its type. With isNew false and a plain DateForm, the
	 * panel becomes visible but no tab is reset or loaded.
	 */
	public void show(DateForm dateForm, boolean isNew, boolean isTapAS) {
		if (!SizeCtrl.isExeView()) {
			close();
			new BRPopup(getContext(), CPStr.get(570)).show();
			return;
		}
		if (isNew) {
			// All four dates start on the same day, so start and end begin equal on both tabs.
			m_dateS_A = new DateForm(dateForm);
			m_dateE_A = new DateForm(dateForm); // 대쉬가 표시되는 달력
			m_dateS_S = new DateForm(dateForm);
			m_dateE_S = new DateForm(dateForm);// 대쉬가 표시되는 달력
		}

		m_isNew = isNew;
		setVisibility(View.VISIBLE);

		Math.random();

		if (isNew) {
			// initData on both views reads m_dateS_S and m_dateS_A, so the dates above must be set
			// before these calls.
			m_vSchedule.initData();
			m_vAnniver.initData();

			if (isTapAS) {
				m_vSchedule.setVisibility(View.GONE);
				m_vAnniver.setVisibility(View.VISIBLE);
			} else {
				m_vSchedule.setVisibility(View.VISIBLE);
				m_vAnniver.setVisibility(View.GONE);
			}

			// Clearing m_rData makes the done button create a fresh RegistData. Clearing
			// m_rDataOld makes onCloseRegist receive null as originData.
			m_rData = null;
			m_rDataOld = null;
			m_btnSchedule.setText(CPStr.ID_SCHEDULE);
			m_btnAnniver.setText(CPStr.ID_ANNIVER);
			changeTopText(isTapAS);
			// A new form starts with no alarm, whatever the previous session left.
			m_idAlarm = 0;
		} else {
			// Edit mode needs the full entry. The snapshot below is taken before any field is
			// touched, so it reflects the stored state.
			if (dateForm instanceof RegistData) {
				m_rData = (RegistData) dateForm;
				m_rDataOld = new RegistData(m_rData);
				if (m_rData.type.equals(CPHeader.TYPE_ANNI_NORMAL)) {
					m_dateS_A = new DateForm(m_rData.timeS);
					// A year of 0 in timeE marks an entry without an end date. The end date then
					// mirrors the start.
					if (m_rData.timeE[0] == 0)
						m_dateE_A = new DateForm(m_rData.timeS);
					else
						m_dateE_A = new DateForm(m_rData.timeE); // 대쉬가 표시되는 달력

					// initData runs first because setData only fills fields that the entry
					// actually has; without the reset, values from the last session would stay in
					// the empty fields.
					m_vAnniver.initData();
					m_vAnniver.setData(m_rData);
					onClick(m_btnAnniver);
					changeTopText(true);
					m_vSchedule.setVisibility(View.GONE);
					m_vAnniver.setVisibility(View.VISIBLE);
					// The other tab's label is blanked, and since m_isNew is false the tab buttons
					// do nothing, so an edit cannot change the entry's kind.
					m_btnSchedule.setText("");
					m_btnAnniver.setText(CPStr.ID_ANNIVER);
				} else {
					// Any type other than TYPE_ANNI_NORMAL is loaded into the schedule tab.
					m_dateS_S = new DateForm(m_rData.timeS); // 대쉬가 표시되는 달력
					m_dateE_S = new DateForm(m_rData.timeE); // 대쉬가 표시되는 달력

					m_vSchedule.initData();
					m_vSchedule.setData(m_rData);
					onClick(m_btnSchedule);
					changeTopText(false);
					m_vSchedule.setVisibility(View.VISIBLE);
					m_vAnniver.setVisibility(View.GONE);
					m_btnSchedule.setText(CPStr.ID_SCHEDULE);
					m_btnAnniver.setText("");
				}
			}
		}
	}

	/**
	 * Records the active tab in m_isTapAS. The active tab gets the title color and the top
	 * background; the inactive one gets grey text and the transparent drawable.
	 */
	private void changeTopText(boolean isTapAS) {
		m_isTapAS = isTapAS;
		if (isTapAS) {
			m_btnAnniver.setTextColor(CPTheme
					.getColor(ColorID.ID_COLOR_TITLE));
			m_btnSchedule.setTextColor(0xFFCCCCCC);
			
			m_btnAnniver.setBackImageForBug(CPTheme.getImg(ImageID.ID_BTN_TOP_BG));
			m_btnSchedule.setBackImageForBug(R.drawable.trans);
		}
		else {
			m_btnSchedule.setTextColor(CPTheme
					.getColor(ColorID.ID_COLOR_TITLE));
			m_btnAnniver.setTextColor(0xFFCCCCCC);
			
			m_btnSchedule.setBackImageForBug(CPTheme.getImg(ImageID.ID_BTN_TOP_BG));
			m_btnAnniver.setBackImageForBug(R.drawable.trans);
		}
	}

	/**
	 * Only hides the view. Fields and control contents stay until the next show resets or reloads
	 * them.
	 */
	public void close() {
		setVisibility(View.GONE);
	}

	/**
	 * 달력에서 선택한 일자를 반영한다.
	 * 
	 * @param nID
	 * @param dateForm
	 */
	public void selectDate(int nID, DateForm dateForm) {
		// Applies a date picked in the calendar, chosen by nID; unknown IDs are ignored. Each case
		// first checks order against the other end with DateForm.checkSame. If that check fails,
		// it shows message 508 or 509 and returns before any state changes.
		switch (nID) {
		// The start check applies only in period mode (btnPosDate GONE), where a separate end date
		// exists to compare against.
		case ID_CAL_START_S:
			if (m_vSchedule.btnPosDate.getVisibility() == View.GONE
					&& DateForm.checkSame(m_dateE_S, dateForm) == 1) {
				new BRPopup(getContext(), CPStr.get(509))
						.show();
				return;
			}

			// The label's int[] tag is changed in place. Slots 0-2 get the new date, and slots 3
			// and 4 keep the hour and minute that parseDateToInteger reads later.
			m_dateS_S.copy(dateForm);
			int[] tag = (int[]) m_vSchedule.labelStartD.getTag();
			tag[0] = dateForm.year;
			tag[1] = dateForm.month;
			tag[2] = dateForm.day;
			m_vSchedule.labelStartD.setTag(tag);

			// While the start-to-end row is hidden, the end follows the start, so a single-date
			// entry keeps equal start and end days.
			if (m_vSchedule.arrRow[2].getVisibility() == View.GONE) {
				m_dateE_S.copy(dateForm);
				m_vSchedule.setDateText();

				int[] tagEnd = (int[]) m_vSchedule.labelEndD.getTag();
				tagEnd[0] = dateForm.year;
				tagEnd[1] = dateForm.month;
				tagEnd[2] = dateForm.day;
				m_vSchedule.labelEndD.setTag(tagEnd);
			}

			m_vSchedule.setDateText();

			// While no period is chosen, the end label gets a copy of the start's tag, so a later
			// end date does not change the start.
			if (m_vSchedule.btnPosDate.getVisibility() == View.VISIBLE) {
				m_vSchedule.labelEndD.setTag(tag.clone());
			}
			break;
		case ID_CAL_END_S:
			// The end pick is always checked against the current start, whichever row is visible.
			if (DateForm.checkSame(m_dateS_S, dateForm) == -1) {
				new BRPopup(getContext(), CPStr.get(508))
						.show();
				return;
			}
			m_dateE_S.copy(dateForm);
			m_vSchedule.setDateText();

			// As with the start, only the date slots of the end tag change; the end hour and
			// minute stay.
			tag = (int[]) m_vSchedule.labelEndD.getTag();
			tag[0] = dateForm.year;
			tag[1] = dateForm.month;
			tag[2] = dateForm.day;
			m_vSchedule.labelEndD.setTag(tag);
			
			// Marks that a period is in use, so unchecking the time box in onCheck no longer falls
			// back to the single-date row.
			m_vSchedule.isSelectPosTerm = true;
			break;
		// The anniversary start is checked against the end only when the end date is shown
		// (btnPosEndTime GONE).
		case ID_CAL_START_A:
			if (m_vAnniver.btnPosEndTime.getVisibility() == View.GONE
					&& DateForm.checkSame(m_dateE_A, dateForm) == 1) {
				new BRPopup(getContext(), CPStr.get(509)).show();
				return;
			}
			// While no end date is shown, the end is moved along with the start. This keeps
			// m_dateE_A equal to the start for the hidden end label.
			m_dateS_A.copy(dateForm);
			if (m_vAnniver.btnPosEndTime.getVisibility() == View.VISIBLE)
				m_dateE_A.copy(dateForm);

			m_vAnniver.setDateText();
			break;
		case ID_CAL_END_A:
			if (DateForm.checkSame(m_dateS_A, dateForm) == -1) {
				new BRPopup(getContext(), CPStr.get(508)).show();
				return;
			}
			// The end date only updates m_dateE_A and the labels; onBtnClick writes it into timeE
			// only when the end date row is in use.
			m_dateE_A.copy(dateForm);
			m_vAnniver.setDateText();
			break;
		}
	}

	/**
	 * 컬러를 선택한다.
	 * 
	 * @param nID
	 * @param color
	 */
	public void setColor(int nID, String color) {
		// Any nID other than ID_COLOR_A targets the schedule tab's button. An empty string or
		// "BLACK_NULL" clears the color to grey text on a transparent background and stores
		// "BLACK_NULL". Any other value is taken as six hex digits without alpha and painted as a
		// rounded fill.
		BRButton btnColor;
		if (nID == ID_COLOR_A)
			btnColor = m_vAnniver.btnColor;
		else
			btnColor = m_vSchedule.btnColor;

		if (color.length() <= 0 || color.equals("BLACK_NULL")) {
			btnColor.setTextColor(0xFF666666);
			btnColor.setBackgroundColor(Color.TRANSPARENT);
			if (nID == ID_COLOR_A)
				m_strColor_A = "BLACK_NULL";
			else
				m_strColor_S = "BLACK_NULL";
		} else {
			if (nID == ID_COLOR_A)
				m_strColor_A = color;
			else
				m_strColor_S = color;

			int round = CPSize.padding20;
			// Prefixing "FF" makes the color fully opaque before BRUtil.dec turns it into an int.
			// For example "3366CC" becomes "FF3366CC". The same value is used for both gradient
			// stops, so the fill is flat.
			int cInt = BRUtil.dec("FF" + color);
			int[] colorInt = { cInt, cInt };

			// Eight radii because a rounded rect takes an x and a y radius for each of the four
			// corners; all are padding20.
			btnColor.setBackground(DrawUtil.getGradientRoundRectBorder(new float[]{round, round, round, round, round, round, round, round}, colorInt, 0,
					Color.TRANSPARENT));

			// A white fill keeps the grey text so the label stays readable; every other color gets
			// white text.
			if ("FFFFFF".equals(color))
				btnColor.setTextColor(0xFF666666);
			else
				btnColor.setTextColor(Color.WHITE);
		}
	}

	/**
	 * 반복상태를 선택한다.
	 * 
	 * @param nID
	 * @param repeat
	 */
	public void setRepeat(int nID, int repeat) {
		// The repeat value is kept as an Integer tag, and onBtnClick casts it back when saving.
		// The text is built from the value and the tab's start date. IDs other than the two repeat
		// codes are ignored.
		if (nID == ID_REPEAT_A) {
			m_vAnniver.btnRepeat.setText(CPStr.getReapeatString(repeat,
					m_dateS_A));
			m_vAnniver.btnRepeat.setTag(repeat);
		} else if (nID == ID_REPEAT_S) {
			m_vSchedule.btnRepeat.setText(CPStr.getReapeatString(repeat,
					m_dateS_S));
			m_vSchedule.btnRepeat.setTag(repeat);
		}
	}

	/**
	 * 알람을 선택한다.
	 * 
	 * @param nID
	 * @param alarmNoti
	 */
	public void setAlarm(int nID, int alarmNoti) {
		// m_idAlarm always takes the new value. A positive index also goes into the button tag as
		// a String, which the save path hands to calAlarmTime. Zero or a negative value clears the
		// tag and text and stores 0.
		m_idAlarm = alarmNoti;
		if (alarmNoti > 0) {
			if (nID == ID_ALARM_A) {
				m_vAnniver.btnAlarm.setTag("" + alarmNoti);
				m_vAnniver.btnAlarm.setText(CPStr.getAlarmString(alarmNoti));
			} else if (nID == ID_ALARM_S) {
				m_vSchedule.btnAlarm.setTag("" + alarmNoti);
				m_vSchedule.btnAlarm.setText(CPStr.getAlarmString(alarmNoti));
			}
		} else {
			m_idAlarm = 0;
			if (nID == ID_ALARM_A) {
				m_vAnniver.btnAlarm.setTag(null);
				m_vAnniver.btnAlarm.setText("");
			} else if (nID == ID_ALARM_S) {
				m_vSchedule.btnAlarm.setTag(null);
				m_vSchedule.btnAlarm.setText("");
			}
		}
	}

	/**
	 * 시간을 선택한다.
	 * 
	 * @param nID
	 * @param time
	 */
	public void setTime(int nID, int time) {
		// The time arrives packed as hour*100+minute. For example 1430 gives hour 14 and minute
		// 30. Only label text is set, and saving parses it back by splitting on ":". IDs other
		// than the three time codes are ignored.
		int hour = time / 100;
		int min = time % 100;

		if (nID == ID_TIME_A) {
			m_vAnniver.labelTime.setText(BRUtil.getTextTime(hour, min));
		} else if (nID == ID_TIME_START) {
			m_vSchedule.labelStartT.setText(BRUtil.getTextTime(hour, min));
		} else if (nID == ID_TIME_END) {
			m_vSchedule.labelEndT.setText(BRUtil.getTextTime(hour, min));
		}
	}

	/**
	 * 카테고리를 선택한다.
	 * 
	 * @param nID
	 * @param category
	 * @param color
	 */
	public void setCategorry(int nID, String category, String color) {
		// The category text goes to the tab named by nID. The category's color goes to whichever
		// tab m_isTapAS says is active. An empty color leaves the current color alone.
		if (nID == ID_CATE_A) {
			m_vAnniver.comboCate.setText(category);
		} else if (nID == ID_CATE_S) {
			m_vSchedule.comboCate.setText(category);
		}

		if (!CPHeader.isEmpty(color))
			setColor(m_isTapAS ? ID_COLOR_A : ID_COLOR_S, color);
	}

	/**
	 * 취소/등록버튼이 눌렸을때 실행한다.
	 * 
	 * @param btn
	 */
	@Override
	public void onBtnClick(View btn) {
		// Cancel hides the keyboard through the main activity when the app instance and activity
		// exist, otherwise through one input field. It then reports no registration and leaves
		// hiding the panel to the listener.
		if (btn.equals(m_btnCancel)) {
			if (App.getInstance() != null && App.getMainActivity() != null) {
				BRInput.hideKeyboard(App.getMainActivity());
			} else {
				m_vSchedule.inputDetail.hideKeyboard();
			}
			m_listener.onCloseRegist(false, null, -1, null);
		} else if (btn.equals(m_btnRegist)) {
			if (App.getInstance() != null && App.getMainActivity() != null) {
				BRInput.hideKeyboard(App.getMainActivity());
			} else {
				m_vAnniver.inputDetail.hideKeyboard();
			}

			// getTypeData derives the type from which tab is visible and whether the schedule
			// start and end days differ.
			String type = getTypeData();
			if ((type.equals(CPHeader.TYPE_ANNI_NORMAL) && m_vAnniver.inputTitle.getText().length() <= 0)
					|| ((type.equals(CPHeader.TYPE_SCHE_NORMAL) || type.equals(CPHeader.TYPE_SCHE_ALL) || type
							.equals(CPHeader.TYPE_SCHE_MULTY)) && m_vSchedule.inputTitle.getText()
						.length() <= 0)) {
				// An empty title blocks saving: a popup in TYPE_NORMAL, a toast otherwise. The
				// return leaves every field as it is so the user can fix the title.
				if (m_nType == TYPE_NORMAL)
					m_popupMSG.show(CPStr.get(503));
				else
					BRPopup.showToast(getContext(), CPStr.get(503));
				return;
			}

			// A new entry is created from the start date of the tab being saved; an edited entry
			// reuses the loaded object and overwrites its fields below.
			if (m_rData == null) {
				if (type.equals(CPHeader.TYPE_ANNI_NORMAL))
					m_rData = new RegistData(m_dateS_A);
				else
					m_rData = new RegistData(m_dateS_S);
			}
			// A new UniqueID is drawn on every save, including edits of an existing entry.
			m_rData.UniqueID = CPDataCtrl.getInstance().createUniqueID();
			m_rData.type = type;

			if (m_rData.type.equals(CPHeader.TYPE_ANNI_NORMAL)) {
				m_rData.category = m_vAnniver.comboCate.getText().toString();
				// The placeholder text means no category was chosen, so it is stored as
				// "BLACK_NULL".
				if (CPStr.ID_CATEGORY.equals(m_rData.category))
					m_rData.category = "BLACK_NULL";

				m_rData.title = m_vAnniver.inputTitle.getString();

				// timeS holds year, month and day in slots 0-2, and hour and minute in slots 3 and
				// 4.
				m_rData.timeS[0] = m_dateS_A.year;
				m_rData.timeS[1] = m_dateS_A.month;
				m_rData.timeS[2] = m_dateS_A.day;

				// btnPosTime GONE means the time label was revealed, so its "H:MM" text is parsed;
				// for example "9:00" gives 9 and 0. Otherwise the time is stored as 0:00, which
				// AnniverView.setData reads as no time.
				if (m_vAnniver.btnPosTime.getVisibility() == View.GONE) {
					String[] time = m_vAnniver.labelTime.getText().toString()
							.split(":");
					m_rData.timeS[3] = BRUtil.parseInteger(time[0]);
					m_rData.timeS[4] = BRUtil.parseInteger(time[1]);
				} else {
					m_rData.timeS[3] = 0;
					m_rData.timeS[4] = 0;
				}

				// The end date is written only when the end date row was revealed. Otherwise timeE
				// is left as the RegistData already holds it.
				if (m_vAnniver.btnPosEndTime.getVisibility() == View.GONE) {
					m_rData.timeE[0] = m_dateE_A.year;
					m_rData.timeE[1] = m_dateE_A.month;
					m_rData.timeE[2] = m_dateE_A.day;

					if (m_vAnniver.btnPosTime.getVisibility() == View.GONE) {
						String[] time = m_vAnniver.labelTime
								.getText().toString().split(":");
						m_rData.timeE[3] = BRUtil.parseInteger(time[0]);
						m_rData.timeE[4] = BRUtil.parseInteger(time[1]);
					} else {
						m_rData.timeE[3] = 0;
						m_rData.timeE[4] = 0;
					}
				}

				// A tab whose color was never picked still saves the placeholder, so color is
				// never null here.
				m_rData.color = m_strColor_A != null ? m_strColor_A
						: "BLACK_NULL";
				m_rData.detail = m_vAnniver.inputDetail.getString();
				// The Integer tag is always present, because construction and initData set it to 0
				// and setRepeat overwrites it.
				m_rData.repeat = (Integer) m_vAnniver.btnRepeat.getTag();
				// An alarm index of 0 is saved as CPStr.FALSE rather than "0".
				m_rData.alarm = "" + m_idAlarm;
				if ("0".equals(m_rData.alarm))
					m_rData.alarm = CPStr.FALSE;

				// When CPHeader.isEmpty does not reject the alarm string, the trigger time is
				// computed from the button's tag if set, else from the stored alarm string. A
				// result of 0 or less, such as calAlarmTime's -1 on a parse failure, leaves
				// alarmRegID and alarmTime unchanged.
				long time = 0;
				if (!CPHeader.isEmpty(m_rData.alarm)) {
					if (m_vAnniver.btnAlarm.getTag() != null)
						time = calAlarmTime(
								m_rData.timeS,
								(String) m_vAnniver.btnAlarm.getTag());
					else
						time = calAlarmTime(m_rData.timeS, m_rData.alarm);
				}
				// A positive time gets a fresh alarm registration id, and the trigger time is
				// saved as milliseconds in a string.
				if (time > 0) {
					m_rData.alarmRegID = CPDataCtrl.getInstance()
							.createAlarmRegID();
					m_rData.alarmTime = "" + time;
				}

			} else {
				// Same category and color rules as the anniversary branch, plus the place field
				// that only schedules have.
				m_rData.category = m_vSchedule.comboCate.getText().toString();
				if (CPStr.ID_CATEGORY.equals(m_rData.category))
					m_rData.category = "BLACK_NULL";

				m_rData.title = m_vSchedule.inputTitle.getString();
				m_rData.detail = m_vSchedule.inputDetail.getString();
				m_rData.place = m_vSchedule.inputPlace.getString();

				m_rData.repeat = (Integer) m_vSchedule.btnRepeat.getTag();
				m_rData.color = m_strColor_S != null ? m_strColor_S
						: "BLACK_NULL";

				// Both arrays are rebuilt from the label tags and time texts, so the stored timeS
				// and timeE are new arrays, not the tag objects.
				m_rData.timeS = parseDateToInteger(true);
				m_rData.timeE = parseDateToInteger(false);

				// A checked time box stores CPStr.TRUE in allday, unchecked stores CPStr.FALSE.
				m_rData.allday = m_vSchedule.checkUseTime.isCheck() ? CPStr.TRUE
						: CPStr.FALSE;

				m_rData.alarm = "" + m_idAlarm;
				if ("0".equals(m_rData.alarm))
					m_rData.alarm = CPStr.FALSE;

				long time = 0;
				if (!CPHeader.isEmpty(m_rData.alarm)) {
					if (m_vSchedule.btnAlarm.getTag() != null)
						time = calAlarmTime(m_rData.timeS, (String) m_vSchedule.btnAlarm.getTag());
					else
						time = calAlarmTime(m_rData.timeS, m_rData.alarm);
				}

				if (time > 0) {
					m_rData.alarmRegID = CPDataCtrl.getInstance()
							.createAlarmRegID();
					m_rData.alarmTime = "" + time;
				}
			}

			// Type 1 marks an edit, 0 a new entry. The panel stays visible; closing it is left to
			// the listener.
			m_listener.onCloseRegist(true, m_rData, !m_isNew ? 1 : 0, m_rDataOld);
		}
	}

	/**
	 * Converts {year, month, day, hour, minute} to epoch milliseconds in the default time zone and
	 * subtracts the lead time for the alarm index. For example index 16 subtracts 60 minutes,
	 * 3,600,000 ms.
	 */
	private long calAlarmTime(int[] time, String strSelectAlarm) {
		SimpleDateFormat formDate = new SimpleDateFormat("yyyyMMddHHmmss");

		Date date;
		try {
			// The "MM" pattern treats slot 1 as a 1-based month. SimpleDateFormat is lenient by
			// default, so values out of range roll over instead of failing.
			date = formDate.parse(String.format("%04d%02d%02d%02d%02d00",
					time[0], time[1], time[2], time[3], time[4]));
		} catch (ParseException e) {

			e.printStackTrace();
			// -1 makes the callers skip setting alarm fields, since they test for a positive
			// result.
			return -1;
		}

		long calTime = date.getTime();
		long min = 0;
		int alarmIdx = BRUtil.parseInteger(strSelectAlarm);
		// Alarm indexes are single bits: 1, 2, 4, 8, 16, 32, 64 and 128. Index 0 returns the event
		// time itself. Any other value leaves min at 0, so the alarm also falls at the event time.
		switch (alarmIdx) {
		case 0:
			return calTime; // 없음
		case 1:
			min = 5;
			break;// 5분전
		case 2:
			min = 10;
			break;// 10분전
		case 4:
			min = 15;
			break;// 15분전
		case 8:
			min = 30;
			break;// 30분전
		case 16:
			min = 60;
			break;// 1시간전
		case 32:
			min = 120;
			break; // 2시간전
		case 64:
			min = 180;
			break; // 3시간전
		case 128:
			min = 1440;
			break; // 하루전
		}

		// Minutes become milliseconds; the one-day index gives 1440 × 60000 = 86,400,000 ms.
		min *= 60000;
		calTime -= min;
		return calTime;
	}

	/**
	 * 일정/기념일 탭 버튼이 눌렸을때 발생
	 * 
	 * @param btn
	 */
	@Override
	public void onClick(View btn) {
		// Tabs switch only on a new form. Switching copies the title from the tab being left into
		// the one shown, places the cursor at the end and closes the keyboard, so a typed title
		// survives the change.
		if (m_isNew) {
			if (btn.equals(m_btnSchedule)) {
				m_btnSchedule.setBackImageForBug(CPTheme.getImg(ImageID.ID_BTN_TOP_BG));
				m_btnAnniver.setBackImageForBug(R.drawable.trans);
				
				m_vSchedule.setVisibility(View.VISIBLE);
				m_vAnniver.setVisibility(View.GONE);

				changeTopText(false);// 탭변경
				String title = m_vAnniver.inputTitle.getText().toString();
				m_vSchedule.inputTitle.setText(title);
				m_vSchedule.inputTitle.setSelection(title.length());
				m_vSchedule.inputTitle.hideKeyboard();
			} else if (btn.equals(m_btnAnniver)) {
				m_btnSchedule.setBackImageForBug(R.drawable.trans);
				m_btnAnniver.setBackImageForBug(CPTheme.getImg(ImageID.ID_BTN_TOP_BG));
				
				m_vSchedule.setVisibility(View.GONE);
				m_vAnniver.setVisibility(View.VISIBLE);

				changeTopText(true);// 탭변경

				String title = m_vSchedule.inputTitle.getText().toString();
				m_vAnniver.inputTitle.setText(title);
				m_vAnniver.inputTitle.setSelection(title.length());
				m_vAnniver.inputTitle.hideKeyboard();
			}
		}
	}

	/**
	 * 인자로 넘어온 시작/종료 정보로 int 배열의 데이터형식으로 변환
	 * 
	 * @param isStart
	 * @return
	 */
	private int[] parseDateToInteger(boolean isStart) {
		// Returns a new {year, month, day, hour, minute} array. The date comes from the label tag.
		// The time is 0:00 while the single-date row is active (btnPosDate VISIBLE); otherwise it
		// is parsed from the "H:MM" label text, so a tag date with "14:30" gives hour 14 and
		// minute 30.
		String[] time;
		int[] date;
		if (isStart) {
			date = (int[]) m_vSchedule.labelStartD.getTag();
			time = m_vSchedule.btnPosDate.getVisibility() == View.VISIBLE ? new String[] {
					"0", "0" }
					: m_vSchedule.labelStartT.getText().toString().split(":");
		} else {
			date = (int[]) m_vSchedule.labelEndD.getTag();
			time = m_vSchedule.btnPosDate.getVisibility() == View.VISIBLE ? new String[] {
					"0", "0" }
					: m_vSchedule.labelEndT.getText().toString().split(":");
		}

		return new int[] { date[0], date[1], date[2],
				BRUtil.parseInteger(time[0]), BRUtil.parseInteger(time[1]) };
	}

	/**
	 * 인자로 넘어온 시작/종료 정보로 int 배열의 데이터형식으로 변환
	 * 
	 * @param isStart
	 * @return
	 */
	private int[] parseDateToString(boolean isStart) {
		// Like parseDateToInteger, but it always parses the time labels, whichever date row is
		// active.
		String[] time;
		int[] date;
		if (isStart) {
			date = (int[]) m_vSchedule.labelStartD.getTag();
			time = m_vSchedule.labelStartT.getText().toString().split(":");
		} else {
			date = (int[]) m_vSchedule.labelEndD.getTag();
			time = m_vSchedule.labelEndT.getText().toString().split(":");
		}

		return new int[] { date[0], date[1], date[2],
				BRUtil.parseInteger(time[0]), BRUtil.parseInteger(time[1]) };
	}

	/**
	 * 등록시에 넘어가는 데이터의 type 값 결정하여 반환
	 * 
	 * @return
	 */
	private String getTypeData() {
		// On the schedule tab, equal start and end days (checkSame returns 0) give
		// TYPE_SCHE_NORMAL and different days give TYPE_SCHE_MULTY. When the schedule view is not
		// visible, the result is always TYPE_ANNI_NORMAL.
		if (m_vSchedule.getVisibility() == View.VISIBLE) {
			int[] timeStart = (int[]) m_vSchedule.labelStartD.getTag();
			int[] timeEnd = (int[]) m_vSchedule.labelEndD.getTag();
			if (DateForm.checkSame(timeStart[0], timeStart[1], timeStart[2],
					timeEnd[0], timeEnd[1], timeEnd[2]) == 0) {
				return CPHeader.TYPE_SCHE_NORMAL;
			} else {
				return CPHeader.TYPE_SCHE_MULTY;
			}
		} else {
			return CPHeader.TYPE_ANNI_NORMAL;
		}
	}

	/**
	 * 권한 체크
	 * 
	 * @return 권한확인여부
	 */
	public boolean checkPermisson() {
		// Returns true when alarms may be used. Below API level TIRAMISU (33), which has no
		// notification permission, the check is skipped and true is returned.
		try {
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				if (getContext().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
						== PackageManager.PERMISSION_GRANTED) {
					// 권한 확인
					return true;
				} else {
					// 권한 거부하기를 눌렀을때 갈수있도록
					if (App.getMainActivity().shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
						// 팝업 보여주기
						if (m_popupPermition == null) {
							// Button 0 opens this app's system details screen so the user can
							// grant the permission. Any other button reports a refusal through
							// setNotiPermisson(false). Back is disabled, so one of the two buttons
							// must be chosen.
							m_popupPermition = new BRPopup(
									getContext(),
									BRPopup.TYPE_POPUP_BTN2,
									CPStr.get(569),
									new OnPopupBtnListener() {
										@Override
										public boolean onSelectPopupBtn(
												BRPopup pWnd, int nSelectBtn) {
											if (nSelectBtn == 0) {
												Intent intent = new Intent(
														Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
												Uri uri = Uri.parse("package:" + "com.jaldalor.cplan");
												intent.setData(uri);
												getContext().startActivity(intent);
											} else {
												setNotiPermisson(false);
											}
											m_popupPermition = null;
											return true;
										}
									});
							m_popupPermition.setUseBackEvent(false);
							m_popupPermition.show();
						}
					} else {
						// The permission result arrives in the activity's callback, not here. This
						// path returns false, so the caller does not open the alarm picker yet.
						App.getMainActivity().requestPermissions(
								new String[] { Manifest.permission.POST_NOTIFICATIONS },
								CPHeader.PERMISSION_NOTI_CODE);
					}
				}

			} else {
				return true;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			BRPopup.showToast(getContext(), CPStr.get(538));
		}
		return false;
	}

	/**
	 * true replays the alarm add button on whichever tab is visible, which runs checkPermisson
	 * again and then opens the picker. false shows message 568.
	 */
	public void setNotiPermisson(boolean over) {
		if (over) {
			if (m_vSchedule.getVisibility() == View.VISIBLE) {
				m_vSchedule.onClick(m_vSchedule.btnPosAlarm);
			} else if (m_vAnniver.getVisibility() == View.VISIBLE) {
				m_vAnniver.onClick(m_vAnniver.btnPosAlarm);
			}
		} else {
			new BRPopup(getContext(), CPStr.get(568)).show();
		}
	}

	/**
	 * Type 0 and type 1 apply different underline images with a top padding of padding10; any
	 * other type leaves the view unchanged.
	 */
	private void setBacground(View v, int type) {
		if (type == 0) {
			v.setBackgroundResource(CPTheme
					.getImg(ImageID.ID_IMG_LINE_S));
			v.setPadding(v.getPaddingLeft(), CPSize.padding10,
					v.getPaddingRight(), 0);
		} else if (type == 1) {
			v.setBackgroundResource(CPTheme
					.getImg(ImageID.ID_IMG_LINE));
			v.setPadding(v.getPaddingLeft(), CPSize.padding10,
					v.getPaddingRight(), 0);
		}
	}

	// ==========================================
	// 일정 View
	// ==========================================
	class ScheduleView extends BRLinear implements OnComboListener,
			OnClickListener, OnCheckListener {

		/**
		 * Schedule form. labelStartD and labelEndD carry int[5] tags {year, month, day, hour,
		 * minute} that the save path reads, while labelStartT and labelEndT show the times as
		 * "H:MM" text that is parsed back.
		 */
		private BRButton labelStartD, labelStartT, labelEndD, labelEndT;
		private BRButton labelDate;

		private BRCheckButton checkUseTime;
		private BRInput inputTitle, inputDetail, inputPlace;
		private BRLabel comboCate;
		private LinearLayout layoutColor;
		private BRButton btnColor;
		private BRButton btnRepeat, btnAlarm;
		private BRButton btnPosDate, btnPosRepeat, btnPosDetail, btnPosPlace, btnPosAlarm;
		/**
		 * Row index: 0 title/category/color, 1 single date with the period button, 2 start~end
		 * with times, 3 time checkbox, 4 repeat, 5 place, 6 detail, 7 alarm, 8 add buttons for
		 * repeat, place, detail and alarm.
		 */
		private BRLinear[] arrRow;
		/**
		 * True once a period has been turned on, either by the period button or by picking an end
		 * date. initData sets it back to false.
		 */
		private boolean isSelectPosTerm;

		public ScheduleView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setPadding(CreateUtil.padding20, 0, CreateUtil.padding20, 0);

			// Nine rows. arrHeight holds each row's height.
			String[] arrLable = new String[] { "", "", "", "", "", "", "", "",
					"" };
			int[] arrHeight = new int[] { CPSize.CommonCtrlHeight,
					CPSize.CommonCtrlHeight, CPSize.CommonCtrlHeight5,
					CPSize.CommonCellHeight1, CPSize.CommonCtrlHeight,
					CPSize.CommonCtrlHeight, CPSize.CommonCtrlHeight,
					CPSize.CommonCtrlHeight, CPSize.CommonCtrlHeight };
			int padding = CreateUtil.padding15;

			final Rect baseRect = new Rect();
			if (m_WM != null)
				m_WM.getDecorView().getWindowVisibleDisplayFrame(baseRect);

			BRLinear layoutRow;
			View gab;
			BRLabel label;

			// One slot per row, so the visibility code can show and hide rows by index.
			arrRow = new BRLinear[arrHeight.length];

			View empty = new View(getContext());
			// Spacer of padding10 above the first row.
			addView(empty, LayoutParams.MATCH_PARENT, CreateUtil.padding10); // 제일
																				// 위
																				// 여백

			for (int i = 0; i < arrLable.length; i++) {
				layoutRow = new BRLinear(getContext(),
						LinearLayout.HORIZONTAL);
				switch (i) {
				case 0:
					// 제목
					inputTitle = CreateUtil.createInput(getContext(),
							Gravity.LEFT | Gravity.CENTER_VERTICAL, 16,
							0xFF444444);
					inputTitle.setHint(CPStr.ID_PLASES_TITLE);
					inputTitle.setHintTextColor(0xFFAAAAAA);
					setBacground(inputTitle, 1);

					// 종류
					comboCate = CreateUtil.createLabel(
							getContext(), Gravity.CENTER, 14, 0xFF444444, 0);
					comboCate.setText(CPStr.ID_CATEGORY);
					comboCate.setOnClickListener(this);
					setBacground(comboCate, 0);

					// 컬러선택
					layoutColor = new LinearLayout(getContext());
					setBacground(layoutColor, 0);

					btnColor = CreateUtil.createButton(getContext(), 0, this);
					btnColor.setText(CPStr.ID_REG_COLOR);
					btnColor.setBackgroundColor(Color.TRANSPARENT);

					layoutColor.addView(
							btnColor,
							new LinearParam(CPSize.RegistColorBtnW,
									CPSize.RegistColorBtnH, 0,
									Gravity.CENTER,
									CreateUtil.padding20, 0, 0, 0));

					// Title takes the leftover width; the category label and color box have fixed
					// widths with gaps of padding15.
					layoutRow.addView(inputTitle,
							new LinearParam(0, CPSize.CommonCtrlHeight, 1,
									Gravity.TOP));
					gab = new View(getContext());
					layoutRow.addView(gab, new LinearParam(padding, LayoutParams.MATCH_PARENT));
					layoutRow.addView(comboCate, new LinearParam(CPSize.RegistKindComboWidth,
							LayoutParams.MATCH_PARENT, 0, Gravity.TOP));

					gab = new View(getContext());
					layoutRow.addView(gab, new LinearParam(padding, LayoutParams.MATCH_PARENT));
					layoutRow.addView(layoutColor, new LinearParam(CPSize.RegistColorWidth,
							LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
					break;
				case 1:
					// 일자
					labelDate = CreateUtil.createButton(getContext(), 0,
							Gravity.CENTER, 16, 0xFF444444, this);
					setBacground(labelDate, 0);

					btnPosDate = CreateUtil.createButton(getContext(), CPTheme.getImg(ImageID.ID_BTN_NORMAL),
							Gravity.CENTER, 14, 0xFF444444, this);
					btnPosDate.setText(CPStr.ID_USE_TERM);

					// The single date and the period button share the row in an 8:6 weight ratio.
					layoutRow.addView(labelDate, new LinearParam(0,
							LayoutParams.MATCH_PARENT, 8, Gravity.TOP, 0, 0,
							padding, 0));
					layoutRow.addView(btnPosDate, new LinearParam(0,
							LayoutParams.MATCH_PARENT, 6, Gravity.TOP, 0, 0, 0,
							0));
					break;
				case 2:
					// 일자 - 시작-종료
					labelStartD = CreateUtil.createButton(getContext(), 0,
							Gravity.CENTER, 11, 0xFF444444, this);
					labelStartT = CreateUtil.createButton(getContext(), 0,
							Gravity.CENTER, 16, 0xFF444444, this);
					// The date labels use size 11 and the time labels size 16; onCheck changes the
					// date label size when the time box changes.
					labelStartT.setId(BTN_ID_TIME_S);
					labelEndD = CreateUtil.createButton(getContext(), 0,
							Gravity.CENTER, 11, 0xFF444444, this);
					labelEndT = CreateUtil.createButton(getContext(), 0,
							Gravity.CENTER, 16, 0xFF444444, this);
					labelEndT.setId(BTN_ID_TIME_E);

					label = CreateUtil.createLabel(getContext(), "~",
							Gravity.CENTER, 12, 0xFF666666);

					BRLinear layoutDateTimeS = new BRLinear(
							getContext(), LinearLayout.VERTICAL);
					BRLinear layoutDateTimeE = new BRLinear(
							getContext(), LinearLayout.VERTICAL);

					layoutDateTimeS.addView(labelStartD, new LinearParam(
							LayoutParams.MATCH_PARENT,
							CPSize.CommonCtrlHeight3));
					layoutDateTimeS.addView(labelStartT, new LinearParam(
							LayoutParams.MATCH_PARENT,
							CPSize.CommonCtrlHeight4));

					layoutDateTimeE.addView(labelEndD, new LinearParam(
							LayoutParams.MATCH_PARENT,
							CPSize.CommonCtrlHeight3));
					layoutDateTimeE.addView(labelEndT, new LinearParam(
							LayoutParams.MATCH_PARENT,
							CPSize.CommonCtrlHeight4));

					setBacground(layoutDateTimeS, 0);
					setBacground(layoutDateTimeE, 0);

					layoutRow.addView(layoutDateTimeS, new LinearParam(0,
							LayoutParams.WRAP_CONTENT, 1, Gravity.TOP));
					// The "~" separator sits at the bottom between the two date/time columns, each
					// of which takes half the remaining width.
					layoutRow.addView(label, new LinearParam(
							LayoutParams.WRAP_CONTENT,
							CPSize.CommonCtrlHeight, 0, Gravity.BOTTOM,
							padding, 0, padding, 0));
					layoutRow.addView(layoutDateTimeE, new LinearParam(0,
							LayoutParams.WRAP_CONTENT, 1, Gravity.TOP));
					break;
				case 3:
					checkUseTime = new BRCheckButton(getContext(),
							CPStr.ID_USE_TIME2);
					checkUseTime.setTextSize(16);
					// Toggling the checkbox calls onCheck, which switches between date-only and
					// date-with-time layouts.
					checkUseTime.setOnCheckListener(this);

					layoutRow.addView(CreateUtil.createDummyView(getContext(),
							false, 1));
					layoutRow.addView(
							checkUseTime,
							new LinearParam(CPSize.RegistDayCheckWidth,
									LayoutParams.MATCH_PARENT, 0, Gravity.TOP
											| Gravity.RIGHT));
					break;
				case 4:
					btnRepeat = CreateUtil.createButton(getContext(),
							CPStr.ID_NOTHING_R, 0, Gravity.CENTER, 16,
							0xFF444444, this);
					setBacground(btnRepeat, 0);
					// The save path casts this tag to Integer, so it must be set even before any
					// repeat is picked.
					btnRepeat.setTag(0);

					layoutRow.addView(btnRepeat, new LinearParam(0,
							CPSize.CommonCtrlHeight, 1, Gravity.TOP));
					break;
				case 5:
					inputPlace = CreateUtil.createInput(getContext(),
							Gravity.LEFT | Gravity.CENTER_VERTICAL, 16,
							0xFF444444);
					setBacground(inputPlace, 1);
					inputPlace.setHint(CPStr.ID_PLASES_PLACE);
					inputPlace.setHintTextColor(0xFFAAAAAA);

					layoutRow.addView(inputPlace, new LinearParam(0,
							CPSize.CommonCtrlHeight, 1, Gravity.TOP, 0, 0, 0,
							0));
					break;
				case 6:
					inputDetail = CreateUtil.createInput(getContext(),
							Gravity.LEFT | Gravity.CENTER_VERTICAL, 16,
							0xFF444444);
					setBacground(inputDetail, 1);
					inputDetail.setHint(CPStr.ID_PLASES_DETAIL);
					inputDetail.setHintTextColor(0xFFAAAAAA);
					// The return key is set to the "next" action instead of a newline.
					inputDetail.setTypeReturnKey(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);

					layoutRow.addView(inputDetail, new LinearParam(0,
							CPSize.CommonCtrlHeight, 1, Gravity.TOP, 0, 0, 0,
							0));
					break;
				case 7:
					btnAlarm = CreateUtil.createButton(getContext(),
							CPStr.ID_NOTHING_A, 0, Gravity.CENTER, 16,
							0xFF444444, this);
					setBacground(btnAlarm, 0);
					layoutRow.addView(btnAlarm, new LinearParam(0,
							CPSize.CommonCtrlHeight, 1, Gravity.TOP));
					break;
				case 8:
					btnPosAlarm = CreateUtil.createButton(getContext(), CPTheme.getImg(ImageID.ID_BTN_NORMAL),
							Gravity.CENTER, 14, 0xFF444444, this);
					btnPosPlace = CreateUtil.createButton(getContext(), CPTheme.getImg(ImageID.ID_BTN_NORMAL),
							Gravity.CENTER, 14, 0xFF444444, this);
					btnPosDetail = CreateUtil.createButton(getContext(), CPTheme.getImg(ImageID.ID_BTN_NORMAL),
							Gravity.CENTER, 14, 0xFF444444, this);
					btnPosRepeat = CreateUtil.createButton(getContext(), CPTheme.getImg(ImageID.ID_BTN_NORMAL),
							Gravity.CENTER, 14, 0xFF444444, this);

					btnPosAlarm.setText(CPStr.ID_ALARM2);
					btnPosPlace.setText(CPStr.ID_PLACE2);
					btnPosDetail.setText(CPStr.ID_DETAIL2);
					btnPosRepeat.setText(CPStr.ID_REPEAT2);

					// The four add buttons start with equal weights. checkBtn later fixes their
					// widths so hiding one does not resize the rest.
					layoutRow.addView(btnPosRepeat, new LinearParam(0,
							LayoutParams.MATCH_PARENT, 1, Gravity.TOP, 0, 0,
							padding, 0));
					layoutRow.addView(btnPosPlace, new LinearParam(0,
							LayoutParams.MATCH_PARENT, 1, Gravity.TOP, 0, 0,
							padding, 0));
					layoutRow.addView(btnPosDetail, new LinearParam(0,
							LayoutParams.MATCH_PARENT, 1, Gravity.TOP, 0, 0,
							padding, 0));
					layoutRow.addView(btnPosAlarm, new LinearParam(0,
							LayoutParams.MATCH_PARENT, 1, Gravity.TOP, 0, 0, 0,
							0));

					break;
				}

				// Each row gets a fixed height from arrHeight and a bottom margin of padding10.
				addView(layoutRow, new LinearParam(
						LayoutParams.MATCH_PARENT, arrHeight[i], 0,
						0, 0, 0, 0, CreateUtil.padding10));

				arrRow[i] = layoutRow;
			}

		}

		/**
		 * Resets the form for a new entry and must run after m_dateS_S is set. The start hour is
		 * the current hour and the end hour one hour later, except at hour 23 where the end equals
		 * the start. If the end hour is smaller than the start hour, the end date moves to the
		 * next day.
		 */
		public void initData() {
			inputTitle.setText("");
			comboCate.setText(CPStr.ID_CATEGORY);

			// onCheck is called directly to apply the unchecked sizing of the date labels; the
			// rows are set explicitly further down.
			checkUseTime.setCheck(false);
			onCheck(checkUseTime, false);

			m_strColor_S = null;
			btnColor.setText(CPStr.ID_REG_COLOR);
			btnColor.setTextColor(0xFF666666);
			btnColor.setBackgroundColor(Color.TRANSPARENT);

			inputPlace.setText("");
			inputDetail.setText("");
			btnRepeat.setTag(0);

			labelStartT.setVisibility(View.VISIBLE);
			labelEndT.setVisibility(View.VISIBLE);

			long currentTimeMillis = System.currentTimeMillis();
			int setStartAT = BRUtil.parseInteger(BRUtil.getSimpleTime(currentTimeMillis, "HH"));
			// 종료 시간은 시작 시간 + 1시간 (23시 이후는 그대로)
			int setEndAT = BRUtil.parseInteger(BRUtil.getSimpleTime(
					setStartAT < 23 ? currentTimeMillis + CPHeader.Hour1 : currentTimeMillis, "HH"));

			DateForm dateEndTemp = new DateForm(m_dateS_S);

			if (setEndAT < setStartAT) { // 시작 시간이 종료시간보다 큰경우
				DateForm nextDay = CalendarUtils.getNextDay(dateEndTemp.year,
						dateEndTemp.month, dateEndTemp.day);
				dateEndTemp.copy(nextDay);
			}

			// The minutes start at 0. These arrays become the label tags, so later date picks edit
			// them in place.
			int[] dateS = { m_dateS_S.year, m_dateS_S.month, m_dateS_S.day,
					setStartAT, 0 };
			int[] dateE = { dateEndTemp.year, dateEndTemp.month,
					dateEndTemp.day, setEndAT, 0 };

			setDateText();
			// setTimeText runs before the tags are set and raises a month of 0 in these arrays to
			// 1.
			setTimeText(dateS, dateE);

			labelStartD.setTag(dateS);
			labelEndD.setTag(dateE);

			isSelectPosTerm = false;
			
			// A new schedule shows the single date, the time checkbox and the add buttons; repeat,
			// place, detail and alarm stay hidden until their add button is tapped.
			arrRow[1].setVisibility(VISIBLE);
			arrRow[2].setVisibility(GONE);
			arrRow[3].setVisibility(VISIBLE);
			arrRow[4].setVisibility(GONE);
			arrRow[5].setVisibility(GONE);
			arrRow[6].setVisibility(GONE);
			arrRow[7].setVisibility(GONE);
			arrRow[8].setVisibility(VISIBLE);
			
			btnAlarm.setTag(null);

			btnPosDate.setVisibility(View.VISIBLE);
			btnPosRepeat.setVisibility(View.VISIBLE);
			btnPosAlarm.setVisibility(View.VISIBLE);
			btnPosPlace.setVisibility(View.VISIBLE);
			btnPosDetail.setVisibility(View.VISIBLE);

			// Restores equal weights, undoing widths fixed by checkBtn in an earlier session.
			initBtn();
		}

		/**
		 * Category and color are read from m_rData and everything else from pData. show passes the
		 * same object as both, so they agree there.
		 */
		public void setData(RegistData pData) {
			inputTitle.setText(pData.title);
			if (!CPHeader.isEmpty(m_rData.category))
				comboCate.setText(m_rData.category);
			
			if (!CPHeader.isEmpty(m_rData.color))
				setColor(ID_COLOR_S, m_rData.color);

			// Identical start and end in all five slots means no period, so only the single date
			// label is filled.
			if (pData.timeS[0] == pData.timeE[0]
					&& pData.timeS[1] == pData.timeE[1]
					&& pData.timeS[2] == pData.timeE[2]
					&& pData.timeS[3] == pData.timeE[3]
					&& pData.timeS[4] == pData.timeE[4]) { // 기간없음
				labelDate.setText(CalendarUtils.getTextYMD2(m_dateS_S));
			} else { // 기간있음
				// Otherwise the period rows are opened through the same path as the period button.
				onClick(btnPosDate);

				labelStartD.setText(CalendarUtils.getTextYMD2(m_dateS_S));
				labelEndD.setText(CalendarUtils.getTextYMD2(m_dateE_S));

				// The tags become the entry's own timeS and timeE arrays, so later in-place edits
				// by selectDate write into them directly.
				labelStartD.setTag(pData.timeS);
				labelEndD.setTag(pData.timeE);

				// The allday flag is applied only in the period branch; a single-date entry leaves
				// the checkbox as initData set it.
				if (CPStr.TRUE.equals(pData.allday)) {
					checkUseTime.setCheck(true);
					onCheck(checkUseTime, true);
				}

				setTimeText(pData.timeS, pData.timeE);
			}

			// checkBtn runs before a button is hidden so the remaining add buttons keep their
			// widths.
			if (pData.repeat > 0) {
				checkBtn();

				arrRow[4].setVisibility(View.VISIBLE);
				btnPosRepeat.setVisibility(View.GONE);

				btnRepeat.setText(CPStr.getReapeatString(pData.repeat,
						m_dateS_S));
				btnRepeat.setTag(pData.repeat);
			}

			if (!CPHeader.isEmpty(pData.place)) {
				onClick(btnPosPlace);
				inputPlace.setText(pData.place);
			}

			if (!CPHeader.isEmpty(pData.detail)) {
				onClick(btnPosDetail);
				inputDetail.setText(pData.detail);
			}

			// A non-empty alarm string opens the alarm row and parses the stored index into the
			// shared m_idAlarm; otherwise the alarm is reset to 0.
			if (!CPHeader.isEmpty(pData.alarm)) {
				arrRow[7].setVisibility(View.VISIBLE);
				btnPosAlarm.setVisibility(View.GONE);
				
				m_idAlarm = BRUtil.parseInteger(pData.alarm);
			} else {
				m_idAlarm = 0;
				arrRow[7].setVisibility(View.GONE);
				btnPosAlarm.setVisibility(View.VISIBLE);
			}
			btnAlarm.setText(CPStr.getAlarmString(m_idAlarm));
		}

		/**
		 * 시작 기간 및 종료 기간의 텍스트를 설정
		 */
		private void setDateText() {
			// Both the single date label and the start~end labels are refreshed, so the two date
			// rows stay in step whichever one is visible.
			labelDate.setText(CalendarUtils.getTextYMD2(m_dateS_S));

			labelStartD.setText(CalendarUtils.getTextYMD2(m_dateS_S));
			labelEndD.setText(CalendarUtils.getTextYMD2(m_dateE_S));
		}

		/**
		 * 시작 시간 / 종료 시간의 텍스트를 설정
		 * 
		 * @param startTime
		 * @param endTime
		 */
		private void setTimeText(int[] startTime, int[] endTime) {
			// Slots 3 and 4 hold hour and minute. A month of 0 in either array is raised to 1 in
			// place.
			labelStartT.setText(BRUtil.getTextTime(startTime[3],
					startTime[4]));
			labelEndT.setText(BRUtil.getTextTime(endTime[3], endTime[4]));

			if (startTime[1] == 0)
				startTime[1] = 1;
			if (endTime[1] == 0)
				endTime[1] = 1;
		}

		@Override
		public void onClick(View v) {
			// Each picker closes the keyboard and then asks the listener. Time buttons send the
			// label text packed as hour*100+minute, so "14:30" is sent as 1430.
			if (v.equals(labelStartD) || v.equals(labelDate)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(TYPE_SEL_CAL, ID_CAL_START_S,
						m_dateS_S);
			} else if (v.equals(labelEndD)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(TYPE_SEL_CAL, ID_CAL_END_S,
						m_dateE_S);
			} else if (v.equals(labelStartT)) {
				String[] time = m_vSchedule.labelStartT.getText().toString()
						.split(":");
				int cTime = BRUtil.parseInteger(time[0]) * 100 + BRUtil.parseInteger(time[1]);
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(ID_TIME_START, cTime, null);
			} else if (v.equals(labelEndT)) {
				String[] time = m_vSchedule.labelEndT.getText().toString()
						.split(":");
				int cTime = BRUtil.parseInteger(time[0]) * 100 + BRUtil.parseInteger(time[1]);
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(ID_TIME_END, cTime, null);
			} else if (v.equals(comboCate)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(TYPE_SEL_CATE, ID_CATE_S, null);
			} else if (v.equals(btnColor)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(TYPE_SEL_COLOR, ID_COLOR_S, null);
			} else if (v.equals(btnRepeat)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(ID_REPEAT_S,
						(Integer) btnRepeat.getTag(), m_dateS_S);
			} else if (v.equals(btnAlarm)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(TYPE_SEL_ALARM, ID_ALARM_S,
						m_dateS_S, m_idAlarm);
			} else if (v.equals(btnPosDate)) {
				isSelectPosTerm = true;
				btnPosDate.setVisibility(View.GONE);
				arrRow[1].setVisibility(View.GONE);
				arrRow[2].setVisibility(View.VISIBLE);
				arrRow[3].setVisibility(View.VISIBLE);
				
			} else if (v.equals(btnPosAlarm)) {
				// If permission is not granted yet, nothing is revealed. setNotiPermisson(true)
				// replays this click once it is granted.
				if (!checkPermisson())
					return;
				inputTitle.hideKeyboard();
				checkBtn();
				m_listener.onSelectForRegist(TYPE_SEL_ALARM, ID_ALARM_S, m_dateS_S, m_idAlarm);
				arrRow[7].setVisibility(View.VISIBLE);
				btnPosAlarm.setVisibility(View.GONE);
			} else if (v.equals(btnPosPlace)) {
				checkBtn();
				arrRow[5].setVisibility(View.VISIBLE);
				btnPosPlace.setVisibility(View.GONE);
			} else if (v.equals(btnPosDetail)) {
				checkBtn();
				arrRow[6].setVisibility(View.VISIBLE);
				btnPosDetail.setVisibility(View.GONE);
			} else if (v.equals(btnPosRepeat)) {
				inputTitle.hideKeyboard();
				checkBtn();
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(ID_REPEAT_S,
						(Integer) btnRepeat.getTag(), m_dateS_S);
				arrRow[4].setVisibility(View.VISIBLE);
				btnPosRepeat.setVisibility(View.GONE);
			}
		}

		/**
		 * 버튼들 초기화
		 */
		private void initBtn() {

			// Gives all four add buttons width 0 and weight 1, so they share the row equally
			// again.
			LinearParam p = (LinearParam) btnPosPlace.getLayoutParams();
			LinearParam p1 = (LinearParam) btnPosDetail.getLayoutParams();
			LinearParam p2 = (LinearParam) btnPosRepeat.getLayoutParams();
			LinearParam p3 = (LinearParam) btnPosAlarm.getLayoutParams();

			p.width = 0;
			p.weight = 1;
			p1.width = 0;
			p1.weight = 1;
			p2.width = 0;
			p2.weight = 1;
			p3.width = 0;
			p3.weight = 1;

			btnPosPlace.setLayoutParams(p);
			btnPosDetail.setLayoutParams(p1);
			btnPosRepeat.setLayoutParams(p2);
			btnPosAlarm.setLayoutParams(p3);
		}

		/**
		 * 버튼들 넓이 체크
		 */
		private void checkBtn() {

			// Freezes each add button's measured pixel width and drops its weight, so hiding one
			// leaves a gap instead of stretching the others. It does nothing if the widths are
			// already fixed (width not 0) or the buttons are not laid out yet (measured width 0 or
			// less).
			LinearParam p = (LinearParam) btnPosPlace.getLayoutParams();

			if (p.width != 0
					|| btnPosPlace.getWidth() <= 0)
				return;

			LinearParam p1 = (LinearParam) btnPosDetail.getLayoutParams();
			LinearParam p2 = (LinearParam) btnPosRepeat.getLayoutParams();
			LinearParam p3 = (LinearParam) btnPosAlarm.getLayoutParams();

			p.width = btnPosPlace.getWidth();
			p.weight = 0;
			p1.width = btnPosDetail.getWidth();
			p1.weight = 0;
			p2.width = btnPosRepeat.getWidth();
			p2.weight = 0;
			p3.width = btnPosAlarm.getWidth();
			p3.weight = 0;

			btnPosPlace.setLayoutParams(p);
			btnPosDetail.setLayoutParams(p1);
			btnPosAlarm.setLayoutParams(p3);
		}

		@Override
		public void onSelected(BRCombo combo, int index) {

		}

		@Override
		public void onCheck(BRCheckButton button, boolean isCheck) {
			// Checked, or a period already chosen, shows the start~end row; unchecked with no
			// period falls back to the single date. With time shown, the date labels get size 11
			// and height CommonCtrlHeight3. Without time, the time labels are hidden and the date
			// labels grow to both heights with size 13.
			if (button.equals(checkUseTime)) {

				LinearParam pDateS = (LinearParam) labelStartD
						.getLayoutParams();
				LinearParam pDateE = (LinearParam) labelEndD.getLayoutParams();

				if (!isCheck && !isSelectPosTerm) {
					btnPosDate.setVisibility(View.VISIBLE);
					arrRow[1].setVisibility(View.VISIBLE);
					arrRow[2].setVisibility(View.GONE);

				} else if (arrRow[2].getVisibility() == View.GONE) {
					btnPosDate.setVisibility(View.GONE);
					arrRow[1].setVisibility(View.GONE);
					arrRow[2].setVisibility(View.VISIBLE);
				}

				if (!isCheck) {
					labelStartT.setVisibility(View.GONE);
					labelEndT.setVisibility(View.GONE);
					labelStartD.setTextSize(13);
					labelEndD.setTextSize(13);

					pDateS.height = CPSize.CommonCtrlHeight3
							+ CPSize.CommonCtrlHeight4;
					pDateE.height = CPSize.CommonCtrlHeight3
							+ CPSize.CommonCtrlHeight4;
				} else {
					labelStartT.setVisibility(View.VISIBLE);
					labelEndT.setVisibility(View.VISIBLE);
					labelStartD.setTextSize(11);
					labelEndD.setTextSize(11);

					pDateS.height = CPSize.CommonCtrlHeight3;
					pDateE.height = CPSize.CommonCtrlHeight3;
				}

				labelStartD.setLayoutParams(pDateS);
				labelEndD.setLayoutParams(pDateE);
			}
		}
	}

	// ==========================================
	// 기념일 View
	// ==========================================
	class AnniverView extends BRLinear implements
			OnClickListener, OnComboListener {

		/**
		 * Anniversary form. labelDateEnd and labelTime only count when saving once their add
		 * buttons btnPosEndTime and btnPosTime have been tapped and hidden.
		 */
		private BRButton labelDateStart, labelDateEnd, labelTime;
		private BRLabel gubun;
		private BRButton btnPosEndTime, btnPosTime;

		private BRInput inputTitle, inputDetail;
		private BRLabel comboCate;
		private LinearLayout layoutColor;
		private BRButton btnColor;
		private BRButton btnRepeat, btnAlarm;
		private BRButton btnPosRepeat, btnPosDetail, btnPosAlarm;
		/**
		 * Row index: 0 title/category/color, 1 start date with end date or its add button, 2 time
		 * or its add button, 3 repeat, 4 detail, 5 alarm, 6 add buttons for repeat, detail and
		 * alarm.
		 */
		private BRLinear[] arrRow;
		private int m_nRepeatDay;

		public AnniverView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setPadding(CreateUtil.padding20, 0, CreateUtil.padding20, 0);

			String[] arrLable = new String[] { "", "", "", "", "", "", "" };
			int[] arrHeight = new int[] { CPSize.CommonCtrlHeight,
					CPSize.CommonCtrlHeight, CPSize.CommonCtrlHeight,
					CPSize.CommonCtrlHeight, CPSize.CommonCtrlHeight,
					CPSize.CommonCtrlHeight, CPSize.CommonCtrlHeight,
					CPSize.CommonCtrlHeight };
			int padding = CreateUtil.padding15;
			int bottomPadding = CreateUtil.padding15;

			final Rect baseRect = new Rect();
			if (m_WM != null)
				m_WM.getDecorView().getWindowVisibleDisplayFrame(baseRect);

			BRLinear layoutRow;
			View gab;

			// The row count comes from arrLable, seven entries, which drives both the array size
			// and the loop below.
			arrRow = new BRLinear[arrLable.length];

			View empty = new View(getContext());
			addView(empty, LayoutParams.MATCH_PARENT, CreateUtil.padding10); // 제일
																				// 위
																				// 여백

			for (int i = 0; i < arrLable.length; i++) {
				layoutRow = new BRLinear(getContext(),
						LinearLayout.HORIZONTAL);
				switch (i) {
				case 0:
					// 제목
					inputTitle = CreateUtil.createInput(getContext(),
							Gravity.LEFT | Gravity.CENTER_VERTICAL, 16,
							0xFF444444);
					inputTitle.setHint(CPStr.ID_PLASES_TITLE);
					inputTitle.setHintTextColor(0xFFAAAAAA);
					setBacground(inputTitle, 1);

					// 종류
					comboCate = CreateUtil.createLabel(
							getContext(), Gravity.CENTER, 14, 0xFF444444, 0);
					comboCate.setText(CPStr.ID_CATEGORY);
					comboCate.setOnClickListener(this);
					setBacground(comboCate, 0);

					// 컬러선택
					layoutColor = new LinearLayout(getContext());
					setBacground(layoutColor, 0);

					btnColor = CreateUtil.createButton(getContext(), 0, this);
					btnColor.setText(CPStr.ID_REG_COLOR);
					btnColor.setBackgroundColor(Color.TRANSPARENT);

					layoutColor.addView(
							btnColor,
							new LinearParam(CPSize.RegistColorBtnW,
									CPSize.RegistColorBtnH, 0,
									Gravity.CENTER,
									CreateUtil.padding20, 0, 0, 0));

					layoutRow.addView(inputTitle,
							new LinearParam(0, CPSize.CommonCtrlHeight, 1,
									Gravity.TOP));
					gab = new View(getContext());
					layoutRow.addView(gab, new LinearParam(padding, LayoutParams.MATCH_PARENT));
					layoutRow.addView(comboCate, new LinearParam(CPSize.RegistKindComboWidth,
							LayoutParams.MATCH_PARENT, 0, Gravity.TOP));

					gab = new View(getContext());
					layoutRow.addView(gab, new LinearParam(padding, LayoutParams.MATCH_PARENT));
					layoutRow.addView(layoutColor, new LinearParam(CPSize.RegistColorWidth,
							LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
					break;
				case 1:
					labelDateStart = CreateUtil.createButton(getContext(), 0,
							Gravity.CENTER, 16, 0xFF444444, this);
					setBacground(labelDateStart, 0);

					gubun = CreateUtil.createLabel(getContext(), "~",
							Gravity.CENTER, 12, 0xFF666666);
					
					btnPosEndTime = CreateUtil.createButton(getContext(), CPStr.ID_SETENDDAY, CPTheme.getImg(ImageID.ID_BTN_NORMAL),
							Gravity.CENTER, 14, 0xFF444444, this);
					
					labelDateEnd = CreateUtil.createButton(getContext(), 0,
							Gravity.CENTER, 16, 0xFF444444, this);
					setBacground(labelDateEnd, 0);
					// Disabled at construction; initData enables both the end date and the time
					// labels.
					labelDateEnd.setEnabled(false);

					layoutRow.addView(labelDateStart, new LinearParam(0,
							LayoutParams.MATCH_PARENT, 1, Gravity.TOP));
					layoutRow.addView(gubun, new LinearParam(
							LayoutParams.WRAP_CONTENT,
							CPSize.CommonCtrlHeight, 0, Gravity.BOTTOM,
							padding, 0, padding, 0));
					layoutRow.addView(btnPosEndTime, new LinearParam(0,
							LayoutParams.MATCH_PARENT, 1, Gravity.TOP, padding, 0, 0, 0));
					layoutRow.addView(labelDateEnd, new LinearParam(0, LayoutParams.MATCH_PARENT, 1, Gravity.TOP));
					
					break;
				case 2:
					BRLinear layoutTimeDate = new BRLinear(
							getContext(), LinearLayout.VERTICAL);

					// Tapping this button reveals labelTime, and the save path then includes the
					// time.
					btnPosTime = CreateUtil.createButton(getContext(), CPTheme.getImg(ImageID.ID_BTN_NORMAL),
							CPStr.ID_USE_TIME, this);
					btnPosTime.setTextSize(14);

					labelTime = CreateUtil.createButton(getContext(), 0,
							Gravity.CENTER, 16, 0xFF444444, this);
					labelTime.setEnabled(false);
					setBacground(labelTime, 0);

					layoutTimeDate.addView(btnPosTime,
							new LinearParam(LayoutParams.MATCH_PARENT,
									CPSize.CommonCtrlHeight, 0, Gravity.TOP));
					layoutTimeDate.addView(labelTime, new LinearParam(
							LayoutParams.MATCH_PARENT,
							CPSize.CommonCtrlHeight, 0, Gravity.TOP));

					layoutRow.addView(layoutTimeDate, new LinearParam(0,
							LayoutParams.MATCH_PARENT, 1, Gravity.TOP));
					break;
				case 3:
					btnRepeat = CreateUtil.createButton(getContext(),
							CPStr.ID_NOTHING_R, 0, Gravity.CENTER, 16,
							0xFF444444, this);
					btnRepeat.setTag(0);

					setBacground(btnRepeat, 0);
					layoutRow.addView(btnRepeat, new LinearParam(0,
							CPSize.CommonCtrlHeight, 1, Gravity.TOP));
					break;
				case 4:
					inputDetail = CreateUtil.createInput(getContext(),
							Gravity.LEFT | Gravity.CENTER_VERTICAL, 16,
							0xFF444444);
					setBacground(inputDetail, 1);
					inputDetail.setHint(CPStr.ID_PLASES_DETAIL);
					inputDetail.setHintTextColor(0xFFAAAAAA);
					inputDetail.setTypeReturnKey(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);

					layoutRow.addView(inputDetail, new LinearParam(0,
							CPSize.CommonCtrlHeight, 1, Gravity.TOP, 0, 0, 0,
							0));
					break;
				case 5:
					btnAlarm = CreateUtil.createButton(getContext(),
							CPStr.ID_NOTHING_A, 0, Gravity.CENTER, 16,
							0xFF444444, this);
					setBacground(btnAlarm, 0);
					layoutRow.addView(btnAlarm, new LinearParam(0,
							CPSize.CommonCtrlHeight, 1, Gravity.TOP));
					break;
				case 6:
					btnPosRepeat = CreateUtil.createButton(getContext(), CPTheme.getImg(ImageID.ID_BTN_NORMAL),
							Gravity.CENTER, 14, 0xFF444444, this);
					btnPosDetail = CreateUtil.createButton(getContext(), CPTheme.getImg(ImageID.ID_BTN_NORMAL),
							Gravity.CENTER, 14, 0xFF444444, this);
					btnPosAlarm = CreateUtil.createButton(getContext(), CPTheme.getImg(ImageID.ID_BTN_NORMAL),
							Gravity.CENTER, 14, 0xFF444444, this);

					btnPosAlarm.setText(CPStr.ID_ALARM2);
					btnPosDetail.setText(CPStr.ID_DETAIL2);
					btnPosRepeat.setText(CPStr.ID_REPEAT2);

					layoutRow.addView(btnPosRepeat, new LinearParam(0,
							CPSize.CommonCtrlHeight, 1, Gravity.CENTER_VERTICAL,
							0, 0, padding, 0));
					layoutRow.addView(btnPosDetail, new LinearParam(0,
							CPSize.CommonCtrlHeight, 1, Gravity.CENTER_VERTICAL,
							0, 0, padding, 0));
					layoutRow.addView(btnPosAlarm, new LinearParam(0,
							CPSize.CommonCtrlHeight, 1, Gravity.CENTER_VERTICAL,
							0, 0, 0, 0));
					break;
				}

				addView(layoutRow, new LinearParam(
						LayoutParams.MATCH_PARENT, arrHeight[i], 0,
						0, 0, 0, 0, CreateUtil.padding10));

				arrRow[i] = layoutRow;
			}
		}

		/**
		 * Resets the form for a new entry. The time defaults to "9:00" but stays hidden behind
		 * btnPosTime, and the end date stays hidden behind btnPosEndTime. Rows 3 to 5 are hidden
		 * until their add buttons are used.
		 */
		public void initData() {
			inputTitle.setText("");
			labelTime.setEnabled(true);
			labelDateEnd.setEnabled(true);
			inputDetail.setText("");

			labelTime.setText("9:00");
			btnRepeat.setTag(0);
			comboCate.setText(CPStr.ID_CATEGORY);

			m_strColor_A = null;
			btnColor.setText(CPStr.ID_REG_COLOR);
			btnColor.setTextColor(0xFF666666);
			btnColor.setBackgroundColor(Color.TRANSPARENT);

			btnPosTime.setVisibility(View.VISIBLE);
			labelTime.setVisibility(View.GONE);
			btnPosEndTime.setVisibility(View.VISIBLE);
			gubun.setVisibility(View.GONE);
			labelDateEnd.setVisibility(View.GONE);

			arrRow[3].setVisibility(View.GONE);
			arrRow[4].setVisibility(View.GONE);
			arrRow[5].setVisibility(View.GONE);
			arrRow[6].setVisibility(View.VISIBLE);
			
			btnAlarm.setTag(null);

			btnPosAlarm.setVisibility(View.VISIBLE);
			btnPosRepeat.setVisibility(View.VISIBLE);
			btnPosDetail.setVisibility(View.VISIBLE);

			initBtn();
			// The date texts come from m_dateS_A and m_dateE_A, which show sets before this call.
			setDateText();
		}

		/**
		 * 내용설정
		 * 
		 * @param pData
		 */
		public void setData(RegistData pData) {
			// Category and color are applied only when present. The end date appears only for a
			// year above 1900 that differs from the start in year, month or day.
			inputTitle.setText(pData.title);

			if (!CPHeader.isEmpty(pData.category))
				comboCate.setText(pData.category);
			
			if (!CPHeader.isEmpty(pData.color))
				setColor(ID_COLOR_A, pData.color);

			labelDateStart.setText(CalendarUtils.getTextYMD2(
					pData.timeS[0], pData.timeS[1], pData.timeS[2]));
			labelDateStart.setTag(new int[] { pData.timeS[0],
					pData.timeS[1], pData.timeS[2] });

			if (pData.timeE[0] > 1900
					&& (pData.timeS[0] != pData.timeE[0]
							|| pData.timeS[1] != pData.timeE[1] || pData.timeS[2] != pData.timeE[2])) {
				btnPosEndTime.setVisibility(View.GONE);
				gubun.setVisibility(View.VISIBLE);
				labelDateEnd.setVisibility(View.VISIBLE);

				labelDateEnd.setText(CalendarUtils.getTextYMD2(
						pData.timeE[0], pData.timeE[1], pData.timeE[2]));
			}

			// A stored time of 0:00 counts as no time. This matches the save path, which writes 0
			// and 0 when no time was chosen.
			if (pData.timeS[3] > 0 || pData.timeS[4] > 0) {
				btnPosTime.setVisibility(View.GONE);
				labelTime.setVisibility(View.VISIBLE);

				m_vAnniver.labelTime.setText(BRUtil.getTextTime(
						pData.timeS[3], pData.timeS[4]));
			}

			// Overwrites the date label texts from m_dateS_A and m_dateE_A, which show loaded from
			// the same timeS and timeE.
			setDateText();

			// As on the schedule tab, checkBtn fixes the button widths before the repeat add
			// button is hidden.
			if (pData.repeat > 0) {
				checkBtn();

				arrRow[3].setVisibility(View.VISIBLE);
				btnPosRepeat.setVisibility(View.GONE);

				btnRepeat.setText(CPStr.getReapeatString(pData.repeat,
						m_dateS_A));
				btnRepeat.setTag(pData.repeat);
			}

			if (!CPHeader.isEmpty(pData.detail)) {
				onClick(btnPosDetail);
				inputDetail.setText(pData.detail);
			}

			// Loads the alarm index into the shared m_idAlarm and shows the alarm row; an empty
			// alarm resets it to 0.
			if (!CPHeader.isEmpty(pData.alarm)) {
				arrRow[5].setVisibility(View.VISIBLE);
				btnPosAlarm.setVisibility(View.GONE);

				m_idAlarm = BRUtil.parseInteger(pData.alarm);
			} else {
				m_idAlarm = 0;
				arrRow[5].setVisibility(View.GONE);
				btnPosAlarm.setVisibility(View.VISIBLE);
			}
			btnAlarm.setText(CPStr.getAlarmString(m_idAlarm));
		}

		/**
		 * Refreshes both date labels from the shared anniversary dates; the end label's text
		 * changes even while it is hidden.
		 */
		private void setDateText() {
			labelDateStart.setText(CalendarUtils.getTextYMD2(m_dateS_A));
			labelDateEnd.setText(CalendarUtils.getTextYMD2(m_dateE_A));
		}

		/**
		 * 반복 선택시에 반복값에 대한 날짜 설정 반복 기간은 기념일 탭에서만 사용된다.
		 * 
		 * @param idx
		 *            : 반복 index
		 */
		public void onSelectRepeat(int idx) {
			// Computes an end date from the start date by repeat index: 0 adds 1 day, 1 adds a
			// year, 2 moves to the next month, and 3 to 6 add 7, 10, 100 or 1000 days of
			// 86,400,000 ms each. Any other index leaves the end equal to the start. The result is
			// formatted as yyyy-MM-dd, split, and written to labelDateEnd's text and int[3] tag.
			m_nRepeatDay = 0;
			int entryLen = CPStr.arrRepeat.length;

			String strEndDate;
			long basicDate = CPHeader.getTimeToLong(m_dateS_A);
			long longDate = basicDate;
			DateForm copyDate = new DateForm(m_dateS_A);
			switch (idx) {
			case 0:
				longDate = basicDate + 24L * 60 * 60 * 1000;
				break; // 1일
			case 1:
				copyDate.year++;
				longDate = CPHeader.getTimeToLong(copyDate);
				break; // 1년
			case 2:
				int[] calculateDate = CalendarUtils.getNextMonth(
						copyDate.year, copyDate.month);
				copyDate.year = calculateDate[0];
				copyDate.month = calculateDate[1];
				longDate = CPHeader.getTimeToLong(copyDate);
				break; // 1개월
			case 3:
				longDate = basicDate + 7L * 24 * 60 * 60 * 1000;
				break; // 7일
			case 4:
				longDate = basicDate + 10L * 24 * 60 * 60 * 1000;
				break; // 10일
			case 5:
				longDate = basicDate + 100L * 24 * 60 * 60 * 1000;
				break; // 100일
			case 6:
				longDate = basicDate + 1000L * 24 * 60 * 60 * 1000;
				break; // 1000일
			}

			strEndDate = BRUtil.getSimpleTime(longDate, "yyyy-MM-dd");
			String[] arrDate = strEndDate.split("-");

			labelDateEnd.setText(CalendarUtils.getTextYMD2(
					arrDate[0], arrDate[1], arrDate[2]));
			labelDateEnd.setTag(new int[] { BRUtil.parseInteger(arrDate[0]),
					BRUtil.parseInteger(arrDate[1]),
					BRUtil.parseInteger(arrDate[2]) });
		}

		@Override
		public void onClick(View v) {
			// Sends the shown time packed as hour*100+minute, so "9:00" is sent as 900. If the
			// text does not split into two parts, the current hour with minute 0 is sent instead.
			if (v.equals(labelTime)) {
				String[] time = m_vAnniver.labelTime.getText().toString()
						.split(":");
				
				if (time.length < 2)
					time = new String[] { BRUtil.getSimpleTime(System.currentTimeMillis(), "HH"), "0" };
				
				int cTime = BRUtil.parseInteger(time[0]) * 100 + BRUtil.parseInteger(time[1]);
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(ID_TIME_A, cTime, null);
			} else if (v.equals(labelDateStart)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(TYPE_SEL_CAL, ID_CAL_START_A,
						m_dateS_A);
			} else if (v.equals(labelDateEnd)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(TYPE_SEL_CAL, ID_CAL_END_A,
						m_dateE_A);
			} else if (v.equals(comboCate)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(TYPE_SEL_CATE, ID_CATE_A, null);
			} else if (v.equals(btnColor)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(TYPE_SEL_COLOR, ID_COLOR_A, null);
			} else if (v.equals(btnRepeat)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(ID_REPEAT_A,
						(Integer) btnRepeat.getTag(), m_dateS_A);
			} else if (v.equals(btnAlarm)) {
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(TYPE_SEL_ALARM, ID_ALARM_A,
						m_dateS_A, m_idAlarm);
			} else if (v.equals(btnPosTime)) {
				btnPosTime.setVisibility(View.GONE);
				labelTime.setVisibility(View.VISIBLE);
			} else if (v.equals(btnPosEndTime)) {
				// Revealing the end date makes the save path write timeE from m_dateE_A, and it
				// lets selectDate check the start against the end.
				btnPosEndTime.setVisibility(View.GONE);
				gubun.setVisibility(View.VISIBLE);
				labelDateEnd.setVisibility(View.VISIBLE);
			} else if (v.equals(btnPosRepeat)) {
				checkBtn();
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(ID_REPEAT_A,
						(Integer) btnRepeat.getTag(), m_dateS_A);
				arrRow[3].setVisibility(View.VISIBLE);
				btnPosRepeat.setVisibility(View.GONE);
			} else if (v.equals(btnPosDetail)) {
				checkBtn();
				arrRow[4].setVisibility(View.VISIBLE);
				btnPosDetail.setVisibility(View.GONE);
			} else if (v.equals(btnPosAlarm)) {
				// As on the schedule tab, an ungranted permission stops here without revealing the
				// alarm row.
				if (!checkPermisson())
					return;
				inputTitle.hideKeyboard();
				m_listener.onSelectForRegist(TYPE_SEL_ALARM, ID_ALARM_A,
						m_dateS_A, m_idAlarm);
				arrRow[5].setVisibility(View.VISIBLE);
				btnPosAlarm.setVisibility(View.GONE);
			}
		}

		/**
		 * 버튼들 초기화
		 */
		private void initBtn() {

			// Gives the three add buttons width 0 and weight 1 again, undoing checkBtn from an
			// earlier session.
			LinearParam p2 = (LinearParam) btnPosDetail.getLayoutParams();
			LinearParam p3 = (LinearParam) btnPosRepeat.getLayoutParams();
			LinearParam p4 = (LinearParam) btnPosAlarm.getLayoutParams();

			p2.width = 0;
			p2.weight = 1;
			p3.width = 0;
			p3.weight = 1;
			p4.width = 0;
			p4.weight = 1;

			btnPosDetail.setLayoutParams(p2);
			btnPosRepeat.setLayoutParams(p3);
			btnPosAlarm.setLayoutParams(p4);
		}

		/**
		 * 버튼 넓이 체크
		 */
		private void checkBtn() {
			// Freezes the three add buttons at their measured widths, so hiding one leaves the
			// others in place. It does nothing once btnPosRepeat already has a fixed width or
			// before btnPosDetail has been laid out.
			LinearParam p = (LinearParam) btnPosRepeat.getLayoutParams();

			if (p.width != 0
					|| btnPosDetail.getWidth() <= 0)
				return;

			LinearParam p2 = (LinearParam) btnPosDetail.getLayoutParams();
			LinearParam p3 = (LinearParam) btnPosAlarm.getLayoutParams();

			p2.width = btnPosDetail.getWidth();
			p2.weight = 0;
			p.width = btnPosRepeat.getWidth();
			p.weight = 0;
			p3.width = btnPosAlarm.getWidth();
			p3.weight = 0;

			btnPosDetail.setLayoutParams(p2);
			btnPosRepeat.setLayoutParams(p);
			btnPosAlarm.setLayoutParams(p3);
		}

		@Override
		public void onSelected(BRCombo combo, int index) {

		}
	}

}
