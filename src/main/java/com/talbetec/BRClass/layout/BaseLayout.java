package com.talbetec.BRClass.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talbetec.BRClass.util.SizeCtrl;

import java.util.ArrayList;

/**
 * Tracks each child added through the addView(View, UIRect...) methods with its unscaled design
 * rect, so it can be moved or resized later. Views added through the plain FrameLayout methods are
 * not tracked.
 */
public class BaseLayout extends FrameLayout
{
	public static final int FILL_PARENT	= -1;
	public static final int WRAP_CONTENT = -2;
	/**
	 * In setRect, a value at or below BLANK_SIZE leaves that coordinate unchanged. FILL_PARENT and
	 * WRAP_CONTENT are above it, so they are stored like any other size.
	 */
	public static final int BLANK_SIZE = -10;
	
	/**
	 * Bit flags for UIRect.checkT. Each set bit makes resizeRect use the "ForCheck" scaling for
	 * that coordinate, e.g. CHECK_XY = CHECK_X | CHECK_Y and CHECK_ALL sets all four.
	 */
	public static final int CHECK_NO = 0x0;
	public static final int CHECK_X = 0x01;
	public static final int CHECK_Y = 0x02;
	public static final int CHECK_XY = 0x03;
	public static final int CHECK_W = 0x04;
	public static final int CHECK_H = 0x08;
	public static final int CHECK_WH = 0x0C;
	public static final int CHECK_ALL = 0x0F;
	
	public BaseLayout(Context context) 
	{
		super(context);
		this.setClickable(true);
		
		m_arrChild = new ArrayList<Child>();
	}
	public void addView(View child, UIRect rt)
	{
		UIRect rect = resizeRect(rt);		
		LayoutParams param = new LayoutParams(rect.w, rect.h);
		param.leftMargin = rect.x;
		param.topMargin = rect.y;
		param.gravity = Gravity.TOP;
		addView(child, param);
		m_arrChild.add(new Child(child, rt));
	}
	
	/**
	 * x becomes the right margin when gravity holds all of Gravity.RIGHT's bits (RIGHT or END),
	 * and y becomes the bottom margin likewise with Gravity.BOTTOM. Otherwise they are the left
	 * and top margins.
	 */
	public void addView(View child, UIRect rt, int gravity)
	{
		UIRect rect = resizeRect(rt);
		LayoutParams param = new LayoutParams(rect.w, rect.h);
		if((gravity & Gravity.RIGHT) == Gravity.RIGHT)
			param.rightMargin = rect.x;
		else
			param.leftMargin = rect.x;
		if((gravity & Gravity.BOTTOM) == Gravity.BOTTOM)
			param.bottomMargin = rect.y;
		else
			param.topMargin = rect.y;
		param.gravity = gravity;
		addView(child, param);
		m_arrChild.add(new Child(child, rt));
	}
	
	/**
	 * rt is used as raw pixels with no SizeCtrl scaling.
	 */
	public void addViewForFixel(View child, UIRect rt)
	{
		UIRect rect = new UIRect(rt.x, rt.y, rt.w, rt.h);
		LayoutParams param = new LayoutParams(rect.w, rect.h);
		param.leftMargin = rect.x;
		param.topMargin = rect.y;
		param.gravity = Gravity.TOP;
		addView(child, param);
		Child fixed = new Child(child, rt);
		fixed.isFixel = true;
		m_arrChild.add(fixed);
	}
	
	/**
	 * The index places the view among the children; the tracking list, which findChild searches
	 * by view, just takes it at its end.
	 */
	public void addView(View child, int index, UIRect rt)
	{
		UIRect rect = resizeRect(rt);		
		LayoutParams param = new LayoutParams(rect.w, rect.h);
		param.leftMargin = rect.x;
		param.topMargin = rect.y;
		param.gravity = Gravity.TOP;
		addView(child, index, param);
		m_arrChild.add(new Child(child, rt));
	}
	
