/*
 * Horizontal bar of five calendar-move buttons with spacers between them: year back, month back,
 * today, month forward and year forward. Each button gets one of the BTN_ID_* values as its view
 * id. Every click is forwarded to OnMoveCalListener as that raw id, so the listener alone decides
 * what each button does.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.common.CPTheme.ImageID;

public class MoveCalView extends BRLinear implements View.OnClickListener {
    /**
     * Receives the clicked view's id, which for the buttons built here is one of the BTN_ID_*
     * constants.
     */
    public interface  OnMoveCalListener {
        void onBtnClickForMove(int p_btnID);
    };

    /**
     * onClick calls this without a null check, so a listener has to be supplied.
     */
    private OnMoveCalListener m_listener = null;

    private BRButton m_btnLeft = null;
    private BRButton m_btnRight = null;
    private BRButton m_btnLeftY = null;
    private BRButton m_btnRightY = null;

    private BRButton m_btnToday = null;

    public MoveCalView(Context p_context, OnMoveCalListener p_listener) {
        super(p_context);

        m_listener = p_listener;

        createControl();
    }
    
    /**
     * View ids given to the buttons and passed to the listener unchanged; they must stay distinct,
     * because the id is all that onClick sends.
     */
    public final static int BTN_ID_PRE_CAL   = 7;
    public final static int BTN_ID_NXT_CAL   = 8;
    public final static int BTN_ID_PRE_Y_CAL = 9;
    public final static int BTN_ID_NXT_Y_CAL = 10;
    public final static int BTN_ID_TODAY     = 20;

    private void createControl() {
        // White fill with a grey border whose width is 1.5dp converted to pixels.
        setBackgroundDrawable(DrawUtil.getRectBorder(Color.WHITE, 0xffbbbbbb, SizeCtrl.transDpToPx(1.5f), 8));
        // Arrow images come from the current theme, so their look follows CPTheme.
        final int BTN_PRE_IMG   = CPTheme.getImg(ImageID.ID_BTN_LEFT);
        final int BTN_NXT_IMG   = CPTheme.getImg(ImageID.ID_BTN_RIGHT);
        final int BTN_PREY_IMG   = CPTheme.getImg(ImageID.ID_BTN_LLEFT);
        final int BTN_NXTY_IMG   = CPTheme.getImg(ImageID.ID_BTN_RRGHT);

        m_btnLeft   = CreateUtil.createButton(getContext(), BTN_PRE_IMG, 17, 15, Color.WHITE, this);
        m_btnRight  = CreateUtil.createButton(getContext(), BTN_NXT_IMG, 17, 15, Color.WHITE, this);
        m_btnLeftY   = CreateUtil.createButton(getContext(), BTN_PREY_IMG, 17, 15, Color.WHITE, this);
        m_btnRightY  = CreateUtil.createButton(getContext(), BTN_NXTY_IMG, 17, 15, Color.WHITE, this);

        m_btnToday  = CreateUtil.createButton(getContext(), CPStr.ID_TODAY, 15, 0xff666666, this);
        // The today button drops its background so only its text shows against the bar.
        m_btnToday.setBackgroundColor(Color.TRANSPARENT);

        // Ids must be set before any click, since onClick reads nothing else from the view.
        m_btnLeft.setId(BTN_ID_PRE_CAL);
        m_btnRight.setId(BTN_ID_NXT_CAL);
        m_btnLeftY.setId(BTN_ID_PRE_Y_CAL);
        m_btnRightY.setId(BTN_ID_NXT_Y_CAL);
        m_btnToday.setId(BTN_ID_TODAY);

        //좌측 두개의 버튼 사이 간격
        addView(CreateUtil.createDummyView(getContext(), false, 10));

       //년도 이전달 버튼
        addView(m_btnLeftY, new LinearParam(CPSize.CalMoveBtnW, CPSize.CalMoveBtnH, 0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));

        //버튼 사이 간격
        addView(CreateUtil.createDummyView(getContext(), false, 10));
        //달 이전달 버튼
        addView(m_btnLeft, new LinearParam(CPSize.CalMoveBtnW, CPSize.CalMoveBtnH, 0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));

        //중앙 오늘 날자 버튼
        addView(m_btnToday, new LinearParam(0, -1, 30, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));

        //달 다음달 버튼
        addView(m_btnRight, new LinearParam(CPSize.CalMoveBtnW, CPSize.CalMoveBtnH, 0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));

        //버튼 사이 간격
        addView(CreateUtil.createDummyView(getContext(), false, 10));

       //년도 다음달 버튼
        addView(m_btnRightY, new LinearParam(CPSize.CalMoveBtnW, CPSize.CalMoveBtnH, 0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));

        //우측 두개의 버튼 사이 간격
        addView(CreateUtil.createDummyView(getContext(), false, 10));
    } 

    @Override
    public void onClick(View p_view) {
        // Sends the raw view id without mapping or filtering, so the listener must recognise the
        // BTN_ID_* values itself.
        m_listener.onBtnClickForMove(p_view.getId());
    }
}
