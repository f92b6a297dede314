/*
 * A FrameLayout that adds nothing beyond the plain constructor.
 */
package com.talbetec.BRClass.layout;

import android.content.Context;
import android.widget.FrameLayout;

public class BRFrame extends FrameLayout
{
	public BRFrame(Context context)
	{
		super(context);
	}
}
