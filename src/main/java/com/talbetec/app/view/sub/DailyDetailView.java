/*
 * Lays out an entry's detail panel as four stacked rows. Repeat, detail and alarm rows each have a
 * caption and a bordered value label, followed by a row with modify and delete buttons. The
 * constructor builds every row. The value labels and buttons are public fields that the caller
 * fills and wires, since the buttons are created without listeners. setType then shows or hides
 * the repeat row by entry type.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.jaldalor.cplan.R;

public class DailyDetailView extends BRLinear {

	/**
	 * Row 0 is repeat, 1 detail, 2 alarm and 3 the modify and delete buttons, matching the caption
	 * array in the constructor.
	 */
	public BRLinear[] row;
	public BRLabel labelAlarm;
	public BRLabel labelRepeat;
	public BRLabel labelDetail;


	public BRButton btnModify;
	public BRButton btnDelete;

	public DailyDetailView(Context context) {
		super(context);

        this.setBackgroundDrawable(DrawUtil.getRectBorder(0xFFF4F4F4, 0xFFCCCCCC, 1, 8));


        this.setOrientation(LinearLayout.VERTICAL);
		// The empty last caption means the button row gets no caption label.
		String[] str = new String[]{CPStr.ID_REPEAT, CPStr.ID_DETAIL, CPStr.ID_ALARM, ""};

		int padding15 = CreateUtil.padding15;

		row = new BRLinear[4];
		for(int i=0;i<row.length;i++) {
			row[i] = new BRLinear(getContext(), LinearLayout.HORIZONTAL);

			// Rows 0 to 2 get right padding; the button row has none.
			if(3 != i) row[i].setPadding(0, 0, CreateUtil.padding10, 0);

			// Each caption has the fixed width RegistLeftTitle; the value label added after it
			// takes the remaining width by weight 1.
			if(str[i].length() > 0) {
				BRLabel label = CreateUtil.createLabel(getContext(), str[i], Gravity.CENTER, 16, 0xFF444444);
				row[i].addView(label, new LinearParam(CPSize.RegistLeftTitle, LayoutParams.MATCH_PARENT));
			}


			switch(i) {
			case 0:
				
				labelRepeat = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, 0xFF444444);
				labelRepeat.setBackgroundResource(R.drawable.label_normal);
				row[i].addView(labelRepeat, new LinearParam(0, CPSize.CommonCtrlHeight, 1, Gravity.CENTER_VERTICAL));
				
				break;

			case 1:
				labelDetail = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, 0xFF444444);
				labelDetail.setBackgroundResource(R.drawable.label_normal);
				row[i].addView(labelDetail, new LinearParam(0, CPSize.CommonCtrlHeight, 1, Gravity.CENTER_VERTICAL));
				
				break;

			case 2:
				labelAlarm = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, 0xFF444444);
				labelAlarm.setBackgroundResource(R.drawable.label_normal);
				row[i].addView(labelAlarm, new LinearParam(0, CPSize.CommonCtrlHeight, 1, Gravity.CENTER_VERTICAL));
				break;
				

			case 3:
				//외부에서 셋팅한다.

				btnModify = CreateUtil.createButton(getContext(), R.drawable.btn_normal2, CPStr.ID_MODIFY, null);
				btnDelete = CreateUtil.createButton(getContext(), R.drawable.btn_normal1, CPStr.ID_DELETE, null);

				// Dummy views sit before, between and after the two fixed-width buttons.
				row[i].addView(CreateUtil.createDummyView(getContext(), false, 1));
				row[i].addView(btnModify, new LinearParam(CPSize.DailyDetailBtnWidth, CPSize.CommonCtrlHeight, 0, Gravity.CENTER_VERTICAL));

				row[i].addView(CreateUtil.createDummyView(getContext(), false, 1));
				row[i].addView(btnDelete, new LinearParam(CPSize.DailyDetailBtnWidth, CPSize.CommonCtrlHeight, 0, Gravity.CENTER_VERTICAL));
				row[i].addView(CreateUtil.createDummyView(getContext(), false, 1));
				
				break;
			}
			// Every row, the button row included, is CommonCellHeight tall.
			this.addView(row[i], new LinearParam(LayoutParams.MATCH_PARENT, CPSize.CommonCellHeight));
			
		}
		
		


	}

	/**
	 * The anniversary type shows the repeat row, the three schedule types hide it, and any other
	 * type leaves it unchanged. type must not be null, since equals is called on it.
	 */
	public void setType(String type) {
		if(type.equals(CPHeader.TYPE_ANNI_NORMAL)) {
			row[0].setVisibility(View.VISIBLE);
		} else if(type.equals(CPHeader.TYPE_SCHE_NORMAL) || type.equals(CPHeader.TYPE_SCHE_ALL) || type.equals(CPHeader.TYPE_SCHE_MULTY)) {
			row[0].setVisibility(View.GONE);
		}
	}


}
