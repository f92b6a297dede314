/*
 * Shows a popup, built on CommonTopLayout, where the user picks one alarm offset from nine labels
 * set three per row, then presses a confirm button to report the choice. The constructor builds
 * every view once through createControl, so the label fields exist before show, selectBtn or
 * clearBtn touch them. show(int) stores the preselected id and highlights its label. Each label
 * click moves the highlight and overwrites selectID, and the confirm click passes the current
 * selectID to the listener given at construction. selectID is the only selection state, shared by
 * show, onClick and selectBtn.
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
 * 알람 설정팝업
 * @className 			: AlarmPicker
 * @classdescription 	: 알람 설정팝업
 */
public class AlarmPicker extends CommonTopLayout implements View.OnClickListener {

	private onAlarmPickerListenner m_listener;
	private BRLabel m_btnNot;
	private BRLabel m_btn5M;
	private BRLabel m_btn10M;
	private BRLabel m_btn15M;
	private BRLabel m_btn30M;
	private BRLabel m_btn1HO;
	private BRLabel m_btn2HO;
	private BRLabel m_btn3HO;
	private BRLabel m_btn1DAY;
	private BRButton m_btnConfirm;
	/**
	 * Id of the highlighted option, written by show(int) and selectBtn and read by the confirm
	 * click. It keeps any value passed in, even one that matches no label.
	 */
	public int selectID;
	/**
	 * Last argument of every rounded background drawn in selectBtn and clearBtn, so selected and
	 * cleared labels are drawn with the same value.
	 */
	public int lineH;
	
	/**
	 * These option ids double as the labels' view ids, which is how onClick maps a click back to
	 * an option. Apart from 0, each is a different power of two (1, 2, 4 up to 128), so all nine
	 * values are distinct and every positive one is a single bit.
	 */
	public static final int ID_BTN_NOT = 0;
	public static final int ID_BTN_5M = 1;
	public static final int ID_BTN_10M = 2;
	public static final int ID_BTN_15M = 4;
	public static final int ID_BTN_30M = 8;
	public static final int ID_BTN_1HO = 16;
	public static final int ID_BTN_2HO = 32;
	public static final int ID_BTN_3HO = 64;
	public static final int ID_BTN_1DAY = 128;
	
	/**
	 * @classdescription : onselect 이벤트 처리부분을 위한 이벤트
	 */
	public interface onAlarmPickerListenner {
		public void onSelectedAlarm(int id);
	}
	
	/**
	 * The listener is stored without a null check and is called only when confirm is clicked.
	 */
	public AlarmPicker(Context context, onAlarmPickerListenner listener) {
		super(context, CPSize.CommonTLWidth, CPSize.AlarmPOPHeight);
		// 리스너 저장
		m_listener = listener;
		createControl();
	}
	
