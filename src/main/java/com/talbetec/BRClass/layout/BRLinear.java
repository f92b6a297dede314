/*
 * A LinearLayout with a constructor that takes the orientation and a two-value padding shortcut.
 */
package com.talbetec.BRClass.layout;

import android.content.Context;
import android.widget.LinearLayout;

public class BRLinear extends LinearLayout
{
	public BRLinear(Context context)
	{
		super(context);
	}

	public BRLinear(Context context, int orientation)
	{
		super(context);
		setOrientation(orientation);
	}

	/**
	 * The same padding on the left and right, and on the top and bottom.
	 */
	public void setPadding(int horizontal, int vertical)
	{
		// The four values go in the order left, top, right, bottom.
		setPadding(horizontal, vertical, horizontal, vertical);
	}
}
