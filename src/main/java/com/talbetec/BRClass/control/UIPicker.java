/*
 * Builds a full-screen picker panel with a title, up to three numeric wheel columns, a row of
 * captions under them and OK/Cancel buttons. The constructor type decides how many wheels and
 * captions are attached, but all three wheels and labels are always created, so calls naming any
 * wheel index from 0 to 2 work whatever the type. Callers set wheel ranges with setWheelInfo and
 * start values with setPickerData, then call show to attach the panel to a frame. OK hands the
 * wheels' current items to the data listener as strings, Cancel calls the cancel listener, and
 * both then detach the panel.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.SizeCtrl;

import java.text.DecimalFormat;

/**
 * picker
 *
 */
public class UIPicker extends LinearLayout implements View.OnClickListener {
	/**
	 * Shared background, as an ARGB value, of the panel, every inner layout, wheel and caption.
	 */
	public static final int			BACK_BG				= 0xfff9f9f9;
	/**
	 * Picker types give the number of wheel columns attached: 0 for one, 1 for two, 2 for three;
	 * the constructor without a type uses three.
	 */
	public static final int			TYPE_PICKER_ONE		= 0x00;
	public static final int			TYPE_PICKER_TWO		= 0x01;
	public static final int			TYPE_PICKER_THR		= 0x02;

	private BRLabel					m_labelTitle;
	private LinearLayout			m_layoutLabel;
	private BRLabel					m_label1, m_label2, m_label3;
	private WheelView				m_wheel1, m_wheel2, m_wheel3;
	private BRButton				m_btnOk, m_btnCancel;

	private OnPickerDataListener	m_listenerData;
	private OnPickerCancelListener	m_listenerCancel;

	public void setOnPickerDataListener(OnPickerDataListener listener) {
		m_listenerData = listener;
	}

	public void setOnPickerCancelListener(OnPickerCancelListener listener) {
		m_listenerCancel = listener;
	}

	public UIPicker(Context context) {
		super(context);
		init(TYPE_PICKER_THR);
	}

	public UIPicker(Context context, int nType) {
		super(context);
		init(nType);
	}

