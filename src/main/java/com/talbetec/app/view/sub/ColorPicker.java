/*
 * Shows a modal colour chooser over a translucent, touch-absorbing overlay. A centred panel holds
 * a back button and title, a five-by-five grid of colour swatches, and a remove button. The
 * constructor builds everything, and each swatch's view id indexes the colors array. A swatch tap
 * or the remove button reports through OnColorPickerListener and then hides the picker, while the
 * back button only hides it. show and hide toggle the whole overlay, so one instance can be shown
 * again after it is dismissed.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.jaldalor.cplan.R;

public class ColorPicker extends BRFrame implements View.OnClickListener, BRImgBtn.OnBtnClickListener {
	/**
	 * Receives a picked colour both as the six-digit string from colors and as BRUtil.dec of it
	 * with an FF prefix. The remove button sends "BLACK_NULL" and -1 instead.
	 */
	public interface OnColorPickerListener {
		public void selectedColor(String strColor, int c);
	}


	BRLinear layoutBase;

	BRLinear layoutTop;
	BRImgBtn btnCancel;
	BRLabel labelTitle;

	BRFrame layoutColor;

	/**
	 * Parallel to colors: swatch i shows colors[i] and carries view id i.
	 */
	View[] vColor;

	/**
	 * 25 six-digit values without alpha, placed five per row, which gives the five-by-five grid.
	 */
	String[] colors = {"FF0010",	"FFE400",	"22741C",	"0A1EFF",	"824291",
			"FF5E00",	"FFBB00",	"ABF200",		"015DA8",	"E000A8",
			"EE866F",	"C68A12",	"C9D879",		"00D8FF",	"FF3DE8",
			"B84C40",	"5F5F23",	"2ABB9C",		"227480",	"F28593",
			"743515",	"555555",	"CCCCCC",		"FFFFFF",	"F4BEE5"};

	BRButton btnRemove;

	OnColorPickerListener listener;

	public void hide() {
		this.setVisibility(View.GONE);
	}

	public void show() {
		this.setVisibility(View.VISIBLE);
	}


	public ColorPicker(Context context, OnColorPickerListener listener) {
		super(context);

		this.listener = listener;
		// A clickable full-size overlay consumes touches, so views behind the dimmed area do not
		// receive them.
		this.setClickable(true);
		this.setBackgroundColor(0x44000000);

		layoutBase = new BRLinear(getContext());
		layoutBase.setOrientation(LinearLayout.VERTICAL);
		layoutBase.setBackgroundResource(R.drawable.pupup_bg);


		// The panel has the fixed size RegistColorPopupW by RegistColorPopupH and is centred in
		// the overlay.
		this.addView(layoutBase, new FrameParam(0, 0, 0, 0, CPSize.RegistColorPopupW, CPSize.RegistColorPopupH, Gravity.CENTER));


		Drawable dr = DrawUtil.getRectBorder(CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TOP_BG),
				CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE), CPSize.HeaderLineSize, 8);


		layoutTop = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		layoutTop.setBackground(dr);
		layoutBase.addView(layoutTop, new LinearParam(LayoutParams.MATCH_PARENT, CPSize.CommontTopHeight));

		int textcolor = CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE);
		int icon = CPTheme.getImg(CPTheme.ImageID.ID_IMG_BACK);
		int circle = CPTheme.getImg(CPTheme.ImageID.ID_IMG_CIRCLE);

		btnCancel = new BRImgBtn(getContext(), circle, icon, this);
		labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, textcolor);
		labelTitle.setText(CPStr.ID_SEL_COLOR);

		// An empty view the size of the back button fills the right end, so the weight-1 title
		// sits between two equal ends.
		View vTemp = new View(getContext());

		layoutTop.addView(btnCancel, new LinearParam(CPSize.RegistBtnHeight, CPSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL));
		layoutTop.addView(labelTitle, new LinearParam(0, LayoutParams.MATCH_PARENT, 1));
		layoutTop.addView(vTemp, new LinearParam(CPSize.RegistBtnHeight, CPSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL));


		layoutColor = new BRFrame(getContext());
		layoutBase.addView(layoutColor, new LinearParam(LayoutParams.MATCH_PARENT, 0, 1));


		vColor = new View[colors.length];

		// Each swatch is placed at x, y inside layoutColor. After the fifth in a row (i % 5 == 4),
		// x returns to the gap and y moves down by one swatch plus one gap. With a gap of 10 and
		// swatch 50, swatch 0 lands at (10,10), swatch 1 at (70,10) and swatch 5 at (10,70).
		int x = CPSize.RegistColorGap, y = CPSize.RegistColorGap;
		for(int i=0;i<vColor.length;i++) {
			vColor[i] = new View(getContext());
			vColor[i].setOnClickListener(this);
			// The id is the index into colors, which onClick uses to look the value back up.
			vColor[i].setId(i);


            // Only the white entry gets a grey-bordered drawable; every other swatch is a flat
            // opaque fill.
            if("FFFFFF".equals(colors[i])) {
                Drawable dr1 = DrawUtil.getRectBorder(0xFFFFFFFF, 0xFF777777, 1, 15);
				vColor[i].setBackground(dr1);
            } else {
				vColor[i].setBackgroundColor(BRUtil.dec("FF" + colors[i]));
            }
			layoutColor.addView(vColor[i], new FrameParam(x, y, CPSize.RegistColorBtn, CPSize.RegistColorBtn));

			if(i % 5 == 5-1) {
				x = CPSize.RegistColorGap;

				y += CPSize.RegistColorBtn + CPSize.RegistColorGap;
			} else {
				x += CPSize.RegistColorBtn + CPSize.RegistColorGap;
			}
		}

		btnRemove = CreateUtil.createButton(getContext(), CPStr.ID_REMOVE_COLOR, Gravity.CENTER, 0xFF444444, this);
        // Transparent fill with the same grey border as the white swatch.
        Drawable dr1 = DrawUtil.getRectBorder(0x00FFFFFF, 0xFF777777, 1, 15);
		btnRemove.setBackground(dr1);

		layoutBase.addView(btnRemove, new LinearParam(LayoutParams.MATCH_PARENT, CPSize.RegistColorBtn, 0, CPSize.RegistColorGap, 0, CPSize.padding30, CPSize.padding30));
	}


	@Override
	public void onClick(View v) {

		// The remove button is tested first; after that, any view whose id lies in 0 to 24 is a
		// swatch. Both paths call the listener, which must be non-null, and then hide the picker.
		if(v.equals(btnRemove)) {
			listener.selectedColor("BLACK_NULL", -1);
			ColorPicker.this.setVisibility(View.GONE);
		} else if(v.getId()>=0 && v.getId()<colors.length) {
			String str = colors[v.getId()];
			listener.selectedColor(str, BRUtil.dec("FF" + str));

			ColorPicker.this.setVisibility(View.GONE);
		}
	}


	/**
	 * The back button hides the picker without calling the listener, so no colour is reported.
	 */
	@Override
	public void onBtnClick(View v) {
		if(v.equals(btnCancel)) {
			ColorPicker.this.setVisibility(View.GONE);
		}
	}

}