	public boolean setRectX(View view, int x)
	{
		return setRect(view, x, BLANK_SIZE, BLANK_SIZE, BLANK_SIZE);
	}
	
	public boolean setRectY(View view, int y)
	{
		return setRect(view, BLANK_SIZE, y, BLANK_SIZE, BLANK_SIZE);
	}
	
	public boolean setRectPos(View view, int x, int y)
	{
		return setRect(view, x, y, BLANK_SIZE, BLANK_SIZE);
	}
	
	public boolean setRectW(View view, int w)
	{
		return setRect(view, BLANK_SIZE, BLANK_SIZE, w, BLANK_SIZE);
	}
	
	public boolean setRectH(View view, int h)
	{
		return setRect(view, BLANK_SIZE, BLANK_SIZE, BLANK_SIZE, h);
	}
	
	public boolean setRectSize(View view, int w, int h)
	{
		return setRect(view, BLANK_SIZE, BLANK_SIZE, w, h);
	}
	
	public boolean setRect(View view, UIRect rt)
	{
		return setRect(view, rt.x, rt.y, rt.w, rt.h);
	}
	
	// Values not above BLANK_SIZE leave the stored coordinate unchanged.
	public boolean setRect(View view, int x, int y, int w, int h)
	{
		// Returns false for a view that is not tracked. Only the given coordinates change in the
		// stored design rect, which is then rescaled as a whole.
		Child child = findChild(view);
		if(child != null)
		{
			if(x > BLANK_SIZE)
				child.rect.x = x;
			if(y > BLANK_SIZE)
				child.rect.y = y;
			if(w > BLANK_SIZE)
				child.rect.w = w;
			if(h > BLANK_SIZE)
				child.rect.h = h;
			
			// A view added by addViewForFixel keeps its raw pixels.
			UIRect rect = child.isFixel ? child.rect : resizeRect(child.rect);
			
			// The cast relies on the FrameLayout.LayoutParams that the tracking addView methods
			// set. x and y go to the margins that addView(View, UIRect, int) chose for the gravity.
			LayoutParams prm = (LayoutParams) child.view.getLayoutParams();
			
			if((prm.gravity & Gravity.RIGHT) == Gravity.RIGHT)
				prm.rightMargin = rect.x;
			else
				prm.leftMargin = rect.x; 
			if((prm.gravity & Gravity.BOTTOM) == Gravity.BOTTOM)
				prm.bottomMargin = rect.y;
			else
				prm.topMargin = rect.y;
			prm.width = rect.w;
			prm.height = rect.h;
			child.view.setLayoutParams(prm);
			return true;
		}

		
		return false;
	}
	
	/**
	 * Returns the stored rect itself, not a copy. Edits to it take effect on the next setRect
	 * call, which rescales from it.
	 */
	public UIRect getChildRect(View view)
	{
		Child ret = findChild(view);
		if(ret != null)
		{
			return ret.rect;
		}
		
		return null;
	}
	
	/**
	 * Linear scan that returns the first entry whose view equals the argument.
	 */
	private Child findChild(View view)
	{
		for(int i=0; i<m_arrChild.size(); i++)
		{
			if(view.equals(m_arrChild.get(i).view))
			{
				return m_arrChild.get(i);
			}
		}

		return null;
	}
	
