/*
 * A plain mutable rect. Every instance starts at BaseLayout.CHECK_NO, so callers set checkT
 * themselves.
 */
package com.talbetec.BRClass.layout;

/**
 * A design rect: position, size, and the BaseLayout.CHECK_* bits that resizeRect reads.
 */
public class UIRect
{
	public int x, y, w, h;
	public int checkT;

	public UIRect(int x, int y, int w, int h)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.checkT = BaseLayout.CHECK_NO;
	}
}
