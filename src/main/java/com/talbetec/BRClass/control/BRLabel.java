package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.util.SizeCtrl;

/**
 * BRSystem 의 TextView 를 대치할 class (단순 문자열)<br>
 * <ul>
 * <li>폰트 사이즈 기준을 디자인 사이즈로 재정의</li>
 * <li>그림자 두께</li>
 * <li>길이에 따른 TextView 처리</li>
 * </ul>
 */
public class BRLabel extends TextView {

	public static final int TYPE_LABEL_LEN_NORMAL = 0; // 일반속성
	public static final int TYPE_LABEL_LEN_AUTOFIT = 1; // 크기에 맞게 자동조절
	public static final int TYPE_LABEL_LEN_END = 2; // 끝부분 제외 말줄임
	public static final int TYPE_LABEL_LEN_CENTER = 3; // 가운데 부분 제외 말줄임
	public static final int TYPE_LABEL_LEN_FRONT = 4; // 시작부분 제외 말줄임
	public static final int TYPE_LABEL_LEN_AUTOFIT_FIX = 5; // 크기에 맞게 자동조절
	public static final int TYPE_LABEL_LEN_LINE = 6; // TextView라인이 맥스 값까지 나올 수 있음
	public static final int TYPE_LABEL_LEN_LINE_MAX = 7; // TextView라인이 맥스 값까지 나올 수 있음
	private int m_nTypeLabelLen; // TextView 크기 처리 유형
	private boolean m_isAutoFit; // 자동 조절 여부 여부
	private int m_nMaxLine; //최대 라인수
	
	private int m_colorText = 0;
	private float m_sizeText = 0;
	
	private boolean m_useStroke; // 외곽선 사용여부
	private int m_nWidth; // View Width
	private float m_fScaleSize; // ScaleX Size
	private String m_strTag;
	
	/**
	 * Default max line count; with it, TYPE_LABEL_LEN_LINE wraps up to 99 lines before adding an
	 * ellipsis.
	 */
	public final static int BLANK_LINE = 99;

	public BRLabel (Context context) {
		super(context);
		initLabel();
	}

	public BRLabel (Context context, AttributeSet attrs) {
		super(context, attrs);
		initLabel();
	}

	private void initLabel() {
		m_nTypeLabelLen = TYPE_LABEL_LEN_AUTOFIT;
		// setTypeLabelLen also resets m_nMaxLine to BLANK_LINE.
		this.setTypeLabelLen(m_nTypeLabelLen);
		this.setTextSize(14);
		this.setTextColor(Color.DKGRAY);
		this.setPadding(BRSizeDefine.Padding, 0, BRSizeDefine.Padding, 0);
		m_isAutoFit = true;
		m_nMaxLine = BLANK_LINE;
		m_strTag = "";
	}
	
	/**
	 * @param pSize : dp (density pixel)
	 * 	디자인 규격에 의한 크기 사용
	 */
	public void setTextSize(float pSize) {
		// Keeps the design size before conversion so getTextSizeForInput can return it.
		m_sizeText = pSize;
		super.setTextSize(SizeCtrl.conversionFont(pSize));
	}
	
	/**
	 * @return : dp (density pixel)
	 * 	#EditText# 관리를 위한 실제 설정된 크기 dp
	 */
	public float getTextSizeForInput() {
		return m_sizeText;
	}

	/**
	 * 글자색을 지정한다.
	 * @param pColor
	 */
	public void setTextColor(int pColor) {
		super.setTextColor(pColor);
		m_colorText = pColor;
	}
	
	/**
	 * 글자색을 return
	 * @return pColor
	 */
	public int getTextColor() {
		// Reflects only colors set through setTextColor(int).
		return m_colorText;
	}

	/**
	 * TextView Length Type 설정
	 *
	 * @param _Type   : TextView Type 설정
	 * @param _maxLine : 최대 라인수
	 */
	public void setTypeLabelLen(int _Type, int _maxLine) {
		m_nTypeLabelLen = _Type;
		// Only TYPE_LABEL_LEN_LINE reads m_nMaxLine, in setTextWithLine.
		m_nMaxLine = _maxLine;
		switch (_Type) {
			case TYPE_LABEL_LEN_NORMAL : // --- 크기 조정 없음
				this.setSingleLine(false);
				this.setEllipsize(null);
				break;
			case TYPE_LABEL_LEN_AUTOFIT : // --- 자동 조절
			case TYPE_LABEL_LEN_AUTOFIT_FIX : // --- 자동 조절
				this.setLines(1);
				this.setEllipsize(null);
				break;
			case TYPE_LABEL_LEN_END : // --- 끝 부분 생략
				this.setSingleLine();
				this.setEllipsize(TextUtils.TruncateAt.END);
				break;
			case TYPE_LABEL_LEN_CENTER : // ---
				this.setSingleLine();
				this.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				break;
			case TYPE_LABEL_LEN_FRONT : // --- 앞부분 생략
				this.setSingleLine();
				this.setEllipsize(TextUtils.TruncateAt.START);
				break;
			case TYPE_LABEL_LEN_LINE : // ---
			case TYPE_LABEL_LEN_LINE_MAX: // --- TextView라인이 맥스 값까지 나올 수 있음
				this.setSingleLine(false);
				this.setEllipsize(null);
				break;
		}
	}
	
	/**
	 * TextView Length Type return
	 *
	 */
	public int getTypeLabelLen() {
		return m_nTypeLabelLen;
	}

	/**
	 * TextView Length Type 설정
	 *
	 * @param _Type : TextView Type 설정
	 */
	public void setTypeLabelLen(int _Type) {
		this.setTypeLabelLen(_Type, BLANK_LINE);
	}
	
