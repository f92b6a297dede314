/*
 * Shows a centered list popup of category strings over a translucent backdrop and reports the
 * tapped one to a listener. `show` rebuilds one label per string and stores the list, so `onClick`
 * can map a label's id back to its text. An optional add button at the bottom reports a fixed id
 * with no text. `hide` only changes visibility; the labels stay until the next `show`.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPTheme;
import com.jaldalor.cplan.R;

import java.util.ArrayList;

public class SelectPicker extends BRFrame implements View.OnClickListener {

    /**
     * Receives taps: the list index and string for a category label, or the add-button id with
     * null strings; matchColor is always null here.
     */
    public interface OnSelectPickerListener {
        void onCateSelected(int id, String category, String matchColor);
    }

    private OnSelectPickerListener m_listener;

    private BRLinear layoutBase;

    private BRLinear layoutCate;
    private BRButton btnCateAdd;

    private ArrayList<String> listData;

    public SelectPicker(Context context, OnSelectPickerListener l) {
        super(context);
        m_listener = l;
        setClickable(true);
        // Semi-transparent black fills the whole frame behind the centered panel, and setClickable
        // keeps touches from reaching views beneath it.
        setBackgroundColor(0x44000000);
        layoutBase = new BRLinear(getContext());
        layoutBase.setOrientation(LinearLayout.VERTICAL);
        layoutBase.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_POPUP_BG));

        FrameParam param = new FrameParam(0, 0, 0, 0, CPSize.RegistColorPopupW, CPSize.RegistCatePopupH, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addView(layoutBase, param);

        ScrollView scroll = new ScrollView(getContext());

        layoutCate = new BRLinear(getContext(), LinearLayout.VERTICAL);
        // Weight 1 with zero height lets the scroll area take all space left over after the add
        // button's fixed height.
        layoutBase.addView(scroll, new LinearParam(LinearParam.MATCH_PARENT, 0, 1));
        scroll.addView(layoutCate, LinearParam.MATCH_PARENT, LinearParam.MATCH_PARENT);

        btnCateAdd = CreateUtil.createButton(getContext(), R.drawable.btn_combo_add, this);
        layoutBase.addView(btnCateAdd, LinearParam.MATCH_PARENT, CPSize.ComboCellHeight);
        // The add button starts hidden; callers must pass true to show it.
        useHideAddBtn(false);
    }

    public void show(ArrayList<String> category) {
        show(category, false);
    }

    /**
     * isSchedule is not read; the list is stored by reference, so later changes to it affect the
     * text returned by onClick.
     */
    public void show(ArrayList<String> category, boolean isSchedule) {
        listData = category;
        layoutCate.removeAllViews();

        for (int i = 0; i < category.size(); i++) {
            final BRLabel cate = CreateUtil.createLabel(getContext(), category.get(i), Gravity.CENTER, 14, Color.GRAY);

            cate.setOnClickListener(this);
            // The view id doubles as the index into listData, e.g. the third string gets id 2,
            // which onClick turns back into listData.get(2).
            cate.setId(i);
            cate.setBackground(DrawUtil.getRectBorder(0, 0xffcccccc, 1, 8));
            layoutCate.addView(cate, LinearParam.MATCH_PARENT, CPSize.ComboCellHeight);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void refresh(ArrayList<String> category) {

        show(category);
    }

    public void useHideAddBtn(boolean is) {
        if (is) {
            btnCateAdd.setVisibility(View.VISIBLE);
        } else {
            btnCateAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btnCateAdd)) {
            m_listener.onCateSelected(CatePicker.BTN_ID_CATE_ADD_BTN, null, null);
        } else if (v.getId() >= 0) {
            m_listener.onCateSelected(v.getId(), listData.get(v.getId()), null);
        }
    }

}