	// Scales the design rect to screen size; checkT flags pick the "ForCheck" variant per coordinate.
	private UIRect resizeRect(UIRect rt) 
	{
		if(rt.checkT != CHECK_NO)
		{
			int x,y,w,h;
			
			x = (rt.checkT & CHECK_X) != 0 ? SizeCtrl.transWidthForCheck(rt.x) : SizeCtrl.transWidth(rt.x);
			y = (rt.checkT & CHECK_Y) != 0  ? SizeCtrl.transHeightForCheck(rt.y) : SizeCtrl.transHeight(rt.y);
			
			// Sizes at or below 0, such as FILL_PARENT (-1) and WRAP_CONTENT (-2), skip scaling so
			// the LayoutParams constants pass through. x and y are always scaled.
			w = (rt.checkT & CHECK_W) != 0 ? rt.w > 0 ? SizeCtrl.transWidthForCheck(rt.w) : rt.w : rt.w > 0 ? SizeCtrl.transWidth(rt.w) : rt.w;
			h = (rt.checkT & CHECK_H) != 0  ? rt.h > 0 ? SizeCtrl.transHeightForCheck(rt.h) : rt.h : rt.h > 0 ? SizeCtrl.transHeight(rt.h) : rt.h;
			
			return new UIRect(x, y, w, h);
		}
		else
		{
			return new UIRect(SizeCtrl.transWidth(rt.x), SizeCtrl.transHeight(rt.y), rt.w > 0 ? SizeCtrl.transWidth(rt.w) : rt.w, rt.h > 0 ? SizeCtrl.transHeight(rt.h) : rt.h);
		}
	}
	
	public int findChildForIndex(View target)
	{
		for(int i=0; i<m_arrChild.size(); i++)
		{
			if(target.equals(m_arrChild.get(i).view))
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Searches direct children only, tracked or not, and returns the first id match.
	 */
	public View findChildViewByID(int id)
	{
		for (int i = 0; i < getChildCount(); i++) 
	    {
	        View v = getChildAt(i);
	        if (v.getId() == id)
	            return v;
	    }
	    return null;
	}
	
	/**
	 * The tracking entry moves to the start of the list, while FrameLayout moves the view to the
	 * end of its children. List positions and child indexes need not match: entries are found by
	 * view.
	 */
	@Override
	public void bringChildToFront(View child)
	{
		int index = findChildForIndex(child); 
		
		if(index >= 0)
		{
			Child tmp = m_arrChild.get(index);
			m_arrChild.remove(index);
			m_arrChild.add(0, tmp);
		}
		
		super.bringChildToFront(child);
	}
	
	@Override
	public void removeAllViews()
	{
		// The tracking list is cleared together with the views so findChild never returns a
		// removed view.
		m_arrChild.clear();
		super.removeAllViews();
	}
	
	@Override
	public void removeAllViewsInLayout()
	{
		m_arrChild.clear();
		super.removeAllViewsInLayout();
	}

	@Override
	public void removeView(View view)
	{
		int index = findChildForIndex(view); 
		
		if(index >= 0)
		{
			m_arrChild.remove(index);
		}
		
		super.removeView(view);
	}
	
	@Override
	public void removeViewAt(int index)
	{
		// The entry of the view at that child index is removed, wherever it sits in the list.
		int tracked = findChildForIndex(getChildAt(index));
		if(tracked >= 0)
			m_arrChild.remove(tracked);
		
		super.removeViewAt(index);
	}
	
	@Override
	public void removeViewInLayout(View view)
	{
		int index = findChildForIndex(view); 
		
		if(index >= 0)
		{
			m_arrChild.remove(index);
		}
		
		super.removeViewInLayout(view);
	}
	
	private ArrayList<Child> m_arrChild;

	/** A tracked child: the view and its design rect itself, not a copy. */
	private static class Child
	{
		View view;
		UIRect rect;
		boolean isFixel;

		Child(View view, UIRect rect)
		{
			this.view = view;
			this.rect = rect;
		}
	}
	
	public void removeFromSuperView()
	{
		if(getParent() != null && getParent() instanceof ViewGroup)
			((ViewGroup)(getParent())).removeView(this);
	}
	
	/**
	 * Static form for any view. Does nothing when the view has no ViewGroup parent.
	 */
	public static void removeFromSuperView(View tmp)
	{
		if(tmp.getParent() != null && tmp.getParent() instanceof ViewGroup)
			((ViewGroup)(tmp.getParent())).removeView(tmp);
	}
}
