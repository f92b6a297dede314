/*
 * Full-screen four-digit PIN pad that serves three modes: checking the stored password, setting a
 * new one, and changing the current one. Digit buttons fill the four output slots through
 * onBtnClick, and filling the fourth slot submits automatically after half a second through
 * onClick. In check mode the input is compared directly with CPDataCtrl. In the other modes,
 * processPWInput and onPasswordResult step through the old password, the new password and its
 * confirmation. Every outcome, including cancel, goes to the OnPasswordSelectListener, so show
 * must run before input, and the owner must call close.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRImgBtn.OnBtnClickListener;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.common.CPTheme.ColorID;
import com.talbetec.app.common.CPTheme.ImageID;

public class PasswordView extends BRLinear implements OnClickListener, OnBtnClickListener{

	private static final int NUMBER_CNT = 10;
	/**
	 * Ids for the Clear and Back buttons lie outside 0–9, so onBtnClick can tell them apart from
	 * digit buttons, whose id is their digit.
	 */
	private static final int ID_CLEAR = 130;
	private static final int ID_BACK = 131;
	private static final int INPUT_CNT = 4;
	public static final int TYPE_NEW_SET = 0;
	public static final int TYPE_MODI_SET = 1;
	public static final int TYPE_CHECK = 2;
	public static final int PWINPUT_STEP_START = 0;
	public static final int PWINPUT_STEP_1 = 1;
	public static final int PWINPUT_STEP_2 = 2;
	public static final int PWINPUT_STEP_3 = 3;
	public static final int PWINPUT_STEP_END = 4;
	
	
	private BRImgBtn[] m_arrBtnNum;
	private BRImgBtn m_btnClear;
	private BRImgBtn m_btnBack;
	private BRButton m_btnCancel;
	private BRButton m_btnOK;
	private BRButton m_btnCancelTop;
	private BRLinear m_layoutInput;
	private BRLabel[] m_arrlabelOut;
	private BRLabel m_lblTitle;
	/**
	 * Number of filled slots, kept in 0..INPUT_CNT; it is also the index of the next slot to fill.
	 */
	private int m_nCursor;
	private int m_nType;
	private OnPasswordSelectListener m_listener;

	/**
	 * Current PWINPUT_STEP_* stage; onPasswordResult uses it to decide what a submitted input
	 * means.
	 */
	private int m_nStepPassword;
	/**
	 * Stored password loaded at step 1 in modify mode; it stays empty in new-set mode.
	 */
	private String m_strOldPW;
	/**
	 * First entry of the new password, kept so step 3 can compare the confirmation against it.
	 */
	private String m_strNewPW;
	
	public PasswordView(Context context
			, OnPasswordSelectListener listener) {
		super(context);
		m_listener = listener;
		setClickable(true);
		createCotrol();
	}
	
	private void createCotrol() {
		int nLineHeight = SizeCtrl.transHeight(4);
		int nBtnPadding = SizeCtrl.transHeightForCheck(75);
		int nPadding = SizeCtrl.transHeightForCheck(100);
		int nTopSpace = SizeCtrl.transHeight(10);
		int nSpace = SizeCtrl.transHeight(40);
		int nColor = CPTheme.getColor(ColorID.ID_COLOR_TEXT_TITLE);
		
		ViewGroup vwLayout;
		
		setOrientation(BRLinear.VERTICAL);
		setBackgroundColor(CPTheme.getColor(ColorID.ID_COLOR_PW_BG));
		
		// Top
		m_btnCancelTop = CreateUtil.createButton(getContext()
				, CPTheme.getImg(ImageID.ID_PW_BTN_BACK), this);
		addView(m_btnCancelTop 
				, CreateUtil.createLinearParams(CPSize.PWBackBtnSize, CPSize.PWBackBtnSize, 0));
		
		// Title
		m_lblTitle = CreateUtil.createLabel(getContext()
				, "Password input", Gravity.CENTER, 28, nColor);
		m_lblTitle.setPadding(0, nTopSpace, 0, 0);
		// Height 0 with a weight makes the rows share the height by weight: title and input 150
		// each, each keypad row and the OK/Cancel row 120.
		addView(m_lblTitle, CreateUtil.createLinearParams(LayoutParams.FILL_PARENT, 0, 150));
		
		// Input
		m_layoutInput = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_layoutInput.setPadding(nPadding, nSpace, nPadding, 0);
		addView(m_layoutInput, CreateUtil.createLinearParams(LayoutParams.FILL_PARENT, 0, 150));
		
		m_arrlabelOut = new BRLabel[INPUT_CNT];
		// A weighted dummy view before each slot and after each slot spaces the four slots evenly
		// across the row.
		m_layoutInput.addView(CreateUtil.createDummyView(getContext(), false, 1));
		for (int i = 0; i < INPUT_CNT ; i++)
		{
			m_arrlabelOut[i] = CreateUtil.createLabel(getContext(), "", Gravity.CENTER
					, 18, Color.DKGRAY);
			m_arrlabelOut[i].setBackgroundResource(CPTheme.getImg(ImageID.ID_PW_NUM_EMPTY));
			m_layoutInput.addView(m_arrlabelOut[i]
					, CreateUtil.createLinearParams(CPSize.BtnImgSize3, CPSize.BtnImgSize3, 0));
			m_layoutInput.addView(CreateUtil.createDummyView(getContext(), false, 1));
		}
		
		// Button
		vwLayout = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		vwLayout.setPadding(nBtnPadding, 0, nBtnPadding, 0);
		addView(vwLayout, CreateUtil.createLinearParams(LayoutParams.FILL_PARENT, 0, 120));
		
		ViewGroup vwLayout2 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		vwLayout2.setPadding(nBtnPadding, 0, nBtnPadding, 0);
		addView(vwLayout2, CreateUtil.createLinearParams(LayoutParams.FILL_PARENT, 0, 120));
		
		ViewGroup vwLayout3 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		vwLayout3.setPadding(nBtnPadding, 0, nBtnPadding, 0);
		addView(vwLayout3, CreateUtil.createLinearParams(LayoutParams.FILL_PARENT, 0, 120));
		
		ViewGroup vwLayout4 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		vwLayout4.setPadding(nBtnPadding, 0, nBtnPadding, 0);
		addView(vwLayout4, CreateUtil.createLinearParams(LayoutParams.FILL_PARENT, 0, 120));
		
		m_arrBtnNum = new BRImgBtn[NUMBER_CNT];
		for (int i = 0; i < NUMBER_CNT; i++) 
		{
			// Rows are added to the parent in order vwLayout, vwLayout2, vwLayout3, vwLayout4, so
			// from top to bottom the keypad reads 7 8 9 / 4 5 6 / 1 2 3 / Clear 0 Back.
			m_arrBtnNum[i] = createImgBtn(i, ""+i, nColor);
			if (i == 0)
			{
				// Clear and Back are built as digit 0 and then get new ids. Without setId they
				// would act as a second "0" key in onBtnClick.
				m_btnClear = createImgBtn(i, "Clear", nColor);
				m_btnClear.setId(ID_CLEAR);
				m_btnClear.setTextSize(16);
				vwLayout4.addView(m_btnClear, CreateUtil.createLinearParams(0
						, LayoutParams.FILL_PARENT, 1, nLineHeight));
				
				vwLayout4.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0
						, LayoutParams.FILL_PARENT, 1, nLineHeight));
				
				m_btnBack = createImgBtn(i, "", nColor);
				m_btnBack.changeImage(CPTheme.getImg(ImageID.ID_PW_BTN_BACK2));
				m_btnBack.setId(ID_BACK);
				vwLayout4.addView(m_btnBack, CreateUtil.createLinearParams(0
						, LayoutParams.FILL_PARENT, 1, nLineHeight));
			}
			else if (i < 4)
				vwLayout3.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0
						, LayoutParams.FILL_PARENT, 1, nLineHeight));
			else if (i < 7)
				vwLayout2.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0
						, LayoutParams.FILL_PARENT, 1, nLineHeight));
			else
				vwLayout.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0
						, LayoutParams.FILL_PARENT, 1, nLineHeight));
		}
		
		vwLayout = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		vwLayout.setPadding(nLineHeight, 0, nLineHeight, 0);
		addView(vwLayout, CreateUtil.createLinearParams(LayoutParams.FILL_PARENT, 0, 120));

		// The underline covers the whole label, from 0 to its length.
		SpannableString sStr = new SpannableString("OK");
		sStr.setSpan(new UnderlineSpan(), 0, sStr.length(), 0);
		m_btnOK = CreateUtil.createButton(getContext()
				, 0, Gravity.CENTER, 20, nColor, this);
		m_btnOK.setText(sStr);
		vwLayout.addView(m_btnOK, CreateUtil.createLinearParams(0
				, LayoutParams.FILL_PARENT, 1, nLineHeight));

		sStr = new SpannableString("Cancel");
		sStr.setSpan(new UnderlineSpan(), 0, sStr.length(), 0);
		m_btnCancel = CreateUtil.createButton(getContext()
				, 0, Gravity.CENTER, 20, nColor, this);
		m_btnCancel.setText(sStr);
		vwLayout.addView(m_btnCancel, CreateUtil.createLinearParams(0
				, LayoutParams.FILL_PARENT, 1, nLineHeight));
		
		// init
		m_nCursor = 0;
	}
	
	/**
	 * Builds a keypad button whose id becomes the value reported to onBtnClick, using the same
	 * empty-slot image as the slots.
	 */
	private BRImgBtn createImgBtn(int nIndex, String strText, int nColor) {
		BRImgBtn imgBtn = new BRImgBtn(getContext(), 0
				, CPTheme.getImg(ImageID.ID_PW_NUM_EMPTY), this);
		imgBtn.setId(nIndex);
		imgBtn.setTextSize(22);
		imgBtn.setText(strText);
		imgBtn.setTextColor(nColor);
		imgBtn.setImageSize(CPSize.PWBtnSize, CPSize.PWBtnSize);
		return imgBtn;
	}
	
	public void show(int nType) {
		show(nType, CPStr.ID_INPUT_PASSWORD);
	}

	/**
	 * The given title is shown only in check mode. For the other types, processPWInput immediately
	 * replaces it with the title for its step and clears the slots again.
	 */
	public void show(int nType, String strTitle) {
		m_nType = nType;
		this.bringToFront();
		setVisibility(VISIBLE);
		show(strTitle);
		
		if (nType != TYPE_CHECK)
			processPWInput(PWINPUT_STEP_1);
	}
	
	private void show(String strTitle) {
		m_lblTitle.setText(strTitle);
		clear();
	}
	
	public void close() {
		setVisibility(GONE);
	}
	
	/**
	 * Empties every slot and resets the cursor. Digits are kept only in each label's custom tag,
	 * never in its visible text, so resetting the tag and image is what erases them.
	 */
	private void clear() {
		m_nCursor = 0;
		for (int i = 0; i < m_arrlabelOut.length; i++) {
			m_arrlabelOut[i].setText("");
			m_arrlabelOut[i].setCustomTag("");
			m_arrlabelOut[i].setBackgroundResource(CPTheme.getImg(ImageID.ID_PW_NUM_EMPTY));
		}
	}
	
	/**
	 * Moves to stage nStep and shows the title for it. Step 1 resets both stored strings. In
	 * new-set mode it then jumps to step 2, so no old password is asked for.
	 */
	private void processPWInput(int nStep)
	{
		m_nStepPassword = nStep;
		if (m_nStepPassword == PWINPUT_STEP_1)
		{
			m_strOldPW = "";
			m_strNewPW = "";
			
			// 1. 신규등록의 경우 이 단계를 건너 띈다.
			if (m_nType == TYPE_NEW_SET)
				m_nStepPassword = PWINPUT_STEP_2;
		}
		switch (m_nStepPassword) 
		{
		case PWINPUT_STEP_1:
			// 현재 비밀번호 입력 확인
			m_strOldPW = CPDataCtrl.getInstance().getPassword();
			// show also clears the slots, so each new stage starts with empty input.
			show(CPStr.get(513));
			
			break;
		case PWINPUT_STEP_2:
			// 새로운 비밀번호 입력
			show(CPStr.get(514));
			break;
		case PWINPUT_STEP_3:
			// 새로운 비밀번호 재입력
			show(CPStr.get(515));
			break;
		case PWINPUT_STEP_END:
			// 새로운 비밀번호 저장 및 종료
			BRPopup.showToast(getContext(), CPStr.get(516));
			// The new password goes to the listener with success true. This runs before
			// onPasswordResult saves it.
			m_listener.onPasswordSelected(this, m_nType, true, m_strNewPW);
			
		}
	}
	
	/**
	 * Handles a complete input in set or modify mode according to the current step. A wrong old
	 * password or a mismatched confirmation vibrates and shows a toast but stays on the same step
	 * with the digits still filled in. A mismatch at step 3 compares only against the step-2
	 * entry, so it does not restart at step 2.
	 */
	private void onPasswordResult(boolean nResult, String strInputPW)
	{
		switch (m_nStepPassword) 
		{
		case PWINPUT_STEP_1:
			if (strInputPW.equals(m_strOldPW))
				processPWInput(PWINPUT_STEP_2);
			else {
				try {
					// If getMainActivity() returns null, the NullPointerException is caught and
					// printed, and the toast below still appears.
					Vibrator v = (Vibrator) App.getMainActivity().getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(50);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				BRPopup.showToast(getContext(), CPStr.get(512));
			}
			break;
		case PWINPUT_STEP_2:
			m_strNewPW = strInputPW;
			processPWInput(PWINPUT_STEP_3);
			break;
		case PWINPUT_STEP_3:
			if (strInputPW.equals(m_strNewPW))
			{
				processPWInput(PWINPUT_STEP_END);
				CPDataCtrl.getInstance().savePassword(m_strNewPW);
			}
			else
			{
				try {
					Vibrator v = (Vibrator) App.getMainActivity().getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(50);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				BRPopup.showToast(getContext(), CPStr.get(512));
			}
			break;
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * Receives each result: true with the entered or new password on success, or false with null
	 * when either cancel button is pressed.
	 */
	public interface OnPasswordSelectListener
	{
		public void onPasswordSelected(PasswordView passwordView, int nType, boolean nResult, String strPassword);
	}
	
	public int getType()
	{
		return m_nType;
	}

	@Override
	public void onClick(View v) {
		// With fewer than four digits, OK only warns. Otherwise it joins the slot tags in order,
		// so pressing 1, 2, 3, 4 gives "1234".
		if (v.equals(m_btnOK))
		{
			if (m_nCursor < INPUT_CNT)
			{
				try {
					Vibrator v2 = (Vibrator) App.getMainActivity().getSystemService(Context.VIBRATOR_SERVICE);
					v2.vibrate(50);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				BRPopup.showToast(getContext(), CPStr.get(511));
			}
			else
			{
				String strInputPW = "";
				for (int i = 0; i < m_arrlabelOut.length; i++) {
					strInputPW += m_arrlabelOut[i].getCustomTag();
				}
				
				if (m_nType == TYPE_CHECK)
				{
					// 확인모드의 경우에는 바로 저장된 비밀번호와 같은지 확인한다.
					if (CPDataCtrl.getInstance().checkPassword(strInputPW))
					{
						// In check mode no steps apply, and success goes straight to the listener
						// with the typed password.
						m_listener.onPasswordSelected(this, m_nType, true, strInputPW);
					}
					else
					{
						try {
							Vibrator vibrator;
							vibrator = (Vibrator)App.getMainActivity().
							getSystemService(Context.VIBRATOR_SERVICE);
							vibrator.vibrate(50);
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						BRPopup.showToast(getContext(), CPStr.get(512));
					}
				}
				else
					onPasswordResult(true, strInputPW);
			}
		}
		else if (v.equals(m_btnCancel) || v.equals(m_btnCancelTop))
		{
			m_listener.onPasswordSelected(this, m_nType, false, null);
		}
	}

	@Override
	public void onBtnClick(View v) {
		if (v.getId() == ID_CLEAR)
		{
			clear();
		}
		else if (v.getId() == ID_BACK)
		{
			// Back steps the cursor left and empties that slot. From an empty input the cursor
			// drops to -1, nothing is cleared, and it is clamped back to 0. From 4 it moves to 3
			// and clears the last slot.
			if (m_nCursor >= 0)
			{
				m_nCursor--;
				if (m_nCursor >= 0 && m_nCursor < INPUT_CNT)
				{
					m_arrlabelOut[m_nCursor].setText("");
					m_arrlabelOut[m_nCursor].setCustomTag("");
					m_arrlabelOut[m_nCursor].setBackgroundResource(CPTheme.getImg(ImageID.ID_PW_NUM_EMPTY));
				}
				
				if (m_nCursor < 0)
					m_nCursor = 0;
			}
		}
		else if (v.getId() >= 0 && v.getId() <= 9)
		{
			// Digits pressed once all four slots are full are ignored.
			if (m_nCursor < INPUT_CNT)
			{
				m_arrlabelOut[m_nCursor].setCustomTag(""+v.getId());
				m_arrlabelOut[m_nCursor].setBackgroundResource(CPTheme.getImg(ImageID.ID_PW_NUM_FULL));
				
				m_nCursor++;
				if (m_nCursor > INPUT_CNT)
					m_nCursor = INPUT_CNT;

				// Submit automatically once all digits are entered
				if (m_nCursor == INPUT_CNT)
				{
					// The 500 ms delay lets the fourth filled slot be seen before submitting. The
					// visibility check skips the submit if the view was closed during the delay.
					postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (getVisibility() == VISIBLE) onClick(m_btnOK);
						}
					}, 500);
				}
			}
		}
	}
}