	private void init(int nType) {
		// Sizes are scaled through SizeCtrl, with a 400-unit-wide centered column.
		int pickerW = SizeCtrl.transWidthForCheck(400);
		int titleH = SizeCtrl.transHeightForCheck(70);
		int labelH = SizeCtrl.transHeightForCheck(30);
		int btnH = SizeCtrl.transHeightForCheck(100);
		int nPadding = SizeCtrl.transHeightForCheck(8);

		setGravity(Gravity.CENTER);
		setBackgroundColor(BACK_BG);
		// Clickable, so touches on the full-screen backdrop are consumed here instead of reaching
		// views underneath.
		setClickable(true);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout basePicker = new LinearLayout(getContext());
		basePicker.setOrientation(LinearLayout.VERTICAL);
		basePicker.setBackgroundColor(BACK_BG);
		// Weight 0 keeps the column at its fixed width, centered by the gravity above.
		addView(basePicker, new LinearLayout.LayoutParams(pickerW, LayoutParams.WRAP_CONTENT, 0));

		LinearLayout layoutBack = new LinearLayout(getContext());
		layoutBack.setOrientation(LinearLayout.VERTICAL);
		layoutBack.setBackgroundColor(BACK_BG);
		layoutBack.setPadding(0, 0, 0, 0);
		basePicker.addView(layoutBack, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		// title
		m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER_VERTICAL, 15, Color.WHITE);
		m_labelTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, titleH));
		m_labelTitle.setBackgroundColor(BACK_BG);
		m_labelTitle.setTextColor(Color.WHITE);
		layoutBack.addView(m_labelTitle);

		// wheel
		LinearLayout layoutContent = new LinearLayout(getContext());
		layoutContent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		layoutContent.setOrientation(LinearLayout.HORIZONTAL);
		layoutContent.setPadding(CreateUtil.padding15, 0, CreateUtil.padding15, 0);
		layoutBack.addView(layoutContent);

		LinearLayout.LayoutParams pWheelW = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		// Only the first column gets this margin; the labels below repeat the same pattern, so
		// each caption lines up under its wheel.
		pWheelW.rightMargin = CreateUtil.padding15;

		m_wheel1 = new WheelView(getContext());
		m_wheel1.setBackgroundColor(BACK_BG);
		m_wheel1.setLayoutParams(pWheelW);
		m_wheel2 = new WheelView(getContext());
		m_wheel2.setBackgroundColor(BACK_BG);
		m_wheel2.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1));
		m_wheel3 = new WheelView(getContext());
		m_wheel3.setBackgroundColor(BACK_BG);
		m_wheel3.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1));

		// label
		m_layoutLabel = new LinearLayout(getContext());
		m_layoutLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, labelH));
		m_layoutLabel.setOrientation(LinearLayout.HORIZONTAL);
		m_layoutLabel.setBackgroundColor(BACK_BG);
		layoutBack.addView(m_layoutLabel);

		LinearLayout.LayoutParams pLabelW = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		pLabelW.rightMargin = CreateUtil.padding15;

		m_label1 = CreateUtil.createLabel(getContext(), Gravity.CENTER, 14, Color.BLACK, BACK_BG);
		m_label1.setLayoutParams(pLabelW);
		m_label2 = CreateUtil.createLabel(getContext(), Gravity.CENTER, 14, Color.BLACK, BACK_BG);
		m_label2.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		m_label3 = CreateUtil.createLabel(getContext(), Gravity.CENTER, 14, Color.BLACK, BACK_BG);
		m_label3.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		// button
		LinearLayout layoutBtn = new LinearLayout(getContext());
		layoutBtn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, btnH));
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		layoutBtn.setBackgroundColor(BACK_BG);
		layoutBtn.setPadding(nPadding, nPadding * 3, nPadding, nPadding);

		// The button row is built here but attached only by show.
		m_btnOk = CreateUtil.createButton(getContext(), "확인", this);
		layoutBtn.addView(m_btnOk, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		layoutBtn.addView(new View(getContext()), new LinearLayout.LayoutParams(nPadding, LayoutParams.MATCH_PARENT, 0));
		m_btnCancel = CreateUtil.createButton(getContext(), "취소", this);
		layoutBtn.addView(m_btnCancel, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));


		// An unknown type attaches no wheels or captions.
		switch (nType) {
			case TYPE_PICKER_ONE:
				layoutContent.addView(m_wheel1);
				m_layoutLabel.addView(m_label1);
				break;

			case TYPE_PICKER_TWO:
				layoutContent.addView(m_wheel1);
				layoutContent.addView(m_wheel2);
				m_layoutLabel.addView(m_label1);
				m_layoutLabel.addView(m_label2);
				break;

			case TYPE_PICKER_THR:
				layoutContent.addView(m_wheel1);
				layoutContent.addView(m_wheel2);
				layoutContent.addView(m_wheel3);
				m_layoutLabel.addView(m_label1);
				m_layoutLabel.addView(m_label2);
				m_layoutLabel.addView(m_label3);
				break;
		}
	}

	public static String intToStr(int nValue, int nLen) {
		// Builds a pattern of nLen zeros as the minimum digit count: (7, 2) gives "07", while
		// (123, 2) still gives "123" because longer numbers are not cut.
		String strFmt = "";
		for (int i = 0; i < nLen; i++)
			strFmt += "0";

		DecimalFormat fmt = new DecimalFormat(strFmt);
		return fmt.format(nValue);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(m_btnOk)) {
			// Only the first value is left unpadded, so items 5, 3 and 9 reach the listener as
			// "5", "03" and "09". Wheels not attached for this type are still read and passed.
			String strDate1 = m_wheel1.getCurrentItem() + "";
			String strDate2 = intToStr(m_wheel2.getCurrentItem(), 2);
			String strDate3 = intToStr(m_wheel3.getCurrentItem(), 2);

			// The listener runs before close, while the picker is still attached.
			if (m_listenerData != null)
				m_listenerData.onData(strDate1, strDate2, strDate3);
			close();
		}
		else if (v.equals(m_btnCancel)) {
			if (m_listenerCancel != null)
				m_listenerCancel.onCancel();
			close();
		}
	}

	// api
	public void setPickerData(int... nDate) {
		// Values go to the wheels in order; a count other than 1 to 3 changes nothing.
		switch (nDate.length) {
			case 1:
				m_wheel1.setCurrentItem(nDate[0]);
				break;

			case 2:
				m_wheel1.setCurrentItem(nDate[0]);
				m_wheel2.setCurrentItem(nDate[1]);
				break;

			case 3:
				m_wheel1.setCurrentItem(nDate[0]);
				m_wheel2.setCurrentItem(nDate[1]);
				m_wheel3.setCurrentItem(nDate[2]);
				break;
		}
	}

	public void setTitle(String strText) {
		m_labelTitle.setText(strText);
	}

	public void setBtnText(String strOk, String strCancel) {
		m_btnOk.setText(strOk);
		m_btnCancel.setText(strCancel);
	}

	public void setWheelInfo(int nWheel, int nMin, int nMax) {
		// nWheel is zero-based, and any other value is ignored; each call replaces that wheel's
		// adapter.
		switch (nWheel) {
			case 0:
				m_wheel1.setAdapter(new NumericWheelAdapter(nMin, nMax));
				break;

			case 1:
				m_wheel2.setAdapter(new NumericWheelAdapter(nMin, nMax));
				break;

			case 2:
				m_wheel3.setAdapter(new NumericWheelAdapter(nMin, nMax));
				break;
		}
	}

	public void setWheelInfo(int nWheel, int nMin, int nMax, String strFmt) {
		switch (nWheel) {
			case 0:
				m_wheel1.setAdapter(new NumericWheelAdapter(nMin, nMax, strFmt));
				break;

			case 1:
				m_wheel2.setAdapter(new NumericWheelAdapter(nMin, nMax, strFmt));
				break;

			case 2:
				m_wheel3.setAdapter(new NumericWheelAdapter(nMin, nMax, strFmt));
				break;
		}
	}

	/**
	 * Uses the same zero-based wheel index as setWheelInfo; other values are ignored.
	 */
	public void setWhellCycle(int nWheel, boolean bCycle) {
		switch (nWheel) {
			case 0:
				m_wheel1.setCyclic(bCycle);
				break;

			case 1:
				m_wheel2.setCyclic(bCycle);
				break;

			case 2:
				m_wheel3.setCyclic(bCycle);
				break;
		}
	}

	public void setGubunTitle(String... strGubun) {
		// Changes the caption row height in place on its existing layout params; the texts then
		// fill captions in order, and a count other than 1 to 3 sets no text.
		m_layoutLabel.getLayoutParams().height = SizeCtrl.transHeight(60);
		switch (strGubun.length) {
			case 1:
				m_label1.setText(strGubun[0]);
				break;

			case 2:
				m_label1.setText(strGubun[0]);
				m_label2.setText(strGubun[1]);
				break;

			case 3:
				m_label1.setText(strGubun[0]);
				m_label2.setText(strGubun[1]);
				m_label3.setText(strGubun[2]);
				break;
		}
	}

	public int[] getData() {
		// Returns only the first two wheels' current items.
		return new int[] { m_wheel1.getCurrentItem(), m_wheel2.getCurrentItem() };
	}

	/**
	 * Detaches from any earlier parent first, so calling it again moves the picker instead of
	 * adding it twice. The OK/Cancel row is attached here, under the labels, so a picker embedded
	 * in another view (TimePicker) keeps to that view's own buttons.
	 */
	public void show(FrameLayout baseLayout) {
		close();
		// The button row is the OK button's parent; it is attached once, after the caption row, on
		// the first show.
		View layoutBtn = (View) m_btnOk.getParent();
		if (layoutBtn.getParent() == null)
			((ViewGroup) m_layoutLabel.getParent()).addView(layoutBtn);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The picker fills the frame and sits at its top.
		params.gravity = Gravity.TOP;

		baseLayout.addView(this, params);
	}

	public void close() {
		// Does nothing when the picker is not attached, so show can call it every time.
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
	}

	// interface
	public interface OnPickerDataListener {
		/**
		 * Receives the three wheel values formatted as in onClick.
		 */
		public void onData(String str1, String str2, String str3);
	}

	public interface OnPickerCancelListener {
		public void onCancel();
	}
}