	/**
	 * TextView Text 외곽선
	 *
	 * @param radius  : 그림자 Radius 값
	 * @param _color : 그림자 색 설정
	 */
	public void setStroke(int radius, int _color) {
		m_useStroke = true;
		setShadowLayer(radius, 0.0f, 0.0f, _color);
	}

	/**
	 * TextView 크기 검토
	 */
	private void setStrSizeToFit() {
		CharSequence strTemp = this.getText();

		TextPaint temPaint = new TextPaint();
		temPaint.setTextSize(this.getTextSize());
		Rect textBound = new Rect();

		temPaint.getTextBounds(strTemp.toString(), 0, strTemp.length(),
				textBound);

		// One text size is added to the measured width as a margin.
		float textTemp = textBound.right - textBound.left + this.getTextSize();

		int intPadding = this.getPaddingLeft() + this.getPaddingRight();
		float txtArea = (float) m_nWidth - (intPadding);

		// A WRAP_CONTENT width is stored as -2, so the area falls below -1 and no scaling happens.
		if (txtArea >= -1) {
			if (textTemp >= txtArea) {
				// Example: width 200, padding 10+10 gives area 180; bounds of 190 at size 20 give
				// 210 >= 180, so scale = 180 / (210 - 10) = 0.9.
				m_fScaleSize = txtArea / (textTemp - this
						.getTextSize() / 2);

				// Capped at 1 so text is only narrowed, never widened.
				if (m_fScaleSize > 1) {
					m_fScaleSize = 1;
				}
			} else {
				m_fScaleSize = 1;
			}
		} else {
			m_fScaleSize = 1;
		}

		this.setTextScaleX(m_fScaleSize);
	}
	
	/*
	 * TextView 크기 자동 조절 해제
	 */
	public void clearAutoFit() {
		setAutoFitScale(1);	
	}
	
	/*
	 * TextView 크기 및 보정값 설정 
	 */
	public void setAutoFitScale(int _size) {
		// Takes an int, so only whole scales such as 1 can be set.
		m_fScaleSize = _size;
		this.setTextScaleX(m_fScaleSize);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		//LisnearLayout에서 layout_width=fill_parent일때는 파라메터 값이 -1로 적용된다
		if (this.getLayoutParams().width >= ViewGroup.LayoutParams.MATCH_PARENT) {
			m_nWidth = w;
		} else {
			m_nWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Fitting runs once per setText, because m_isAutoFit is cleared after drawing. AUTOFIT_FIX
		// refits only while the scale is at least 1, so once shrunk it stays shrunk.
		if (m_nTypeLabelLen == TYPE_LABEL_LEN_AUTOFIT && m_isAutoFit) {
			setStrSizeToFit();
		} else if (m_nTypeLabelLen == TYPE_LABEL_LEN_AUTOFIT_FIX
				&& m_fScaleSize >= 1 && m_isAutoFit) {
			setStrSizeToFit();
		} else if (m_nTypeLabelLen == TYPE_LABEL_LEN_LINE) {
			setTextWithLine();
		}

		m_isAutoFit = false;
		super.onDraw(canvas);
	}
	
	private void setTextWithLine() {
		String strText = this.getText().toString();
		int intWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
		
		if(strText == null || (strText != null && (strText.length() <= 0))) return;
		// Width is 0 before layout, so nothing is wrapped yet.
		if(intWidth == 0) return;
		// Text that already holds a newline is left alone, which also keeps wrapped text from
		// being rewrapped on the next draw.
		if(strText.indexOf('\n') > -1) return;
		
		int line = 1;
		int lastIndex = 0;
		
		String newString = "";
		Paint p = getPaint();
		// 너비에 맞춰 줄바꿈하고, 최대 라인을 넘으면 말줄임 처리
		while(true) {
			// Breaks at 98% of the inner width to leave a small margin.
			lastIndex = p.breakText(strText, true, intWidth * 0.98f, null);
			
			if(lastIndex >= strText.length()) {
				newString += strText.substring(0, lastIndex);
				break;
			}
			
			if (line != m_nMaxLine){
				newString += strText.substring(0, lastIndex) + "\n";
				strText = strText.substring(lastIndex);
				line++;
			}
			else {
				try {
					// On the last allowed line one character is dropped for the ellipsis; if none
					// fit, substring throws and the rest is appended unchanged.
					newString += strText.substring(0, lastIndex - 1) + "...";
				}
				catch(StringIndexOutOfBoundsException e) {
					newString += strText.substring(0);
				}
				break;	
			}
		}
		
		setText(newString);
			
	}

	/**
	 * 컨트롤을 위한 부가 정보 태그를 설정한다.
	 * @param strTag
	 */
	public void setCustomTag(String strTag) {
		m_strTag = strTag;
	}

	/**
	 * 컨트롤을 위한 부가 정보 태그를 리턴한다.
	 * @return strTag
	 */
	public String getCustomTag() {
		return m_strTag;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Set before super.setText so the next draw refits the new text.
		m_isAutoFit = true;
		super.setText(text, type);
	}

	public void setBold() {
		setPaintFlags(getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
	}

	/**
	 * 세로 문자열 사용
	 *
	 * @param orignalString
	 */
	public void setTextVertical(String orignalString) {
		String strTemp = "";

		for (int index = 0; index < orignalString.length(); index++) {
			// Every character is followed by a newline, including the last: "AB" becomes A,
			// newline, B, newline.
			strTemp += orignalString.charAt(index) + "\n";
		}

		this.setText(strTemp);
	}
}
