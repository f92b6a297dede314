/*
 * Builds one list row: a label that takes all the width left over and, when isBtn is true, a
 * square button at the right; btn stays null otherwise.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;

import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;

public class ListCellLayout extends BRLinear {
	public BRLabel	title;
	public BRButton	btn;
	
	public ListCellLayout(Context context, int itemH, int backC, boolean isBtn, int btnSize) {
		super(context);
		setClickable(false);
		// AbsListView.LayoutParams are used because the row is handed to a list view; the height
		// is fixed at itemH.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemH));
		// Background colour backC with a 1 px light-gray border requested on the bottom edge via
		// DrawUtil.
		setBackgroundDrawable(DrawUtil.getRectBorder(backC, Color.LTGRAY, 1, DrawUtil.TYPE_BORDER_BOTTOM));
		
		title = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL);
		title.setTextColor(Color.LTGRAY);
		addView(title, CreateUtil.createLinearParams(0, LinearParam.MATCH_PARENT, 1));
		
		if(isBtn) {
			LinearParam param = new LinearParam(btnSize, btnSize);
			param.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			// Right margin is half the button size, so a 40 px button gets a 20 px gap from the
			// edge.
			param.rightMargin = btnSize / 2;
			btn = new BRButton(getContext());
			addView(btn, param);
		}
	}
}
