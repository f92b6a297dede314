/*
 * Shows a choice list over a translucent full-size backdrop. show fills a centred box with a title
 * and one button per label for the given type, then makes the popup visible. A tap on a button
 * passes the popup type, the button's position and the stored data to the listener, while a tap on
 * the backdrop only hides the popup. The box is cleared and rebuilt on every show, so buttons
 * never pile up.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.format.RegistData;

/**
 *
 * 종류선택 팝업
 */
public class SelectKindPopup extends BRFrame implements View.OnClickListener{

    /**
     * The one type show builds labels for; the listener receives it back as nPopupType.
     */
    public static final int ID_SEL_REGIST = 0;

    // 컨트롤
    private LinearLayout m_layoutMain;
    private BRButton[] m_ArrBtn;
    private BRLabel m_labelTitle;

    // 데이터
    private int m_nType;
    private RegistData m_data;

    // 리스너
    private OnSelectKindListener m_listener;

    public SelectKindPopup(Context context, OnSelectKindListener listener) {
        super(context);

        m_listener = listener;
        createControl();
    }

    /**
     * 컨트롤 할당 및 배치함수
     */
    private void createControl() {
        // The popup is clickable with itself as listener, so taps on the backdrop reach onClick,
        // and it stays hidden until show.
        setClickable(true);
        setBackgroundColor(0x44000000);
        setVisibility(GONE);
        setOnClickListener(this);

        // 배치할 레이아웃
        m_layoutMain = new LinearLayout(getContext());
        m_layoutMain.setOrientation(LinearLayout.VERTICAL);
        m_layoutMain.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_POPUP_BG));
        FrameParam fp = new FrameParam(CPSize.SelectKindWidth, FrameParam.WRAP_CONTENT);
        fp.gravity = Gravity.CENTER;
        addView(m_layoutMain, fp);

        // 제목
        int color = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE);
        // The title is created once here and re-added by show after the box is cleared.
        m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, Color.WHITE, color);
        m_labelTitle.setText(CPStr.ID_KIND_SEL_TITLE);
        m_labelTitle.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_HEADER_BG2));

    }


    /**
     * 팝업 보여주는 함수
     * @param nType : 팝업 타입 - SelectKindPopup.ID_SEL_REGIST
     * @param cData 대상 데이터
     */
    public void show(int nType, RegistData cData){
        // The data object is held until the next show and handed back with every button click.
        m_data = cData;
        m_nType = nType;
        setVisibility(VISIBLE);

        m_labelTitle.setText(CPStr.ID_KIND_SEL_TITLE);

        // 타입에 따라 버튼 문구 설정
        // ARGU 의 길이는 항상 BTN의 길이와 같다.
        String[] ARGU = null;
        if(nType == ID_SEL_REGIST){
            m_labelTitle.setText(CPStr.ID_KIND_SEL_TITLE);
            ARGU = new String[]{CPStr.ID_SHARE2, CPStr.ID_DELETE2, CPStr.ID_MODIFY2};
        }


        // Clearing first lets each show rebuild the title and buttons from scratch.
        m_layoutMain.removeAllViews();

        // 제목
        m_layoutMain.addView(m_labelTitle, new LinearParam(LinearParam.MATCH_PARENT, CPSize.RegistBtnHeight));

        // 버튼들 레이아웃에 추가
        m_ArrBtn = new BRButton[ARGU.length];
        int color = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE);
        int colorLine = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE);
        for(int i = 0; i<m_ArrBtn.length; i++){
            BRButton cBtn = CreateUtil.createButton(getContext(), Gravity.CENTER, 15, color);
            cBtn.setOnClickListener(this);
            cBtn.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, colorLine, 1, 8));
            // The id is the label's position in ARGU, 0 to 2 for ID_SEL_REGIST, and it is the
            // nIndex the listener receives.
            cBtn.setId(i);
            cBtn.setText(ARGU[i]);
            m_layoutMain.addView(cBtn, new LinearParam(LinearParam.MATCH_PARENT, CPSize.SelectKindCellHeight, 0, CPSize.padding10, 0, CPSize.padding10, 0));
            m_ArrBtn[i] = cBtn;
        }
    }


    /**
     * 숨기기
     */
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {

        // 배경 터치시 닫기
        if(view.equals(this)) {
            hide();
            return;
        }

        m_listener.onSelectKindPopup(m_nType, view.getId(), m_data);
    }

    public interface OnSelectKindListener {
        void onSelectKindPopup(int nPopupType, int nIndex, RegistData cData);
    }

}
