/*
 * Shows one registered entry as a list cell. It has a left column for repeat text and start/end
 * times, which can be swapped for a delete button. A middle block holds a colour dot, category,
 * title, date, place, detail text and alarm icon, and a share button sits on the right. The
 * constructor builds the whole view tree once through createControl, so every public field is set
 * before setData is called. setData then rewrites text, visibility and sizes from a RegistData on
 * each call. setModifyMode swaps the left column between the delete view and the time view.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.format.RegistData;
import com.jaldalor.cplan.R;

public class CellDailyLayout extends BRFrame implements View.OnClickListener {
    public final static int TYPE_SCHEDULE = 0;
    public final static int TYPE_ANNIVER = 1;

    /**
     * -1 as an ARGB int is 0xFFFFFFFF, opaque white.
     */
    public final static int COLOR_NORMAL = -1;
    public final static int COLOR_DATE = 0xFF555555;
    /**
     * Colour of the rounded cell outline drawn at the end of createControl.
     */
    public final static int COLOR_LINE = 0xFFCCCCCC;

    public BRLinear layoutRow;
    public BRButton btnDelete;
    public BRFrame layoutDelete;
    public BRLinear layoutFront;
    public BRLabel labelRepeat;
    public BRLabel labelStartT;
    public BRLabel labelEndT;
    public BRLabel labelAllday;
    public BRLinear layoutRow1;
    public View imgColor;
    public BRLabel labelCategory;
    public BRLabel labelTitle;
    public View imgAlram;
    public BRLabel labelDate;
    public BRLinear layoutRow2;
    public BRLabel labelPlace;
    public BRLabel labelContent;
    public BRButton btnShare;

    public BRButton btnMove;


    /**
     * True shows the delete column and hides the time column; false does the reverse. Both columns
     * get the same width RegListFrontW in createControl, so the middle block keeps its position in
     * either mode.
     */
    public void setModifyMode(boolean b) {
        if (b) {
            layoutDelete.setVisibility(View.VISIBLE);
            layoutFront.setVisibility(View.GONE);
        } else {
            layoutDelete.setVisibility(View.GONE);
            layoutFront.setVisibility(View.VISIBLE);
        }
    }

    public void setKindData(String str) {
        return;
    }

    public void setAlarmData(String alarm) {

        return;
    }

    //날짜, 기간, 색등을 포함해서 셋팅한다.
    public void setData(RegistData data, boolean bShowDate, DateForm dater) {
        // Every view setData may change is reset first. Without this, a second call with different
        // data would keep labels, icons or sizes from the previous entry.
        labelStartT.setVisibility(View.VISIBLE);
        labelEndT.setVisibility(View.VISIBLE);
        labelAllday.setVisibility(View.GONE);
        imgAlram.setVisibility(View.GONE);

        labelStartT.setText("");
        labelEndT.setText("");

        labelTitle.setText(data.title);
        // The range branch further down shrinks the date label to 11; resetting to 13 here undoes
        // that for the next entry.
        labelDate.setTextSize(13);

        if(!CPHeader.isEmpty(data.color)) {
            // The stored six-digit colour gets an FF alpha prefix before BRUtil.dec, e.g. "22741C"
            // becomes "FF22741C", and is drawn as a filled circle. An empty colour makes the dot
            // transparent instead.
            Drawable dr = DrawUtil.getCircleBorder(BRUtil.dec("FF" + data.color), 0, 0);
            imgColor.setBackground(dr);
        } else {
            imgColor.setBackgroundColor(Color.TRANSPARENT);
        }

        if(!CPHeader.isEmpty(data.category)) {
            labelCategory.setText(data.category);
        } else {
            labelCategory.setText("");
        }

        labelPlace.setVisibility(View.GONE);
        labelContent.setText("");
        if(!CPHeader.isEmpty(data.detail)) labelContent.setText(data.detail);


        // Only a positive repeat value gets repeat text, built from that value and a DateForm of
        // the start; 0 or less blanks the label.
        if(data.repeat > 0) labelRepeat.setText(CPStr.getReapeatString(data.repeat, new DateForm(data.timeS)));
        else labelRepeat.setText("");


        // The alarm icon was hidden at the top and reappears only for a non-empty alarm value.
        if(!CPHeader.isEmpty(data.alarm)) imgAlram.setVisibility(View.VISIBLE);

        // Anniversaries show only a start time and keep the place hidden. The time appears when
        // element 3 or 4 of timeS is non-zero, so when both are 0 the label stays blank.
        if(data.type.equals(CPHeader.TYPE_ANNI_NORMAL)) {
            if(data.timeS[3]>0 || data.timeS[4]>0) {
                labelStartT.setText(BRUtil.getTextTime(data.timeS[3], data.timeS[4]));
            }
        } else if(data.type.equals(CPHeader.TYPE_SCHE_NORMAL) || data.type.equals(CPHeader.TYPE_SCHE_ALL) || data.type.equals(CPHeader.TYPE_SCHE_MULTY)) {
            // Schedule types show the place only when it is non-empty. Type values matching
            // neither branch keep just what was set above.
            labelPlace.setVisibility(View.GONE);
            if(!CPHeader.isEmpty(data.place)) {
                labelPlace.setVisibility(View.VISIBLE);
                labelPlace.setText(data.place);
            } else {
                labelPlace.setText("");
            }

            // Calling equals on the constant lets a null allday value take this first branch
            // instead of throwing. This branch swaps both time labels for the all-day label.
            if(!CPStr.TRUE.equals(data.allday)) {  //allday - 하루종일
                labelAllday.setVisibility(View.VISIBLE);
                labelStartT.setVisibility(View.GONE);
                labelEndT.setVisibility(View.GONE);
            } else {
                // Start and end follow the same rule as the anniversary start: each is shown only
                // if one of its elements 3 and 4 is non-zero.
                if(data.timeS[3]>0 || data.timeS[4]>0) labelStartT.setText(BRUtil.getTextTime(data.timeS[3], data.timeS[4]));
                if(data.timeE[3]>0 || data.timeE[4]>0) labelEndT.setText(BRUtil.getTextTime(data.timeE[3], data.timeE[4]));
            }
        }

        if(bShowDate) {
            DateForm dater1;

            // A caller-supplied dater takes the place of the entry start as the first date, both
            // for a single date and for the left side of a range.
            if(dater != null) dater1 = new DateForm(dater);
            else dater1 = new DateForm(data.timeS);


            if(data.type.equals(CPHeader.TYPE_ANNI_NORMAL)) {
                labelDate.setText(CalendarUtils.getTextYMD2(dater1));

            } else {
                // Start and end equal in all of elements 0 to 4 is treated as one moment, so one
                // date is shown without calling checkSame.
                if(	data.timeS[0] == data.timeE[0] && data.timeS[1] == data.timeE[1] && data.timeS[2] == data.timeE[2] &&
                        data.timeS[3] == data.timeE[3] && data.timeS[4] == data.timeE[4] ) {
                    labelDate.setText(CalendarUtils.getTextYMD2(dater1));
                } else {
                    DateForm dater2 = new DateForm(data.timeE);

                    // checkSame returning 0 also gives a single date. Any other result shows
                    // "first ~ end" at 11 points, with dater1 (possibly the caller's date) on the
                    // left.
                    int ret = dater1.checkSame(dater2);

                    if(ret == 0) {
                        labelDate.setText(CalendarUtils.getTextYMD2(dater1));
                    } else {
                        labelDate.setTextSize(11);
                        labelDate.setText(CalendarUtils.getTextYMD2(dater1) + " ~ " + CalendarUtils.getTextYMD2(dater2));
                    }
                }
            }
        }

        return;
    }


    /**
     * createControl runs here, so all view fields exist as soon as the cell is constructed.
     */
    public CellDailyLayout(Context context) {
        super(context);

        createControl();


    }

    /**
     * The cell frame holds layoutRow at height CommonCellHeight. layoutRow lays out, left to
     * right, the delete column, the time column, a weight-1 block stacking layoutRow1 over
     * layoutRow2, and the share button.
     */
    private void createControl() {
        setPadding(0, 0, 0, 0);

        layoutRow = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
        btnDelete = CreateUtil.createButton(getContext(), R.drawable.circle_delete, null);


        layoutDelete = new BRFrame(getContext());
        layoutFront = new BRLinear(getContext(), LinearLayout.VERTICAL);

        // The four left-column labels share size 11 and one colour. Repeat and start sit at the
        // bottom of their slots and end and all-day at the top, so start and end meet at their
        // common edge.
        labelRepeat = CreateUtil.createLabel(getContext(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 11, 0xFF444444);
        labelStartT = CreateUtil.createLabel(getContext(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 11, 0xFF444444);
        labelEndT = CreateUtil.createLabel(getContext(), Gravity.CENTER_HORIZONTAL | Gravity.TOP, 11, 0xFF444444);
        labelAllday = CreateUtil.createLabel(getContext(), Gravity.CENTER_HORIZONTAL | Gravity.TOP, 11, 0xFF444444);
        labelAllday.setText(CPStr.ID_ALLDAY);

        layoutRow1 = new BRLinear(getContext(), LinearLayout.HORIZONTAL);

        imgColor = new View(getContext());

        labelCategory = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, 0xFF666666);


        labelTitle = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, 0xFF444444);
        labelTitle.setTypeLabelLen(2);


        imgAlram = new View(getContext());

        labelDate = CreateUtil.createLabel(getContext(), Gravity.CENTER, 13, 0xFF777777);

        layoutRow2 = new BRLinear(getContext(), LinearLayout.HORIZONTAL);

        labelPlace = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, 0xFF444444);

        labelContent = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 14, 0xFF888888);
        labelContent.setTypeLabelLen(6,2);


        btnShare = CreateUtil.createButton(getContext(), CPTheme.getImg(CPTheme.ImageID.ID_BTN_DETAIL), this);

        btnMove = CreateUtil.createButton(getContext(), R.drawable.img_share3, this);


        imgAlram.setBackgroundResource(CPTheme.getImg(CPTheme.ImageID.ID_IMG_ALARM));


        labelTitle.setBold();

        int padding5 = CreateUtil.padding5;

        this.addView(layoutRow, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, CPSize.CommonCellHeight));


        //왼쪽 삭제영역이다...


        layoutRow.addView(layoutDelete, new LinearParam(CPSize.RegListFrontW, LayoutParams.MATCH_PARENT, 0, Gravity.CENTER_VERTICAL));
        // Both left columns take width RegListFrontW and only one is visible at a time, which
        // setModifyMode relies on.
        layoutRow.addView(layoutFront, new LinearParam(CPSize.RegListFrontW, LayoutParams.MATCH_PARENT, 0, Gravity.CENTER_VERTICAL));

        layoutDelete.addView(btnDelete, new FrameParam(0, 0, CPSize.RegListCellDelete, CPSize.RegListCellDelete, Gravity.CENTER));




        // Zero height with weights 10, 10, 10 and 20 splits the column as 1/5, 1/5, 1/5 and 2/5.
        // Gone views drop out of the split: with all-day hidden the three other labels get a third
        // each, and with both times hidden repeat gets 10/30 = 1/3 and all-day 2/3.
        layoutFront.addView(labelRepeat, new LinearParam(LayoutParams.MATCH_PARENT, 0, 10));
        layoutFront.addView(labelStartT, new LinearParam(LayoutParams.MATCH_PARENT, 0, 10));
        layoutFront.addView(labelEndT, new LinearParam(LayoutParams.MATCH_PARENT, 0, 10));
        layoutFront.addView(labelAllday, new LinearParam(LayoutParams.MATCH_PARENT, 0, 20));



        BRLinear layoutRow3 = new BRLinear(getContext(), LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets this block take whatever width the left column and share
        // button leave.
        layoutRow.addView(layoutRow3, new LinearParam(0, LayoutParams.MATCH_PARENT, 1));

        // layoutRow1 has the fixed height RegListDHeight3, and layoutRow2 below it gets the rest
        // of the height by weight.
        layoutRow3.addView(layoutRow1, new LinearParam(LayoutParams.MATCH_PARENT, CPSize.RegListDHeight3, 0));

        layoutRow1.addView(imgColor, new LinearParam(CPSize.RegListColorSize, CPSize.RegListColorSize, 0, Gravity.CENTER_VERTICAL, padding5, 0, 0, 0));
        layoutRow1.addView(labelCategory, new LinearParam(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, padding5, 0, 0, 0));

        // The title gets the row width left between the category and the wrap-content date, so a
        // longer date text narrows the title.
        layoutRow1.addView(labelTitle, new LinearParam(0, LayoutParams.MATCH_PARENT, 1, padding5, 0, 0, 0));
        layoutRow1.addView(labelDate, new LinearParam(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0, padding5, 0, 0, 0));


        layoutRow3.addView(layoutRow2, new LinearParam(LayoutParams.MATCH_PARENT, 0, 1));

        layoutRow2.addView(labelPlace, new LinearParam(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0, Gravity.CENTER_VERTICAL));
        layoutRow2.addView(labelContent, new LinearParam(0, LayoutParams.MATCH_PARENT, 1, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));
        layoutRow2.addView(imgAlram, new LinearParam(CPSize.DailyCellAlram, CPSize.DailyCellAlram, 0, Gravity.CENTER_VERTICAL, 0, 0, padding5, 0));

        layoutRow.addView(btnShare, new LinearParam(CPSize.RegListShareSize, CPSize.RegListShareSize, 0, Gravity.CENTER_VERTICAL));

        // A new cell starts outside modify mode: delete column gone, time column visible.
        layoutDelete.setVisibility(View.GONE);

        this.setBackgroundDrawable(DrawUtil.getRectBorder(0, COLOR_LINE, 1, 8));

    }


    @Override
    public void onClick(View v) {
    }
}
