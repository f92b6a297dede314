package com.talbetec.BRClass.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetec.BRClass.util.SizeCtrl;

import java.io.UnsupportedEncodingException;

/**
 * BRSystem 의 EditText 를 대치할 class<br>
 * <ul>
 * <li>폰트 사이즈 기준을 디자인 사이즈로 재정의</li>
 * <li>비활성화 시 음영 처리</li>
 * <li>글자 수 / 바이트 길이 제한</li>
 * </ul>
 */
public class BRInput extends EditText implements View.OnKeyListener, TextView.OnEditorActionListener {

	// Return 키 상태
	public final static int TYPE_RETURN_DEFAULT = 0;
	/**
	 * Values are indices for setTypeReturnKey, not IME action IDs; the switch there maps each to
	 * an EditorInfo action.
	 */
	public final static int TYPE_RETURN_GO = 1;
	public final static int TYPE_RETURN_NEXT = 2;
	public final static int TYPE_RETURN_SEARCH = 3;
	public final static int TYPE_RETURN_SEND = 4;
	public final static int TYPE_RETURN_DONE = 5;

	// 키보드 타입
	public final static int TYPE_KEYBOARD_DEFAULT = InputType.TYPE_CLASS_TEXT;
	public final static int TYPE_KEYBOARD_NUM = InputType.TYPE_CLASS_NUMBER;
	public final static int TYPE_KEYBOARD_PHONENUM = InputType.TYPE_CLASS_PHONE;
	public final static int TYPE_KEYBOARD_URL = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
	public final static int TYPE_KEYBOARD_POINT = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;

	private String        m_strTag; // 부가 추가 태그
	
	// Return 키로 보여지는 화면 숨기기
	protected boolean m_isHideKeyboardReturnKey;
	protected boolean m_isChangeEvent;

	private OnInputHiddenListener m_listenerReturn; // 키보드 리턴 이벤트

	/** return 및 back 키로 키보드를 숨겼을때의 callback listener */
	public interface OnInputHiddenListener {

		/**
		 * return 시 키보드를 숨기고 callback<br>
		 * @param view 키보드를 숨긴 View to target identify
		 */
		void onHiddenKeyboardByReturnKey(BRInput view);

		/**
		 * Back key를 눌러 키보드를 숨겼을때 callback
		 * @param view 키보드를 숨긴 View to target identify
		 */
		void onHiddenKeyboardByBackKey(BRInput view);
	}

	/**
	 * return 및 back 키로 키보드를 숨겼을때의 callback listener 셋팅
	 * @param listener
	 */
	public void setOnInputHiddenListener(OnInputHiddenListener listener) {
		m_listenerReturn = listener;
	}
	
	public BRInput (Context context) {
		super(context);
		initInput();
	}

	public BRInput (Context context, AttributeSet attrs) {
		super(context, attrs);
		initInput();
	}

	public BRInput (Context context, int type) {
		super(context);
		initInput();
		// The keyboard type is applied after initInput, so it is the last input-type setting made.
		setTypeKeyboard(type);
	}

	private void initInput() {
		m_isHideKeyboardReturnKey = false;
		setSingleLine(true);
		setCursorVisible(true);
		// This goes through the overridden setTextSize, so 14 is a design size converted by
		// SizeCtrl.
		setTextSize(14);

		// Both listeners are this view. Setting another key or editor-action listener later
		// replaces them and turns off the return-key hiding.
		setOnKeyListener(this);
		setOnEditorActionListener(this);
	}

	/**
	 * Return EditText to String
	 *
	 * @return String
	 */
	public String getString() {
		return this.getText().toString();
	}

	/**
	 * 	디자인 규격에 의한 크기 사용
	 * @param pSize : dp (density pixel)
	 */
	public void setTextSize(float pSize) {
		// Callers pass design sizes; only the value from SizeCtrl.conversionFont reaches the
		// platform.
		super.setTextSize(SizeCtrl.conversionFont(pSize));
	}

	/**
	 * 	입력 가능 상태를 설정
	 * @param enable : true- 입력가능, false-입력 비활성화
	 */
	public void setEnable(boolean enable) {
		// The shade is applied when disabled and cleared when enabled; both branches pass !enable.
		if(enable == true) {
			setChangeShadowColor(!enable);
		} else {
			setChangeShadowColor(!enable);
		}
		this.setEnabled(enable);
	}

