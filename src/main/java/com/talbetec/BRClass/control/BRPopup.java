/*
 * Builds a modal dialog view: a translucent frame fills its parent and centres a vertical panel
 * made of a title bar, a message area and a bottom button bar, whose buttons depend on the type
 * given to initControl. The popup is shown by adding itself to an activity's content or to a given
 * ViewGroup, and close removes it from whatever parent holds it. Button clicks go through onClick,
 * which reports OK, cancel or center to the registered listener. The popup closes when the
 * listener returns true or when no listener is set. The back key closes it by default, and taps on
 * the dim backdrop close it when auto-close is on.
 */
package com.talbetec.BRClass.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRColor;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.common.BRStr;
import com.talbetec.BRClass.common.BackeyInterface;
import com.talbetec.BRClass.layout.BaseLayout;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPTheme;
import com.jaldalor.cplan.CalendarActivity;
import com.jaldalor.cplan.R;

public class BRPopup extends FrameLayout implements View.OnClickListener, BackeyInterface{
	/**
	 * Codes passed as nButton to onSelectPopupBtn: OK button, cancel or top close button, and
	 * center button.
	 */
	public static final int RETURN_OK = 0;
	public static final int RETURN_CANCEL = 1;
	public static final int RETURN_CENTER = 2;

	/**
	 * Layout types for initControl: FREE hides the built-in panel so only a custom view shows,
	 * TOPCLOSE puts a close button in the title bar and drops the bottom bar, and BTN1, BTN2 and
	 * BTN3 give one, two or three bottom buttons.
	 */
	public static final int TYPE_POPUP_FREE = 0;
	public static final int TYPE_POPUP_TOPCLOSE = 1;
	public static final int TYPE_POPUP_BTN1 = 2;
	public static final int TYPE_POPUP_BTN2 = 3;
	public static final int TYPE_POPUP_BTN3 = 4;

	private int mType;
	/**
	 * When true, a tap that onClick sees as coming from the popup itself closes it; initControl
	 * sets it false.
	 */
	private boolean m_isAutoClose;
	/**
	 * When true, which is the default from initControl, eventBackkey closes the popup.
	 */
	private boolean m_useBackEvent;

	protected LinearLayout mlayoutMain;
	protected BaseLayout mlayoutTop, mlayoutCenter;
	protected LinearLayout mlayoutBottom;
	protected BRLabel mLabelTitle;

	protected BRLabel mLabelText;
	protected BRButton mBtnOK, mBtnCancel, mBtnClose, mBtnCenter;

	private OnPopupBtnListener mListener;

	/**
	 * Return true to let the popup close after the click; false keeps it open.
	 */
	public interface OnPopupBtnListener {
		public boolean onSelectPopupBtn(BRPopup popup, int nButton);
	}

	public void setOnPopupBtnListener(OnPopupBtnListener listener) {
		mListener = listener;
	}

	public BRPopup(Context context) {
		super(context);
		initControl(TYPE_POPUP_FREE);
	}

	public BRPopup(Context context, int tpye) {
		super(context);
		initControl(tpye);
	}

	public BRPopup(Context context, String text) {
		super(context);
		initControl(TYPE_POPUP_BTN1);
		setText(text);
	}

	public BRPopup(Context context, int tpye, String text, OnPopupBtnListener listener) {
		super(context);
		mListener = listener;
		initControl(tpye);
		setText(text);
	}

