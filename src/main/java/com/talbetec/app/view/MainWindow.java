/*
 * Builds the app's root screen and acts as the listener for every child view, so all child
 * callbacks come back here and are routed on. initControl must run first: it fills a vertical main
 * column (top menu, calendar group, month and anniversary lists, move bar) and stacks overlays
 * (left menu, schedule list, registration, settings, pickers, popups, cover, password pad) over
 * it, each hidden until needed. Pickers opened for the registration view store an id, and their
 * result callbacks pass that id back so the registration view knows which field to update. Saving
 * and month changes run through CustomTask, and isPossibleBackKey closes one open layer per Back
 * press, topmost first.
 */
package com.talbetec.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRCheckButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRTimer;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.CustomTask;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.CPAlarmCtrl;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.AddKindPopup;
import com.talbetec.app.view.sub.AlarmPicker;
import com.talbetec.app.view.sub.CatePicker;
import com.talbetec.app.view.sub.ColorPicker;
import com.talbetec.app.view.sub.GoGGomView;
import com.talbetec.app.view.sub.HelpWidget;
import com.talbetec.app.view.sub.RepeatPicker;
import com.talbetec.app.view.sub.SelectCalView;
import com.talbetec.app.view.sub.SelectKindPopup;
import com.talbetec.app.view.sub.SelectPicker;
import com.talbetec.app.view.sub.SharePopup;
import com.talbetec.app.view.sub.TimePicker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jaldalor.cplan.CalendarActivity;
import com.jaldalor.cplan.R;

