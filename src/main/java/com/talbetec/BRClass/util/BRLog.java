/*
 * Static helpers only. String.valueOf turns a null message into the text null instead of failing.
 */
package com.talbetec.BRClass.util;

import android.util.Log;

/**
 * The app's log, over android.util.Log under one tag.
 */
public class BRLog
{
	private static final String TAG = "BRLog";

	public static void v(String msg)
	{
		Log.v(TAG, String.valueOf(msg));
	}

	public static void e(String msg)
	{
		Log.e(TAG, String.valueOf(msg));
	}
}
