/*
 * Builds FrameLayout.LayoutParams in one call from a size plus optional margins and gravity. Each
 * constructor without a gravity argument uses Gravity.TOP, and the setters change margins and size
 * afterwards.
 */
package com.talbetec.BRClass.layout;

import android.view.Gravity;
import android.widget.FrameLayout;

public class FrameParam extends FrameLayout.LayoutParams
{

	/**
	 * _margin goes to the left and right margins only, so top and bottom stay at zero.
	 */
	public FrameParam(int width, int height, int _margin) 
	{
		super(width, height);
		
		this.gravity = Gravity.TOP;
		
		leftMargin = _margin;
		rightMargin = _margin;
	}

	public FrameParam(int width, int height) 
	{
		super(width, height);
		
		this.gravity = Gravity.TOP;
	}
	
	public FrameParam(int x, int y, int width, int height)
	{
		super(width, height);
		this.gravity = Gravity.TOP;
		leftMargin = x;
		topMargin = y;
	}
	
	public FrameParam(int x, int y, int width, int height, int gravity)
	{
		super(width, height);
		
		this.gravity = gravity;
		leftMargin = x;
		topMargin = y;
	}
	
	/**
	 * The margins come in the order left, top, bottom, right, with bottom before right.
	 */
	public FrameParam(int left, int top, int bottom, int right, int width, int height)
	{
		super(width, height);
		this.gravity = Gravity.TOP;		
		leftMargin = left;
		topMargin = top;
		bottomMargin = bottom;
		rightMargin = right;
	}
	
	public FrameParam(int left, int top, int bottom, int right, int width, int height, int gravity)
	{
		super(width, height);
		
		this.gravity = gravity;		
		leftMargin = left;
		topMargin = top;
		bottomMargin = bottom;
		rightMargin = right;
	}
	
	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
	
	/**
	 * left and top set the left and top margins, so this is setPosition plus a new size.
	 */
	public void setSize(int left, int top, int width, int height)
	{
		leftMargin = left;
		topMargin = top;
		
		this.width = width;
		this.height = height;
	}
	
	public void setPosition(int x, int y)
	{
		leftMargin = x;
		topMargin = y;
	}
}
