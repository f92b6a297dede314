/*
 * Holds data rather than drawing: an int array tag, an optional string and another Drawable, each
 * kept by reference and handed back unchanged by its getter.
 */
package com.talbetec.BRClass.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class LBDrawable extends Drawable
{
	private int[] tag;
	private String text;
	private Drawable img;

	LBDrawable()
	{
	}

	/**
	 * These required Drawable overrides do nothing, so drawing this object leaves the canvas
	 * untouched.
	 */
	public void setAlpha(int alpha) {}
	public void draw(Canvas canvas){}
	public int getOpacity() { return 0; }
	public void setColorFilter(ColorFilter cf){}

	/**
	 * Replaces only the array; any string set earlier is kept.
	 */
	public void setTagForCustom(int[] tag)
	{
		this.tag = tag;
	}


	public void setTagForCustom(int arr[], String str)
	{
		this.tag = arr;
		this.text = str;
	}

	public int[] getTagArrayInt()
	{
		return tag;
	}
	
	public String getTagString()
	{
		return text;
	}
	
	public void setDrawableImg(Drawable img)
	{
		this.img = img;
	}

	public Drawable getDrawableImg()
	{
		return img;
	}
}
