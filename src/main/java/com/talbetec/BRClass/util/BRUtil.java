/*
 * Static helpers that parse numbers with a fallback of zero, format numbers, dates and times, and
 * check heap use. Others open store pages or check installed packages through the main activity or
 * a given Context.
 */
package com.talbetec.BRClass.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRStr;
import com.talbetec.BRClass.common.StringArray;
import com.talbetec.BRClass.control.BRPopup;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class BRUtil 
{
	public static StringArray getArrayListToString(String[] arg)
	{
		StringArray arrRet = new StringArray();
		
		for(int i=0; i<arg.length; i++)
		{
			arrRet.add(arg[i]);
		}
		return arrRet;
	}
	
	/**
	 * The pattern is len zeros, which pads on the left without cutting longer values: value 7 with
	 * len 3 gives 007, while 1234 stays 1234.
	 */
	public static String intToStr(int value, int len)
	{
		String strFormat = "";
		for(int i=0; i<len; i++)
		{
			strFormat += "0";
		}
		
		DecimalFormat df = new DecimalFormat(strFormat);		
		return df.format(value);
	}

	
	/**
	 * Null, empty, blank or unparsable text all give 0, and surrounding whitespace is trimmed
	 * first.
	 */
	public static int parseInteger(CharSequence text)
	{
		if(TextUtils.isEmpty(text))
			return 0;

		String str = text.toString().trim();

		try
		{
			return Integer.parseInt(str);
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	
	public static Long parseLong(CharSequence text)
	{
		if(TextUtils.isEmpty(text))
			return 0L;
		
		String str = text.toString().trim();
		
		try
		{
			return Long.parseLong(str);
		}
		catch (Exception e)
		{
			return 0L;
		}
	}
	
	public static double parseDouble(CharSequence text)
	{
		if(TextUtils.isEmpty(text))
			return 0;
		
		String str = text.toString().trim();
		
		try
		{
			return Double.parseDouble(str);
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	
	/**
	 * Inserts a comma every three digits to the left of the first dot, skipping a leading sign.
	 * For example, -1234567.89 becomes -1,234,567.89: length moves from 8 to 5 to 2, and the loop
	 * stops once length minus 3 is not above pos.
	 */
	public static String setCommaFor3Jari(String str)
	{
		int length = str.length();
		int pos = 0;

		if (length > 0)
		{
			if (str.substring(0, 1).equals("+") || str.substring(0, 1).equals("-"))
				pos = 1;
			else
				pos = 0;

			if (str.indexOf(".") >= 0)
				length = str.indexOf(".");

			while ((length - 3) > pos)
			{
				length -= 3;
				str = str.substring(0, length) + "," + str.substring(length, str.length());
			}
		}

		return str;
	}
	
	public static String getTodayDate()
	{
	    final Calendar c = Calendar.getInstance();
	    // Calendar.MONTH counts from zero, hence the plus one.
	    return String.format("%04d-%02d-%02d",  c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}
	

	public static String getSimpleTime(long time, String format)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		
		return sdf.format(time);
	}
	
	public static String getSimpleTime(String format)
	{
		return getSimpleTime(System.currentTimeMillis(), format);
	}
	
	public static void goUpgradeMarket(String strUrl)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    App.getMainActivity().startActivity(intent);
	}
	
	/**
	 * Returns true when used memory in megabytes exceeds a share of the maximum heap. The share is
	 * 20 percent for a heap up to 32, 40 percent up to 128 and 60 percent above that, so a heap of
	 * 64 gives a limit of 25.
	 */
	public static boolean checkFreeMemory()
	{
		int nLowSize = 0 ;
		int nHeapSize = (int) Runtime.getRuntime().maxMemory()/1048576;

		if(nHeapSize <= 32) 
		{
			nLowSize = (int)(nHeapSize*0.2);
		} 
		else if (nHeapSize <= 128) 
		{
			nLowSize = (int)(nHeapSize*0.4);
		}
		else 
		{
			nLowSize = (int)(nHeapSize*0.6);
		}		

		int now = (int) Runtime.getRuntime().totalMemory()/1048576 - (int) Runtime.getRuntime().freeMemory()/1048576;

		if(now > nLowSize) 
			return true;
		else 
			return false;
	}
	
	// Reads a hex string as a signed 32-bit value.
	public static int dec(String lineData)
	{
		// parseLong throws NumberFormatException for any input it rejects. For example, ffffffff
		// is 4294967295, which is at least 2^31, so 2^32 is subtracted to give -1.
		long num = Long.parseLong(lineData, 16);
		long over = (long) Math.pow(2, 31);
		return (int) (num >= over ? (long) Math.pow(2, 32) * -1 + num : num);
	}
	
	/**
	 * Each digit, dot, comma or ASCII letter counts 0.5 and every other character counts 1.0, so
	 * ab! gives 2.0. Null or empty input gives 0.
	 */
	public static float getStringCnt(String value)
    {
		float cnt = 0;
		if(value != null && value.length() > 0)
		{
			for(int i=0; i<value.length(); i++)
			{
				if(Pattern.matches("^[0-9.,A-Za-z]+$", value.substring(i, i+1)))
				{
					cnt += 0.5;
				}
				else
				{
					cnt += 1.0;
				}				
			}
		}
		
		return cnt;
    }
	
	/**
	 * Only the minutes are padded: 9 and 5 give 9:05.
	 */
	public static String getTextTime(int h, int m)
	{
		if(m < 10)
		{
			return h + ":0" + m;
		}
		else
		{
			return h + ":" + m;
		}		
	}
	
	/**
	 * A true isGoogle opens the market details URI for packageName. Otherwise an explicit intent
	 * goes to a fixed store activity, with the product path passed as bytes. A missing activity is
	 * caught and reported with a toast.
	 */
	public static void goMarket(boolean isGoogle, final String packageName, Context context)
	{	
		try
		{	
			if(isGoogle)
			{
				String APP_ID = "market://details?id=" + packageName;
				
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(APP_ID));
				
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			else
			{
				String uri = "PRODUCT_VIEW/" + packageName + "/0";

				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClassName("com.skt.skaf.A000Z00040","com.skt.skaf.A000Z00040.A000Z00040");
				intent.setAction("COLLAB_ACTION");
				intent.putExtra("com.skt.skaf.COL.URI", uri.getBytes());
				intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
				context.startActivity(intent);
			}
		}
		catch(ActivityNotFoundException e)
		{
			e.printStackTrace();
			
			BRPopup.showToast(context, BRStr.get(BRStr.ID_MSG999));
		}
	}
	
	public static boolean isAppInstalled(String appPackageName)
	{
		if(App.getMainActivity() != null)
		{
			List<ApplicationInfo> pack = App.getMainActivity().getPackageManager().getInstalledApplications(0);
			for(ApplicationInfo info : pack)
			{
				if(info.packageName.equals(appPackageName))
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * nVersion needs at least one element. On a match its first element receives the versionCode,
	 * and it is left unchanged when nothing matches or no main activity exists.
	 */
	public static boolean isAppInstalledNVersion(String appPackageName, int[] nVersion)
	{
		boolean isInstalled = false;
		if(App.getMainActivity() != null)
		{
			List<PackageInfo> pack = App.getMainActivity().getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
			for(int i=0; i<pack.size(); ++i)
			{
				PackageInfo info = pack.get(i);
				if(info.packageName.equals(appPackageName))
				{
					nVersion[0] = info.versionCode;
				
					isInstalled = true;
				}
				
			}
		}
		
		return isInstalled;
	}
}
