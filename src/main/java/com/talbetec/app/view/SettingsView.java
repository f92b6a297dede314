/*
 * Builds and runs the settings screen as a full-size frame: a header with a back button and title,
 * above a scrollable list of nine option rows. Each time it is shown, the row controls read their
 * state from the preference store, and every change is written back and committed at once. Theme,
 * text-size and restore changes finish by calling restartApp on the main activity when it is a
 * CalendarActivity. Backup and restore go through BackupPopup, whose choices arrive in
 * onBackupSelected and start export, search or file selection on CPDataCtrl, with progress on a
 * shared BRDoing overlay. Screen-level requests go to the caller through OnSettingsListListener.
 */
package com.talbetec.app.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRCheckButton;
import com.talbetec.BRClass.control.BRCombo;
import com.talbetec.BRClass.control.BRDoing;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.control.BRRadio;
import com.talbetec.BRClass.control.BRSwitch;
import com.talbetec.BRClass.control.BRTabbar;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRLog;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.format.ListInfo;
import com.talbetec.app.view.sub.AddKindPopup;
import com.talbetec.app.view.sub.BackupPopup;
import com.jaldalor.cplan.CalendarActivity;
import com.jaldalor.cplan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One object acts as the listener for every control it builds, so each callback works out its
 * source by comparing the view it receives with the stored fields.
 */
