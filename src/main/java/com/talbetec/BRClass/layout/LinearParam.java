/*
 * Constructors only. Depending on the overload, each sets a LinearLayout.LayoutParams' size
 * together with some of weight, gravity and margins.
 */
package com.talbetec.BRClass.layout;

import android.widget.LinearLayout;

/**
 * LinearLayout params, the sibling of FrameParam. Where no gravity is given, gravity stays at
 * LinearLayout's default.
 */
public class LinearParam extends LinearLayout.LayoutParams
{
	public LinearParam(int width, int height)
	{
		super(width, height);
	}

	public LinearParam(int width, int height, float weight)
	{
		super(width, height, weight);
	}

	public LinearParam(int width, int height, float weight, int gravity)
	{
		super(width, height, weight);
		this.gravity = gravity;
	}

	/**
	 * Left and right margins with a gravity.
	 */
	public LinearParam(int width, int height, int left, int right, int gravity)
	{
		// Top and bottom margins stay 0, and weight stays 0.
		super(width, height);
		this.gravity = gravity;
		leftMargin = left;
		rightMargin = right;
	}

	public LinearParam(int width, int height, int left, int top, int right, int bottom)
	{
		// Weight stays 0, so the child takes only its given size along the layout's orientation.
		super(width, height);
		setMargins(left, top, right, bottom);
	}

	public LinearParam(int width, int height, float weight, int left, int top, int right, int bottom)
	{
		super(width, height, weight);
		setMargins(left, top, right, bottom);
	}

	public LinearParam(int width, int height, float weight, int gravity, int left, int top, int right, int bottom)
	{
		super(width, height, weight);
		this.gravity = gravity;
		setMargins(left, top, right, bottom);
	}
}