// 전체 화면을 관리하는 메인 윈도우
public class MainWindow extends BRFrame implements View.OnClickListener,
		MonthListView.OnMonthListListener, TopMenuView.OnTopMenuListener,
		CalendarGroup.OnCalendarGroupListener,
		LeftMenuView.OnLeftMenuListener, RegistView.OnRegistListener,
		RegistListView.OnRegistListListener, DDayListView.OnDDayListListener,
		SettingsView.OnSettingsListListener, SelectCalView.SelCalViewListener,
		ColorPicker.OnColorPickerListener, MoveCalView.OnMoveCalListener,
		SelectPicker.OnSelectPickerListener,
		RepeatPicker.onRepeatPickerListenner,
		AlarmPicker.onAlarmPickerListenner,
		TimePicker.OnTimerPickerListener, CatePicker.OnCatePickerListener,
		AddKindPopup.OnAddKindListener,
		SelectKindPopup.OnSelectKindListener,
		PasswordView.OnPasswordSelectListener {

	// 에니메이션 종류
	public static final int TYPE_ANI_OPEN 	= 1000000;			// 펼쳐짐
	/**
	 * Within this class only the close value is used: a click on the blank cover passes it to
	 * startAniMenu.
	 */
	public static final int TYPE_ANI_CLOSE 	= TYPE_ANI_OPEN + 1;// 닫힘

	/**
	 * Its bottom margin equals CPHeader.gAdHeight, which leaves a strip at the bottom of the frame
	 * for the ad banner.
	 */
	private BRLinear m_layoutMain;								// 메인 전체 큰 레이아웃
	private BRFrame m_adLayout; 								// 광고를 위한 영역
	
	private TopMenuView m_vTopMenu;								// 상단 메뉴 보여주는 뷰
	private CalendarGroup m_CalGroup;							// 달력 표시 그리드 뷰를 이전/다음 달로 넘길 수 있게 감싼 뷰
	private MonthListView m_vMonthList; 						// 현재 달에 있는 일정들 보여주는 뷰 
	private DDayListView m_vDDayList;							// 디데이 뷰
	private LeftMenuView m_vLeftMenu;							// 좌측 메뉴 표시 뷰
	private RegistListView m_vRegList;							// 등록된 일정 보여주기 위한 화면표시 뷰
	private RegistView m_vRegist;								// 일정 등록 화면
	private SettingsView m_vSetting;							// 설정 관련 화면
	/**
	 * Added after every picker, so when shown it is drawn above them; a click on it goes to
	 * onClick.
	 */
	private View m_vBlankCover;									// 화면을 덮는 반투명 커버
	private SelectCalView m_vSelectCal;							// 날짜선택 화면뷰
	private ColorPicker m_vSelColor;							// 컬러 선택화면
	private RepeatPicker m_vRepeatPicker;						// 반복 선택 피커
	private CatePicker m_vCatePicker;							// 카테고리 선택 피커
	private MoveCalView m_vCalMove;								// 달력 이동을 위한 화면
	
	/**
	 * Added to the frame only while shown and set back to null when closed, so a non-null value
	 * means the help screen is open.
	 */
	private HelpWidget m_vHelpWidget;							// 위젯 도움말 화면
	private PasswordView m_vPassword;							// 비밀번호 화면
	
	/**
	 * Created lazily the first time the left menu picks ID_MENU_GGOM; until then it is null, hence
	 * the null check in isPossibleBackKey.
	 */
	private GoGGomView m_vGGom;
	
	private SelectPicker m_vSelectPicker;						// 선택 피커
	private AlarmPicker m_vAlarmPicker;							// 알람 선택 피커
	/**
	 * Serves three time fields of the registration view, told apart by the id set in
	 * onSelectForRegist.
	 */
	private TimePicker m_vTimePicker;
	
	private SelectKindPopup m_vSelKind;							// 선택리스트 팝업 			
	private AddKindPopup m_popupAddKind;						// 카테고리 추가시 이름 입력을 위한 팝업

	/**
	 * These two controls exist only after initFirst has built the first-run guide.
	 */
	private BRCheckButton m_checkInit; 							// 최초 안내 화면의 체크버튼
	private BRButton m_btnInit; 								// 최초 안내 화면의 확인버튼

	/**
	 * Replaced on every month change; the task's ended callback cancels it and clears the field.
	 */
	private CustomTask m_taskChangeMonth;						// 월 변경 작업
	private CustomTask m_taskRegist;							// 일정 저장 작업
	private BRTimer m_Timer;									// 메뉴 애니메이션용 타이머


	/**
	 * Stays null when CPHeader.gAdHeight is 0, because initAdView returns before creating it.
	 */
	private AdView m_AdView;									// 애드몹 배너

	public MainWindow(Context context) {
		super(context);
	}

	/**
	 * Builds the whole screen and must run before any other method here, since they all use the
	 * views it creates. time is an optional long value in string form; when it yields a date with
	 * a positive year, that day is selected on the calendar.
	 */
	public void initControl(String time) {

		// Reads the stored theme, falling back to pink, before any view is built below.
		CPTheme.gTheme = CPDataCtrl.getPFC(getContext()).getInt("THEME_COLOR", CPTheme.THEME_PINK);
		setBackgroundColor(Color.BLACK);

		FrameParam param = new FrameParam(-1, -1);
		// The column stops gAdHeight above the bottom; the banner added in initAdView sits in that
		// strip.
		param.bottomMargin = CPHeader.gAdHeight;
		addView(m_layoutMain = new BRLinear(getContext(), BRLinear.VERTICAL), param);

		// Loads all schedule data into CPDataCtrl before the calendar views are created.
		CPDataCtrl.getInstance().getScheDataAllData();

		// 달력화면 표시
		initCalendarView();
		initAdView();

		// Added after the calendar views and the banner, so when visible it covers them.
		addView(m_vPassword = new PasswordView(getContext(), this), -1, -1);
		m_vPassword.setVisibility(View.GONE);
		
		// The start-up lock is shown only when the switch preference is on and the stored password
		// is longer than 3 characters. A 4-character password passes; a 3-character one does not.
		if(CPDataCtrl.getPFC(getContext()).getBoolean("KEY_SWIDTH_PW", false) && CPDataCtrl.getInstance().getPassword().length() > 3) {
			m_vPassword.show(PasswordView.TYPE_CHECK);
		}

		if (!CPHeader.isEmpty(time)) {
			final int startTime[] = CPHeader.getTimeFromLong(BRUtil.parseLong(time));
			// getTimeFromLong must give at least year, month and day with a positive year.
			// postDelayed runs the selection 500 ms later on the UI thread, after this method has
			// returned.
			if (startTime != null && startTime.length > 2 && startTime[0] > 0) {
				postDelayed(new Runnable() {
					
					public void run() {
						m_CalGroup.selectDay(new DateForm(startTime[0], startTime[1], startTime[2]));
					}
				}, 500);
			}
		}
	}
	
	/**
	 * Three weighted views share the space between the top menu and the move bar. Only one of the
	 * calendar group, month list and D-day list is visible at a time, so it takes all of that
	 * space. Overlays are then added to the frame, and each later addView is drawn above the
	 * earlier ones.
	 */
	private void initCalendarView() {

		setBackgroundColor(0xfff4f4f4);

		m_vTopMenu = new TopMenuView(getContext(), this);

		m_CalGroup = new CalendarGroup(getContext(), this);
		m_vMonthList = new MonthListView(getContext(), this);
		m_vDDayList = new DDayListView(getContext(), this);
		m_vCalMove = new MoveCalView(getContext(), this);

		m_layoutMain.addView(m_vTopMenu, new LinearParam(-1, CPSize.TopMenuHeight));
		// Weight 1 with height 0: the calendar group gets all of the leftover height while both
		// list views are GONE.
		m_layoutMain.addView(m_CalGroup, new LinearParam(-1, 0, 1));
		m_layoutMain.addView(m_vMonthList, new LinearParam(-1, 0, 1));
		m_layoutMain.addView(m_vDDayList, new LinearParam(-1, 0, 1));
		m_layoutMain.addView(m_vCalMove, new LinearParam(-1, CPSize.CalMoveHeight));

		m_vMonthList.setVisibility(View.GONE);
		m_vDDayList.setVisibility(View.GONE);

		addView(m_vLeftMenu = new LeftMenuView(getContext(), this), new FrameParam(-1, -1));
		m_vLeftMenu.setVisibility(View.GONE);

		m_vRegList = new RegistListView(getContext(), this);
		m_vRegList.setVisibility(View.GONE);
		addView(m_vRegList, new FrameParam(0, 0, CPHeader.gAdHeight, 0, -1, -1));

		m_vRegist = new RegistView(App.getMainActivity(), this);
		m_vRegist.setVisibility(View.GONE);
		addView(m_vRegist, new FrameParam(0, 0, -1, -1));

		m_vSetting = new SettingsView(App.getMainActivity(), this);
		m_vSetting.setVisibility(View.GONE);
		addView(m_vSetting, new FrameParam(0, 0, CPHeader.gAdHeight, 0, -1, -1,	Gravity.TOP));
		
		addView(m_vSelectCal = new SelectCalView(getContext(), this), new FrameParam(-1, -1));
		m_vSelectCal.setVisibility(View.GONE);

		addView(m_vSelKind = new SelectKindPopup(getContext(), this), new FrameParam(-1, -1));
		m_vSelKind.setVisibility(View.GONE);
		
		addView(m_vSelectPicker = new SelectPicker(getContext(), this), new FrameParam(-1, -1));
		m_vSelectPicker.setVisibility(View.GONE);

		addView(m_vRepeatPicker = new RepeatPicker(getContext(), this), new FrameParam(-1, -1));
		m_vRepeatPicker.setVisibility(View.GONE);

		addView(m_vAlarmPicker = new AlarmPicker(getContext(), this), new FrameParam(-1, -1));
		m_vAlarmPicker.setVisibility(View.GONE);
		
		addView(m_vTimePicker = new TimePicker(getContext(), this), new FrameParam(-1, -1));
		m_vTimePicker.setVisibility(View.GONE);
		
		addView(m_vCatePicker = new CatePicker(getContext(), this), new FrameParam(-1, -1));
		m_vCatePicker.setVisibility(View.GONE);
		
		addView(m_vSelColor = new ColorPicker(getContext(), this), new FrameParam(-1, -1));
		m_vSelColor.setVisibility(View.GONE);
		
		// Not added to this frame; onCateSelected and onShowAddKindFromSettings call its show
		// directly.
		m_popupAddKind = new AddKindPopup(getContext(), this);

		m_vBlankCover = new View(getContext());
		// A translucent black layer over the whole frame.
		m_vBlankCover.setBackgroundColor(0x55000000);
		m_vBlankCover.setOnClickListener(this);
		addView(m_vBlankCover, -1, -1);
		m_vBlankCover.setVisibility(View.GONE);
		
		scrollTo(0, 0);
	}

	// 최초 초기화 화면
	private void initFirst() {

		BRLabel title = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.BOTTOM, 22,	-4473925);
		BRLabel guide = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.TOP, 19,	-4473925);

		LinearParam pTitle, pGuide;
		if (App.gLanguge == App.KOR) {
			title.setText("스마트달력위젯은 위젯어플 입니다.");
			guide.setText(" ※위젯 추가 방법\n1.홈버튼을 눌러 홈화면으로 이동\n2.빈공간이 있는 홈화면으로 이동\n3.아무데나 빈공간에 길게 터치\n4.화면추가메뉴에서 '위젯'을 선택\n5.'스마트달력위젯'을 찾는다\n6.화면에 맞는 사이즈를 선택");
			pTitle = new LinearParam(-2, 0, 13);
			pGuide = new LinearParam(-2, 0, 20);

		} else {
			title.setTextSize(16);
			guide.setTextSize(15);
			title.setText("Smart Calendar Widget is a widget application.");
			guide.setText(" ※How to add Widgets\n1.Press the Home button to go to your home screen \n2.Move to the empty space in Home screen\n3.touch and hold anywhere on the empty space\n4.Select widgets from the 'add menu screen'\n5.'Smart Calendar Widget' to find\n6. Select the appropriate size for the screen");
			pTitle = new LinearParam(-2, 0, 15);
			pGuide = new LinearParam(-2, 0, 23);
		}
		guide.setTypeLabelLen(0);

		pTitle.gravity = Gravity.CENTER_HORIZONTAL;
		pGuide.gravity = Gravity.CENTER_HORIZONTAL;
		m_layoutMain.addView(title, pTitle);
		m_layoutMain.addView(guide, pGuide);

		if (App.gLanguge == App.KOR) {
			m_checkInit = new BRCheckButton(getContext(), "다시보지않기");
		} else {
			m_checkInit = new BRCheckButton(getContext(), "Not look back");
		}

		m_checkInit.setTextSize(18);
		m_checkInit.setTextColor(-4473925);
		m_checkInit.setCheck(false);

		LinearParam pCheck = new LinearParam(-2, -2);
		pCheck.gravity = Gravity.CENTER_HORIZONTAL;
		pCheck.bottomMargin = CreateUtil.padding30;
		m_layoutMain.addView(m_checkInit, pCheck);

		// Clicks reach onClick, because this window is passed as the listener.
		m_btnInit = CreateUtil.createButton(getContext(), R.drawable.btn_normal, CPStr.ID_CONFIRN, this);
		LinearParam pBtn = new LinearParam(SizeCtrl.transWidth(400),
				SizeCtrl.transHeight(90));

		pBtn.gravity = Gravity.CENTER_HORIZONTAL;
		pBtn.bottomMargin = CreateUtil.padding20;

		m_layoutMain.addView(m_btnInit, pBtn);
	}

	// 광고뷰 초기화
	private void initAdView() {

		if( CPHeader.gAdHeight == 0 ) return;

		// 애드몹 배너
		m_AdView = new AdView(getContext());

		m_AdView.setAdSize(AdSize.BANNER);
		m_AdView.setAdUnitId(CPHeader.AD_UNIT_ID);

		FrameParam pAd = new FrameParam(-1, -2);
		pAd.gravity = Gravity.BOTTOM;
		addView(m_AdView, pAd);

		AdRequest ar = new AdRequest.Builder().build();
		m_AdView.loadAd(ar);
	}
	
	// 광고 사이즈 초기화
	private void initAdSize() {
		if( m_AdView.getHeight() > 0 ) {
			CPHeader.gAdHeight = m_AdView.getHeight() + CreateUtil.padding5;

			FrameParam p = (FrameParam) m_layoutMain.getLayoutParams();
			p.bottomMargin = CPHeader.gAdHeight;

			m_layoutMain.setLayoutParams(p);
		}
	}

	/**
	 * Re-checks the settings backup permission when settings are open on the backup part. Then it
	 * steps a review counter saved in preferences: values below 60 go up by one. At exactly 60 the
	 * counter is set to 61 and the review popup is shown, so it appears once. For example, 59
	 * becomes 60 with no popup; the next resume goes from 60 to 61 and shows it; 61 and above, and
	 * negative values, are left alone.
	 */
	public void onResume() {
		
		if( m_vSetting != null && m_vSetting.getVisibility() == View.VISIBLE ) {
			if( m_vSetting.isShowBackup() ) m_vSetting.checkPermisson();
		}
		
		int n  = CPDataCtrl.getPFC(getContext()).getInt("KEY_COMMENT_CNT", 0);
		if( n >= 0 ) {
			if( n == 60 ) {
				CPDataCtrl.getPFC(getContext()).setInt("KEY_COMMENT_CNT", 61);
				CPDataCtrl.getPFC(getContext()).commit();
				showCommentPopup();
				
			} else if( n < 60 ) {
				CPDataCtrl.getPFC(getContext()).setInt("KEY_COMMENT_CNT", (n + 1) );
				CPDataCtrl.getPFC(getContext()).commit();
			}
		}
		
	}
	
	
	// 화면이 다시 보여질 때 마다 1씩 증가하게 되고 
	// 60번 째일 때만 화면에 구글스토어로 이동할 수 있게 한다 .
	private void showCommentPopup() {
		// Result 0 opens the store page for CPHeader.MARKET_PKG; any other result does nothing
		// further here.
		BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
		popup.setText(CPStr.get(528));
		popup.setTextButton(CPStr.ID_COMMENT, CPStr.ID_CANCEL);
		popup.setTextSize(15);
		popup.setSize(BRSizeDefine.PopupWidth2, -2);
		popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
			
			public boolean onSelectPopupBtn(BRPopup popup, int result) {
				if( result == 0 ) {
					BRUtil.goMarket(true, CPHeader.MARKET_PKG, getContext());
				}
				return true;
			}
		});
		
		popup.show();
	}
	
	/**
	 * Forwarded only while the settings screen is visible; otherwise the call is dropped.
	 */
	public void cancelPermisson() {
		if( m_vSetting != null && m_vSetting.getVisibility() == View.VISIBLE ) {
			m_vSetting.cancelPermisson();
		}
	}
	
	/**
	 * Passes the notification permission answer to the registration view, which exists only after
	 * initControl.
	 */
	public void setNotiPermisson(boolean isAllow) {
		m_vRegist.setNotiPermisson(isAllow);
	}
	
	/**
	 * Only a file-selection result with RESULT_OK reaches the settings view. A cancelled pick or
	 * any other request code is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if( requestCode == CPHeader.REQUEST_SEL_FILE_RES ) {
			if( resultCode == Activity.RESULT_OK ) {
				m_vSetting.resultSelFile(data);
			}
		}
	}

	// 백버튼을 눌럿을 때 현재열린 화면에 대해서 종료시키거나 닫아주는 함수
	public boolean isPossibleBackKey() {

		if (m_vHelpWidget != null) {
			closeHelpWidget();
			return false;
		} else if (m_vPassword.getVisibility() == View.VISIBLE && m_vPassword.getType() != PasswordView.TYPE_CHECK) {

			// The pad opened from Settings closes as its Cancel does; the start-up lock lets Back through.
			onPasswordSelected(m_vPassword, m_vPassword.getType(), false, null);
			return false;

		} else if (m_vSelectCal != null && m_vSelectCal.getVisibility() == View.VISIBLE) {

			m_vSelectCal.hide();
			return false;

		} else if (m_vSelKind != null && m_vSelKind.getVisibility() == View.VISIBLE) {

			m_vSelKind.hide();
			return false;

		} else if (m_vSelColor != null && m_vSelColor.getVisibility() == View.VISIBLE) {

			m_vSelColor.hide();
			return false;

		} else if (m_vSelectPicker != null && m_vSelectPicker.getVisibility() == View.VISIBLE) {

			m_vSelectPicker.hide();
			return false;

		} else if (m_vRepeatPicker != null && m_vRepeatPicker.getVisibility() == View.VISIBLE) {

			m_vRepeatPicker.hide();
			return false;

		} else if (m_vAlarmPicker != null && m_vAlarmPicker.getVisibility() == View.VISIBLE) {

			m_vAlarmPicker.hide();
			return false;

		} else if (m_vTimePicker != null && m_vTimePicker.getVisibility() == View.VISIBLE) {

			m_vTimePicker.hide();
			return false;

		} else if (m_vCatePicker != null && m_vCatePicker.getVisibility() == View.VISIBLE) {

			m_vCatePicker.hide();
			return false;

		} else if (m_vLeftMenu != null && m_vLeftMenu.getVisibility() == View.VISIBLE) {

			m_vLeftMenu.hide();
			return false;

		} else if (m_vGGom != null && m_vGGom.getVisibility() == View.VISIBLE) {

			m_vGGom.close();
			return false;

		} else if (m_vSetting != null && m_vSetting.getVisibility() == View.VISIBLE) {
			
			m_vSetting.pressBackkey();
			return false;

		} else if (m_vRegist != null && m_vRegist.getVisibility() == View.VISIBLE) {

			m_vRegist.close();
			return false;

		} else if (m_vRegList != null && m_vRegList.getVisibility() == View.VISIBLE) {

			m_vRegList.close();
			return false;

		} else if(m_vDDayList != null && m_vDDayList.getVisibility() == View.VISIBLE) {
			
			// Goes through the top-menu back branch, which hides the list and brings the calendar
			// back. No menu view is needed there, so null is passed.
			onClickMenuForTop(null, TopMenuView.BTN_ID_BACK);
			return false;
			
		} else if (m_vMonthList != null && m_vMonthList.getVisibility() == View.VISIBLE) {

			onClickMenuForTop(null, TopMenuView.BTN_ID_BACK);
			return false;

		}

		return true;
	}

	/**
	 * Views are compared with equals. Before initFirst runs, m_btnInit is null and that branch
	 * never matches.
	 */
	public void onClick(View v) {
		if (v.equals(m_vBlankCover)) {

			startAniMenu(MainWindow.TYPE_ANI_CLOSE);

		} else if (v.equals(m_btnInit)) {

			m_checkInit.isCheck();
			// Removes the first-run guide before the calendar column is built into the same
			// layout.
			m_layoutMain.removeAllViews();
			initCalendarView();
		}

	}

	// 상단메뉴를 눌렀을 때 작동하는 함수
	public void onClickMenuForTop(TopMenuView v, int menuID) {

		if (menuID == TopMenuView.BTN_ID_REGIST) {
			
			// The title equals CPStr.ID_ANNIVER after selectLeftMenu has opened the D-day list.
			if( CPStr.ID_ANNIVER.equals(m_vTopMenu.getTitle())) m_vRegist.show(true);
			else m_vRegist.show(); 

		} else if (menuID == TopMenuView.BTN_ID_MENU) {

			m_vLeftMenu.show();

		} else if (menuID == TopMenuView.BTN_ID_TODAY) {

			DateForm today = CalendarUtils.getTodayYMD();
			int year = today.year;
			int month = today.month;

			m_vTopMenu.setMonthData(year, month);
			m_CalGroup.setMonth(year, month);

		} else if (menuID == TopMenuView.BTN_ID_BACK) {

			if (m_vMonthList.getVisibility() == View.VISIBLE) {
				m_vMonthList.setVisibility(View.GONE);
			} else if (m_vDDayList.getVisibility() == View.VISIBLE) {
				m_vDDayList.setVisibility(View.GONE);
			}
			
			m_CalGroup.setVisibility(View.VISIBLE);
			// Needed because refresh() skips the calendar while it is hidden, so changes made
			// meanwhile appear only now.
			m_CalGroup.refresh();
			m_vTopMenu.setMonthData(m_CalGroup.getYear(), m_CalGroup.getMonth());

			m_vCalMove.setVisibility(View.VISIBLE);
		}
	}

	// 상단 메뉴에서 월이 바뀌었을 때 달력에 반영하는 작업
	public void onChangeMonth(TopMenuView v, int year, int month) {

		m_taskChangeMonth = new CustomTask(new CustomTask.OnCustomTaskListener() {

			public Object doing(Object... param) {
				
				final int date[] = (int[]) param[0];
				
				App.getMainActivity().runOnUiThread(new Runnable() {
					
					public void run() {
						if( m_CalGroup.getVisibility() == View.VISIBLE ) {
							m_CalGroup.setMonth(date[0], date[1]);
						}
					}
				});
				
				return null;
			}

			public void ended(Object result) {
				m_taskChangeMonth.cancel(true);
				m_taskChangeMonth = null;
			}
		});

		m_taskChangeMonth.start(new Object[]{new int[]{year, month}});
	}

	// 일정에 관련된 뷰들을 리프레시 해주는 함수 
	private void refresh() {
		if ( m_CalGroup.getVisibility() == View.VISIBLE ) {
			m_CalGroup.refresh();
		}
		if ( m_vMonthList.getVisibility() == View.VISIBLE ) {
			m_vMonthList.refresh();
		}
		if ( m_vDDayList.getVisibility() == View.VISIBLE ) {
			m_vDDayList.refresh();
		}
		if (m_vRegList.getVisibility() == View.VISIBLE) {
			m_vRegList.refresh();
		}
	}

	// 등록 화면을 닫고, 저장을 눌렀을 경우 일정과 알람을 반영하는 함수
	public void onCloseRegist(boolean save, final RegistData rData, final int isNew, final RegistData rDataOld) {
		m_vRegist.close();

		if (save) {

			m_taskRegist = new CustomTask(new CustomTask.OnCustomTaskListener() {

				public Object doing(Object... param) {
					if (isNew == 0) {
						CPDataCtrl.getInstance().saveRegistData(rData, 0, null);

						if (!CPHeader.isEmpty(rData.alarm)) {

							CPAlarmCtrl.setAlarm(getContext(), BRUtil.parseLong(rData.alarmTime), rData, rData.alarmRegID);
						}

					} else if (isNew == 1) {

						// Keeps the edited record's UniqueID on the new data before saving in
						// update mode.
						rData.UniqueID = rDataOld.UniqueID;
						CPDataCtrl.getInstance().saveRegistData(rData, 1, rDataOld);

						if (!CPHeader.isEmpty(rData.alarm) && !CPHeader.isEmpty(rDataOld.alarm)) {

							CPAlarmCtrl.removeAlarm(getContext(), BRUtil.parseLong(rDataOld.alarmTime), rDataOld.alarmRegID);
							CPAlarmCtrl.setAlarm(getContext(), BRUtil.parseLong(rData.alarmTime), rData, rData.alarmRegID);

						} else if (CPHeader.isEmpty(rData.alarm) && !CPHeader.isEmpty(rDataOld.alarm)) {

							CPAlarmCtrl.removeAlarm(getContext(), BRUtil.parseLong(rDataOld.alarmTime), rDataOld.alarmRegID);

						} else if (!CPHeader.isEmpty(rData.alarm) && CPHeader.isEmpty(rDataOld.alarm)) {

							CPAlarmCtrl.setAlarm(getContext(), BRUtil.parseLong(rData.alarmTime), rData, rData.alarmRegID);
						}

					} else {
						// rDataOld must not be null in this branch, since its alarm fields are
						// read.
						CPDataCtrl.getInstance().saveRegistData(rData, 2, null);

						if (!CPHeader.isEmpty(rDataOld.alarm)) {

							CPAlarmCtrl.removeAlarm(getContext(), BRUtil.parseLong(rDataOld.alarmTime), rDataOld.alarmRegID);
						}
					}

					return null;
				}

				public void ended(Object result) {

					// ended refreshes the visible schedule views after the save work finishes.
					refresh();
					m_taskRegist.cancel(true);
					m_taskRegist = null;

					Activity activity = App.getMainActivity();
					if (activity instanceof CalendarActivity) {
						((CalendarActivity) activity).hideProgress();
					}
					
					// CPHeader.checkAlarmTitle is cleared 10,000 ms after the save finishes.
					postDelayed(new Runnable() {
						
						public void run() {
							CPHeader.checkAlarmTitle = "";
						}
					}, 10000);
				}
			});

			m_taskRegist.start(null);

			Activity activity = App.getMainActivity();
			if (activity instanceof CalendarActivity) {
				((CalendarActivity) activity).showProgress(true);
			}
		}
	}

	// 달력에서 날짜를 선택 했을 경우 해당 날짜에 일정 내용 보여주는 함수
	public void onCalendarSelected(CalendarView view, DateForm curDate) {
		m_vRegList.show(curDate);
	}

	public void onChangeMonthFromCalendarStart() {
	}
	
	/**
	 * Keeps the top menu's month title in step when the calendar changes month itself.
	 */
	public void onChangeMonthFromCalendar(int year, int month) {	
		m_vTopMenu.setMonthData(year, month);
	}

	// 좌측메뉴에서 뒤로가기를 눌렀을 때 좌측메뉴 닫아주는 함수
	public void clickBackMenu() {
		m_vLeftMenu.hide();

	}

	/**
	 * Removes the record's alarm first. A lunar-yearly repeat is also taken off the lunar repeat
	 * list. Then the record is deleted and the visible views refreshed, all on the calling thread,
	 * unlike saving.
	 */
	private void deleteData(RegistData rData) {
		
		if (!CPHeader.isEmpty(rData.alarm)) {
			CPAlarmCtrl.removeAlarm(getContext(), BRUtil.parseLong(rData.alarmTime), rData.alarmRegID);
		}
		if( rData.repeat == RepeatPicker.REPEAT_YEAR_L ) {
			CPDataCtrl.getInstance().removeLunaRepeatList(rData);
		}
		
		CPDataCtrl.getInstance().deleteRegisterData(rData);
		refresh();
	}
	
	// 선택리스트 팝업에서 고른 동작(수정/삭제/공유)을 처리하는 함수
	public void onSelectKindPopup(int fromAction, int toAction, final RegistData rData) {
		
		m_vSelKind.hide();
		
		if( fromAction == SelectKindPopup.ID_SEL_REGIST ) {
			
			if( toAction == 2 ) {
				
				m_vRegist.show(rData, false);
				
			} else if( toAction == 1 ) {
				
				BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
				String msg = CPStr.get(506);
				popup.show(msg);
				
				popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
					
					public boolean onSelectPopupBtn(
							BRPopup popup,
							int result) {
						
						if( result == 0 ) {
							
							deleteData(rData);
						}
						
						return true;
					}
				});
			} else if( toAction == 0 ) {
				
				new SharePopup(getContext()).show(rData);
			}
		}
	}

	// 일정에서 버튼을 선택했을 경우 선택된 버튼에 따라 작동되는 함수
	public void onBtnSelected(View v, DateForm date, RegistData rData,	int btn, Object param) {

		switch (btn) {
		case CPHeader.COMMON_BTN_ID_REGIST:
			
			m_vRegist.show(date, true);
			break;
			
		case CPHeader.COMMON_BTN_ID_MODIFY:
			
			rData.copy(date);
			m_vRegist.show(rData, false);
			break;
			
		case CPHeader.COMMON_BTN_ID_DELETE:
			
			deleteData(rData);
			
			break;

		case CPHeader.COMMON_BTN_ID_SELECT:
			
			m_vSelKind.show(SelectKindPopup.ID_SEL_REGIST, rData);
			
			break;
		
		case CPHeader.COMMON_BTN_ID_CATE:
			
			m_vCatePicker.setId((Integer) param);
			m_vCatePicker.setComboListData(CPDataCtrl.getInstance().getCateArray(), true);
			m_vCatePicker.show();
			
			break;
		}
	}

	// 일정 목록 뷰를 닫는 함수
	public void onCloseForRegList() {
		m_vRegList.close();
	}

	// 메뉴 애니메이션 처리 (현재는 타이머만 멈춘다)
	private void startAniMenu(int type) {
		
		stopTimer();
	}

	// 메뉴 애니메이션 타이머를 멈추는 함수
	private void stopTimer() {

		if (m_Timer != null) {
			m_Timer.stopTimer();
		}

		m_Timer = null;
	}

	// 설정화면에서 닫기하였을 경우 
	public void onCloseSettings(boolean refreshData) {
		if( refreshData ) {
			if( m_CalGroup != null) m_CalGroup.refresh();
		}
		m_vSetting.close();
	}

	// 등록뷰에서 선택해야되는 뷰들을 보이게 하기위한 함수
	public void onSelectForRegist(int curID, final int initValue, final DateForm today) {

		if (curID == RegistView.TYPE_SEL_CAL) {

			m_vSelectCal.setId(initValue);
			m_vSelectCal.show(today);

		} else if (curID == RegistView.TYPE_SEL_COLOR) {

			m_vSelColor.setId(initValue);
			m_vSelColor.show();

		} else if (curID == RegistView.ID_REPEAT_A || curID == RegistView.ID_REPEAT_S ) {

			m_vRepeatPicker.setId(curID);
			m_vRepeatPicker.show(initValue);
			m_vRepeatPicker.setCurWeek(CalendarUtils.getWeekDay(today));

		} else if (curID == RegistView.TYPE_SEL_ALARM) {

			m_vAlarmPicker.setId(initValue);
			m_vAlarmPicker.show();

		} else if (curID == RegistView.ID_TIME_A || curID == RegistView.ID_TIME_START || curID == RegistView.ID_TIME_END ) {

			m_vTimePicker.setId(curID);
			m_vTimePicker.setTime(initValue);
			m_vTimePicker.show();

		} else if (curID == RegistView.TYPE_SEL_CATE ) {
			
			m_vCatePicker.setId(initValue);
			m_vCatePicker.setComboListData(CPDataCtrl.getInstance().getCateArray(), CPDataCtrl.getInstance().getCateColor());
			m_vCatePicker.show();
		}
	}

	/**
	 * This overload acts only for the alarm picker, which is shown with the repeat value.
	 */
	public void onSelectForRegist(int curID, final int initValue, final DateForm today, final int repeat ) {

		if (curID == RegistView.TYPE_SEL_ALARM) {

			m_vAlarmPicker.setId(initValue);
			m_vAlarmPicker.show(repeat);

		} 
	}
	
	// 선택뷰에서 날짜 선택했을 때
	public void onSelectedDate(SelectCalView v, DateForm date) {
		// The date picker's id says which date field of the registration view gets the date.
		m_vRegist.selectDate(v.getId(), date);
		m_vSelectCal.setId(-1);
	}

	// 컬러뷰에서 색상을 선택했을 경우
	public void selectedColor(String color, int colorType) {

		int id = m_vSelColor.getId();
		
		if( RegistView.ID_COLOR_A == id || RegistView.ID_COLOR_S == id )  m_vRegist.setColor(id, color);
		else m_vCatePicker.setCateColor(id - CatePicker.COLOR_ID, color);
		
		m_vSelColor.setId(-1);
	}

	// 달력 이동 버튼을 눌렀을 때 달력 그룹에 전달
	public void onBtnClickForMove(int id) {

		switch (id) {
		case MoveCalView.BTN_ID_PRE_CAL:
			m_CalGroup.onClickMoveBtn(id);
			break;
		case MoveCalView.BTN_ID_NXT_CAL:
			m_CalGroup.onClickMoveBtn(id);
			break;
		case MoveCalView.BTN_ID_PRE_Y_CAL:
			m_CalGroup.onClickMoveBtn(id);
			break;
		case MoveCalView.BTN_ID_NXT_Y_CAL:
			m_CalGroup.onClickMoveBtn(id);
			break;
		case MoveCalView.BTN_ID_TODAY:
			m_CalGroup.onClickMoveBtn(id);
			break;

		}

	}

	// 카테고리 피커에서 항목을 선택했을 때
	public void onCateSelected(int id, String name, String color) {
		
		if( id == CatePicker.BTN_ID_CATE_ADD_BTN ) {
			
			m_popupAddKind.show(0);
			
		} else if ( CatePicker.SELECT_COLOR.equals(name)) {
			m_vSelColor.setId(CatePicker.COLOR_ID + id);
			m_vSelColor.show();
			
		} else {
			m_vCatePicker.hide();
			
			int curID = m_vCatePicker.getId();
			
			if( curID == CPHeader.ID_SHOW_CATE_RLIST ) m_vRegList.setCategorry(name, color);
			else if( curID == CPHeader.ID_SHOW_CATE_MLIST ) m_vMonthList.setCategorry(name, color);
			else if( curID == CPHeader.ID_SHOW_CATE_DLIST ) m_vDDayList.setCategorry(name, color);
			else m_vRegist.setCategorry(curID, name, color);
		}
	}
	
	/**
	 * Reloads the category list only while the picker is open, keeping its current mode: with
	 * colors, or with its isAll flag.
	 */
	public void onSaveAddKind(int type) {
		if( m_vCatePicker.getVisibility() == View.VISIBLE ) {
			if( !m_vCatePicker.isUseColor() ) m_vCatePicker.setComboListData(CPDataCtrl.getInstance().getCateArray(), m_vCatePicker.isAll());
			else m_vCatePicker.setComboListData(CPDataCtrl.getInstance().getCateArray(), CPDataCtrl.getInstance().getCateColor());
		}
	}

	public void selectLeftMenu(int kind) {
		m_vLeftMenu.hide();

		switch (kind) {

		case LeftMenuView.ID_MENU_VIEW_TODO:
			m_CalGroup.setVisibility(View.GONE);
			m_vMonthList.setVisibility(View.GONE);
			m_vDDayList.show();
			m_vTopMenu.setTitle(CPStr.ID_ANNIVER);

			m_vCalMove.setVisibility(View.GONE);
			break;

		case LeftMenuView.ID_MENU_VIEW_LIST:
			
			m_CalGroup.setVisibility(View.GONE);
			m_vMonthList.setVisibility(View.VISIBLE);
			m_vDDayList.setVisibility(View.GONE);
			m_vMonthList.show();
			m_vTopMenu.setTitle(CPStr.ID_SCHEDULE);
			m_vCalMove.setVisibility(View.GONE);
			
			break;

		case LeftMenuView.ID_MENU_SETTING:

			m_vSetting.show();

			break;
			
		case LeftMenuView.ID_MENU_GGOM:
			
			m_vLeftMenu.hide();
			if( m_vGGom == null ) {
				addView(m_vGGom = new GoGGomView(getContext()), new FrameParam(0, 0, 0, 0, -1, -1));
				m_vGGom.setVisibility(View.GONE);
			}
			m_vGGom.show();
			break;
			
		case LeftMenuView.ID_MENU_WIDGET:

			m_vLeftMenu.hide();

			closeHelpWidget();

			if (m_vHelpWidget == null) {

				addView(m_vHelpWidget = new HelpWidget(getContext(),
						new HelpWidget.OnHelpWidgetListener() {

							public void close() {
								closeHelpWidget();
							}
						}), new FrameParam(-1, -1));
			}

			break;
		}
	}

	/**
	 * Setting the field to null marks the help screen as closed for isPossibleBackKey and
	 * selectLeftMenu.
	 */
	private void closeHelpWidget() {
		if (m_vHelpWidget != null) {
			removeView(m_vHelpWidget);
		}
		m_vHelpWidget = null;
	}

	/**
	 * The picker's stored id tells the registration view which repeat field to set; the id is then
	 * reset to -1.
	 */
	public void onSelectedRepeat(int repeat) {
		
		m_vRepeatPicker.hide();
		m_vRegist.setRepeat(m_vRepeatPicker.getId(), repeat);
		m_vRepeatPicker.setId(-1);
	}

	/**
	 * Same id handoff as onSelectedRepeat, for the alarm field.
	 */
	public void onSelectedAlarm(int alarm) {
		
		m_vAlarmPicker.hide();
		m_vRegist.setAlarm(m_vAlarmPicker.getId(), alarm);
		m_vAlarmPicker.setId(-1);
	}

	public Activity getActivity() {
		return App.getMainActivity();
	}
	
	public void onShowAddKindFromSettings(int type) {
		m_popupAddKind.show(type);
	}
	
	public void onShowPasswordFromSettings(int type) {
		m_vPassword.show(type);
	}

	/**
	 * Same id handoff, for the all-day, start or end time field.
	 */
	public void onSelectedTime(int time) {
		m_vTimePicker.hide();
		m_vRegist.setTime(m_vTimePicker.getId(), time);
		m_vTimePicker.setId(-1);
	}

	/**
	 * For the start-up check, success closes the pad; failure shows a popup whose result 0
	 * finishes the activity. Every other type closes the pad. For TYPE_NEW_SET the settings switch
	 * is set to bSuc, so a cancel, including one from the Back key (bSuc false), leaves it off.
	 */
	public void onPasswordSelected(PasswordView v, int type, boolean bSuc, String strPassword) {
		if( type == PasswordView.TYPE_CHECK ) {
			
			if( bSuc ) {
				m_vPassword.close();
			} else {
				BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
				popup.setText(CPStr.get(502));
				popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {

					public boolean onSelectPopupBtn(BRPopup popup, int result) {

						if (result == 0) {
							
							App.getMainActivity().finish();
						}
						return true;
					}
				});
				popup.show();
			}
		} else {
			m_vPassword.close();

			if( type == PasswordView.TYPE_NEW_SET ) {
				m_vSetting.setSwitchState(bSuc);
			}
		}
	}
}
