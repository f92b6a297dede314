/*
 * Shows one day's entries from the date in the launching intent as a list over a dimmed
 * background, and lets the user add, edit, delete or share them. onCreate sets shared globals
 * (language, multi-window flag, screen sizing), then builds the views at once, or 300 ms later
 * when screen sizes were measured for the first time here. createControl stacks the list and a
 * banner ad in a centered column and overlays a hidden entry form plus hidden pickers. The list,
 * form and pickers call back into this activity, which shows the matching picker, routes each
 * result back to the form or list by the id stored on the picker, and saves or deletes data before
 * refreshing the list. On pause, preferences are committed and both widget sizes are asked to
 * redraw.
 */
package com.jaldalor.cplan;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRLog;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.CustomTask;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.CPAlarmCtrl;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.RegistListView;
import com.talbetec.app.view.RegistView;
import com.talbetec.app.view.sub.AddKindPopup;
import com.talbetec.app.view.sub.AlarmPicker;
import com.talbetec.app.view.sub.CatePicker;
import com.talbetec.app.view.sub.ColorPicker;
import com.talbetec.app.view.sub.RepeatPicker;
import com.talbetec.app.view.sub.SelectCalView;
import com.talbetec.app.view.sub.SelectKindPopup;
import com.talbetec.app.view.sub.SelectPicker;
import com.talbetec.app.view.sub.SharePopup;
import com.talbetec.app.view.sub.TimePicker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jaldalor.cplan.widget.CalendarPV4_4;
import com.jaldalor.cplan.widget.CalendarPV5_5;