	protected void initControl(int type) {
		mType = type;
		m_isAutoClose = false;
		m_useBackEvent = true;

		// The semi-transparent black backdrop covers the parent, and registering this as its own
		// click listener lets onClick receive backdrop taps for auto-close.
		setBackgroundColor(0x55000000);
		setOnClickListener(this);

		mlayoutMain = CreateUtil.creataLinear(getContext(), LinearLayout.VERTICAL, BRColor.Black);
		// The panel has the fixed popup width, wraps its height and is centred in the backdrop;
		// setSize and setBottomMargin later cast these params back to FrameParam.
		FrameParam param = new FrameParam(BRSizeDefine.PopupWidth, FrameParam.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		mlayoutMain.setLayoutParams(param);
		addView(mlayoutMain);

		//TOP
		mlayoutTop = new BaseLayout(getContext());
		mlayoutTop.setLayoutParams(new LinearParam(LinearParam.MATCH_PARENT, BRSizeDefine.PopupTopHeight));
		mlayoutMain.addView(mlayoutTop);

		mLabelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 18, BRColor.White);
		mLabelTitle.setText(BRStr.ID_NOTICE);
		mLabelTitle.setLayoutParams(new FrameParam(FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT));
		mlayoutTop.addView(mLabelTitle);

		//Center
		mlayoutCenter = new BaseLayout(getContext());
		// Zero height with weight 1 gives the center area the space left between the title and
		// bottom bars.
		mlayoutCenter.setLayoutParams(new LinearParam(LinearParam.MATCH_PARENT, 0, 1));
		mlayoutCenter.setPadding(0, BRSizeDefine.PopupPadding, 0, BRSizeDefine.PopupPadding);
		mlayoutMain.addView(mlayoutCenter);

		mLabelText = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, BRColor.Black);
		mLabelText.setTypeLabelLen(BRLabel.TYPE_LABEL_LEN_NORMAL);
		param = new FrameParam(FrameParam.MATCH_PARENT, FrameParam.WRAP_CONTENT);
		mLabelText.setLayoutParams(param);
		mlayoutCenter.addView(mLabelText);