	private void createControl() {
		// 팝업 타이틀
		setTitle(CPStr.ID_ARLAM_TITLE);
		lineH = CreateUtil.padding2;
		int paddingSide = CreateUtil.padding30;
		int color = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TOP_BG);
		int lineColor = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE);
		
		View viewLine = new View(getContext());
		viewLine.setBackgroundColor(lineColor);
		// The order of the addView calls fixes the vertical order: header line, a spacer view from
		// CreateUtil, the three option rows, then the confirm button.
		m_layoutBase.addView(viewLine, new LinearParam(-1, CPSize.HeaderLineSize));
		
		View viewLine2 = CreateUtil.createDummyView(getContext(), true, 0, CreateUtil.padding30);
		m_layoutBase.addView(viewLine2);
		
		// 4개의 줄 row레이아웃을 만듬
		for(int i = 0 ; i < 4 ; i++) {
			// A row is created on every pass, but nothing fills it when i is 3; the i < 3 check
			// below keeps that empty row out of the layout.
			BRLinear row = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			
			// 첫번째 줄
			if(i == 0) {
				m_btnNot = CreateUtil.createLabel(getContext(), CPStr.ID_NOTHING, Gravity.CENTER, 14, color);
				m_btn5M = CreateUtil.createLabel(getContext(), CPStr.ID_ALARM_5MIN, Gravity.CENTER, 14, color);
				m_btn10M = CreateUtil.createLabel(getContext(), CPStr.ID_ALARM_10MIN, Gravity.CENTER, 14, color);
				// 모든 라벨에 선택이벤트 추가
				m_btnNot.setOnClickListener(this);
				m_btn5M.setOnClickListener(this);
				m_btn10M.setOnClickListener(this);
				// ID값 설정
				m_btnNot.setId(ID_BTN_NOT);
				m_btn5M.setId(ID_BTN_5M);
				m_btn10M.setId(ID_BTN_10M);
				
				// Four empty views with the same (0, -1, 1) parameters flank and separate the
				// three fixed-size labels. Rows 1 and 2 repeat this pattern.
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
				row.addView(m_btnNot, new LinearParam(CPSize.RepeatBtnWidth0, CPSize.RepeatBtnHeight));
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
				row.addView(m_btn5M, new LinearParam(CPSize.RepeatBtnWidth0, CPSize.RepeatBtnHeight));
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
				row.addView(m_btn10M, new LinearParam(CPSize.RepeatBtnWidth0, CPSize.RepeatBtnHeight));
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
			}
			// 두번째 줄
			else if(i == 1) {
				// 모든 라벨 생성
				m_btn15M = CreateUtil.createLabel(getContext(), CPStr.ID_ALARM_15MIN, Gravity.CENTER, 14, color);
				m_btn30M = CreateUtil.createLabel(getContext(), CPStr.ID_ALARM_30MIN, Gravity.CENTER, 14, color);
				m_btn1HO = CreateUtil.createLabel(getContext(), CPStr.ID_ALARM_1HOUR, Gravity.CENTER, 14, color);
				// 모든 라벨에 선택이벤트 추가
				m_btn15M.setOnClickListener(this);
				m_btn30M.setOnClickListener(this);
				m_btn1HO.setOnClickListener(this);
				// ID값 설정
				m_btn15M.setId(ID_BTN_15M);
				m_btn30M.setId(ID_BTN_30M);
				m_btn1HO.setId(ID_BTN_1HO);
				
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
				row.addView(m_btn15M, new LinearParam(CPSize.RepeatBtnWidth0, CPSize.RepeatBtnHeight));
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
				row.addView(m_btn30M, new LinearParam(CPSize.RepeatBtnWidth0, CPSize.RepeatBtnHeight));
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
				row.addView(m_btn1HO, new LinearParam(CPSize.RepeatBtnWidth0, CPSize.RepeatBtnHeight));
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
			}
			// 세번째 줄
			else if(i == 2) {
				// 모든 라벨 생성
				m_btn2HO = CreateUtil.createLabel(getContext(), CPStr.ID_ALARM_2HOUR, Gravity.CENTER, 14, color);
				m_btn3HO = CreateUtil.createLabel(getContext(), CPStr.ID_ALARM_3HOUR, Gravity.CENTER, 14, color);
				m_btn1DAY = CreateUtil.createLabel(getContext(), CPStr.ID_ALARM_1DAY, Gravity.CENTER, 14, color);
				// 모든 라벨에 선택이벤트 추가
				m_btn2HO.setOnClickListener(this);
				m_btn3HO.setOnClickListener(this);
				m_btn1DAY.setOnClickListener(this);
				// ID값 설정
				m_btn2HO.setId(ID_BTN_2HO);
				m_btn3HO.setId(ID_BTN_3HO);
				m_btn1DAY.setId(ID_BTN_1DAY);
				
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
				row.addView(m_btn2HO, new LinearParam(CPSize.RepeatBtnWidth0, CPSize.RepeatBtnHeight));
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
				row.addView(m_btn3HO, new LinearParam(CPSize.RepeatBtnWidth0, CPSize.RepeatBtnHeight));
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
				row.addView(m_btn1DAY, new LinearParam(CPSize.RepeatBtnWidth0, CPSize.RepeatBtnHeight));
				row.addView(new View(getContext()), new LinearParam(0, -1, 1));
			}
			// 네번째 줄에는 확인버튼만 만든다
			else if(i == 3) {
				m_btnConfirm = CreateUtil.createButton(getContext(), CPStr.ID_CONFIRN, Gravity.CENTER, 0xff444444, this);
				m_btnConfirm.setBackground(DrawUtil.getRectBorder(0, 0xffcccccc, 1, 2));
				m_layoutBase.addView(m_btnConfirm, new LinearParam(-1, CPSize.SelectCalConfirm, 0, 0, CPSize.padding10, 0, 0));
			}
			
			if(i < 3) {
				// All three rows get identical parameters (height 0 with 1 as third argument) and
				// paddingSide on both sides.
				m_layoutBase.addView(row, new LinearParam(-1, 0, 1, 0, paddingSide, 0, paddingSide, 0));
			}
		}
	}
	
	@Override
	protected void onClose() {
		super.onClose();
	}
	
	/**
	 * 알람 팝업을 보여주고 몇번째 버튼이 선택되어있는지 알려주기위해서
	 * 선택되어있는 버튼ID를 파라미터로 받는다
	 * @param selectedId 선택되어있는 버튼ID
	 */
	public void show(int selectedId) {


		// After the popup is shown, every label is reset and then the one matching selectedId is
		// highlighted. An id that matches no case leaves every label plain, while selectID still
		// stores it, and that value is what confirm reports.
		super.show();
		selectID = selectedId;
		// 모든 버튼을 디폴트로
		clearBtn();
		
		// 선택되어있는 버튼 색상변경
		selectBtn(selectedId);
	}
	
	/**
	 * A plain show() always starts with the 'nothing' option (ID_BTN_NOT, 0) selected, dropping
	 * any earlier choice.
	 */
	@Override
	public void show() {
		show(ID_BTN_NOT);
	}

	@Override
	public void onClick(View v) {
		// Option labels are recognised by a positive id, and the 'nothing' label has id 0, so it
		// needs the identity check. Any other view reaches the confirm branch only if its id is
		// not positive. For example, clicking the 30-minute label (id 8) sets selectID to 8, and a
		// later confirm reports 8.
		if(v.getId() > 0 || v.equals(m_btnNot)) {
			selectBtn(v.getId());
		}
		else if(v.equals(m_btnConfirm)) {
		//확인버튼이 선택되면 선택되어있던 버튼 ID값을 리스너를 통해서 리턴
			m_listener.onSelectedAlarm(selectID);
		}
	}

	/**
	 * Resets every label first, so at most one is highlighted at a time. It then stores id and
	 * repaints the matching label with the title colour; no label is painted if id matches no
	 * case.
	 */
	private void selectBtn(int id) {
		clearBtn();
		selectID = id;
		// 선택되었다는 색상으로 변경
		int color = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE);
		
		switch (id) {
		case ID_BTN_NOT:
			m_btnNot.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
			break;
		case ID_BTN_5M:
			m_btn5M.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
			break;
		case ID_BTN_10M:
			m_btn10M.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
			break;
		case ID_BTN_15M:
			m_btn15M.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
			break;
		case ID_BTN_30M:
			m_btn30M.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
			break;
		case ID_BTN_1HO:
			m_btn1HO.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
			break;
		case ID_BTN_2HO:
			m_btn2HO.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
			break;
		case ID_BTN_3HO:
			m_btn3HO.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
			break;
		case ID_BTN_1DAY:
			m_btn1DAY.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
			break;
		}
	}
	//디폴트로 되돌린다 but 안쪽색만
	private void clearBtn() {
		// Each of the nine labels gets a fill and outline in ID_COLOR_TOP_BG2, and text colours
		// set at creation are left as they are.
		int color = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TOP_BG2);
		m_btnNot.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
		m_btn5M.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
		m_btn10M.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
		m_btn15M.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
		m_btn30M.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
		m_btn1HO.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
		m_btn2HO.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
		m_btn3HO.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
		m_btn1DAY.setBackground(DrawUtil.getRoundRectBorder(100, color, color, lineH));
	}
}