//공유 및 외부 이벤트처리
public class WidgetSelectActivity extends Activity implements View.OnClickListener, RegistView.OnRegistListener, RegistView.OnChangeKeyboardListener, RegistListView.OnRegistListListener, SelectCalView.SelCalViewListener
                                                              ,SelectKindPopup.OnSelectKindListener, ColorPicker.OnColorPickerListener, SelectPicker.OnSelectPickerListener
                                                              , RepeatPicker.onRepeatPickerListenner, AlarmPicker.onAlarmPickerListenner, TimePicker.OnTimerPickerListener
                                                              ,CatePicker.OnCatePickerListener, AddKindPopup.OnAddKindListener {
	/**
	 * Root frame that every popup and picker is added to, so each draws over the list column.
	 */
	private BRFrame     m_MainLayout;
	private AdView      m_AdView;
	private RegistView  m_vRegist;
	private SelectCalView		        m_vSelectCal;
	private SelectKindPopup             m_vSelKind;
	private ColorPicker                 m_vSelectColor;
	private AddKindPopup                m_popupAddKind;
	private RepeatPicker                m_vRepearPicker;
	private AlarmPicker                 m_vAlarmPicker;
	private TimePicker                  m_vTimePicker;
	private CatePicker                  m_vCatePicker;
	private SelectPicker		        m_vSelectPicker;
	private RegistListView              m_vRegList;
	/**
	 * Vertical column, centered in the root frame, holding a spacer, the list and the banner ad.
	 */
	private BRLinear                    m_InputLayout;

	/**
	 * Same value as ViewGroup.LayoutParams.MATCH_PARENT.
	 */
	private static final int FILL_PARENT         = -1;
	private static final int MEMO_CNT	          = 5;
	private static final int DEL_INDEX            = 1000;

	/**
	 * Date read from the intent extras in onCreate; each part is -1 when its key is missing, and
	 * all three are passed unchanged to the list in createControl.
	 */
	private int  year;

	private int  month;

	private int  day;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and before any content view is added, since the window
		// rejects feature requests once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);

		// The intent must carry an extras bundle; only missing keys fall back to -1.
		year = getIntent().getExtras().getInt("KEY_YEAR", -1);
		month = getIntent().getExtras().getInt("KEY_MONTH", -1);
		day = getIntent().getExtras().getInt("KEY_DAY", -1);

		BRLog.e("onCreate WidgetSelectActivity : ");

		App.gIsMulti = false;
		// isInMultiWindowMode exists from API 24, so the strict greater-than-M check leaves older
		// devices at false.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			App.gIsMulti = isInMultiWindowMode();
		}

		boolean isInit = false;
		// The language is chosen by comparing the configured locale's display name with
		// CPStr.ID_KOR; any other language falls back to English.
		if(getResources().getConfiguration().locale.getDisplayLanguage().equals(CPStr.ID_KOR)){
			App.gLanguge = App.KOR;
		}
		else{
			App.gLanguge = App.ENG;
		}

		// The shared App is created here only if absent and without an activity; onResume attaches
		// this activity later.
		if(App.getInstance() == null){
			new App(null);
		}

		CPStr.init();
		CPDataCtrl.getInstance(this);
		// isInit records that SizeCtrl was created just now, so its window-dependent data still
		// has to be loaded.
		if(!SizeCtrl.IsInit){
			new SizeCtrl(getWindowManager(), this);
			isInit =true;
		}
		// A zero height means the ad size was not computed yet; createControl uses gAdHeight for
		// the form's bottom margin.
		if(CPHeader.gAdHeight == 0) {
			CPHeader.initAdSize();
		}

		m_MainLayout = new BRFrame(this);
		m_MainLayout.setBackgroundColor(0xAa000000);	//배경 반투명
		addContentView(m_MainLayout, new ViewGroup.LayoutParams(FILL_PARENT, FILL_PARENT));

        LinearParam param1 = new LinearParam(FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param1.gravity = Gravity.CENTER;
        m_InputLayout = new BRLinear(this);
        m_InputLayout.setOrientation(LinearLayout.VERTICAL);
        m_MainLayout.addView(m_InputLayout, param1);

		// On first sizing the window is not laid out yet, so measuring and view creation wait 300
		// ms; the size tables must be filled before createControl because it reads CPSize values.
		if(isInit){
			final WidgetSelectActivity self = this;
			m_MainLayout.postDelayed(new Runnable(){
				public void run(){
					SizeCtrl.initData(self.getWindow());
					BRSizeDefine.init();
					CPSize.init();
					self.createControl();
				}
			}, 300);
		}
		else{
			// Sizes were already measured earlier, so only the derived tables are rebuilt and the
			// views are built at once.
			BRSizeDefine.init();
			CPSize.init();
			createControl();
    	}

		BRLog.e("onCreate WidgetSelectActivity end : ");
	}
	////////////////////////////////////////////////////////////////////////////////////
    private void loadData() {
	}

	/**
	 * Order matters: the list and ad go into the column, while the form and each picker are added
	 * to the root frame after it, so they draw on top; all of them start GONE and are shown by the
	 * handlers below.
	 */
	private void createControl() {
		m_InputLayout.addView(CreateUtil.createDummyView(this, true, 0, CreateUtil.padding7));

		m_vRegList = new RegistListView(this, this, true);
		m_InputLayout.addView(m_vRegList, new LinearParam(CPSize.WidgetSelWidth, CPSize.WidgetSelHeight, 0, 1));

        FrameParam param = new FrameParam(FILL_PARENT, FILL_PARENT);
        param.gravity = Gravity.CENTER;
        // Keeps the form clear of the banner height plus padding.
        param.bottomMargin = CPHeader.gAdHeight + CPSize.padding20;
        m_vRegist = new RegistView( this, RegistView.TYPE_INPUT, getWindow(), m_MainLayout, this);
        m_vRegist.setOnChangeKeyboardListener(this);
        m_vRegist.setVisibility(View.GONE);
        m_MainLayout.addView(m_vRegist, param);

        m_vSelectCal = new SelectCalView( this, this);
        m_MainLayout.addView( m_vSelectCal, new FrameParam( FILL_PARENT, FILL_PARENT));
        m_vSelectCal.setVisibility( View.GONE);
        m_vSelKind = new SelectKindPopup(this, this);
        m_MainLayout.addView( m_vSelKind, new FrameParam( FILL_PARENT, FILL_PARENT));
        m_vSelKind.setVisibility( View.GONE);
        m_vSelectPicker = new SelectPicker( this, this);
        m_MainLayout.addView( m_vSelectPicker, new FrameParam( FILL_PARENT, FILL_PARENT));
        m_vSelectPicker.setVisibility( View.GONE);
        m_vRepearPicker = new RepeatPicker(this, this);
        m_MainLayout.addView(m_vRepearPicker,new FrameParam(FILL_PARENT, FILL_PARENT));
        m_vRepearPicker.setVisibility(View.GONE);
        m_vAlarmPicker = new AlarmPicker(this, this);
        m_MainLayout.addView(m_vAlarmPicker,new FrameParam(FILL_PARENT, FILL_PARENT));
        m_vAlarmPicker.setVisibility(View.GONE);
        m_vTimePicker = new TimePicker(this, this);
        m_MainLayout.addView(m_vTimePicker,new FrameParam(FILL_PARENT, FILL_PARENT));
        m_vTimePicker.setVisibility(View.GONE);
        m_vCatePicker = new CatePicker(this, this);
        m_MainLayout.addView(m_vCatePicker,new FrameParam(FILL_PARENT, FILL_PARENT));
        m_vCatePicker.setVisibility(View.GONE);
		m_vSelectColor = new ColorPicker(this, this);
		m_MainLayout.addView(m_vSelectColor,new FrameParam(FILL_PARENT, FILL_PARENT));
		m_vSelectColor.setVisibility(View.GONE);

		// The add-kind popup is given the root frame to attach itself to instead of being added
		// here.
		m_popupAddKind = new AddKindPopup(this, AddKindPopup.TYPE_INPUT, m_MainLayout, this);

        m_vRegList.show(new DateForm(year,month,day));

		// Added last so the banner sits below the list in the column.
		initAdView();
    }
	
    /**
     * The banner gets its own full-width frame, and the request is built with default options.
     */
    private void initAdView(){
    	FrameLayout frame1 = new FrameLayout(this);
    	m_AdView = new AdView(this);
        m_AdView.setAdSize(AdSize.BANNER);
	    m_AdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    frame1.addView(m_AdView, new LinearParam(FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    m_InputLayout.addView(frame1, new LinearParam(FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    // Initiate a generic request to load it with an ad
	    AdRequest adRequest = new AdRequest.Builder().build();
	    m_AdView.loadAd(adRequest);
    }

	private boolean initAdSize(){
		int top = m_vRegist.getTop()+m_vRegist.getHeight();
		FrameParam param = (FrameParam)m_AdView.getLayoutParams();
		param.gravity = Gravity.TOP;
		param.topMargin = top;
		m_AdView.setLayoutParams(param);
		m_AdView.setVisibility(View.VISIBLE);
		return true;
	}

	
	/////////////////// event handler
	@Override
	protected void onPause() {
		// Commits pending preferences first, then asks both widget sizes to redraw so they show
		// changes made here.
		saveData();
		CPHeader.update( this, CalendarPV4_4.class);
		CPHeader.update( this, CalendarPV5_5.class);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		BRLog.e("onResume WidgetSelectActivity : ");

		// Attaches this activity to the shared App, creating the App if it no longer exists.
		if(App.getInstance() == null){
			new App(this);
		}
		else {
			App.getInstance().setActivity(this);
		}
	}
	
	private void saveData() {			
		CPDataCtrl.getPFC(this).commit();
	}

	private void update( Class widget) {
        AppWidgetManager man = AppWidgetManager.getInstance(this);
        // Update the widget
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.setClass(this, widget);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, man.getAppWidgetIds(new ComponentName(this, widget)));
        sendBroadcast(update);
    }

	/**
	 * The null check covers calls made before the delayed createControl has run.
	 */
	private void refresh() {
		if(m_vRegList != null){
			m_vRegList.refresh();
		}
	}

	///////////////////////////// event handler ///////////////////////////////////////////
	CustomTask m_taskRegist;
	// register end listener
	@Override
	public void onCloseRegist(boolean code, final RegistData rData, final int isNew, final RegistData rDataOld) {
		// A false code means the form closed without saving; nothing is stored then, and the form
		// is hidden either way.
		if( code){
			// doing stores the entry and adjusts alarms; ended then refreshes the list, drops the
			// task reference and hides the main calendar's progress if that is the current main
			// activity.
			m_taskRegist = new CustomTask(new CustomTask.OnCustomTaskListener() {
				public void ended(Object result) {
					refresh();

					m_taskRegist.cancel(true);
					m_taskRegist = null;

					Activity target = App.getMainActivity();
					if(target instanceof CalendarActivity) {
						((CalendarActivity)target).hideProgress();
					}
				}
				public Object doing(Object... arg0) {
					// isNew 0 is a new entry, 1 an edit, any other value a delete; the mode passed
					// to saveRegistData follows the same 0, 1, 2 scheme.
					if(isNew == 0){
						CPDataCtrl.getInstance().saveRegistData(rData, 0, null);
						if(!CPHeader.isEmpty(rData.alarm)) {
							CPAlarmCtrl.setAlarm(WidgetSelectActivity.this, BRUtil.parseLong(rData.alarmTime), rData, rData.alarmRegID);
						}
					}
					else if(isNew == 1){
						// The edited entry takes the old record's UniqueID so the save replaces
						// that record.
						rData.UniqueID = rDataOld.UniqueID;
						CPDataCtrl.getInstance().saveRegistData(rData, 1, rDataOld);
						// Old and new alarms are compared: both set reschedules by removing the
						// old time and reg id first, only the old one removes it, only the new one
						// adds it, and neither does nothing.
						if((!CPHeader.isEmpty(rData.alarm) && !CPHeader.isEmpty(rDataOld.alarm))) {       //수정
							CPAlarmCtrl.removeAlarm(WidgetSelectActivity.this, BRUtil.parseLong(rDataOld.alarmTime), rDataOld.alarmRegID);
							CPAlarmCtrl.setAlarm(WidgetSelectActivity.this, BRUtil.parseLong(rData.alarmTime), rData, rData.alarmRegID);
						}
						else if(CPHeader.isEmpty(rData.alarm) && !CPHeader.isEmpty(rDataOld.alarm)){    //취소
							CPAlarmCtrl.removeAlarm(WidgetSelectActivity.this, BRUtil.parseLong(rDataOld.alarmTime), rDataOld.alarmRegID);
						}
						else if(!CPHeader.isEmpty(rData.alarm) && CPHeader.isEmpty(rDataOld.alarm)){    //추가
							CPAlarmCtrl.setAlarm(WidgetSelectActivity.this, BRUtil.parseLong(rData.alarmTime), rData, rData.alarmRegID);
						}
					}
					else{
						CPDataCtrl.getInstance().saveRegistData(rData, 2, null);
						// The delete path reads the alarm from rDataOld, so rDataOld must be
						// non-null here.
						if(!CPHeader.isEmpty(rDataOld.alarm)) {
							CPAlarmCtrl.removeAlarm(WidgetSelectActivity.this, BRUtil.parseLong(rDataOld.alarmTime), rDataOld.alarmRegID);
						}
					}
					return null;
				}
			});
			m_taskRegist.start(null);

			// Saves the entry's start year and month under the selection keys and commits at once,
			// right after starting the task rather than waiting for it to end.
			CPDataCtrl.getPFC(this).setInt("KEY_YEAR_SEL", rData.timeS[0]);
			CPDataCtrl.getPFC(this).setInt("KEY_MONTH_SEL", rData.timeS[1]);
			CPDataCtrl.getPFC(this).commit();
		}
			
		m_vRegist.setVisibility(View.GONE);
	}
	
	////////// event handler
	@Override
	public void onChangeKeyboard(int kind){
	}

	@Override
	public void onSelectForRegist(int id, int index, DateForm date) {
		// The form names the control it wants; index is stored on the picker as its id so the
		// result handler can route the value back, except for time pickers, which store the field
		// id and take index as the current time.
		if(id == RegistView.TYPE_SEL_CAL){
			m_vSelectCal.setId(index);
			m_vSelectCal.show(date);
		}
		else if(id == RegistView.TYPE_SEL_COLOR){
			m_vSelectColor.setId(index);
			m_vSelectColor.show();
		}
		else if(id == RegistView.ID_TIME_A || id == RegistView.ID_TIME_START || id == RegistView.ID_TIME_END){
			m_vTimePicker.setId(id);
			m_vTimePicker.setTime(index);
			m_vTimePicker.show();
		}
		else if(id == RegistView.ID_REPEAT_A || id== RegistView.ID_REPEAT_S){
			m_vRepearPicker.setId(id);
			m_vRepearPicker.show(index);
			// Passes the weekday of the given date after the picker is shown.
			m_vRepearPicker.setCurWeek(CalendarUtils.getWeekDay(date));
		}
		else if(id == RegistView.TYPE_SEL_ALARM){
			m_vAlarmPicker.setId(index);
			m_vAlarmPicker.show();
		}
		else if(id == RegistView.TYPE_SEL_CATE){
			m_vCatePicker.setId(index);
			// The form's category picker is given each category's color as well.
			m_vCatePicker.setComboListData(CPDataCtrl.getInstance().getCateArray(), CPDataCtrl.getInstance().getCateColor());
			m_vCatePicker.show();
		}
	}

    @Override
	public void onSelectForRegist(int id, int index, DateForm date, int hms) {
		// Only alarm requests carry a starting hms value; other ids are ignored here.
		if(id == RegistView.TYPE_SEL_ALARM){
			m_vAlarmPicker.setId(index);
			m_vAlarmPicker.show(hms);
		}
	}

	/**
	 * The alarm is removed before the record it belongs to; lunar repeats (REPEAT_YEAR_L) also drop
	 * their repeat list. Unlike onCloseRegist this runs on the UI thread.
	 */
	private void deleteData(final RegistData rData){
		if(!CPHeader.isEmpty(rData.alarm)) {
			CPAlarmCtrl.removeAlarm(WidgetSelectActivity.this, BRUtil.parseLong(rData.alarmTime), rData.alarmRegID);
		}

		if(rData.repeat == RepeatPicker.REPEAT_YEAR_L) {
			CPDataCtrl.getInstance().removeLunaRepeatList(rData);
		}
		CPDataCtrl.getInstance().deleteRegisterData(rData);

		refresh();
	}

	@Override
	public void onBtnSelected(View target, DateForm date, final RegistData rData, int type, Object add) {
		// REGIST opens an empty form, DELETE deletes with no confirmation, MODIFY opens a copy on the
		// given date, SELECT opens the kind popup, CATE opens the category picker with all
		// categories. Other types are ignored.
		switch(type){
			case CPHeader.COMMON_BTN_ID_REGIST:{
				m_vRegist.show(date, true);
				break;
			}
			case CPHeader.COMMON_BTN_ID_DELETE:{
				deleteData(rData);
				break;
			}
			case CPHeader.COMMON_BTN_ID_MODIFY:{
				// The entry is moved onto the tapped date before the form opens with it.
				rData.copy(date);
				m_vRegist.show(rData, false);
				break;
			}
			case CPHeader.COMMON_BTN_ID_SELECT:{
				m_vSelKind.show(SelectKindPopup.ID_SEL_REGIST, rData);
				break;
			}
			case CPHeader.COMMON_BTN_ID_CATE:{
				// For COMMON_BTN_ID_CATE, add must be an Integer.
				int index = (Integer)add;
				m_vCatePicker.setId(index);
				// Passes true instead of the color array that the form path uses; onSaveAddKind
				// checks isUseColor to reload the list in the same mode.
				m_vCatePicker.setComboListData(CPDataCtrl.getInstance().getCateArray(), true);
				m_vCatePicker.show();
				break;
			}
		}
	}
	
	@Override
	public void onSelectedTime(int hms) {
		// The picker's id names the form field the time belongs to; it is read before the reset to
		// -1, so the reset must stay last.
		m_vTimePicker.hide();
		m_vRegist.setTime(m_vTimePicker.getId(), hms);
		m_vTimePicker.setId(-1);		
	}

	@Override
	public void onSelectedAlarm(int data) {
		// Same order as the time picker: the field id is read before it is cleared.
		m_vAlarmPicker.hide();
		m_vRegist.setAlarm(m_vAlarmPicker.getId(), data);
		m_vAlarmPicker.setId(-1);
	}
	
	@Override
	public void onSelectedRepeat(int data) {
		// The stored id tells the form which repeat field was edited; it is cleared only after
		// use.
		m_vRepearPicker.hide();
		m_vRegist.setRepeat(m_vRepearPicker.getId(), data);
		m_vRepearPicker.setId(-1);		
	}

	@Override
	public void onCateSelected(int index, String cate, String color) {
		// Read before any branch, because the list and form paths route by this stored id.
		int cate_id = m_vCatePicker.getId();
		// BTN_ID_CATE_ADD_BTN is the add-category entry; it opens the add popup instead of choosing a
		// category.
		if(index == CatePicker.BTN_ID_CATE_ADD_BTN){
			m_popupAddKind.show(AddKindPopup.TYPE_CATE);
		}
		else {
			// ID_SHOW_CATE_RLIST marks a request from the list, so the choice filters the list, not the
			// form.
			if(cate_id == CPHeader.ID_SHOW_CATE_RLIST){
				m_vCatePicker.hide();
				m_vRegList.setCategorry(cate, color);
			}
			else if("SELECT_COLOR".equals(cate)){
				m_vSelectColor.setId(index+1000);
				m_vSelectColor.show();
			}
			else{
				m_vCatePicker.hide();
				// getId here equals cate_id, the form field that asked for the category.
				m_vRegist.setCategorry(m_vCatePicker.getId(), cate, color);
			}
		}
	}
	
	@Override
	public void selectedColor(String color, int index) {
		// The picker's stored id replaces the index argument; ID_COLOR_A and ID_COLOR_S go to the form,
		// any other value is a category row plus 1000.
		index = m_vSelectColor.getId();
		if(RegistView.ID_COLOR_A != index && RegistView.ID_COLOR_S != index){
			// Example: a stored id of 1003 sets the color of category row 3.
			m_vCatePicker.setCateColor(index-1000, color);
		}
		else{
			m_vRegist.setColor(index, color);
		}
		m_vSelectColor.setId(-1);
	}

	@Override
	public void onSelectKindPopup(int id, int index, final RegistData rData) {
		// The popup closes first; only ID_SEL_REGIST is handled, so any other id just closes it.
		m_vSelKind.hide();
		switch(id){
			case SelectKindPopup.ID_SEL_REGIST:{
				switch(index){
					case 0:{	//공유
						new SharePopup(this).show(rData, this);
						break;
					}
					case 1:{	//삭제
						// Two-button confirmation; its text is looked up from the string table by
						// id.
						BRPopup popupConfirm = new BRPopup(this, BRPopup.TYPE_POPUP_BTN2);
						popupConfirm.setText(CPStr.get(506));
						popupConfirm.show(this);
						popupConfirm.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener(){
							@Override
							public boolean onSelectPopupBtn(BRPopup popup, int index){
								// RETURN_OK confirms; returning true closes the popup for every
								// button.
								if(index == BRPopup.RETURN_OK){
									deleteData(rData);
								}
								return true;
							}
						});
						break;
					}
					case 2:{	//수정
						// Opens the entry as it is, without the date copy done in onBtnSelected.
						m_vRegist.show(rData, false);
						break;
					}
				}
				break;
			}
		}
	}
	
	@Override
	public void onSelectedDate(SelectCalView target, DateForm date) {
		// The calendar's id holds the form field index set in onSelectForRegist; it is cleared
		// after the date is delivered.
		m_vRegist.selectDate(target.getId(), date);
		m_vSelectCal.setId(-1);
	}

	@Override
	public void onCloseForRegList() {
		// Closing the list ends the activity; onPause then commits preferences and redraws the
		// widgets.
		finish();
	}

	@Override
	public void onBackPressed(){
			// Each press hides only the first open overlay found in this order, and leaves the
			// activity only when all are hidden; the null checks cover a press before the delayed
			// creation has finished.
			if(m_vSelectCal != null && m_vSelectCal.getVisibility() == View.VISIBLE){
				m_vSelectCal.hide();
			}
			else if(m_vSelKind != null && m_vSelKind.getVisibility() == View.VISIBLE){
				m_vSelKind.hide();
			}
			else if(m_vSelectColor != null && m_vSelectColor.getVisibility() == View.VISIBLE){
				m_vSelectColor.hide();
			}
			else if(m_vSelectPicker != null && m_vSelectPicker.getVisibility() == View.VISIBLE){
				m_vSelectPicker.hide();
			}
			else if(m_vRepearPicker != null && m_vRepearPicker.getVisibility() == View.VISIBLE){
				m_vRepearPicker.hide();
			}
			else if(m_vAlarmPicker != null && m_vAlarmPicker.getVisibility() == View.VISIBLE){
				m_vAlarmPicker.hide();
			}
			else if(m_vTimePicker != null && m_vTimePicker.getVisibility() == View.VISIBLE){
				m_vTimePicker.hide();
			}
			else if(m_vCatePicker != null && m_vCatePicker.getVisibility() == View.VISIBLE){
				m_vCatePicker.hide();
			}
			else if(m_vRegist != null && m_vRegist.getVisibility() == View.VISIBLE){
				m_vRegist.setVisibility(View.GONE);
			}
			else{
				super.onBackPressed();
			}
	}

	@Override
	public Activity getActivity() {
		// Gives the callbacks this activity as their host.
		return this;
	}

	@Override
	public void onChangeTitle(String changeTitle) {}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onSaveAddKind(int addKind) {
		// After a category is added, the open picker reloads the list in the same mode it was
		// opened with: colors when it uses them, otherwise the all flag it was last given.
		if(m_vCatePicker.getVisibility() == View.VISIBLE) {
			if(!m_vCatePicker.isUseColor()) {
				m_vCatePicker.setComboListData(CPDataCtrl.getInstance().getCateArray(), m_vCatePicker.isAll());
			}
			else{
				m_vCatePicker.setComboListData(CPDataCtrl.getInstance().getCateArray(), CPDataCtrl.getInstance().getCateColor());
			}
		}
	}

}
