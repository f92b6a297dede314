/*
 * A horizontal row of a check-box View and a BRLabel title that acts as one toggle. While enabled,
 * a click on the row or the box flips the state, redraws the box background, then passes the new
 * state to the OnCheckListener. setCheck and setBCheck change the state without notifying. Box
 * images come from resource ids or Drawables, and the Drawable pair wins whenever a checked
 * Drawable is stored.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talbetec.BRClass.common.BRColor;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.jaldalor.cplan.R;

public class BRCheckButton extends LinearLayout implements View.OnClickListener {

    /// 좌측박스 Type
    public final static int TYPE_CHECK_BOX_LEFT  = 0;
    /// 우측박스 Type
    public final static int TYPE_CHECK_BOX_RIGHT = 1;

    protected OnCheckTouchListener m_ListenerTouch;

    private Drawable m_drawImgCheck;
    private Drawable m_drawImgUnCheck;
    private int      m_nImgCheck;
    private int      m_nImgUnCheck;


    private boolean  m_isAlpha;
    private boolean  m_isCheck;
    private View     m_viewCheckBox;
    private BRLabel  m_labelTitle;

    /**
     * Set once at init and restored by the multi-argument setEnabled; setTextColor does not update
     * it.
     */
    private int      m_colorText;

    protected OnCheckListener m_ListenerCheck;
    public void setOnCheckListener(OnCheckListener listener) {
        m_ListenerCheck = listener;
    }

    public BRCheckButton(Context context) {
        super(context);
        initCheckButton();
    }

    public BRCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCheckButton();
    }

    public BRCheckButton(Context context, CharSequence aTitle) {
        super(context);
        initCheckButton();
        this.setText(aTitle);
    }

    //==============================================================================================
    // 초기화
    //----------------------------------------------------------------------------------------------
    private void initCheckButton() {
        LayoutParams param;

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOnClickListener(this);

        m_viewCheckBox = new View(getContext());
        addView(m_viewCheckBox);
        param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_VERTICAL;
        m_viewCheckBox.setLayoutParams(param);
        m_viewCheckBox.setOnClickListener(this);

        m_colorText = BRColor.Black;
        // The label's width of 0 with weight 1 makes it take all the width left after the box.
        m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER_VERTICAL, 13, m_colorText);
        m_labelTitle.setGravity(Gravity.CENTER_VERTICAL);
        addView(m_labelTitle);
        param = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        param.weight = 1f;
        param.setMargins(BRSizeDefine.Padding, 0, BRSizeDefine.Padding, SizeCtrl.transHeight(2));
        m_labelTitle.setLayoutParams(param);

        m_nImgCheck = 0;
        m_nImgUnCheck = 0;
        m_isAlpha = true;
        // Runs before any images are set, so both ids are still 0 and the box background is
        // cleared. setCheckBoxImage below then draws the unchecked image.
        this.setCheck(false);
        setCheckImageSize(SizeCtrl.transHeightForCheck(48), SizeCtrl.transHeightForCheck(48));
        setCheckBoxImage(R.drawable.check_on, R.drawable.check_off);
    }
    /**
     * Edits the box's existing LayoutParams in place instead of setting new ones.
     */
    public void setCheckImageSize(int nWidth, int nHeight) {
        m_viewCheckBox.getLayoutParams().width = nWidth;
        m_viewCheckBox.getLayoutParams().height = nHeight;
    }
    public void setTypeCheckBox(int nType) {
        // Re-adding keeps each child's LayoutParams, since addView reuses params already set on
        // the view. Any type other than the two constants leaves the row empty.
        removeAllViews();
        switch(nType) {
            case TYPE_CHECK_BOX_LEFT:
                addView(m_viewCheckBox);
                addView(m_labelTitle);
                break;
            case TYPE_CHECK_BOX_RIGHT:
                addView(m_labelTitle);
                addView(m_viewCheckBox);
                break;
        }
    }
    public void setTypeLabelLen(int nLen) {
        m_labelTitle.setTypeLabelLen(nLen);
    }

    public void setCheckBoxImage(int nCheckImg, int nUnCheckImg) {
        m_nImgCheck = nCheckImg;
        m_nImgUnCheck = nUnCheckImg;

        m_drawImgCheck = null;
        m_drawImgUnCheck = null;
        setBackgroundCheckBox();
    }

    public void setCheckBoxImage(Drawable drawImgCheck, Drawable drawImgUnCheck) {
        m_nImgCheck = 0;
        m_nImgUnCheck = 0;

        m_drawImgCheck = drawImgCheck;
        m_drawImgUnCheck = drawImgUnCheck;
        setBackgroundCheckBox();
    }

    private void setBackgroundCheckBox(){
        // The choice rests on the checked Drawable alone; if only it is set, the unchecked state
        // gets a null background.
        if (m_drawImgCheck != null) {
            if(m_isCheck)
                m_viewCheckBox.setBackground(m_drawImgCheck);
            else
                m_viewCheckBox.setBackground(m_drawImgUnCheck);
        } else {
            if(m_isCheck) {
                // An id of 0 clears the background.
                m_viewCheckBox.setBackgroundResource(m_nImgCheck);
            } else {
                m_viewCheckBox.setBackgroundResource(m_nImgUnCheck);
            }
        }
    }

    public void setCheck(boolean isCheck) {
        m_isCheck = isCheck;
        setBackgroundCheckBox();
    }

    /**
     * Unchecks without calling the listener, then applies the enabled flag.
     */
    public void setBCheck(boolean isEnable) {
        this.setCheck(false);
        this.setEnabled(isEnable);
    }

    public void setMargin(int nWidth) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)m_viewCheckBox.getLayoutParams();
        // nWidth goes through SizeCtrl.transWidth and becomes the box's right margin before the
        // label.
        param.rightMargin = SizeCtrl.transWidth(nWidth);
        m_viewCheckBox.setLayoutParams(param);
    }

    public boolean isCheck() {
        return m_isCheck;
    }

    public void setText(CharSequence aString) {
        m_labelTitle.setText(aString);
    }

    public CharSequence getText() {
        return m_labelTitle.getText();
    }

    public void setTextColor(int nColor) {
        m_labelTitle.setTextColor(nColor);
    }

    public void setTextSize(float nTextSize) {
        // The cast drops any fraction, so 13.7 becomes 13.
        m_labelTitle.setTextSize((int)nTextSize);
    }

    @Override
    public void setEnabled(boolean isEnable) {
        super.setEnabled(isEnable);
    }

    /**
     * Always resets the label to m_colorText, even when disabling.
     */
    public void setEnabled(boolean isEnable, boolean isCheckAlpha) {
        m_isAlpha = isCheckAlpha;
        m_labelTitle.setTextColor(m_colorText);
        this.setEnabled(isEnable);
    }

    public void setEnabled(boolean isEnable, boolean isCheckAlpha, boolean isChangeTextColor) {
        m_isAlpha = isCheckAlpha;

        if (isChangeTextColor) {
            if (isEnable) {
                m_labelTitle.setTextColor(m_colorText);
            } else {
                m_labelTitle.setTextColor(BRColor.LightGray);
            }
        }

        this.setEnabled(isEnable);
    }

    @Override
    public void onClick(View v) {
        // The row and the box both register this listener, so tapping either one toggles the
        // state. A disabled row ignores taps, and the listener receives the state after the
        // toggle.
        if (isEnabled()) {
            if (v.equals(m_viewCheckBox) || v.equals(this)) {
                setCheck(!m_isCheck);
                if (m_ListenerCheck != null) {
                    m_ListenerCheck.onCheck(BRCheckButton.this, m_isCheck);
                }
            }
        }
    }

    public interface OnCheckListener {
        void onCheck(BRCheckButton view, boolean isCheck);
    }

    public interface OnCheckTouchListener {
        void onTouchCheck(View view, MotionEvent event);
    }
}
