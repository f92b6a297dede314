/*
 * Shows the current choice as button text and, when tapped, opens an auto-closing popup that lists
 * the entries as labels. Tapping a label selects it, highlights it briefly, then after 50 ms
 * restores its look, notifies the listener and closes the popup. The selected position mIndex
 * indexes parallel arrays: the strings, and optionally IDs, text sizes and image resources.
 * setList has to be called before the select and get methods, because they read mArrData.
 * setParent decides which popup show call is used.
 */
package com.talbetec.BRClass.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talbetec.BRClass.common.BRColor;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;

import java.util.ArrayList;

public class BRCombo extends BRButton implements View.OnClickListener, BRListView.onListGetViewListener
{

	protected OnComboListener		mListener;

	protected BRPopup			mPopup;

	protected BRListView		mList;

	protected FrameLayout		mlayoutList;

	protected Activity			mParent;

	/**
	 * Mirrors setClickable; when false, tapping the combo does not open the list.
	 */
	protected boolean			mIsClick = true;

	/**
	 * Position into mArrData and the parallel arrays mArrID, mArrTSize and mArrimg.
	 */
	protected int				mIndex;

	protected int				mParentWidth, mParentHeight;

	/**
	 * Most rows the popup shows before it limits its height; 0 or less lets the list wrap its
	 * content.
	 */
	protected int				mShowIndex;

	protected ArrayList<String>	mArrData;

	protected String[]			mArrID;

	protected Integer[]			mArrTSize;

	protected ArrayList<Integer>		mArrimg;

	/**
	 * 0 means the list takes the combo's own width; any other value centers a list of that width
	 * under the combo.
	 */
	protected int				mListWidth;

	/**
	 * Subtracted from the list's top only when the status bar height reads as 0.
	 */
	protected int				mParentTop = 0;

	public BRCombo(Context context, AttributeSet attrs)
	{
		super(context,attrs);

		initControl();
	}

	public BRCombo(Context context,OnComboListener listener)
	{
		super(context);

		mListener = listener;

		initControl();
	}

	public void setOnComboListener(OnComboListener listener)
	{
		mListener = listener;
	}

	public interface OnComboListener 
	{
		public void onSelected(BRCombo combo,int index);
	}

	/**
	 * The combo is both its own click listener and the row provider for the list. The list fills a
	 * wrap-content frame that is the popup's content, so showList sizes the popup by changing that
	 * frame's layout params.
	 */
	private void initControl()
	{
		mShowIndex = 0;

		mListWidth = 0;

		setOnClickListener(this);

		mPopup = new BRPopup(getContext());
		mPopup.setAutoClose(true);

		mlayoutList = new FrameLayout(getContext());
		mlayoutList.setLayoutParams(new FrameParam(FrameParam.WRAP_CONTENT, FrameParam.WRAP_CONTENT));
		mList = new BRListView(getContext(), this);
		mList.setLayoutParams(new FrameParam(FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT));
		mlayoutList.addView(mList);

		mPopup.setCustomView(mlayoutList);
	}

	public void setParent(Activity activity,int width,int height,int paddingTop)
	{
		mParent = activity;
		mParentWidth = width;
		mParentHeight = height;
		mParentTop = paddingTop;
	}

	public void setBackImageList(int res)
	{
		mlayoutList.setBackgroundResource(res);
	}

	/**
	 * Selects the first entry when the array is non-empty; an empty array leaves mIndex and the
	 * button text unchanged. An open popup is laid out again for the new data.
	 */
	public void setList(String[] arrStrList)
	{
		mArrData = BRUtil.getArrayListToString(arrStrList);
		mList.setSize(mArrData.size());
		mList.notifyDataSetChanged();
		if (mArrData.size() > 0)
		{
			setSelectIndex(0);
		}

		if (mPopup.isShow())
		{
			showList();
		}
	}

	/**
	 * Keeps the given list object rather than converting it; otherwise it behaves like the array
	 * overload.
	 */
	public void setList(ArrayList<String> arrStrList)
	{
		mArrData = arrStrList;
		mList.setSize(mArrData.size());
		mList.notifyDataSetChanged();
		if (mArrData.size() > 0)
			setSelectIndex(0);

		if (mPopup.isShow())
		{
			showList();
		}
	}

	/**
	 * When nothing matches, index 0 is selected and false is returned. With duplicate strings, the
	 * first match wins.
	 */
	public boolean setSelectString(String strText)
	{
		int findIndex = 0;
		boolean find = false;
		for (int i = 0; i < mArrData.size(); i++)
		{
			if (strText.equals(mArrData.get(i)))
			{
				findIndex = i;
				find = true;
				break;
			}
		}
		setSelectIndex(findIndex);

		return find;
	}

	/**
	 * Needs setArrID first. When no ID matches, it falls back to index 0 without reporting it.
	 */
	public void setSelectID(String strID)
	{
		int findIndex = 0;
		for (int i = 0; i < mArrID.length; i++)
		{
			if (strID.equals(mArrID[i]))
			{
				findIndex = i;
				break;
			}
		}

		setSelectIndex(findIndex);
	}

	public void setSelectIndex(int index)
	{
		// A null list or an out-of-range index is ignored. mArrTSize must be at least as long as
		// the data.
		if (mArrData != null && mArrData.size() > index && index >= 0)
		{
			mIndex = index;
			setText(mArrData.get(mIndex));

			if (mArrTSize != null)
			{
				setTextSize(mArrTSize[mIndex]);
			}
		}

	}

