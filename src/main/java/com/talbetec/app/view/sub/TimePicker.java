/*
 * Popup for choosing a time of day, stored as an integer in HHMM form from 0 to 2359. It has a
 * two-wheel picker for hour (1 to 12) and minute, plus AM and PM buttons. `setTime` splits an HHMM
 * value into a 12-hour wheel position and an AM/PM flag. The confirm button in `onClick` reverses
 * that mapping and passes the result to the listener. `isAMPM` is the shared state: true means AM,
 * and it is changed only through `setSelectAP`.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.UIPicker;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;

public class TimePicker extends FrameLayout implements View.OnClickListener {

    public interface OnTimerPickerListener {
        /**
         * Receives the confirmed time as HHMM in 24-hour form, e.g. 1430 for 2:30 PM.
         */
        void onSelectedTime(int time);
    }

    private OnTimerPickerListener m_listener;

    private UIPicker m_up;
    private Button btnAM, btnPM;
    private LinearLayout layoutMain;

    protected BRLinear m_layoutTop;
    protected BRLabel m_labelTitle;
    protected BRImgBtn m_btnBack;
    private BRButton m_btnConfirm;

    /**
     * True when AM is selected, false for PM; onClick adds 1200 to the time when it is false.
     */
    private boolean isAMPM;

    private int nCellHeight;

    public TimePicker(Context context, OnTimerPickerListener l) {
        super(context);
        m_listener = l;
        createControl();
    }

    private void createControl() {
        setBackgroundColor(0x44000000);
        // Width and height are both scaled through the same height-based conversion, so the panel
        // keeps a square shape.
        int w = SizeCtrl.transHeightForCheck(600);
        int h = SizeCtrl.transHeightForCheck(600);
        int pw = SizeCtrl.transHeightForCheck(200);
        int nBtnSize = SizeCtrl.transHeightForCheck(70);
        int nRepeatBtnWidth = SizeCtrl.transHeightForCheck(120);
        layoutMain = new LinearLayout(getContext());
        LayoutParams param;
        layoutMain.setOrientation(LinearLayout.VERTICAL);
        layoutMain.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_POPUP_BG));
        param = new LayoutParams(w, h, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addView(layoutMain, param);

        m_layoutTop = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
        m_layoutTop.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_HEADER_BG));
        layoutMain.addView(m_layoutTop, LinearLayout.LayoutParams.MATCH_PARENT, CPSize.CommontTopHeight);

        int nColorText = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TEXT);
        int nCalBack = CPTheme.getImg(CPTheme.ImageID.ID_IMG_BACK);
        int nCalMenu = CPTheme.getImg(CPTheme.ImageID.ID_IMG_CIRCLE);

        // The back button only hides the popup; the listener is not called, so the selection is
        // dropped.
        m_btnBack = new BRImgBtn(getContext(), nCalMenu, nCalBack, new BRImgBtn.OnBtnClickListener() {
            @Override
            public void onBtnClick(View v) {
                hide();
            }
        });

        LinearParam paramBack = new LinearParam(CPSize.SizeBtnWidth, CPSize.SizeBtnWidth);
        paramBack.gravity = Gravity.CENTER_VERTICAL;
        paramBack.leftMargin = CPSize.padding5;
        paramBack.rightMargin = CPSize.padding30;

        LinearParam paramTitle = new LinearParam(CPSize.SizeBtnWidth, CPSize.MonthBtnHeight);
        paramTitle.gravity = Gravity.CENTER_VERTICAL;
        paramTitle.rightMargin = CPSize.padding5;
        paramTitle.leftMargin = CPSize.padding30;

        m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, nColorText);
        m_labelTitle.setText(CPStr.ID_SETTIME);

        LinearParam paramCate = new LinearParam(0, -1, 1);

        m_layoutTop.addView(m_btnBack, paramBack);
        m_layoutTop.addView(m_labelTitle, paramCate);
        // The spacer is SizeCtrl-free filler on the right that roughly matches the back button
        // plus its margins, keeping the title centred.
        m_layoutTop.addView(CreateUtil.createDummyView(getContext(), false, 0, CPSize.SizeBtnWidth - CPSize.padding30));

        int linecolor = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE);
        View line = new View(getContext());
        line.setBackgroundColor(linecolor);
        layoutMain.addView(line, new LinearParam(LinearParam.MATCH_PARENT, CPSize.HeaderLineSize));

        m_up = new UIPicker(getContext(), 1);
        // Wheel 0 shows hours 1 to 12, and setTime and onClick treat its data as a zero-based
        // index (index 0 is hour 1). Wheel 1 shows minutes 0 to 59 with two digits, so its index
        // equals the minute.
        m_up.setWheelInfo(0, 1, 12);
        m_up.setWheelInfo(1, 0, 59, "%02d");

        BRLinear layoutCont = new BRLinear(getContext());
        BRLinear layoutAM = new BRLinear(getContext(), LinearLayout.VERTICAL);

        layoutMain.addView(layoutCont, new LinearParam(LinearParam.MATCH_PARENT, 0, 1));
        layoutCont.addView(layoutAM, new LinearParam(pw, LinearParam.MATCH_PARENT));
        layoutCont.addView(m_up, new LinearParam(0, LinearParam.MATCH_PARENT, 1, 0, 0, 0, CreateUtil.padding15, 0));

        btnAM = CreateUtil.createButton(getContext(), 0, CPStr.ID_AM, this);
        btnPM = CreateUtil.createButton(getContext(), 0, CPStr.ID_PM, this);
        btnAM.setTextColor(Color.WHITE);
        btnPM.setTextColor(Color.WHITE);
        layoutAM.addView(CreateUtil.createDummyView(getContext(), true, 1));
        layoutAM.addView(btnAM, new LinearParam(CPSize.RepeatBtnHeight, CPSize.RepeatBtnHeight, 0, Gravity.CENTER_HORIZONTAL, 0, 0, 0, 0));
        layoutAM.addView(CreateUtil.createDummyView(getContext(), true, 1));
        layoutAM.addView(btnPM, new LinearParam(CPSize.RepeatBtnHeight, CPSize.RepeatBtnHeight, 0, Gravity.CENTER_HORIZONTAL, 0, 0, 0, 0));
        layoutAM.addView(CreateUtil.createDummyView(getContext(), true, 1));

        m_btnConfirm = CreateUtil.createButton(getContext(), CPStr.ID_CONFIRN, Gravity.CENTER, Color.DKGRAY, this);
        m_btnConfirm.setBackground(DrawUtil.getRectBorder(0, Color.LTGRAY, 1, 2));
        layoutMain.addView(m_btnConfirm, new LinearParam(LinearParam.MATCH_PARENT, CPSize.SelectCalConfirm, 0, 0, CPSize.padding10, 0, 0));

        // The popup starts in AM until setTime or a button tap changes it.
        setSelectAP(true);
    }

    /**
     * Highlights the selected button in the title colour and the other in grey, and records the
     * choice in isAMPM, which onClick reads.
     */
    private void setSelectAP(boolean is) {
        this.isAMPM = is;
        int thickness = CreateUtil.padding2;
        int retColor = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE);
        int grayColor = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TOP_BG2);
        if (is) {
            btnAM.setBackground(DrawUtil.getRoundRectBorder(100, retColor, retColor, thickness));
            btnPM.setBackground(DrawUtil.getRoundRectBorder(100, grayColor, grayColor, thickness));
        } else {
            btnAM.setBackground(DrawUtil.getRoundRectBorder(100, grayColor, grayColor, thickness));
            btnPM.setBackground(DrawUtil.getRoundRectBorder(100, retColor, retColor, thickness));
        }
    }

    /**
     * Example: 1430 gives hour 14 and minute 30; 14 is 12 or more, so it becomes 2 PM and wheel 0
     * moves to index 1. For 5 (00:05), hour 0 becomes 12 AM and wheel 0 moves to index 11.
     */
    public void setTime(int time) {
        int hour = time / 100, min = time % 100;
        boolean is = true;
        if ((hour) >= 12) {
            hour = hour - 12;
            is = false;
        } else {
            is = true;
        }
        // hour 0 is shown as 12 on the 1..12 wheel
        if (hour == 0) {
            hour = 12;
        }
        setSelectAP(is);
        m_up.setPickerData(hour - 1, min);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {

        // Confirming does not hide the popup; closing is left to the listener or the back button.
        if (view.equals(m_btnConfirm)) {
            int result[] = m_up.getData();
            // Turns the wheel index back into an hour from 1 to 12, then maps 12 to 0. This way 12
            // AM gives 0 and 12 PM gives 0 + 1200 = 1200. Example: index 11, minute 5, PM gives
            // 0*100 + 5 + 1200 = 1205.
            result[0]++;
            if (result[0] == 12) {
                result[0] = 0;
            }
            int time = result[0] * 100 + result[1];
            time = isAMPM ? time : time + 1200;
            m_listener.onSelectedTime(time);
        } else if (view.equals(btnAM)) {
            setSelectAP(true);
        } else if (view.equals(btnPM)) {
            setSelectAP(false);
        }
    }
}
