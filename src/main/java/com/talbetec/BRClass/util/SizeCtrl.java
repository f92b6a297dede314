/*
 * Measures the screen once in the constructor and keeps the results in static fields, then scales
 * sizes and fonts designed for a 720x1230 base to the current device. The constructor records the
 * current and raw sizes (turned to portrait unless App.gIsMulti is set), the density, the diagonal
 * in inches and a long-screen flag, and sets App's phone and resolution flags. initData, called
 * later with a window, trims the current height by the visible frame's top and may stretch a short
 * multi-window area. The trans and font methods read the rates these steps leave behind; before
 * construction the rates are 0 and transWidth and transHeight return 0.
 */
package com.talbetec.BRClass.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.talbetec.BRClass.common.App;
import com.talbetec.app.common.CPHeader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SizeCtrl
{
	public static int DISPLAY_RAW_WIDTH = 720;
	public static int DISPLAY_RAW_HEIGHT = 1280;
	public static final int DISPLAY_STANDARD_WIDTH = 720;
	public static final int DISPLAY_STANDARD_HEIGHT = 1230;

	private static int m_nRawDisplayWidth;
	private static int m_nRawDisplayHeight;

	private static int m_nCurDisplayWidth;
	private static int m_nCurDisplayHeight;
	/**
	 * Real current height saved when initData stretches a short multi-window area; stays 0
	 * otherwise.
	 */
	private static int m_nCurDisplayHTemp;

	private static int m_nSoftKeySize;

	public static float m_fRateDisplayWidth;
	public static float m_fRateDisplayHeight;

	public static boolean IsInit;
	private static float m_fDestiny;
	private static double m_dScreenInch;
	private static float m_fFontRate = 1.0f;
	private static float densityDpi;

	private static boolean m_isLongDis = false;

	public SizeCtrl(WindowManager wm, Context cont)
	{
		Display display = wm.getDefaultDisplay();
		setDisplay(display.getWidth(), display.getHeight());
		// Fallback raw size; it stays if the reflective lookup below fails.
		m_nRawDisplayWidth = display.getWidth();
		m_nRawDisplayHeight = display.getHeight();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		m_fDestiny = displayMetrics.density;
		// Runs before the reflection below, so the diagonal uses getWidth/getHeight rather than
		// the raw size.
		m_dScreenInch = checkDeviceInch(wm);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			try
			{
				// Looked up by reflection; any failure only prints a trace and keeps the values
				// from getWidth/getHeight.
				Method mGetRawW = Display.class.getMethod("getRawWidth");
				Method mGetRawH = Display.class.getMethod("getRawHeight");

				m_nRawDisplayWidth = (Integer) mGetRawW.invoke(display);
				m_nRawDisplayHeight = (Integer) mGetRawH.invoke(display);
			}
			catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}

		if(!App.gIsMulti)
			if(m_nRawDisplayHeight < m_nRawDisplayWidth)
			{
				int temp = m_nRawDisplayHeight;
				m_nRawDisplayHeight = m_nRawDisplayWidth;
				m_nRawDisplayWidth = temp;
			}

		m_nSoftKeySize = 0;

		DisplayMetrics metrics = cont.getResources().getDisplayMetrics();
		densityDpi = metrics.densityDpi;
		
		// For example 2280/1080 is about 2.11, a long screen; 1920/1080 is about 1.78, not long.
		float rate = (float)m_nRawDisplayHeight/m_nRawDisplayWidth;
		if(rate >= 1.9)
			m_isLongDis = true;
		else
			m_isLongDis = false;

		initPhonePlag(cont);
	}

	private double checkDeviceInch(WindowManager wm)
	{
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		// Pixels divided by dots per inch give inches; 1080 and 1920 at 420 dpi give about 2.57
		// and 4.57, a diagonal of about 5.24.
		double x = Math.pow(m_nRawDisplayWidth / dm.xdpi, 2);
		double y = Math.pow(m_nRawDisplayHeight / dm.ydpi, 2);
		
		double screenInches = Math.sqrt(x + y); // diagonal in inches
		
		return screenInches;
	}

	/**
	 * Returns false on every path.
	 */
	public static boolean initData(Window window)
	{
		IsInit = true;

		Rect rectgle = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		
		float rate = (float)(m_nCurDisplayHeight)/ (float)m_nCurDisplayWidth;
		
		m_nCurDisplayHTemp = 0;
		
		// A multi-window area shorter than 1.4 times its width is treated as 1.4 times as tall:
		// width 1000 and height 900 become height 1400, with 900 kept in m_nCurDisplayHTemp.
		if(App.gIsMulti && rate < 1.4)
		{
			m_nCurDisplayHTemp = m_nCurDisplayHeight;
			int width = m_nCurDisplayWidth;
			setDisplay( width, (int)(width*1.4));
		}
		else if(App.gIsMulti && m_nCurDisplayWidth != rectgle.right)
			App.gIsMulti = false;
	
		// A nonnegative frame top under a tenth of the height is subtracted: height 1920 with top
		// 72 becomes 1848 and the height rate about 1.502. Only the height rate is recomputed.
		if ( (int)(m_nCurDisplayHeight*0.1f) > rectgle.top && rectgle.top >= 0 )
		{
			m_nCurDisplayHeight = m_nCurDisplayHeight-rectgle.top;
			m_fRateDisplayHeight = ((float)m_nCurDisplayHeight /(float)DISPLAY_STANDARD_HEIGHT);
			m_nSoftKeySize = rectgle.top;
			return false;
		}
			

		return false;
	}

	/**
	 * Order matters: a density of 2.0 or more overrides the earlier checks, and density between
	 * 1.5 and 2.0 with raw width of at least 480 leaves App.IsPhone unchanged.
	 */
	private static void initPhonePlag(Context cont)
	{
		if(getRawDeviceWidth() < 480)
			App.IsPhone = true;
		else if(getDestiny() < 1.5f)
			App.IsPhone = false;

		if(getDestiny() >= 2.0f)
		{
			// Integer division truncates before the float conversion: 1080/420 gives 2, so phone;
			// 1600/320 gives 5, so not phone.
			float devWidthInch = Math.min(cont.getResources().getDisplayMetrics().widthPixels, cont.getResources().getDisplayMetrics().heightPixels) / cont.getResources().getDisplayMetrics().densityDpi;
			if( devWidthInch <= 2 )
				App.IsPhone = true;
			else
				App.IsPhone = false;
		}

		// The three resolution flags are only ever set true here, never cleared, and a height of
		// 2560 or more sets both IsFHD and IsQHD.
		if(App.IsPhone)
		{
			if(getRawDeviceHeight() <= 800)
				App.IsSmall = true;
		}

		if(App.IsPhone)
		{
			if(getRawDeviceHeight() >= 1920)
				App.IsFHD = true;
		}

		if(App.IsPhone)
		{
			if(getRawDeviceHeight() >= 2560)
				App.IsQHD = true;
		}
	}

	/**
	 * Rates are the size over the design base: 1080 wide gives 1.5, 1920 high gives about 1.561.
	 */
	private static void setDisplay(int nWidth, int nHeight)
	{
		if(!App.gIsMulti && (nHeight < nWidth))
		{
			m_nCurDisplayWidth = nHeight;
			m_fRateDisplayWidth = nHeight / (float) DISPLAY_STANDARD_WIDTH;

			m_nCurDisplayHeight = nWidth;
			m_fRateDisplayHeight = nWidth / (float) DISPLAY_STANDARD_HEIGHT;
		}
		else
		{
			m_nCurDisplayWidth = nWidth;
			m_fRateDisplayWidth = nWidth / (float) DISPLAY_STANDARD_WIDTH;

			m_nCurDisplayHeight = nHeight;
			m_fRateDisplayHeight = nHeight / (float) DISPLAY_STANDARD_HEIGHT;
		}
	}

	public static int getCurDeviceWidthPixel()
	{
		return m_nCurDisplayWidth;
	}

	public static int getCurDeviceHeightPixel()
	{
		return m_nCurDisplayHeight;
	}

	public static int getCurDeviceHTempPixel()
	{
		return m_nCurDisplayHTemp;
	}

	public static int getRawDeviceWidth()
	{
		return m_nRawDisplayWidth;
	}

	public static int getRawDeviceHeight()
	{
		return m_nRawDisplayHeight;
	}

	public static float getDestiny()
	{
		return m_fDestiny;
	}

	public static int transWidth(int nWidth)
	{
		if (DISPLAY_STANDARD_WIDTH != m_nCurDisplayWidth)
		{
			float val = nWidth * m_fRateDisplayWidth;

			// A positive result below 1 becomes 1 so a small size never scales to nothing.
			if(val > 0 && val < 1) val = 1;
			// getRouding adds 0.5 and the cast truncates, rounding half up for positive values: 7
			// at rate 1.5 gives 10.5, then 11.
			nWidth = (int) getRouding(val);
		}

		return nWidth;
	}

	public static int transWidthForCheck(int nWidth)
	{
		if (DISPLAY_STANDARD_WIDTH != m_nCurDisplayWidth)
		{
			float val = nWidth * m_fRateDisplayWidth;

			if(val > 0 && val < 1) val = 1;
			nWidth = (int) getRouding(val);
		}

		// getSize then cuts non-phone sizes to about 70 percent; 100 becomes 69 because the factor
		// is slightly below 0.7 and the cast truncates.
		return getSize(nWidth);
	}

	public static int transHeight(int nHeight)
	{
		if (DISPLAY_STANDARD_HEIGHT != m_nCurDisplayHeight)
		{
			float val = nHeight * m_fRateDisplayHeight;

			if(val > 0 && val < 1) val = 1;
			nHeight = (int) getRouding(val);

		}

		return nHeight;
	}

	public static int transHeightForCheck(int nHeight)
	{
		if (DISPLAY_STANDARD_HEIGHT != m_nCurDisplayHeight)
		{
			float val = nHeight * m_fRateDisplayHeight;

			if(val > 0 && val < 1) val = 1;
			nHeight = (int) getRouding(val);
		}

		return getSize(nHeight);
	}

	public static int transDpToPx(float dp)
	{
		// At 420 dpi the factor is 2.625, so 10 dp gives 26 px after truncation.
		return (int)(dp * (densityDpi / 160));
	}

	public static int transPxToDp(float px)
	{
		return (int)(px / (densityDpi / 160));
	}
	
	private static int getSize(int nSize)
	{
		if(App.IsPhone)
			return nSize;
		else
			return (int)(nSize* 0.699999988079071);
	}

	public static float conversionFont(float dime)
	{
		float font = dime * m_fFontRate;
		float applyrate = 1.0f;

		// The factor depends on density band; only below density 1.5 does the screen diagonal
		// choose it.
		if(m_fDestiny < 1.5f)
		{
			if(m_dScreenInch <= 7.0f)
				applyrate = 1.05f;
			else if(m_dScreenInch <= 8.0f)
				applyrate = 1.15f;
			else if(m_dScreenInch <= 9.0f)
				applyrate = 1.25f;
			else
				applyrate = 1.35f;
		}
		else if(m_fDestiny < 2.0f)
			applyrate = 0.82f;
		else if(m_fDestiny < 2.5f)
			applyrate = 1.00f;
		else if(m_fDestiny <= 3.0f)
			applyrate = 0.95f;
		else
		{
			// Width in dp picks the factor: density 3.5 and raw width 1440 give about 411 dp, so
			// 0.91.
			float dp = m_nRawDisplayWidth / m_fDestiny;

			if(dp < 380)
			{
				if(m_nRawDisplayWidth <= 1080)
					applyrate = 0.82f;
				else if(m_nRawDisplayWidth <= 1440)
					applyrate = 0.86f;
				else
					applyrate = 0.88f;
			}
			else if(dp < 400)
				applyrate = 0.89f;
			else if(dp < 420)
				applyrate = 0.91f;
			else if(dp < 440)
				applyrate = 0.925f;
			else
				applyrate = 0.94f;
		}

		float fTextSize = font;

		fTextSize *= applyrate;
		// CPHeader.gTextSize multiplies the result last.
		fTextSize *= CPHeader.gTextSize;
		
		return fTextSize;
	}

	/**
	 * Reads the main activity window's visible frame top on each call, unlike m_nSoftKeySize,
	 * which is fixed in initData.
	 */
	public static int getStatusBarHeight()
	{
		Rect rectgle = new Rect();
		Window window= App.getMainActivity().getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		
		return rectgle.top;
	}

	public static int getSoftkeySize()
	{
		return m_nSoftKeySize;
	}
	
	public static boolean getLongDisplay()
	{
		return m_isLongDis;
	}
	
	public static boolean isExeView()
	{
		// True when no stretch happened or the saved real height exceeds 0.75 of the width: 900
		// over 1000 gives true, 600 over 1000 gives false.
		if(m_nCurDisplayHTemp ==0 || (float)m_nCurDisplayHTemp/m_nCurDisplayWidth > 0.75 )
			return true;
		else
			return false;
	}

	private static float getRouding(float val)
	{
		val = (val*2 + 1)/2;
		return val;
	}
}
