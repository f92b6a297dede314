/*
 * Builds a step slider: an optional row of equal-width title labels above a bar, a fill view
 * inside the bar whose width shows progress, and a handle button placed over the bar by its left
 * margin. Dragging the handle moves it freely and reports a truncated step index on each move.
 * Releasing snaps it through setSliderIndex, which turns the step into pixels from the bar width
 * divided by the step count. That width exists only after layout, so the first size change defers
 * the initial positioning, and setSliderIndex only stores the index until then.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talbetec.BRClass.common.BRColor;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.jaldalor.cplan.R;

public class BRSlider extends RelativeLayout implements View.OnTouchListener {
    /**
     * Sentinel for m_nPreX meaning no previous touch X is recorded; calMoveLeft treats any larger
     * value as a real coordinate.
     */
    public static final int BLANK_INT = -9999;

    /**
     * m_nMaxCount of 0 means no steps, and the handle is parked at the bar start; m_nPreX is the
     * raw X of the previous move event.
     */
    private int m_nIndex, m_nMaxCount, m_nPreX;
    private boolean m_isEnable;
    private boolean m_isSizeInit;
    private CharSequence[] m_titleArr;
    /**
     * Pixel width of one step, bar width / m_nMaxCount. It is set only when setSliderIndex runs
     * after sizing with a nonzero step count, and drag and snap code divide fill width by it to
     * get a step.
     */
    private float m_fInterval;
    private BRButton m_handler;
    private View m_middleFilledBG;
    private LinearLayout m_layoutBase, m_layoutTitle;
    private FrameLayout m_layoutBar;

    private OnSlideListener m_Listener;
    public void setOnSlideListener(OnSlideListener m_Listener) {
        this.m_Listener = m_Listener;
    }


    //region ==================================== 生成／加载 ====================================
    public BRSlider(Context context) {
        super(context);
        init();
        initSlider(null, 0);
    }
    public BRSlider(Context context, int maxCount) {
        super(context);
        init();
        initSlider(null, maxCount);
    }
    public BRSlider(Context context, String[] title) {
        super(context);
        init();
        // The array must be non-null; its length becomes the step count, one label per step.
        initSlider(title, title.length);
    }

    private void init() {
        m_nIndex = 0;
        m_nPreX = BLANK_INT;
        m_isEnable = true;
        m_isSizeInit = false;
    }
    //endregion


    //region ==================================== 功能函数 ====================================
    public void setTitle(String[] title) {
        initSlider(title, title.length);
    }
    public void setMaxCount(int maxCount) {
        initSlider(null, maxCount);
    }

    /**
     * Each view is created only once. Later calls replace the title labels and change the step
     * count but reuse the bar, fill and handle.
     */
    private void initSlider(String[] titleArr, int maxCount) {
        m_titleArr = titleArr;
        m_nMaxCount = maxCount;
        int topbar = SizeCtrl.transHeight(3);

        if (m_layoutBase == null) {
            m_layoutBase = new LinearLayout(getContext());
            m_layoutBase.setOrientation(LinearLayout.VERTICAL);
            m_layoutBase.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The handle lives in this RelativeLayout, while the bar sits inside this padded base,
            // so padding30 is the offset that the handle math adds to bar coordinates.
            m_layoutBase.setPadding(CreateUtil.padding30, 0, CreateUtil.padding30, BRSizeDefine.BarHeight);
            m_layoutBase.setBackgroundColor(Color.GREEN);
            addView(m_layoutBase);
        }
        if (m_layoutTitle == null) {
            m_layoutTitle = new LinearLayout(getContext());
            m_layoutTitle.setOrientation(LinearLayout.HORIZONTAL);

            LinearParam linearParam = new LinearParam(LayoutParams.MATCH_PARENT, 0);
            linearParam.weight = 1;
            m_layoutTitle.setLayoutParams(linearParam);
            m_layoutTitle.setPadding(0, 0, 0, topbar);
            m_layoutBase.addView(m_layoutTitle);
        }
        // Labels are rebuilt on every call; with null titles the row stays empty but keeps its
        // weight above the bar.
        m_layoutTitle.removeAllViews();
        if (m_titleArr != null) {
            // Reads titleArr[i] for every step, so the array needs at least m_nMaxCount entries;
            // weight 1 on each label gives equal columns.
            for (int i = 0; i < m_nMaxCount; i++) {
                BRLabel label = CreateUtil.createLabel(getContext(), titleArr[i],
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 7, BRColor.Black);
                label.setLayoutParams(CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1));
                m_layoutTitle.addView(label);
            }
        }

        if (m_layoutBar == null) {
            m_layoutBar = new FrameLayout(getContext());
            m_layoutBar.setLayoutParams(new LinearParam(LayoutParams.MATCH_PARENT, BRSizeDefine.BarHeight));
            m_layoutBar.setBackground(DrawUtil.getImageBack(getContext(), R.drawable.slider_bar, DrawUtil.TYPE_IMAGE_NORMAL));
            m_layoutBase.addView(m_layoutBar);
        }
        if (m_middleFilledBG == null) {
            m_middleFilledBG = new View(getContext());
            FrameParam frameParam = new FrameParam(0, LayoutParams.MATCH_PARENT);
            frameParam.gravity = Gravity.TOP;
            m_middleFilledBG.setLayoutParams(frameParam);
            m_layoutBar.addView(m_middleFilledBG);
        }
        // The handle is a sibling of the base rather than a child of the bar, so it can overhang
        // both bar ends; only its leftMargin is ever changed.
        if (m_handler == null) {
            LayoutParams layoutParam = new LayoutParams(BRSizeDefine.BarBtnWidth, BRSizeDefine.BarBtnHeight);
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            m_handler = CreateUtil.createButton(getContext(), R.drawable.slider_btn, null);
            m_handler.setBackground(DrawUtil.getImageBack(getContext(), R.drawable.slider_btn, DrawUtil.TYPE_IMAGE_NORMAL));
            m_handler.setPressChangeColor(false);
            m_handler.setLayoutParams(layoutParam);
            m_handler.setOnTouchListener(this);
            addView(m_handler);
        }
    }
    //endregion


    //region ==================================== 功能函數 ====================================
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first size change schedules positioning, 50 ms later, so the bar width read
        // inside setSliderIndex comes from after layout; later resizes don't reposition the
        // handle.
        if (!m_isSizeInit) {
            m_isSizeInit = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setSliderIndex(m_nIndex);
                }
            }, 50);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }
    //endregion


    //region ==================================== Slider控制 ====================================
    public int getSliderIndex() {
        return m_nIndex;
    }
    /**
     * Returns the index actually applied: clamped to 0..m_nMaxCount-1 once sized, or the argument
     * unchanged before the first size change.
     */
    public int setSliderIndex(int index) {
        m_nIndex = index;
        if (m_isSizeInit) {
            if (m_nMaxCount == 0) {
                LayoutParams layoutParams = (LayoutParams) m_handler.getLayoutParams();
                layoutParams.leftMargin = CreateUtil.padding30 - layoutParams.width / 2;
                m_handler.setLayoutParams(layoutParams);
                m_handler.setVisibility(View.VISIBLE);

                FrameParam frameParam = (FrameParam) m_middleFilledBG.getLayoutParams();
                frameParam.width = 0;
                m_middleFilledBG.setLayoutParams(frameParam);
            }
            else {
                int barWid = m_layoutBar.getWidth();
                // Example: a 300 px bar with 4 steps gives interval 75; index 2 gives left 150, so
                // the handle centre sits 150 px into the bar and the fill is 150 wide.
                m_fInterval = barWid / (float)m_nMaxCount;
                if (m_nIndex < 0) {
                    m_nIndex = 0;
                } else
                if (m_nIndex >= m_nMaxCount) {
                    m_nIndex = m_nMaxCount - 1;
                }

                int left = (int)(m_fInterval * m_nIndex);
                LayoutParams layoutParams = (LayoutParams) m_handler.getLayoutParams();
                layoutParams.leftMargin = CreateUtil.padding30 + left - layoutParams.width / 2;
                m_handler.setLayoutParams(layoutParams);
                m_handler.setVisibility(View.VISIBLE);

                FrameParam frameParam = (FrameParam) m_middleFilledBG.getLayoutParams();
                frameParam.width = left;
                // The last step fills the whole bar: in the example, index 3 puts the handle
                // centre at 225 but the fill at 300.
                if (m_nIndex == m_nMaxCount - 1) {
                    frameParam.width = m_layoutBar.getWidth();
                }
                m_middleFilledBG.setLayoutParams(frameParam);
            }
        }
        return m_nIndex;
    }
    //endregion


    //region ==================================== 触摸 ====================================
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (m_isEnable) {
            // Raw screen X is used because the handle itself moves, and coordinates relative to it
            // would shift under the finger.
            final int CUR_X = (int)event.getRawX();
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    calMoveLeft(CUR_X);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Release or cancel snaps to a step and reports it, then clears the last X so
                    // the next drag starts fresh.
                    calIndex();
                    m_nPreX = BLANK_INT;
                    break;
                }
            }
        }

        // Returning false lets the handle's own touch handling see the event as well.
        return false;
    }
    //endregion


    //region ==================================== Slide计算 ====================================
    private void calMoveLeft(final int CUR_X) {
        // The first move after a release only records X; from the second move on, the handle
        // shifts by the difference between consecutive raw X values.
        if (m_nPreX > BLANK_INT) {
            // These limits keep the handle centre between the bar's left and right ends.
            int limitRight = CreateUtil.padding30 + m_layoutBar.getWidth() - m_handler.getWidth() / 2;
            int limitLeft = CreateUtil.padding30 - m_handler.getWidth() / 2;

            LayoutParams bnParams = (LayoutParams) m_handler.getLayoutParams();
            bnParams.leftMargin += CUR_X - m_nPreX;
            if (bnParams.leftMargin < limitLeft) {
                bnParams.leftMargin = limitLeft;
            } else
            if (bnParams.leftMargin > limitRight) {
                bnParams.leftMargin = limitRight;
            }

            m_handler.setLayoutParams(bnParams);
            // Fill width is the distance from the bar start to the handle centre, from 0 to the
            // bar width.
            int width = bnParams.leftMargin - CreateUtil.padding30 + m_handler.getWidth() / 2;

            FrameParam frameParam = (FrameParam) m_middleFilledBG.getLayoutParams();
            frameParam.width = width;
            m_middleFilledBG.setLayoutParams(frameParam);
            // The handle follows the finger; it snaps to a step only on release.
            m_nIndex = Math.min((int)(width / m_fInterval), m_nMaxCount - 1);
            // The listener fires on every move, even when the step hasn't changed.
            if (m_Listener != null)
                m_Listener.onSlide(this, m_nIndex);
        }

        m_nPreX = CUR_X;
    }

    private void calIndex() {
        // Truncates the fill width to a step, for example 140 / 75 gives 1. A full drag gives 300
        // / 75 = 4, which setSliderIndex clamps to 3, and the listener gets the clamped value.
        int index = setSliderIndex((int)(((FrameParam) m_middleFilledBG.getLayoutParams()).width / m_fInterval));
        if (m_Listener != null) {
            m_Listener.onSlide(this, index);
        }
    }
    //endregion

    @Override
    public void setEnabled(boolean enabled) {
        // m_isEnable only gates drag handling in onTouch; the handle still receives touches.
        m_isEnable = enabled;
        super.setEnabled(enabled);
    }


    public interface OnSlideListener {
        void onSlide(BRSlider brSlider, int sliderIndex);
    }
}