		//BOTTOM
		mlayoutBottom = CreateUtil.creataLinear(getContext(), LinearLayout.HORIZONTAL, 16);
		mlayoutBottom.setLayoutParams(new LinearParam(LinearParam.MATCH_PARENT, BRSizeDefine.PopupBotHeight));
		mlayoutMain.addView(mlayoutBottom);
		mlayoutBottom.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, 0xFF777777, 1, DrawUtil.TYPE_BORDER_TOP));

		// OK is created for every type, so mBtnOK is never null; for TOPCLOSE and FREE it exists
		// but its bar or panel is not shown.
		mBtnOK = CreateUtil.createButton(getContext(), BRStr.ID_CONFIRN, this);
		mBtnOK.setBackgroundColor(Color.TRANSPARENT);
		mBtnOK.setLayoutParams(new LinearParam(0, LinearParam.MATCH_PARENT, 1));
		mlayoutBottom.addView(mBtnOK);

		switch (type) {
		case TYPE_POPUP_TOPCLOSE:
			mBtnClose = CreateUtil.createButton(getContext(), R.drawable.btn_close, this);
			FrameParam param1 = new FrameParam(0, 0, 0, 0, BRSizeDefine.PopupCloseSize, BRSizeDefine.PopupCloseSize, Gravity.CENTER|Gravity.RIGHT);
			mlayoutTop.addView(mBtnClose, param1);

			// the close button replaces the bottom button bar
			mlayoutMain.removeView(mlayoutBottom);
			break;
		case TYPE_POPUP_BTN1:
			break;
		case TYPE_POPUP_BTN2:
			mBtnCancel = CreateUtil.createButton(getContext(), BRStr.ID_CANCEL, this);
			mBtnCancel.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, 0xFF777777, 1, DrawUtil.TYPE_BORDER_RIGHT));
			mBtnCancel.setLayoutParams(new LinearParam(0, LinearParam.MATCH_PARENT, 1));
			// Index 0 places cancel to the left of OK.
			mlayoutBottom.addView(mBtnCancel, 0);
			break;
		// Both buttons are inserted at index 0, center first and then cancel, so the row reads
		// cancel, center, OK.
		case TYPE_POPUP_BTN3:
			// The center button starts with empty text; setTextButton with three strings fills it.
			mBtnCenter = CreateUtil.createButton(getContext(), "", this);
			mBtnCenter.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, 0xFF777777, 1, DrawUtil.TYPE_BORDER_RIGHT));
			mBtnCenter.setLayoutParams(new LinearParam(0, LinearParam.MATCH_PARENT, 1));
			mlayoutBottom.addView(mBtnCenter, 0);

			mBtnCancel = CreateUtil.createButton(getContext(), BRStr.ID_CANCEL, this);
			mBtnCancel.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, 0xFF777777, 1, DrawUtil.TYPE_BORDER_RIGHT));
			mBtnCancel.setLayoutParams(new LinearParam(0, LinearParam.MATCH_PARENT, 1));
			mlayoutBottom.addView(mBtnCancel, 0);
			break;
		case TYPE_POPUP_FREE:
			// Hides only the built-in panel; setCustomView then adds content straight onto the
			// backdrop.
			mlayoutMain.setVisibility(View.GONE);
			break;
		}

		// Runs after the switch because it styles whichever of OK, center and cancel were created;
		// the top close button is not styled here.
		initImage();
	}

	private void initImage() {
		mlayoutMain.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_POPUP_BG));
		mLabelTitle.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_HEADER_GRAY_BG));

		if ( mBtnOK != null ) {
			mBtnOK.setTextColor(0xFF777777);
			mBtnOK.setTextSize(16.0f);
		}

		if ( mBtnCenter != null ) {
			mBtnCenter.setTextColor(0xFF777777);
			mBtnCenter.setTextSize(16.0f);
		}

		if ( mBtnCancel != null ) {
			mBtnCancel.setTextColor(0xFF777777);
			mBtnCancel.setTextSize(16.0f);
		}
	}

	public BRPopup setAutoClose(boolean isAutoClose) {
		m_isAutoClose = isAutoClose;
		return this;
	}

	public void setUseBackEvent(boolean isUse) {
		m_useBackEvent = isUse;
	}

	/**
	 * Replaces the panel's width and height but keeps its centre gravity; returns this for
	 * chaining.
	 */
	public BRPopup setSize(int width, int height) {
		FrameParam param = (FrameParam) mlayoutMain.getLayoutParams();
		param.width = width;
		param.height = height;

		mlayoutMain.setLayoutParams(param);

		return this;
	}

	/**
	 * The width is written into each existing button's params, and one requestLayout on OK then
	 * triggers a new layout pass.
	 */
	public void setButtonWidth(int width) {
		if ( mBtnOK != null && mBtnOK.getLayoutParams() != null )
			((LinearParam) mBtnOK.getLayoutParams()).width = width;

		if ( mBtnCenter != null && mBtnCenter.getLayoutParams() != null )
			((LinearParam) mBtnCenter.getLayoutParams()).width = width;

		if ( mBtnCancel != null && mBtnCancel.getLayoutParams() != null )
			((LinearParam) mBtnCancel.getLayoutParams()).width = width;

		if ( mBtnOK != null ) mBtnOK.requestLayout();
	}

	/**
	 * Lets the panel wrap its content and gives the center area a fixed w by h size in place of
	 * its weighted params, so the panel's size follows that area plus the title and button bars.
	 */
	public void setInnerSize(int w, int h) {
		setSize(FrameParam.WRAP_CONTENT, FrameParam.WRAP_CONTENT);
		mlayoutCenter.setLayoutParams(new LinearLayout.LayoutParams(w, h));
	}

	public BRPopup setTextTitle(String title) {
		mLabelTitle.setText(title);
		return this;
	}

	public void setText(String text) {
		mLabelText.setText(text);
	}

	public void setTextSize(int size) {
		mLabelText.setTextSize(size);
	}

	public void setBottomMargin(int margin) {
		FrameParam param = (FrameParam) mlayoutMain.getLayoutParams();
		param.bottomMargin = margin;

		mlayoutMain.setLayoutParams(param);
	}

	/**
	 * The first string labels OK; with two strings the second labels cancel, and with three the
	 * second labels center and the third labels cancel. Two strings need a BTN2 or BTN3 popup and
	 * three need BTN3, since only those types create the matching buttons.
	 */
	public BRPopup setTextButton(String... strTexts) {
		mBtnOK.setText(strTexts[0]);
		if (strTexts.length == 2) {
			mBtnCancel.setText(strTexts[1]);
		}else if (strTexts.length == 3) {
			mBtnCenter.setText(strTexts[1]);
			mBtnCancel.setText(strTexts[2]);
		}
		return this;
	}

	/**
	 * For built-in types the custom view replaces the hidden message label inside the center area,
	 * whose top padding is dropped while the bottom padding is kept; for FREE it goes directly
	 * onto the backdrop.
	 */
	public void setCustomView(View viewCustom) {
		if (mType != TYPE_POPUP_FREE) {
			mLabelText.setVisibility(View.GONE);

			mlayoutCenter.setPadding(0, 0, 0, mlayoutCenter.getPaddingBottom());
			mlayoutCenter.addView(viewCustom);
		}
		else addView(viewCustom);
	}

	/**
	 * True while the popup is attached to any parent.
	 */
	public boolean isShow() {
		if (getParent() != null) return true;
		return false;
	}

	public void show(Activity mainActivity, String strMessage) {
		mLabelText.setText(strMessage);
		show(mainActivity);
	}

	/**
	 * This and the no-argument form show over App's main activity and do nothing when App or its
	 * activity is null, although the message is still set here.
	 */
	public void show(String strMessage) {
		mLabelText.setText(strMessage);
		if ( App.getInstance() != null && App.getMainActivity() != null )
			show(App.getMainActivity());
	}

	public void show() {
		if ( App.getInstance() != null && App.getMainActivity() != null )
			show(App.getMainActivity());
	}

	/**
	 * Adding is skipped if the popup already has a parent, so repeated calls never attach it
	 * twice.
	 */
	public void show(ViewGroup parent) {
		if (getParent() == null) {
			parent.addView(this);
			setFocusable(true);
			bringToFront();
		}
	}

	public void show(ViewGroup parent, int width, int height) {
		show(parent, width, height, null);
	}

	/**
	 * A null message keeps the current text.
	 */
	public void show(ViewGroup parent, int width, int height, String strMessage) {
		if (strMessage != null) {
			mLabelText.setText(strMessage);
		}

		if (getParent() == null) {
			parent.addView(this, width, height);
			setFocusable(true);
			bringToFront();
		}
	}

	public void show(Activity mainActivity, int w, int h) {
		if (getParent() == null) {
			mainActivity.addContentView(this, new FrameLayout.LayoutParams(w, h));
			setFocusable(true);
			bringToFront();
		}
	}

	/**
	 * Unlike the other show forms, this one detaches an already shown popup first and re-adds it,
	 * so calling it again puts the popup on top of this activity's content.
	 */
	public void show(Activity mainActivity) {
		if (getParent() != null) {
			close();
		}

		mainActivity.addContentView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setFocusable(true);
		bringToFront();
	}

	/**
	 * After removal from its parent, CalendarActivity is also told through removContentView when
	 * it is the main activity.
	 */
	public void close() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
			setFocusable(false);

			if ( App.getInstance() != null && App.getMainActivity() != null ) {
				Activity activity = App.getMainActivity();
				if (activity instanceof CalendarActivity) {
					((CalendarActivity) activity).removContentView(this);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// v equals this when the tap lands on the popup itself rather than on one of its buttons.
		if (v.equals(this)) {
			if (m_isAutoClose) close();
		}
		else if (v.equals(mBtnOK)) {
			if (mListener != null) {
				if (mListener.onSelectPopupBtn(this, RETURN_OK)) close();
			}
			else close();
		}
		else if (v.equals(mBtnCancel) || v.equals(mBtnClose)) {
			if (mListener != null) {
				if (mListener.onSelectPopupBtn(this, RETURN_CANCEL)) close();
			}
			else close();
		}
		else if (v.equals(mBtnCenter)) {
			if (mListener != null) {
				if (mListener.onSelectPopupBtn(this, RETURN_CENTER)) close();
			}
			else close();
		}
	}
	
	public BaseLayout getCenterLayout(){
		return mlayoutCenter;
	}

	/**
	 * Shows a long-duration toast and needs no popup instance.
	 */
	public static void showToast(Context context, CharSequence text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public void eventBackkey() {
		if ( m_useBackEvent ) close();
	}
}
