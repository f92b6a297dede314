/*
 * Extends BRCombo with an add button pinned under the drop-down list. The list gets a bottom
 * margin of one cell height to make room, and showList grows the list container by one extra cell.
 * A click on the button reaches the combo listener with CLICK_ADD_BTN instead of a regular
 * selection.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.jaldalor.cplan.R;

public class BRAddCombo extends BRCombo {

    /**
     * Passed as the second argument of onSelected for an add-button click; listeners must check
     * for it before treating the value as a selection.
     */
    static public int CLICK_ADD_BTN = -23482;
    private BRButton          m_btnAdd;

    public BRAddCombo(Context context, OnComboListener listener) {
        super(context, listener);
        initControl();
    }

    public BRAddCombo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl();
    }

    private void initControl() {
        FrameParam param;

        param = new FrameParam(FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT);
        // The bottom margin equals the button height, so the last list row is not covered by the
        // button.
        param.bottomMargin = BRSizeDefine.ComboCellHeight;
        mList.setLayoutParams(param);

        m_btnAdd = CreateUtil.createButton(getContext(), R.drawable.btn_combo_add, BRAddCombo.this);
        mlayoutList.addView(m_btnAdd, new FrameParam(0,0, 0, 0, FrameParam.MATCH_PARENT, BRSizeDefine.ComboCellHeight, Gravity.BOTTOM));
    }
    @Override
    protected void showList() {
        super.showList();
        FrameParam param = (FrameParam)mlayoutList.getLayoutParams();

        // The rows shown are the smaller of the data count and mShowIndex, plus one row for the
        // button. For example, cell height 80, 3 items and mShowIndex 5 give 80 * 4 = 320.
        if (mArrData.size() < mShowIndex) {
            param.height = BRSizeDefine.ComboCellHeight * (mArrData.size() + 1);
        } else {
            param.height = BRSizeDefine.ComboCellHeight * (mShowIndex + 1);
        }
        mlayoutList.setLayoutParams(param);
    }

    @Override
    public void onClick(View v) {
        // The add button was created with this combo passed in, so its clicks are caught here;
        // clicks on any other view go to BRCombo.
        if (v.equals(m_btnAdd)) {
            mListener.onSelected(BRAddCombo.this, BRAddCombo.CLICK_ADD_BTN);
        } else {
            super.onClick(v);
        }
    }
}