public class SettingsView extends BRFrame implements BRCombo.OnComboListener,
		View.OnClickListener, BRImgBtn.OnBtnClickListener, BRSwitch.OnSwitchListener, BRListView.onListGetViewListener, BRTabbar.OnTabbarListener, BRCheckButton.OnCheckListener, BackupPopup.OnBackUpPopupListener {

	/**
	 * Used both as the default show type and as the selection mode passed to the theme radio.
	 */
	public static final int TYPE_NORMAL = 0;
	private int m_nShowType;
	/**
	 * Reset to false by show() and set to true only when the special switch changes. It is handed
	 * to onCloseSettings so the caller can tell whether the calendar needs a redraw.
	 */
	private boolean m_isRefresh = false;
	private OnSettingsListListener m_listener;

	/**
	 * Base id for the option rows: row i gets ROW_ID + i, and onClick subtracts ROW_ID to recover
	 * i. Other views in this screen must not use ids from 4500 to 4508.
	 */
	public static final int ROW_ID = 4500;

	private BRLinear m_layoutBase;
	private BRLinear m_layoutTop;
	private BRImgBtn m_btnBack;
	private BRLabel m_labelTitle;
	private BRLinear m_layoutMainList;
	private BRRadio m_radioTheme;
	private BRButton m_btnProversion;
	private BRButton m_btnTheme;
	private BRButton m_btnModiPW;
	private BRButton m_btnBackup;
	private BRButton m_btnRestore;
	private BRButton m_btnClear;
	private BRButton m_btnTextSize;
	private BRLabel m_labelTextSize;
	private BRSwitch m_switchPW;
	private BRSwitch m_switchSpecial;


	/** 백업 관련 변수 선언 */
	private BackupPopup m_popupBackup;
	private BRPopup m_popupSearch;
	private BRListView m_listSearch;
	/**
	 * Created together with the backup popup on the first showBackupPopup call, so search
	 * callbacks depend on that call having run first. Rows are inserted at the front as they are
	 * found, and the tap handlers keep at most one row selected.
	 */
	private ArrayList<ListInfo> m_arrSearchData;
	private String m_strEmail;
	/**
	 * Progress overlay added to the main activity's content view rather than to this frame, so it
	 * covers the whole window. Every backup path calls show and hide on it, so it must exist
	 * before onBackupSelected runs.
	 */
	private BRDoing m_doing;
	/**
	 * Non-null only while the permission explanation popup is open. This stops a second popup from
	 * stacking when checkPermisson runs again.
	 */
	private BRPopup m_popupPermition;

	private BRLinear m_layoutTerm;
	private BRLabel m_labelTermService;

	/** Text size */
	private TextSizePicker m_pickerTextSize;

	private BRPopup m_popupExplore;
	/**
	 * The explorer's "up" row compares m_curpath with m_rootpath and does nothing at the root, so
	 * browsing never goes above the external storage directory.
	 */
	private String m_curpath;
	private String m_rootpath;
	private BRLabel m_labePath;
	private BRListView m_listExplore;
	/**
	 * Backing list for the explorer. It is refilled on every folder change and sorted so that
	 * folders come first, each group ordered by name.
	 */
	private ArrayList<File> m_arrExFile;
	private ExCellLayout m_btnExploreUp;


	/**
	 * Handler() with no arguments binds to the looper of the thread that constructs this view.
	 * Search progress strings posted by searching() are therefore applied to the overlay on that
	 * thread.
	 */
	public Handler mActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			m_doing.changeText((String)msg.obj);
		}		
	};
	
	
	/**
	 * All rows are built here. The listener is used without a null check in click, back and switch
	 * callbacks, so it must not be null.
	 */
	public SettingsView(Context context, OnSettingsListListener listener) {
		super(context);

		m_listener = listener;

		createControl();
	}
	
    /**
     * The view is clickable so that touches on empty areas are consumed by the settings screen and
     * do not fall through to views behind it.
     */
    private void createControl() {		
		this.setClickable(true);
		this.setBackgroundColor(Color.WHITE);

		m_layoutBase = new BRLinear(getContext(), BRLinear.VERTICAL);
		this.addView(m_layoutBase, new FrameParam(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		Drawable draw1 = DrawUtil.getRectBorder(0xFFF9F9F9, 0xFFAAAAAA,  CPSize.HeaderLineSize, 8);
		m_layoutTop = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		m_layoutTop.setBackground(draw1);
		m_layoutBase.addView(m_layoutTop, new LinearParam(LinearLayout.LayoutParams.MATCH_PARENT, CPSize.SettingTopHeight));

		m_layoutMainList = new BRLinear(getContext(), BRLinear.VERTICAL);
		// Height 0 with weight 1 makes the option list fill whatever the fixed-height header
		// leaves. showTerm adds the terms layout with the same parameters, so the two can swap
		// places.
		m_layoutBase.addView(m_layoutMainList, new LinearParam(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearParam leftItemParam = new LinearParam(CPSize.MonthBtnHeight, CPSize.MonthBtnHeight, 0, Gravity.CENTER_VERTICAL);	
		LinearParam centerItemParam = new LinearParam(0, LinearLayout.LayoutParams.MATCH_PARENT, 130, 0, 0, CPSize.SizeBtnWidth, 0);

		m_btnBack = new BRImgBtn(getContext(), R.drawable.btn_circle2_g, R.drawable.img_back_g, this);
		m_labelTitle = CreateUtil.createLabel(getContext(), CPStr.ID_SETTINGS, Gravity.CENTER, 20, 0xFF777777);

		m_layoutTop.addView(m_btnBack, leftItemParam);
		m_layoutTop.addView(m_labelTitle, centerItemParam);



        // The index order here is relied on elsewhere. The switch below attaches controls by
        // index, and onClick maps row ids 0, 6, 7 and 8 to category, rating, sharing and terms.
        // Reordering means updating all three places.
        String[] arrStr = new String[]{
        					   CPStr.ID_CATEGORY,
							   CPStr.ID_SEL_THEME,
        					   CPStr.ID_CAL_SPECIAL,
        					   CPStr.ID_TEXT_SIZE,
							   CPStr.ID_PW_SET,
							   CPStr.ID_BACKUP_RESTORE,
        					   CPStr.ID_REPLAY_LINK,
        					   CPStr.ID_FREND_LINK,
        					   CPStr.ID_TERM_SERVICE};


		
		ScrollView scroll = new ScrollView(getContext());
		m_layoutMainList.addView(scroll, new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1));

		BRLinear layoutList = new BRLinear(getContext(), BRLinear.VERTICAL);
		scroll.addView(layoutList);

		// The count 9 must match the length of arrStr, or the loop goes past the array.
		for (int i = 0; i < 9; i++){
            BRLinear layoutItem = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			layoutItem.setPadding(0, 0, CPSize.padding15, 0);
			layoutItem.setGravity(Gravity.CENTER_VERTICAL);
			layoutItem.setId(ROW_ID + i);
			layoutItem.setBackground(DrawUtil.getRectBorder(Color.WHITE, 0xFFC5C5C5, 1, 8));
			layoutList.addView(layoutItem, new LinearParam(LinearParam.MATCH_PARENT, CPSize.SettingCellHeight));

			layoutItem.addView(CreateUtil.createLabel(getContext(), arrStr[i], Gravity.CENTER_VERTICAL | Gravity.LEFT, 16, Color.DKGRAY), new LinearParam(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, CPSize.padding20, 0, 0, 0));

			switch (i){
			case 0:
				layoutItem.addView(CreateUtil.createDummyView(getContext(), false, 1));
				break;

			case 1:
				layoutItem.addView(CreateUtil.createDummyView(getContext(), false, 1));
                m_radioTheme = new BRRadio(getContext(), new String[]{CPStr.ID_TM_PINK, CPStr.ID_TM_GRAY});
                layoutItem.addView(m_radioTheme, new LinearParam(CPSize.SettingBtnWidth3, LinearParam.MATCH_PARENT, 0, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
                m_radioTheme.setImageRadio(R.drawable.radio_on, R.drawable.radio_off);
                // The selected theme is not set here; show() sets it on every display from
                // CPTheme.gTheme.
                m_radioTheme.setTypeSelect(TYPE_NORMAL);

                m_btnTheme = CreateUtil.createButton(getContext(), CPStr.ID_APPLY, R.drawable.btn_normal_g, Gravity.CENTER, 16, Color.BLACK, this);
				layoutItem.addView(m_btnTheme, new LinearParam(CPSize.SettingRbtnWidth, CPSize.SettingBtnHeight));
				break;

            case 2:
                layoutItem.addView(CreateUtil.createDummyView(getContext(), false, 1));
                m_switchSpecial = new BRSwitch(getContext());
                m_switchSpecial.setOnSwitchListener(this);
                layoutItem.addView(m_switchSpecial, new LinearParam(CPSize.SettingSwitchWidth, CPSize.SettingBtnHeight, 0, Gravity.CENTER_VERTICAL, 0, CPSize.padding15, 0, 0));
                break;
                
            case 3:
				layoutItem.addView(CreateUtil.createDummyView(getContext(), false, 1));
			
				// The label starts empty; show() fills it with the name of the stored text-size
				// index.
				m_labelTextSize = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, Color.GRAY, 0);
				m_btnTextSize = CreateUtil.createButton(getContext(), CPStr.ID_MODIFY, R.drawable.btn_normal_g, Gravity.CENTER, 16, Color.BLACK, this);
				layoutItem.addView(m_labelTextSize, new LinearParam(-2, LinearParam.MATCH_PARENT, 0, 0, 0, 0, CPSize.padding30, 0));
				layoutItem.addView(m_btnTextSize, new LinearParam(CPSize.SettingSwitchWidth, CPSize.SettingBtnHeight));
				break;
			
			case 4:
				layoutItem.addView(CreateUtil.createDummyView(getContext(), false, 1));
				m_switchPW = new BRSwitch(getContext());
				m_switchPW.setOnSwitchListener(this);
				m_btnModiPW = CreateUtil.createButton(getContext(), CPStr.ID_MODIFY, R.drawable.btn_normal_g, Gravity.CENTER, 16, Color.BLACK, this);
				layoutItem.addView(m_switchPW, new LinearParam(CPSize.SettingSwitchWidth, CPSize.SettingBtnHeight, 0, Gravity.CENTER_VERTICAL, 0, CPSize.padding15, 0, 0));
				layoutItem.addView(m_btnModiPW, new LinearParam(CPSize.SettingSwitchWidth, CPSize.SettingBtnHeight));

				break;

			case 5:
				layoutItem.addView(CreateUtil.createDummyView(getContext(), false, 1));
				m_btnBackup = CreateUtil.createButton(getContext(), CPStr.ID_BACKUP, R.drawable.btn_normal_g, Gravity.CENTER, 16, Color.BLACK, this);
				m_btnRestore = CreateUtil.createButton(getContext(), CPStr.ID_RESTORE, R.drawable.btn_normal_g, Gravity.CENTER, 16, Color.BLACK, this);
				layoutItem.addView(m_btnBackup, new LinearParam(CPSize.SettingBtnWidth2, CPSize.SettingBtnHeight, 0, 0, CPSize.padding20, 0));
				layoutItem.addView(m_btnRestore, new LinearParam(CPSize.SettingBtnWidth2, CPSize.SettingBtnHeight));

				break;

			case 6:
				layoutItem.addView(CreateUtil.createDummyView(getContext(), false, 1));
				break;

			case 7:
				layoutItem.addView(CreateUtil.createDummyView(getContext(), false, 1));
				break;

			case 8:
				layoutItem.addView(CreateUtil.createDummyView(getContext(), false, 1));
				break;

            default:
                break;
			}
			
			// Only rows without a control of their own get an arrow and a row-level click handler.
			// For the other rows, taps land on their buttons and switches instead.
			if (i == 0 || i == 6 || i == 7 || i == 8) {
				View img = new View(getContext());
				img.setBackgroundResource(R.drawable.arrow_g);
				layoutItem.addView(img, new LinearParam(CPSize.SettingArrHeight, CPSize.SettingArrHeight));
				layoutItem.setOnClickListener(this);
			}
		}
	}
	
	public void show() {
		show(TYPE_NORMAL);
	}

	/**
	 * Refreshes every control from stored preferences on each call, so values changed while the
	 * screen was hidden are reflected. It also returns from the terms page to the main list when
	 * the terms page was built earlier.
	 */
	public void show(int nType) {
		m_isRefresh = false;
		m_nShowType = nType;
		this.setVisibility(View.VISIBLE);
		
		/** 약관 화면 보고 메인으로 다시 들어오면 기존의 선택되었던 탭을 보여준다 */
		if (m_labelTermService != null) {
			m_layoutMainList.setVisibility(VISIBLE);
			m_layoutTerm.setVisibility(GONE);
			m_labelTitle.setText(CPStr.ID_SETTINGS);
		}
		
		initCombo();

		setTabOption();

		// The same boolean drives the switch and whether the modify-password button is enabled, so
		// the button is usable only while a password is on.
		m_switchPW.setSwitch(CPDataCtrl.getPFC(getContext()).getBoolean("KEY_SWIDTH_PW", false));
		m_btnModiPW.setEnable(CPDataCtrl.getPFC(getContext()).getBoolean("KEY_SWIDTH_PW", false));

		m_radioTheme.setSelectBtnIndex(CPTheme.getIndex(CPTheme.gTheme));

		String str_Special = CPDataCtrl.getPFC(getContext()).getString("KEY_CAL_SPECIAL", "0");
		// The stored value "0" means the switch is on and "1" means off, matching what
		// onSwitchChanged writes. A missing key defaults to "0", so the switch starts on.
		m_switchSpecial.setSwitch("0".equals(str_Special) ? true : false);
		
		
		String str_TextSize = CPDataCtrl.getPFC(getContext()).getString("KEY_TEXT_SIZE", "2");
		// The stored value is used as an index into gArrTextSizeT. With the default "2" the third
		// entry is shown, and a stored value outside the array's range would throw here.
		m_labelTextSize.setText(CPStr.gArrTextSizeT[BRUtil.parseInteger(str_TextSize)]);
	}
	
	/**
	 * Only hides the view; close() also dismisses the soft keyboard.
	 */
	public void hide() {
		this.setVisibility(View.GONE);
		
	}
	
	/**
	 * Back is handled in layers: an open text-size picker is hidden first, then an open terms page
	 * returns to the list, and only otherwise is the caller asked to close the screen.
	 */
	public void pressBackkey() {
		if (m_pickerTextSize != null && m_pickerTextSize.getVisibility() == VISIBLE) {
			m_pickerTextSize.setVisibility(GONE);
			return ;
		}
		
		if (m_layoutTerm != null && m_layoutTerm.getVisibility() == VISIBLE) {
			m_layoutTerm.setVisibility(GONE);
			m_layoutMainList.setVisibility(VISIBLE);
			m_labelTitle.setText(CPStr.ID_SETTINGS);
		} else {
			m_listener.onCloseSettings(m_isRefresh);
		}
	}

	public void close() {
		this.setVisibility(View.GONE);
		BRInput.hideKeyboard(App.getMainActivity());
	}

	/**
	 * Closing is skipped while the progress overlay is showing, so back cannot dismiss the screen
	 * during a backup or restore task.
	 */
	public void isPossibleBackKey(){
		if (m_doing == null || !m_doing.isShow()) {
			close();
		}
	}

	/**
	 * @brief : <p>비밀번호 스위치 상태 설정 및 저장</p>
	 */	
	public void setSwitchState(boolean bOn) {
            // Turning the switch off also runs onSwitchChanged, which clears the saved password
            // and disables the modify button. Turning it on only moves the switch, and both cases
            // then store and commit the flag below.
            m_switchPW.setSwitch(bOn);
		if (!bOn) onSwitchChanged(m_switchPW, bOn);

		CPDataCtrl.getPFC(getContext()).setBoolean("KEY_SWIDTH_PW", bOn);
		CPDataCtrl.getPFC(getContext()).commit();

	}
	
	
	/**
	 * @brief : <p>이용약관 화면 보기</p>
	 */
	private void showTerm() {
		// The terms page is built on first use only; later calls just swap visibility. show() uses
		// m_labelTermService being non-null as the sign that this page exists.
		if (m_labelTermService == null) {
			m_layoutTerm = new BRLinear(getContext());
			ScrollView scroll = new ScrollView(getContext());
			m_labelTermService = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.TOP, 15, Color.DKGRAY, 0);
			m_labelTermService.setTypeLabelLen(0);
			m_labelTermService.setText(CPStr.get(599));
			m_layoutTerm.addView(scroll);
			scroll.addView(m_labelTermService);

			// Added as a sibling of the main list with the same weight, so exactly one of the two
			// fills the body depending on visibility.
			m_layoutBase.addView(m_layoutTerm, new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}

		m_layoutMainList.setVisibility(GONE);
		m_layoutTerm.setVisibility(VISIBLE);

		m_labelTitle.setText(CPStr.ID_TERM_SERVICE);
	}


	/**
	 * @brief : <p>사용자 액션 이벤트 처리</p>
	 */
	@Override
	public void onClick(View v) {
        // Dispatch compares against the stored control fields first. Any view that matches none of
        // them falls through to the row-id branch at the end.
        if (v.equals(m_btnModiPW)){
			m_listener.onShowPasswordFromSettings(PasswordView.TYPE_MODI_SET);
		} else if(v.equals(m_btnBackup)) {
			showBackupPopup(BackupPopup.TYEP_BACKUP);
		} else if(v.equals(m_btnRestore)) {
			showBackupPopup(BackupPopup.TYEP_RESTORE);
			
		} else if(v.equals(m_btnClear)) {
			// no action
			
		} else if (v.equals(m_btnProversion)){
			// no action
			
		} else if(v.equals(m_btnTheme)) {
			// Opens a two-button confirmation; the theme is written only when the first button
			// (nID 0) is chosen.
			BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
			popup.setText(CPStr.get(536));
			popup.show();
			
			popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {

				@Override
				public boolean onSelectPopupBtn(BRPopup brpopup, int nID) {
					if (nID == 0) {
						// Index 0 maps to pink and index 1 to gray. Any other index keeps the pink
						// default.
						int nTheme = CPTheme.THEME_PINK;
						if (m_radioTheme.getSelectedIndex() == 0) {
							nTheme = CPTheme.THEME_PINK;
						} else if (m_radioTheme.getSelectedIndex() == 1) {
							nTheme = CPTheme.THEME_GRAY;
						}

						CPDataCtrl.getPFC().setInt("THEME_COLOR", nTheme);
						CPDataCtrl.getPFC().commit();

						// The new theme is committed before the restart, so the restarted activity
						// reads it.
						Activity activity = App.getMainActivity();
						if (activity instanceof CalendarActivity) {
							((CalendarActivity)activity).restartApp();
						}
					}
					return true;
				}
			});
			
		} else if(v.equals(m_btnTextSize)) {
			
			// The picker is added to this frame on first use and covers the whole settings screen.
			// It is then only shown or hidden, never removed.
			if (m_pickerTextSize == null) {
				m_pickerTextSize = new TextSizePicker(getContext());
				addView(m_pickerTextSize, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			}
			
			m_pickerTextSize.setVisibility(View.VISIBLE);
			String strdp = CPDataCtrl.getPFC(getContext()).getString("KEY_TEXT_SIZE", "2");
			
			// The picker's radio is preset from the stored index (default "2") each time it opens,
			// so an earlier unconfirmed selection does not carry over.
			m_pickerTextSize.radio.setSelectBtnIndex(BRUtil.parseInteger(strdp));
			
			
			
		} else {
			
			// Recovers the row index from the id assigned in createControl. Rows 1 to 5 have no
			// click listener and never reach this branch.
			int nID = v.getId() - ROW_ID;

			if (nID == 0) {
                /** 카테고리 화면 보기 */
                m_listener.onShowAddKindFromSettings(AddKindPopup.TYPE_CATE);
            } else if (nID == 6) {
                goMarketForGrade();
            } else if (nID == 7) {
                goKakaotalk();
            } else if (nID == 8) {
                showTerm();
            }
        }
	}

	/**
	 * @brief : <p> 앱 링크 공유하기 </p>
	 */
	private void goKakaotalk() {
		// Sends a plain-text share through the system chooser. The text is a stored message
		// followed by a market link for the app's package.
		Intent share  =  new  Intent(Intent.ACTION_SEND);

		share.addCategory(Intent.CATEGORY_DEFAULT);
		share.putExtra(Intent.EXTRA_TEXT, CPStr.get(539) + "\nmarket://details?id=com.jaldalor.cplan");
		share.setType("text/plain");

		getContext().startActivity(Intent.createChooser(share, "share"));
	}
	
	/** 백업 관련 팝업  show ************************************************************************************/

	/**
	 * @brief : <p>백업 팝업 보기</p>
	 */
	private void showBackupPopup(int type){
		// First call builds the backup popup, the progress overlay and the search list. Later
		// calls reuse all three and only show the popup again.
		if (m_popupBackup == null){
			m_popupBackup = new BackupPopup(getContext(), this);
			m_doing = new BRDoing(getContext());

			/** m_doing 중복 add 방지 */
			if (m_doing.getParent() != null) {
				((ViewGroup)m_doing.getParent()).removeView(m_doing);
				m_doing.setFocusable(false);

				if (App.getInstance() != null) {
					if (App.getMainActivity() != null) {
						Activity activity = App.getMainActivity();
						if (activity instanceof CalendarActivity) {
							((CalendarActivity)activity).removContentView(m_doing);
						}
					}
				}
			}
			// Because the overlay is added to the activity's content view, it sits above this
			// frame and the popup, and bringToFront keeps it on top.
			App.getMainActivity().addContentView(m_doing, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			m_doing.setFocusable(true);
			m_doing.bringToFront();

			m_arrSearchData = new ArrayList<ListInfo>();


		}
		// The popup is shown before permission is checked, and the boolean result is ignored here.
		// The permission flow can hide the popup itself when the user refuses.
		m_popupBackup.show(type);
		checkPermisson();
	}

	public boolean getRefresh() {
		return m_isRefresh;
	}
	


    /** combo interface */
    @Override
    public void onSelected(BRCombo combo, int nIndex){
    }


	/**
	 * @brief : <p>인터페이스 버튼 콜백 </p>
	 */
	@Override
	public void onBtnClick(View view) {
        // Same behaviour as pressBackkey except that an open text-size picker is not considered,
        // because the picker covers this button.
        if (view.equals(m_btnBack)) {
			if (m_layoutTerm != null && m_layoutTerm.getVisibility() == VISIBLE) {
				m_layoutTerm.setVisibility(GONE);
				m_layoutMainList.setVisibility(VISIBLE);
				m_labelTitle.setText(CPStr.ID_SETTINGS);
			} else {
				m_listener.onCloseSettings(m_isRefresh);
			}
        }

	}

	/**
	 * @brief : <p>비밀번호 스위치 관련 터치 이벤트 </p>
	 */
	@Override
	public void onSwitchChanged(BRSwitch brswitch, boolean bOn) {
		// Turning the password switch on only opens the password screen and enables the modify
		// button; the stored flag is not written in that branch. Turning it off clears the saved
		// password and stores false right away.
		if (brswitch.equals(m_switchPW)) {
			if (bOn) {
				m_listener.onShowPasswordFromSettings(PasswordView.TYPE_NEW_SET);
				m_btnModiPW.setEnable(true);
			} else {
				CPDataCtrl.getInstance().savePassword("");
				m_btnModiPW.setEnable(false);
			}

			if (!bOn) {
				CPDataCtrl.getPFC(getContext()).setBoolean("KEY_SWIDTH_PW", bOn);
				CPDataCtrl.getPFC(getContext()).commit();
			}
		} else if (brswitch.equals(m_switchSpecial)) {
			// Changing the special switch marks the screen for refresh and updates both the
			// in-memory CPHeader value and the stored preference, using "0" for on and "1" for
			// off.
			m_isRefresh = true;
			CPHeader.gShowCalSpecial = bOn ? "0" : "1";
			CPDataCtrl.getPFC(getContext()).setString("KEY_CAL_SPECIAL", bOn ? "0" : "1");
			CPDataCtrl.getPFC(getContext()).commit();
		}

	}

	/**
	 * @brief : <p>마켓 평가 화면으로 이동</p>
	 */
	private void goMarketForGrade() {
		// Passes whether CPHeader.gVersion is 0, together with the package name, to
		// BRUtil.goMarket.
		BRUtil.goMarket(CPHeader.gVersion == 0, "com.jaldalor.cplan", getContext());
	}

	/**	
	 * @brief : <p>백업 파일 검색 결과 보여주기</p>
	 */
	private void showSearchPopup() {

		
		// The popup and its list are built once and reused; m_listSearch uses this view's getView,
		// which renders the rows of m_arrSearchData.
		if (m_popupSearch == null){
			m_popupSearch = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
			m_popupSearch.setTextTitle(CPStr.ID_SEARCHRESULT);
			
			BRLinear layout = new BRLinear(getContext(), BRLinear.VERTICAL);
			layout.setLayoutParams(new FrameParam(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

			m_listSearch = new BRListView(getContext(), this);
			layout.addView(m_listSearch, new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			m_popupSearch.setCustomView(layout);
		} 
		
		// Up to 4 results the popup wraps its content. With 5 or more it takes a fixed size, and
		// the list scrolls inside it.
		if (m_arrSearchData.size() > 4) {
			m_popupSearch.setSize(CPSize.SearchPopupWidth, CPSize.SearchPopupHeight);
		} else {
			m_popupSearch.setSize(CPSize.SearchPopupWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		}

		m_popupSearch.show();
		
		// Sorted before the list size is set, so rows bind in descending text order, for example
		// "b" before "a".
		Collections.sort(m_arrSearchData, new AscSearchCompare());
		m_listSearch.setSize(m_arrSearchData.size());
		m_listSearch.notifyDataSetChanged();

		
		/** Import팝업 예를 누르면 import  수행 */
		m_popupSearch.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {			
			@Override
			public boolean onSelectPopupBtn(BRPopup brpopup, int nID) {
				// Only the first button imports. The first row flagged select is the target, and
				// with no selection a toast is shown and the popup is still dismissed by returning
				// true.
				if (nID == 0) {
					int nIndex = -1;
					for (int i=0; i<m_arrSearchData.size(); i++){
						if (m_arrSearchData.get(i).select == true) {
							nIndex = i;
							break;
						}
					}
					
					if (nIndex < 0) {
						BRPopup.showToast(getContext(), CPStr.get(529));
						return true;
					} else {
						
						// Final copy of the chosen row's text, so the nested confirmation and task
						// callbacks can use it as the import path.
						final String url = m_arrSearchData.get(nIndex).text;
						
						BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
						popup.setText(CPStr.get(531));
						popup.show();
						
						popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
							
							@Override
							public boolean onSelectPopupBtn(BRPopup brpopup, int nID) {
								if (nID == 0) {
									// The overlay is shown before the asynchronous import and
									// hidden in its callback, whatever the outcome.
									m_doing.show("Processing");
									CPDataCtrl.getInstance().importBackupData(url, new CPDataCtrl.OnDataTaskListener() {
										
										@Override
										public void ended(Object obj) {
											m_doing.hide();
											// An ERROR result shows a failure popup. Otherwise a
											// success popup is shown with back disabled, and any
											// of its buttons restarts the app so the restored data
											// is loaded.
											if (CPHeader.ERROR.equals(obj)) {
												new BRPopup(getContext(), CPStr.get(538)).show();
												return;
											}

											BRPopup popup = new BRPopup(getContext(), CPStr.get(530));
											popup.setUseBackEvent(false);
											popup.show();
											
											popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
												
												@Override
												public boolean onSelectPopupBtn(BRPopup brpopup, int nID) {
													Activity activity = App.getMainActivity();
													if (activity instanceof CalendarActivity) {
														((CalendarActivity)activity).restartApp();
													}
													return true;
												}
											});
										}
									});
								}
								return true;
							}
						});
					}
				}
				return true;
			}
		});
	}
	

	/**
	 * @brief : <p>Uri 에서 파일 경로 가져오기</p>
	 */
	private String getFileNameFromUri(Uri uri) {
		// Queries the content resolver for the DATA column of the uri. It returns null when that
		// column is missing or the cursor has no rows.
		Context context = App.getMainActivity();
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(uri, null, null, null, null);
		int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
		
		cursor.moveToFirst();
		String filePath = nameIndex >= 0 && cursor.getCount() > 0 ? cursor.getString(nameIndex) : null;

		cursor.close();
		
		return filePath;
	}

	/**
	 * Takes the Intent returned by the system file picker. A missing intent, or one with neither a
	 * data string nor clip data, shows a failure popup. Clip data without a data string is
	 * reported as a failure too.
	 */
	public void resultSelFile(Intent data) {
		//check data
		if (data == null || (data.getDataString() == null && data.getClipData() == null)) {
			new BRPopup(getContext(), CPStr.get(538)).show();
			return;
		}

		//가져온 데이터가 싱글
		if (data.getDataString() != null) {
			try {
				String sigleFilePath = null;
				
				if (data.getData() != null) {
					// The uri's raw path is kept only when ".srt" appears after its first
					// character. Otherwise it is cleared and the lookup below through the content
					// resolver is tried instead.
					sigleFilePath = data.getData().getPath();
					
					if (!CPHeader.isEmpty(sigleFilePath) && sigleFilePath.indexOf(".srt") <= 0) {
						sigleFilePath = null;
					}
				}

				if (CPHeader.isEmpty(sigleFilePath)) {
					sigleFilePath = getFileNameFromUri(data.getData());
				}
				
				
				if (CPHeader.isEmpty(sigleFilePath)) {
					new BRPopup(getContext(), CPStr.get(538)).show();
					return ;
					
				} else {
					// Maps picker paths onto the external storage root. For example
					// "/device_storage/0/Backup/a.srt" becomes root + "/Backup/a.srt", and
					// "/document/primary:Download/a.srt" becomes root + "/Download/a.srt".
					if (sigleFilePath.contains("/device_storage/0/")) {
						sigleFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + sigleFilePath.replace("/device_storage/0/", "/");
					} else if (sigleFilePath.contains("/document/primary:Download/")) {
						sigleFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + sigleFilePath.replace("/document/primary:", "/");
					}
					
					File file = new File(sigleFilePath);
					// Handed to the same routine the explorer uses, so the extension check and
					// import confirmation are shared.
					selectExlore(file);
				
				}
			} catch (IllegalStateException e) {
				new BRPopup(getContext(), CPStr.get(532)).show();
			} catch (AssertionError e) {
				new BRPopup(getContext(), CPStr.get(538)).show();
			} catch (NullPointerException e) {
				new BRPopup(getContext(), CPStr.get(538)).show();
			}
		} else {
			new BRPopup(getContext(), CPStr.get(538)).show();
			return;
		}
	}


	/**
	 * @brief : <p>탐색기로 진입한 목록 중에서 파일을 선택 한다와 동일 한다.&nbsp;&nbsp;&nbsp; 파일 싱글 선택, 항목에 있는 셀 터치 공용 처리</p>
	 */
	private void selectExlore(final File file) {
		// indexOf matches the extension anywhere in the name, so "a.srt.bak" is accepted as well
		// as "a.srt". A name containing neither extension only shows a toast.
		int searchIndex = file.getName().indexOf(".srt");
		int cploanIndex = file.getName().indexOf(".gyi");

		if (searchIndex < 0 && cploanIndex < 0) {
			BRPopup.showToast(getContext(), CPStr.get(532));
		} else {
			BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
			popup.setText(CPStr.get(531));
			popup.show();

			// 그 위에 셀에서 선택 한 파일 복원 시키기
			popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {

				@Override
				public boolean onSelectPopupBtn(BRPopup brpopup, int nID) {
					if (nID == 0) {
						m_doing.show("Processing");
						// Imports from the absolute path. As in the search flow, failure shows a
						// popup, while success shows a popup with back disabled whose buttons
						// restart the app.
						CPDataCtrl.getInstance().importBackupData(file.getAbsolutePath(), new CPDataCtrl.OnDataTaskListener() {

							@Override
							public void ended(Object obj) {
								m_doing.hide();

								if ("_error_".equals(obj)) {
									new BRPopup(getContext(), CPStr.get(538)).show();
								} else {
									BRPopup popup = new BRPopup(getContext(), CPStr.get(530));
									popup.setUseBackEvent(false);
									popup.show();

									popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {

										@Override
										public boolean onSelectPopupBtn(BRPopup brpopup, int nID) {
											Activity activity = App.getMainActivity();
											if (activity instanceof CalendarActivity) {
												((CalendarActivity)activity).restartApp();
											}
											return true;
										}
									});
								}
							}
						});
					}
					return true;
				}
			});
		}
	}

	/**
	 * @brief : <p>파일 탐색기 Intent</p>
	 */
	private void showSelectFile() {
		// Opens the system picker for any openable type. The result is delivered to the main
		// activity under CPHeader.REQUEST_SEL_FILE_RES, and resultSelFile accepts such a result
		// Intent.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");

		App.getMainActivity().startActivityForResult(intent, CPHeader.REQUEST_SEL_FILE_RES);
	}

	/**
	 * @brief : <p>외부 저장소 탐색기 팝업 보기</p>
	 */
	private void showExplorePopup(){		
		// The popup, its path label, up row and list are built once; m_arrExFile is created here
		// too, so exploreFolder sees a non-null list from then on.
		if (m_popupExplore == null){
			m_arrExFile = new ArrayList<File>();
			m_popupExplore = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);		
			m_popupExplore.setSize(CPSize.ExplorePopupWidth, CPSize.ExplorePopupHeight);
			m_popupExplore.setTextTitle(CPStr.ID_DIRECT);
			
			BRLinear layoutBase = new BRLinear(getContext(), BRLinear.VERTICAL);
			layoutBase.setLayoutParams(new FrameParam(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			m_labePath = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 0xFF666666, 0);
			m_labePath.setBackgroundResource(R.drawable.row_bg);
			m_labePath.setPadding(CPSize.padding10, 0, 0, 0);
			
			m_btnExploreUp = new ExCellLayout(getContext());
			m_btnExploreUp.img.setBackgroundResource(R.drawable.exp_arrow);
			m_btnExploreUp.label.setText("....");
			
			m_btnExploreUp.btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// At the root the up row does nothing. Otherwise getTopPath yields the parent
					// path, which is then listed.
					if (!m_curpath.equals(m_rootpath)) {
						File topFile = new File(getTopPath(m_curpath));
						exploreFolder(topFile);
					}
				}
			});
			
			m_listExplore =  new BRListView(getContext(), new BRListView.onListGetViewListener() {
				
				@Override
				public View getView(BRListView listView, int position, View convertView, ViewGroup parent) {
					ExCellLayout layout;
					// Recycled rows are reused. The click listener is replaced on every bind, so
					// each row always reacts to the entry it currently shows.
					if (convertView == null){
						layout = new ExCellLayout(getContext());
					} else {
						 layout = (ExCellLayout)convertView;
					}
					
					if (m_arrExFile != null && position < m_arrExFile.size()) {
						File entry = m_arrExFile.get(position);
						if (entry.isDirectory()) {
							layout.img.setBackgroundResource(R.drawable.img_folder);
						} else {
							layout.img.setBackgroundResource(R.drawable.img_file);
						}
						
						layout.label.setText(entry.getName());
						// The absolute path is stored as the button's tag and read back on click.
						// A directory is opened in place and a file goes to the restore check.
						layout.btn.setTag(entry.getAbsolutePath());
						layout.btn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (v.getTag() != null && v.getTag() instanceof String) {
									File file = new File((String) v.getTag());
									if (file.isDirectory()) {
										exploreFolder(file);
									} else {
										selectExlore(file);
									}
								}
							}
						});
						
					} else {
						// A position past the end of the list is drawn as an empty row.
						layout.img.setBackgroundColor(Color.TRANSPARENT);
						layout.label.setText("");
					}
					
					return layout;
				}
			});
		
			layoutBase.addView(m_labePath, new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, CPSize.ExploreCellHeight));
			layoutBase.addView(m_btnExploreUp, new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, CPSize.ExploreCellHeight));
			layoutBase.addView(m_listExplore, new LinearParam(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1));
			m_popupExplore.setCustomView(layoutBase);
		}
		
		// Every opening starts again at the external storage root, whatever folder was shown last.
		m_curpath = m_rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();
		exploreFolder(new File(m_rootpath));
		m_popupExplore.show();
	}
	
	/** 상위 경로 반환 */
	private String getTopPath(String strpath) {
		// Scans backwards from the second-to-last character, so a trailing slash is skipped.
		// "/a/b/c" gives "/a/b", "/a/b/" gives "/a", and a path with no earlier '/' gives null.
		String str = null;
		
		for (int i=strpath.length()-2; i>=0; i--) {
			if (strpath.charAt(i) == '/') {
				str = strpath.substring(0, i);	
				break;
			}
		}
		
		return str;
	}
	/**
	 * @brief : <p>폴더 내용을 탐색기 리스트에 보여주기</p>
	 */
	private void exploreFolder(File folder) {
		// The current path is updated before listing, so the up row and the path label always
		// refer to the folder shown.
		m_curpath = folder.getAbsolutePath();
		m_labePath.setText(m_curpath);
		// listFiles returns null when the folder cannot be read. The guarded loop then adds
		// nothing, leaving an empty list.
		File[] files = folder.listFiles();
		String[] strTest = folder.list();

		for (int i=0; strTest != null && i<strTest.length; i++) {
			BRLog.v("[SettingView] exploreFolder str : " + strTest[i]);
		}
		if (m_arrExFile == null) {
			m_listExplore.setSize(0);
		} else {
			m_arrExFile.clear();
			for (int i=0; files != null && i<files.length; i++) {
				m_arrExFile.add(files[i]);
				BRLog.v("[SettingView] exploreFolder : " + files[i].getName());
			}

			// Collections.sort is stable, and FolderCompare returns 0 within each group. Sorting
			// by name first and then by kind leaves folders first and names ascending in each
			// group.
			Collections.sort(m_arrExFile, new AscCompare());
			Collections.sort(m_arrExFile, new FolderCompare());
			
			m_listExplore.setSize(m_arrExFile.size());
		}
		m_listExplore.notifyDataSetChanged();
	}


	/**
	 * @brief : <p>백업 관련 팝업 콜백</p>
	 */
	@Override
	public void onBackupSelected(int nID) {
		// Write access is treated as given at or below API 22, at or above API 29, or when
		// WRITE_EXTERNAL_STORAGE is granted at runtime.
		boolean permisson = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		
		switch (nID) {
		case BackupPopup.BTN_ID_EMAIL_B:
			m_doing.show("Processing");
			
			// Captured as final for the callback. Without the permission, export still runs, but
			// no email is started and a failure toast is shown.
			final boolean isEmail = permisson;
			CPDataCtrl.getInstance().exportBackupData(null, new CPDataCtrl.OnDataTaskListener() {			
				@Override
				public void ended(Object data) {
					// A null result means export failed and gets its own toast.
					if (data == null) {
						BRPopup.showToast(getContext(), CPStr.get(527));
					} else if (isEmail) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("plain/text");
						
						/***************
						 * Cause android 7.0 need authority
						 */
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//N 버전이상에서 
							File fileIn = new File((String)data); //백업 파일 선택                
							
							Uri contentUri = FileProvider.getUriForFile(getContext(), "com.jaldalor.cplan.fileprovider", fileIn);
							intent.putExtra(Intent.EXTRA_STREAM, contentUri); //백업파일 첨부
				        } else {
				        	intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + (String)data));
				        }
						intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});

						App.getMainActivity().startActivity(Intent.createChooser(intent, "E-mail"));
					} else {
						BRPopup.showToast(getContext(), CPStr.get(538));
					}
					m_doing.hide();
				}
			});
			
			break;
			
		// Exports to device storage and shows the message at index 526 followed by the returned
		// path. A null result shows the export failure toast.
		case BackupPopup.BTN_ID_MEMORY_B:
			m_doing.show("Processing");
			CPDataCtrl.getInstance().exportBackupData(null, new CPDataCtrl.OnDataTaskListener() {			
				@Override
				public void ended(Object data) {
					m_doing.hide();
					if (data == null) {
						BRPopup.showToast(getContext(), CPStr.get(527));
					} else {
						
						String msg = CPStr.get(526) + (String)data;
						BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN1);
						popup.show(msg);
					}
				}
			});
			
			break;
		case BackupPopup.BTN_ID_SEARCH_R:
			// Cleared before each search so results from an earlier run are not mixed in.
			m_arrSearchData.clear();
			m_doing.show("doing");
			CPDataCtrl.getInstance().searhchFile(new CPDataCtrl.OnSearchTaskListener() {
				
				@Override
				public void ended(Object data) {
					m_doing.hide();
					
					// With no results, the user is offered a manual pick: the in-app explorer
					// below API 29, or the system file picker from API 29 on.
					if (m_arrSearchData.size() <= 0) {
						new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, CPStr.get(571), new BRPopup.OnPopupBtnListener() {								
							@Override
							public boolean onSelectPopupBtn(BRPopup brpopup, int nID) {
								if (nID == 0 ) {
									/*=================== Direct가 동작 되도록 분기 ========================*/
									if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ){
										showExplorePopup();
									} else {
										showSelectFile();
									}
								}
								return true;
							}
						}).show();

					} else {
						showSearchPopup();
					}
				}
				
				@Override
				public void searching(String str) {
					// Progress text goes through the handler rather than straight to the overlay,
					// so the update runs on the handler's thread.
					Message msg = new Message();
					msg.obj = str;
					mActionHandler.sendMessage(msg);
				}
				
				@Override
				public void find(String name) {
					// Each find is inserted at the front, and showSearchPopup then sorts the whole
					// list in descending text order.
					m_arrSearchData.add(0, new ListInfo(name));
				}
			});
			
			break;
		
		// Restoring from storage skips the search and goes straight to the same API-dependent
		// manual pick.
		case BackupPopup.BTN_ID_MEMORY_R:
			/*=================== Direct가 동작 되도록 분기 ========================*/
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ){
				showExplorePopup();
			} else {
				showSelectFile();
			}
			break;
		}
	}


	/**
	 * @brief : <p>검색시 리스트 정렬</p>
	 */
	static class AscSearchCompare implements Comparator<ListInfo> {
		/**
		 * Compares the second entry with the first, which gives descending order by text.
		 */
		@Override
		public int compare(ListInfo entry1, ListInfo entry2) {
			return entry2.text.compareTo(entry1.text);
		}
	}
	
	/**
	 * @brief : <p>정방향 리스트 정렬</p>
	 */
	static class AscCompare implements Comparator<File> {
		@Override
		public int compare(File entry1, File entry2) {
			return entry1.getName().compareTo(entry2.getName());
		}
	}
	/**
	 * @brief : <p>폴더를 파일보다 앞에 정렬</p>
	 */
	static class FolderCompare implements Comparator<File> {
		@Override
		public int compare(File entry1, File entry2) {
			// Returns -1 when only the first entry is a directory and 1 when only the second is.
			// Two entries of the same kind compare as equal, which lets an earlier name sort stay
			// in place.
			if (entry1.isDirectory() == false)  {
				if (entry2.isDirectory() == true) {
					return 1;
				}
			} else if (entry1.isDirectory() == true) {
				if (entry2.isDirectory() == false) {
					return -1;
				}
			}
			return 0;
		}
	}
	/**
	 * Hides the backup popup if it exists. Calling it before any backup popup was created does
	 * nothing.
	 */
	public void cancelPermisson() {
		if (m_popupBackup != null)
			m_popupBackup.hide();
	}
	/**
	 * @brief : <p>BRListView interface</p>
	 */
	@Override
	public View getView(BRListView brlistview, int nPosition, View convertView, ViewGroup parent) {
		// Only renders rows for the search list and returns null for any other list that uses this
		// view as its source.
		ListLayout layout = null;
		
		if (brlistview.equals(m_listSearch)) {
			if (convertView == null){
				layout = new ListLayout(getContext());
				layout.setBackground(DrawUtil.getRectBorder(0xFFF4F4F4, Color.LTGRAY, 1, 8));
			} else {
				 layout = (ListLayout)convertView;
			}
			
			if (m_arrSearchData.get(nPosition).select) {
				layout.check.setBackImageForBug(R.drawable.radio_on);
			} else {
				layout.check.setBackImageForBug(R.drawable.radio_off);
			}
			
			// The row position is stored as the view id of both the radio button and the label.
			// Their tap handlers read it back to select that row.
			layout.check.setId(nPosition);
			layout.check.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Clears every selection and then marks the tapped row, keeping a single
					// selection, and redraws the list.
					for (int i=0; i<m_arrSearchData.size(); i++){
						m_arrSearchData.get(i).select = false;
					}
					
					m_arrSearchData.get(view.getId()).select = true;
					m_listSearch.notifyDataSetChanged();
				}
			});
			
			layout.label.setId(nPosition);
			layout.label.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					for (int i=0; i<m_arrSearchData.size(); i++){
						m_arrSearchData.get(i).select = false;
					}
					
					m_arrSearchData.get(view.getId()).select = true;
					m_listSearch.notifyDataSetChanged();
				}
			});
			
			layout.label.setText(m_arrSearchData.get(nPosition).text);
		}

		return layout;
	}

	@Override
	public void onTabbarChanged(BRTabbar tabbar, int nIndex) {
		// Commits the preference store and then calls setTabOption.
		CPDataCtrl.getPFC(getContext()).commit();
		setTabOption();
	}
	
	
	/**
	 * Explorer row: a full-size button as background and touch target, an icon at the left, and a
	 * label offset past the icon.
	 */
	class ExCellLayout extends BRFrame {
		View img;
		BRButton btn;
		BRLabel label;

		public ExCellLayout(Context context) {		
			super(context);
			// AbsListView layout params are set here because the row is returned directly as a
			// list item view.
			this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CPSize.ExploreCellHeight));
			
			btn  = CreateUtil.createButton(getContext(), R.drawable.row_bg, null);
			img = new View(getContext());
			label = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 14, Color.BLACK);
			
			this.addView(btn, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			this.addView(img, new FrameParam(CPSize.padding15, 0, 0, 0, CPSize.FolderImgSize, CPSize.FolderImgSize, Gravity.CENTER_VERTICAL));
			this.addView(label, new FrameParam(CPSize.FolderImgSize + CPSize.padding25, 0, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
		}
	}
	

	
	/**
	 * Search-result row: a small radio-style button followed by a label that takes the remaining
	 * width through weight 1.
	 */
	class ListLayout extends BRLinear {
		BRLabel label;
		BRButton check;
		
		public ListLayout(Context context) {
			super(context);
			
			this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			
			int dp = CPSize.padding10;
			int dp2 = CPSize.padding15;
			this.setPadding(dp, dp2, dp, dp2);
			
			addView(CreateUtil.createDummyView(getContext(), false, 0, dp));
			check = new BRButton(getContext());
			addView(check, new LinearParam(CPSize.padding35, CPSize.padding35, 0, 0, Gravity.CENTER));
			addView(CreateUtil.createDummyView(getContext(), false, 0, dp));
			
			label = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, Color.DKGRAY);
			label.setTypeLabelLen(0);
			label.setPadding(dp, dp2, dp, dp2);
			addView(label, new LinearParam(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			
		}
	}
	
	
	
	/**
	 * @brief : <p>설정 화면 이벤트 리스너</p>
	 */
	public interface OnSettingsListListener{
		void onShowPasswordFromSettings(int type);
		/**
		 * Receives m_isRefresh, so true means the special-day setting changed while the screen was
		 * open.
		 */
		void onCloseSettings(boolean bsearchEvent);
		void onShowAddKindFromSettings(int nType);
		/**
		 * Used by checkFilePer to start the all-files access settings screen for a result.
		 */
		Activity getActivity();

	}




	
	/**
	 * Modal text-size chooser that covers the settings screen. It is created on first use by
	 * onClick and hidden, not removed, by pressBackkey or its back button.
	 */
	class TextSizePicker extends BRFrame implements android.view.View.OnClickListener, BRImgBtn.OnBtnClickListener {
		BRImgBtn btnCancel;
		BRButton btnConfirm;
		BRLabel labelTitle;
		BRLinear layoutBase;
		BRLinear layoutTop;
		
		BRRadio radio;
		
		public TextSizePicker(Context context) {
			super(context);
			
			this.setClickable(true);
			// The translucent backdrop is clickable so that touches outside the dialog box do not
			// reach the settings rows beneath it.
			this.setBackgroundColor(0x44000000);
			
			layoutBase = new BRLinear(getContext());
			layoutBase.setOrientation(BRLinear.VERTICAL);
			layoutBase.setBackgroundResource(R.drawable.pupup_bg);
			this.addView(layoutBase, new FrameParam(0, 0, 0, 0, CPSize.SettingTextSizePopupW, CPSize.SettingTextSizePopupH, Gravity.CENTER));
			
			// Header colors follow the current theme: a pink border and icons for the pink theme,
			// and gray for any other theme.
			int nColor = CPTheme.gTheme == CPTheme.THEME_PINK ? 0xFFF28593 : 0xFFAAAAAA;
			Drawable draw1 = DrawUtil.getRectBorder(CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TOP_BG), nColor,  CPSize.HeaderLineSize, 8);


			layoutTop = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
			layoutTop.setBackground(draw1);
			layoutBase.addView(layoutTop, new LinearParam(LinearLayout.LayoutParams.MATCH_PARENT, CPSize.CommontTopHeight));
			
			LinearParam leftItemParam = new LinearParam(CPSize.RegistBtnHeight, CPSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);	
			LinearParam centerItemParam = new LinearParam(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);	
			LinearParam rightItemParam = new LinearParam(CPSize.RegistBtnHeight, CPSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);	

			int nImg = CPTheme.gTheme == CPTheme.THEME_PINK ? R.drawable.img_back_p : R.drawable.img_back_g;
			int nImgBg = CPTheme.gTheme == CPTheme.THEME_PINK ? R.drawable.btn_circle2_p : R.drawable.btn_circle2_g;
			
			btnCancel = new BRImgBtn(getContext(), nImgBg, nImg, this);
			labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE));
			labelTitle.setText(CPStr.ID_TEXT_SIZE);
			View dummy = new View(getContext());
	
			layoutTop.addView(btnCancel, leftItemParam);
			layoutTop.addView(labelTitle, centerItemParam);
			layoutTop.addView(dummy ,rightItemParam);
					
			layoutBase.addView(CreateUtil.createDummyView(context, true, 1));
			
			// Built from the same array that show() indexes, so the selected index stored as
			// KEY_TEXT_SIZE names the same entry shown on the settings row.
			radio = new BRRadio(getContext(), CPStr.gArrTextSizeT);
			radio.setImageRadio(R.drawable.radio_on, R.drawable.radio_off);
			layoutBase.addView(radio, new LinearParam(LinearParam.MATCH_PARENT, CPSize.SelectCalConfirm, 0, 0, CPSize.padding10, 0, 0));
			layoutBase.addView(CreateUtil.createDummyView(context, true, 1));
			
			btnConfirm = CreateUtil.createButton(getContext(), CPStr.ID_CONFIRN, Gravity.CENTER, Color.DKGRAY, this);
			btnConfirm.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, Color.LTGRAY, 1, 2));
			layoutBase.addView(btnConfirm, new LinearParam(LinearParam.MATCH_PARENT, CPSize.SelectCalConfirm, 0, 0, CPSize.padding10, 0, 0));
		}

		@Override
		public void onClick(View v) {
			// Confirm asks once more; the first popup button stores the radio's index as a string,
			// commits, and restarts the app so the new size applies.
			if (v.equals(btnConfirm)) {
				BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
				popup.setText(CPStr.get(521));
				popup.show();

				popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {

					@Override
					public boolean onSelectPopupBtn(BRPopup brpopup, int nID) {
						if (nID == 0) {
							String str = "" + radio.getSelectedIndex();
							CPDataCtrl.getPFC().setString("KEY_TEXT_SIZE", str);
							CPDataCtrl.getPFC().commit();

							Activity activity = App.getMainActivity();
							if (activity instanceof CalendarActivity) {
								((CalendarActivity)activity).restartApp();
							}
						}
						return true;
					}
				});
			}
		}

		@Override
		public void onBtnClick(View v) {
			// The back button only hides the picker, so the stored size is unchanged.
			if (v.equals(btnCancel)) {
				this.setVisibility(GONE);
			}		
		}
	}


	@Override
	public void onCheck(BRCheckButton brbtn, boolean bCheck) {
	}

	private void initCombo() {
	}
	
	
	private void setTabOption() {
	}
	
	
	private void goDownloadProversion() {
	}
	/**
	 * @brief : <p>Check all files access permission</p>
	 */
	private void checkFilePer() {
		// Runs only above API 29. If all-files access is missing, it opens the system screen for
		// it, started through the listener's activity.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) { // Android 11
			if (Environment.isExternalStorageManager()){
				BRPopup.showToast(getContext(), "FILES_ACCESS_PERMISSION OK OK OK : " + Build.VERSION.SDK_INT);
			} else {
				BRPopup.showToast(getContext(), "FILES_ACCESS_PERMISSION NO NO NO " + Build.VERSION.SDK_INT);
				Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				intent.addCategory("android.intent.category.DEFALUT");
				intent.setData(Uri.parse(String.format("package:%s", getContext().getPackageName())));

				m_listener.getActivity().startActivityForResult(intent, 1225);
				BRLog.v("ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION startActivityForResult ");			
			}
		}
	}

	/**
	 * @brief : <p>Check permisson for backup and other function. 파일 접근 권한 확인하여 그결과에 따라 백업 팝업 onDimss 처리</p>
	 * @return : <p>execute backup popup, True or False</p> 
	 */
	public boolean  checkPermisson() {
		// The runtime check applies only from API 23 through API 29. Outside that range it returns
		// true at once.
		try{
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
				if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==  PackageManager.PERMISSION_GRANTED) {
					return true;
				} else if (App.getMainActivity().shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {					
					// Only one explanation popup exists at a time. A repeated call while it is
					// open does nothing and returns false.
					if (m_popupPermition == null) {
						m_popupPermition = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, CPStr.get(537), new BRPopup.OnPopupBtnListener() {

							@Override
							public boolean onSelectPopupBtn(BRPopup brpopup, int nID) {
								// Request Setting...
								if (nID == 0) {
									Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									Uri uri = Uri.parse("package:com.jaldalor.cplan");
									i.setData(uri);
									
									getContext().startActivity(i);									
								} else {
									// Declining the explanation also hides the backup popup,
									// because its actions need storage access.
									if (m_popupBackup != null) {
										m_popupBackup.hide();
									}
								}
								
								// Cleared on any button so a later permission check can show the
								// explanation again.
								m_popupPermition = null;
								
								return true;
							}
						});
					
						m_popupPermition.setUseBackEvent(false);
						m_popupPermition.show();
					}
				} else {
					App.getMainActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CPHeader.PERMISSION_CODE);
				}
				
				// False here means access is not granted yet, whether the request was just made or
				// the explanation is still open.
				return false;
			} else {
				return true;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			BRPopup.showToast(getContext(), CPStr.get(538));
			return false;
		}
	}

	/**
	 * @brief : <p> 백업 팝업 보여지고 있는지 여부 확인</p>
	 */
	public boolean isShowBackup() {	
		// False until the backup popup has been created; after that it reports whether the popup
		// is showing.
		return m_popupBackup == null ? false : m_popupBackup.isShow();		
	}
}