	/**
	 * 	disable 상태 그림자 조절
	 * @param change : true- 그림자
	 */
	private void setChangeShadowColor(boolean change) {
		Drawable drawInput = this.getBackground();

		if(change) {
			// Alpha 55 black drawn SRC_ATOP darkens only the pixels the background already paints,
			// leaving transparent areas as they are.
			drawInput.setColorFilter(Color.argb(55, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
		} else {
			drawInput.clearColorFilter();
		}

		this.invalidateDrawable(drawInput);
	}

	/**
	 * EditText 최대 글자 수 설정
	 *
	 * @param _MaxLength
	 */
	public void setMaxString(int _MaxLength) {
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(_MaxLength);
		// setFilters replaces every existing filter, so this and setMaxStringForByte do not
		// combine: the last call wins.
		setFilters(FilterArray);
	}

	/**
	 * EditText setMaxLength
	 */
	public void setMaxStringForByte(int _MaxLength) {
		InputFilter[] FilterArray = new InputFilter[1];
		// The limit counts bytes in KSC5601, where a Hangul syllable takes two bytes and ASCII
		// one.
		FilterArray[0] = new ByteLengthFilter(_MaxLength, "KSC5601");
		setFilters(FilterArray);
	}

	/** BYTE LENGTH LIMIT **/
	public class ByteLengthFilter implements InputFilter {
		
		protected int mMaxByte;
		private String mCharset;
		
		public ByteLengthFilter(int maxByte, String charset) {
			mMaxByte = maxByte;
			mCharset = charset;
		}
		
		/**
		 * Builds the text as it would be after the edit, turns the byte limit into a character
		 * budget for it, then subtracts the characters kept from dest. Example: limit 10, dest
		 * "가나" (4 bytes), typing "a": "가나a" is 5 bytes and 3 chars, budget 10-2=8, keep 8-2=6, so
		 * the input is accepted.
		 */
		public CharSequence filter(CharSequence source, int start, int end,
									Spanned dest, int dstart, int dend) {
			String str = new String();
			str += dest.subSequence(0, dstart);
			str += source.subSequence(start, end);				//입력된 문자열
			str += dest.subSequence(dend, dest.length());
			int keep = calculateMaxLength(str) - (dest.length() - (dend - dstart));

			// Per the InputFilter contract, "" rejects the input, null keeps it unchanged, and a
			// shorter sequence keeps only its first keep characters.
			if(keep <=0) return "";
			else if (keep >= end - start) return null;	//입력 가능
			else return source.subSequence(start, start +keep);
		}
		
		protected int calculateMaxLength(String str) {
			int len = getByteLength(str);
			// Each byte beyond the first in a character lowers the allowed character count by one.
			return mMaxByte -(len -str.length());
		}
		
		private int getByteLength(String str){
			try {
				return str.getBytes(mCharset).length;
			} catch (UnsupportedEncodingException e) {
				// An unsupported charset name counts as 0 bytes.
				return 0;
			}
		}
	}
	
	/**
	 * EditText 키보드 타입 설정 (TYPE_KEYBOARD_* 값 사용)
	 *
	 * @param _Type
	 */
	public void setTypeKeyboard(int _Type) {
		// setRawInputType changes only the content type; the key listener and transformation stay
		// as they are.
		setRawInputType(_Type);
	}

	/**
	 * EditText Return 키 유형 설정
	 * DEFAULT : 동작 없음
	 * GO : 이동
	 * NEXT : 다음 입력으로 이동
	 * SEARCH : 검색
	 * SEND : 전송
	 * DONE : 완료
	 * @param _Type
	 */
	public void setTypeReturnKey(int _Type) {
		// Values outside TYPE_RETURN_* leave the current IME options unchanged.
		switch(_Type) {
		case TYPE_RETURN_DEFAULT :
			setImeOptions(EditorInfo.IME_ACTION_NONE);
			break;
		case TYPE_RETURN_GO :
			setImeOptions(EditorInfo.IME_ACTION_GO);
			break;
		case TYPE_RETURN_NEXT :
			setImeOptions(EditorInfo.IME_ACTION_NEXT);
			break;
		case TYPE_RETURN_SEARCH :
			setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			break;
		case TYPE_RETURN_SEND :
			setImeOptions(EditorInfo.IME_ACTION_SEND);
			break;
		case TYPE_RETURN_DONE :
			setImeOptions(EditorInfo.IME_ACTION_DONE);
			break;
		}
	}

	/**
	 * EditText setHiddenKeyboardForReturnKey (true, false)
	 *
	 */
	public void setHiddenKeyboardForReturnKey(boolean _isHidden) {
		m_isHideKeyboardReturnKey = _isHidden;
	}

	/** key action implement **/
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_SEARCH:
				// Acts only on key release, so one press triggers once. Returning true then
				// consumes Enter; otherwise default handling runs.
				if(event.getAction() == KeyEvent.ACTION_UP && m_isHideKeyboardReturnKey) {
					actionEnter();
					return true;
				}
				break;
		}
		return false;
	}

	/** EditText implement **/
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// search 버튼과 done 버튼을 클릭하였을때
		if(EditorInfo.IME_ACTION_SEARCH == actionId || EditorInfo.IME_ACTION_DONE == actionId) {
			// This path hides regardless of m_isHideKeyboardReturnKey, but only for SEARCH and
			// DONE.
			hideKeyboard();

			if(m_listenerReturn != null)
				m_listenerReturn.onHiddenKeyboardByReturnKey(this);
		}
		// Returning false lets the default behaviour for the action still run.
		return false;
	}

	/** dispatch implement **/
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Runs before the soft keyboard handles the key; the event still goes to super, so nothing
		// is consumed here.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if(m_listenerReturn != null)
				m_listenerReturn.onHiddenKeyboardByBackKey(this);
		}
		return super.dispatchKeyEventPreIme(event);
	}
	
	private void actionEnter() {
		// return key action
		if(m_isHideKeyboardReturnKey) {
			hideKeyboard();

			if(m_listenerReturn != null)
				m_listenerReturn.onHiddenKeyboardByReturnKey(BRInput.this);
		}
	}

	/**
	 * Activity에서 사용시 키보드 표시
	 */
	public static void showKeyboard(Activity activity) {
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// With no focused view, nothing is shown.
		if (view != null) {
			im.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * Activity에서 사용시 키보드 숨김
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// With no focused view, nothing is hidden.
		if (view != null) {
			im.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 키보드 숨김
	 */
	public void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses this view's window token, so it has effect only while the view is attached.
		im.hideSoftInputFromWindow(this.getWindowToken(), 0);
	}

	/**
	 * 키보드 표시
	 */
	public void showKeyboard() {
		InputMethodManager im = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		im.showSoftInput(this, InputMethodManager.SHOW_FORCED);
	}
}
