/*
 * Builds an on/off toggle: a rounded track with a round knob placed by its left margin, from 0
 * (off) to track width minus knob width (on). A touch with few move events flips the state. A
 * longer drag keeps the knob under the finger and, on release, settles on whichever side of the
 * midpoint the knob reached. In both cases a BRTimer animates the knob to its end, and only when
 * that animation stops does stopTimer apply the final look through setSwitch and notify the
 * listener.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.util.BRTimer;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;

public class BRSwitch extends RelativeLayout implements View.OnTouchListener {
    /**
     * Copied from BRSizeDefine in initSwitch; the knob is a square as tall as the switch, so
     * LeftMargin_On is the width left for it to travel, and LeftMargin_Off stays 0.
     */
    public int SwitchBGWidth = 0;
    public int SwitchBGHeight = 0;
    public int SwitchBtnWidth = 0;
    private int LeftMargin_On = 0;
    private int LeftMargin_Off = 0;

    /**
     * Pixels the knob moves per timer tick in the settle animation.
     */
    private static final int Move_Interval = SizeCtrl.transWidth(10);
    /**
     * m_isMove becomes true once a touch has produced more than 8 move events, marking it a drag
     * rather than a tap.
     */
    private boolean m_isState, m_isMove;
    private int m_nStartX, m_nMoveCnt;

    private BRTimer m_Timer;
    private View m_vBack;
    private FrameLayout m_layoutSwitch;
    private FrameLayout.LayoutParams m_paramBtn;
    private BRButton m_btnSwith;
    private OnSwitchListener m_listenerSwitch;
    public void setOnSwitchListener(OnSwitchListener listenerSwitch) {
        this.m_listenerSwitch = listenerSwitch;
    }


    //region ==================================== 生成／加载 ====================================
    public BRSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwitch();
    }

    public BRSwitch(Context context) {
        super(context);
        initSwitch();
    }

    private void initSwitch() {
        SwitchBGWidth = BRSizeDefine.SwitchBGWidth;
        SwitchBGHeight = BRSizeDefine.SwitchBGHeight;
        SwitchBtnWidth = BRSizeDefine.SwitchBGHeight;
        LeftMargin_On = SwitchBGWidth - SwitchBtnWidth;

        m_layoutSwitch = new FrameLayout(getContext());
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(SwitchBGWidth, SwitchBGHeight);
        m_layoutSwitch.setLayoutParams(param);
        addView(m_layoutSwitch);

        m_vBack = new View(getContext());
        m_vBack.setBackground(DrawUtil.getRoundRectBorder(100, Color.LTGRAY, 0, 0));
        param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, BRSizeDefine.SwitchBackBG);
        param.gravity = Gravity.CENTER_VERTICAL;
        m_layoutSwitch.addView(m_vBack, param);

        m_btnSwith = CreateUtil.createButton(getContext(), Gravity.CENTER, 13, Color.WHITE);
        m_btnSwith.setPressChangeColor(false);
        m_btnSwith.setOnTouchListener(this);
        m_paramBtn = new FrameLayout.LayoutParams(SwitchBGHeight, SwitchBGHeight);
        m_btnSwith.setLayoutParams(m_paramBtn);
        m_btnSwith.setBackground(DrawUtil.getCircleBorder(Color.rgb(248, 248, 248), Color.rgb(170, 170, 170), 2));
        m_layoutSwitch.addView(m_btnSwith);

        // Starts off, with the knob at the left end and no listener call.
        setSwitch(false);
    }
    //endregion


    //region ==================================== Switch ====================================
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        int action = e.getAction();
        // While disabled, every event is consumed and ignored.
        if (!isEnabled()) return true;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // getX is relative to the knob, which follows the finger, so the gap between this
                // down point and later X values is how far the finger has moved ahead of the knob.
                m_nStartX = (int)e.getX();
                m_isMove = false;
                m_nMoveCnt = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                moveSwitch((int)e.getX());
                m_nMoveCnt++;
                if (m_nMoveCnt > 8) m_isMove = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // !m_isState is the tap result; setScrollSwitch ignores it after a drag.
                setScrollSwitch(!m_isState);
                m_isMove = false;
                m_nMoveCnt = 0;
                break;
        }

        // Returning true keeps the knob's own press handling from seeing these events.
        return true;
    }

    private void moveSwitch(int left) {
        int move = m_nStartX - left;
        m_paramBtn.leftMargin -= move;
        if (m_paramBtn.leftMargin < LeftMargin_Off) {
            m_paramBtn.leftMargin = LeftMargin_Off;
        } else
        if (m_paramBtn.leftMargin > LeftMargin_On) {
            m_paramBtn.leftMargin = LeftMargin_On;
        }

        // The label flips as the knob crosses the middle of its travel.
        if (m_paramBtn.leftMargin < LeftMargin_On / 2) {
            setTextOption(false, true);
        } else {
            setTextOption(true, true);
        }

        m_btnSwith.setLayoutParams(m_paramBtn);
    }

    /**
     * Applies the state at once, with no animation and no listener call; setTextOption then sets
     * the final label and colour.
     */
    public void setSwitch(boolean state) {
        m_isState = state;
        if (state) {
            m_paramBtn.leftMargin = LeftMargin_On;
            m_btnSwith.setTextColor(Color.rgb(119, 119, 119));
            m_vBack.setBackground(DrawUtil.getRoundRectBorder(100, Color.rgb(92, 176, 23), 0, 0));
        } else {
            m_paramBtn.leftMargin = LeftMargin_Off;
            m_btnSwith.setText("OFF");
            m_btnSwith.setTextColor(Color.argb(204, 136, 136, 136));
            m_vBack.setBackground(DrawUtil.getRoundRectBorder(100, Color.LTGRAY, 0, 0));
        }
        setTextOption(state, false);
        m_btnSwith.setLayoutParams(m_paramBtn);
    }

    private void setTextOption(boolean isOn, boolean isMove) {
        if (isOn && !isMove) {
            m_btnSwith.setText("ON");
            m_btnSwith.setTextColor(Color.argb(204, 153, 153, 153));
        } else
        if (isOn && isMove) {
            m_btnSwith.setText("ON");
            m_btnSwith.setTextColor(Color.rgb(153, 153, 153));
        } else {
            m_btnSwith.setText("OFF");
            m_btnSwith.setTextColor(Color.argb(204, 204, 204, 204));
        }
    }

    public void setScrollSwitch(boolean state) {
        if (m_isMove) {
            // Example: with on-travel 60 the midpoint is 30. An on switch dragged to margin 25
            // turns off; dragged only to 40 it stays on and animates back. Outside a drag,
            // including calls from other code, the argument is taken as it is.
            int _leftMargin = LeftMargin_On / 2;
            if (m_isState) {
                if (m_paramBtn.leftMargin < _leftMargin) {
                    m_isState = !m_isState;
                }
            }
            else {
                if (m_paramBtn.leftMargin > _leftMargin) {
                    m_isState = !m_isState;
                }
            }
        } else {
            m_isState = state;
        }

        startScroll();
    }

    private void startScroll() {
        // Stopping an animation that is still running first applies and reports its state.
        stopTimer();
        m_Timer = new BRTimer(12);
        m_Timer.startTimer();
        m_Timer.setOnTimerListener(new BRTimer.OnTimerListener() {
            @Override
            public void runTimer(BRTimer brTimer, final long count, final Object tag) {
                // Each tick moves the knob Move_Interval toward the side m_isState names, and the
                // timer stops once the knob passes that end.
                if (m_isState) {
                    m_paramBtn.leftMargin += Move_Interval;
                    if (m_paramBtn.leftMargin > LeftMargin_On) {
                        m_paramBtn.leftMargin = LeftMargin_On;
                        stopTimer();
                    }
                } else {
                    m_paramBtn.leftMargin -= Move_Interval;
                    if (m_paramBtn.leftMargin < LeftMargin_Off) {
                        m_paramBtn.leftMargin = LeftMargin_Off;
                        stopTimer();
                    }
                }
                m_btnSwith.setLayoutParams(m_paramBtn);
            }
        });
    }

    private void stopTimer() {
        if (m_Timer != null) {
            m_Timer.stopTimer();
            // This runs only when an animation was active, so the listener fires once per finished
            // animation, even when a drag returned the knob to its starting side.
            setSwitch(m_isState);

            if (m_listenerSwitch != null) {
                m_listenerSwitch.onSwitchChanged(this, m_isState);
            }
        }
        m_Timer = null;
    }

    public boolean isSwitch() {
        return m_isState;
    }
    //endregion


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The disabled look is a translucent white wash over the track and a grey wash over the
        // knob, darker when on; the knob tint is chosen from the state at the time of this call.
        if (m_vBack.getBackground() != null) {
            if (enabled) {
                m_vBack.getBackground().clearColorFilter();
            }
            else {
                m_vBack.getBackground().setColorFilter(Color.argb(175, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            }
        }

        if (m_btnSwith.getBackground() != null) {
            if (enabled) {
                m_btnSwith.getBackground().clearColorFilter();
            }
            else {
                if (m_isState) {
                    m_btnSwith.getBackground().setColorFilter(Color.argb(175, 128, 128, 128), PorterDuff.Mode.SRC_ATOP);
                } else {
                    m_btnSwith.getBackground().setColorFilter(Color.argb(175, 192, 192, 192), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }


    public interface OnSwitchListener {
        void onSwitchChanged(BRSwitch brSwitch, boolean isOn);
    }
}
