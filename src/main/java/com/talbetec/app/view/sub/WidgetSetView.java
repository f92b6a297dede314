/*
 * Panel for setting the home-screen widget's transparency with a seek bar. Its start value comes
 * from the stored preference KEY_WIDGET_TRANS, which defaults to 50. Moving the bar only updates
 * `m_rate` in memory. The save button writes that value back and commits, and cancel discards it.
 * Both buttons tell the listener to close, so the caller must remove or hide the view itself.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRSeek;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.jaldalor.cplan.R;

public class WidgetSetView extends BRLinear implements BRImgBtn.OnBtnClickListener {

    /**
     * Called after either save or cancel; the view takes no other action to close itself.
     */
    public interface OnWidgetSetListener{
        void onClose();
    }

    private BRLinear m_layoutTop;
    private BRLinear m_layoutContent;
    private BRImgBtn m_btnCancel;
    private BRLabel m_labelTitle;
    private BRImgBtn m_btnSave;
    private BRLabel m_labelSeek;
    private BRSeek m_SeekBar;
    private BRLabel m_labelSeekBot1;
    private BRLabel m_labelSeekBot2;
    private OnWidgetSetListener m_listener;
    /**
     * Holds the pending transparency value: the stored value first, then the last rate reported
     * when the user lets go of the bar. It is saved only on save.
     */
    private float m_rate;

    public WidgetSetView(Context context, OnWidgetSetListener listener) {
        super(context);
        m_listener = listener;
        createControl();
    }
    private void createControl(){
        setBackgroundResource(R.drawable.pupup_bg2);
        setOrientation(VERTICAL);

        Drawable topBg = CPTheme.getDrawable(CPTheme.DrawID.ID_HEADER_BG);
        m_layoutTop = new BRLinear(getContext(), BRLinear.HORIZONTAL);
        m_layoutTop.setBackground(topBg);

        LinearParam btn = new LinearParam(CPSize.RegistBtnHeight, CPSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);
        LinearParam lbl = new LinearParam(0, LinearParam.MATCH_PARENT, 1);
        LinearParam btn2 = new LinearParam(CPSize.RegistBtnHeight, CPSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);
        // The button images depend on the global theme: one set for the pink theme and the other
        // set for any other theme.
        int nCancel = CPTheme.gTheme == CPTheme.THEME_PINK? R.drawable.img_back_p : R.drawable.img_back_g;
        int nCancelBack = CPTheme.gTheme == CPTheme.THEME_PINK? R.drawable.btn_circle2_p : R.drawable.btn_circle2_g;
        int nSave = CPTheme.gTheme == CPTheme.THEME_PINK? R.drawable.img_done_p : R.drawable.img_done_g;

        m_btnCancel = new BRImgBtn(getContext(), nCancelBack, nCancel, this);
        m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE));
        m_labelTitle.setText(CPStr.ID_SET_WIDGET);
        // Save uses the same circular background as cancel, with only the foreground image
        // changed.
        m_btnSave = new BRImgBtn(getContext(), nCancelBack, nSave, this);

        m_layoutTop.addView(m_btnCancel, btn);
        m_layoutTop.addView(m_labelTitle, lbl);
        m_layoutTop.addView(m_btnSave, btn2);

        m_layoutContent = new BRLinear(getContext(), VERTICAL);

        m_labelSeek = CreateUtil.createLabel(getContext(), CPStr.ID_TRANSPARENCY, Gravity.CENTER, 16, Color.DKGRAY);
        m_SeekBar = new BRSeek(getContext());
        BRLinear l = new BRLinear(getContext(), BRLinear.HORIZONTAL);
        m_labelSeekBot1 = CreateUtil.createLabel(getContext(), CPStr.ID_PERCENT_0, Gravity.CENTER_VERTICAL | Gravity.LEFT, 14, 0xff777777);
        m_labelSeekBot2 = CreateUtil.createLabel(getContext(), CPStr.ID_PERCENT_100, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 14, 0xff777777);
        LinearParam param1 = new LinearParam(LinearParam.MATCH_PARENT, CPSize.WidgetSeekTHeight,
                0, 0, 0);
        LinearParam param2 = new LinearParam(LinearParam.MATCH_PARENT, CPSize.WidgetSeekHeight,
                0, 0, 0);
        LinearParam param3 = new LinearParam(LinearParam.MATCH_PARENT, CPSize.WidgetSeekTHeight,
                0, 0, 0);
        LinearParam param4 = new LinearParam(0, LinearParam.MATCH_PARENT, 1, 0, 0, 0, 0, 0);
        LinearParam param5 = new LinearParam(0, LinearParam.MATCH_PARENT, 1, 0, 0, 0, 0, 0);

        m_layoutContent.addView(m_labelSeek, param1);
        m_layoutContent.addView(m_SeekBar, param2);
        m_layoutContent.addView(l, param3);
        l.addView(m_labelSeekBot1, param4);
        l.addView(m_labelSeekBot2, param5);

        addView(m_layoutTop, new LinearParam(LinearParam.MATCH_PARENT, CPSize.CommontTopHeight));
        addView(m_layoutContent, new LinearParam(LinearParam.MATCH_PARENT, LinearParam.WRAP_CONTENT));
        m_layoutContent.setPadding(0, CPSize.padding30, 0, 0);

        // The stored value is loaded each time the view is built, so reopening after a cancel
        // shows the last saved value again.
        int rate = CPDataCtrl.getPFC(getContext()).getInt("KEY_WIDGET_TRANS", 50);
        m_rate = rate;
        m_SeekBar.setSeek(rate);
        // Only the end of a drag updates m_rate. A save pressed while the bar is still moving uses
        // the previous end value.
        m_SeekBar.setOnSeekListener(new BRSeek.OnSeekListener() {
            @Override
            public void onSeekEnded(BRSeek brSeek, float fRate) {
                m_rate = fRate;
            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        if(v.equals(m_btnSave)){
            // The float rate is truncated to int when stored, e.g. 37.9 is saved as 37. commit is
            // called after setInt so the value is written out.
            CPDataCtrl.getPFC(getContext()).setInt("KEY_WIDGET_TRANS", (int) m_rate);
            CPDataCtrl.getPFC(getContext()).commit();
            m_listener.onClose();
        }else if(v.equals(m_btnCancel)){
            m_listener.onClose();
        }
    }
}
