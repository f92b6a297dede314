/*
 * Lets the user share an editable block of text through the system share chooser. `createControl`
 * puts a multi-line input inside a two-button popup. Each `show` variant fills the input and opens
 * the popup. When the first button is pressed, the listener reads the input back, so any edits the
 * user made are what gets sent.
 */
package com.talbetec.app.view.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;

import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.format.RegistData;
import com.jaldalor.cplan.R;

public class SharePopup extends BRFrame {

    private BRPopup m_popup;
    private BRInput m_inputText;

    private String m_text;

    public SharePopup(Context context) {
        super(context);
        createControl();
    }

    private void createControl() {
        BRFrame base = new BRFrame(getContext());

        m_inputText = CreateUtil.createInput(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, Color.DKGRAY);
        m_inputText.setBackgroundResource(R.drawable.input_g);
        m_inputText.setSingleLine(false);
        FrameParam param = new FrameParam(CPSize.padding10, CPSize.padding15, 0, CPSize.padding10,
                LinearParam.MATCH_PARENT, CPSize.SharePopupHeight);
        base.addView(m_inputText, param);

        m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
        m_popup.setCustomView(base);
        m_popup.setTextTitle(CPStr.ID_SHARE);
        m_popup.setTextButton(CPStr.ID_SHARE, CPStr.ID_CANCEL);
        // Result 0 is the first button, labelled share; any other result skips sending, and true
        // is returned in every case.
        m_popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
            @Override
            public boolean onSelectPopupBtn(BRPopup popup, int result) {
                if (result == 0) {
                    // The input is read again here, not the text prepared by show, so the user's
                    // edits are what gets shared.
                    m_text = m_inputText.getString();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra(Intent.EXTRA_TEXT, m_text);
                    intent.setType("text/plain");
                    // A chooser is used so the user picks the target app; the intent carries only
                    // EXTRA_TEXT as plain text.
                    getContext().startActivity(Intent.createChooser(intent, "share"));
                }
                return true;
            }
        });
    }

    /**
     * Builds a share message from the item: a zero-padded date (e.g. 7 becomes "07" in the month
     * and day fields), the app name, the title line, then place and detail only when they are
     * non-empty. The message goes into the editable input.
     */
    public void show(RegistData data, Activity act) {
        m_text = "";
        m_text = String.format("%04d-%02d-%02d", data.timeS[0], data.timeS[1], data.timeS[2]);
        m_text += " " + CPStr.ID_APPNAME + " " + CPStr.ID_SHARE + " : \n";
        m_text += CPStr.ID_TITLE + " " + data.title + "\n";
        if (!CPHeader.isEmpty(data.place)) {
            m_text += CPStr.ID_PLACE + ":" + data.place + "\n";
        }
        if (!CPHeader.isEmpty(data.detail)) {
            m_text += data.detail;
        }
        m_inputText.setText(m_text);
        // With no activity the popup uses its default show; otherwise it is shown against the
        // given activity.
        if (act == null)
            m_popup.show();
        else
            m_popup.show(act);
    }

    public void show(RegistData data) {
        show(data, null);
    }

    public void show(String text) {
        m_popup.setTextTitle(CPStr.ID_SHARE);
        m_text = text;
        m_inputText.setText(text);
        m_popup.show();
    }

}