	public  int getSelectedIndex()
	{
		return mIndex;
	}

	public String getSelectedString()
	{
		// Throws when setList was never called, since mArrData is still null.
		return mArrData.get(mIndex);
	}

	public String getSelectedID()
	{
		return mArrID[mIndex];
	}

	public void setShowIndex(int index)
	{
		mShowIndex = index;
	}

	public void setListWidth(int width)
	{
		mListWidth = width;
	}

	public void setListImage(ArrayList<Integer> imgRes)
	{
		mArrimg = imgRes;
	}

	public void setArrTextSize(Integer[] size)
	{
		mArrTSize = size;

		// Reapplies the current selection so the new size reaches the button text at once.
		setSelectIndex(mIndex);
	}

	public void setArrID(String[] id)
	{
		mArrID = id;
	}

	@Override
	public void onClick(View v)
	{
		// The combo itself opens the list. A BRLabel is a list row whose id is the position that
		// getView gave it.
		if (v.equals(this))
		{
			if (!mIsClick)
				return;

			showList();
		}
		else if (v instanceof BRLabel)
		{
			final BRLabel label = (BRLabel)v;
			final int index = label.getId();
			if (index >= 0)
			{
				setSelectIndex(index);

				label.setTextColor(Color.WHITE);
				label.setBackgroundColor(Color.rgb(247, 155, 79));

				// The 50 ms delay lets the highlight be seen before the row is restored, the
				// listener is called and the popup closes.
				postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						int[] cno = new int[] { 0, 0, 0, Color.LTGRAY, 0xFF999999 };
						Drawable drawTStroke = DrawUtil.getRectBorder(Color.TRANSPARENT, cno, 1, DrawUtil.TYPE_BORDER_BOTTOM);
						label.setBackground(drawTStroke);

						label.setTextColor(BRColor.Black);

						if (mListener != null)
							mListener.onSelected(BRCombo.this, index);

						mPopup.close();
					}
				}, 50);
			}
		}
	}

	/**
	 * Places the list right under the combo, using window coordinates. For example, a combo at
	 * y=300 with height 60 and a 50 px status bar gives topMargin 310.
	 */
	protected void showList()
	{
		int[] xy = new int[] { 0, 0 };
		getLocationInWindow(xy);

		FrameParam param = (FrameParam)mlayoutList.getLayoutParams();
		param.topMargin = xy[1] + getHeight() - SizeCtrl.getStatusBarHeight();
		if (SizeCtrl.getStatusBarHeight() == 0)
		{
			param.topMargin = param.topMargin - mParentTop;
		}
		if (mListWidth == 0)
		{
			param.leftMargin = xy[0];
			param.width = getWidth() + CreateUtil.padding5;
		}
		else
		{
			// Centers a wider list. With mListWidth 400 and a combo width of 300, the left edge
			// moves 50 px to the left.
			param.leftMargin = xy[0] - ((mListWidth - getWidth()) / 2);
			param.width = mListWidth + CreateUtil.padding5;
		}

		// With mShowIndex 5, three entries give 3 cell heights and ten entries give 5. Null data
		// gives a height of 0.
		if (mShowIndex <= 0)
		{
			param.height = FrameParam.WRAP_CONTENT;
		}
		else if (mArrData != null)
		{
			if (mArrData.size() < mShowIndex)
				param.height = BRSizeDefine.ComboCellHeight * mArrData.size();
			else
				param.height = BRSizeDefine.ComboCellHeight * mShowIndex;
		}
		else
		{
			param.height = 0;
		}

		mlayoutList.setLayoutParams(param);

		if (mParent == null)
			mPopup.show();

		if (mParent != null)
			mPopup.show(mParent, mParentWidth, mParentHeight);

		// Refreshes the rows after showing, so the current data and highlight state are drawn.
		mList.notifyDataSetChanged();
	}

	/**
	 * Reused labels are reset fully. Every row but the last gets a bottom border. The id is set to
	 * the position so onClick can recover the index. An image of -1 means no icon, and it clears
	 * any icon left from reuse.
	 */
	@Override
	public View getView(BRListView v, int position, View convertView, ViewGroup parent)
	{
		BRLabel item;
		if (convertView != null)
		{
			item = (BRLabel)convertView;
		}
		else
		{
			item = CreateUtil.createLabel(getContext(), Gravity.CENTER | Gravity.CENTER_VERTICAL, 15, Color.DKGRAY);
			item.setHeight(BRSizeDefine.ComboCellHeight);
		}

		if (position != mArrData.size() - 1)
		{
			int[] cno = new int[] { 0, 0, 0, Color.LTGRAY, 0xFF999999 };
			Drawable drawTStroke = DrawUtil.getRectBorder(Color.TRANSPARENT, cno, 1, DrawUtil.TYPE_BORDER_BOTTOM);
			item.setBackground(drawTStroke);
		}
		else
		{
			item.setBackground(null);
		}

		int image=-1;
		if (mArrimg != null)
		{
			image = mArrimg.get(position);
		}

		item.setTextColor(BRColor.Black);
		item.setText(mArrData.get(position));
		item.setId(position);
		item.setOnClickListener(this);

		if (mArrTSize != null)
		{
			item.setTextSize(mArrTSize[position]);
		}

		if (image >= 0)
		{
			item.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
		}
		else
		{
			item.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		return item;
	}

	/**
	 * Also updates mIsClick so that showList is blocked as well.
	 */
	@Override
	public void setClickable(boolean clickable)
	{
		super.setClickable(clickable);

		mIsClick = clickable;
	}
}
