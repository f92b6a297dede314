/*
 * Shows a list whose adapter holds no data: the row count comes from setSize, and every row view
 * is built by the onListGetViewListener's getView. A caller sets the size, then calls
 * notifyDataSetChanged so the inner adapter asks again for getCount and rows; BRListPopup does
 * this with its string array's size.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class BRListView extends ListView {

	/**
	 * getView에 대한 callback listener
	 */
	public interface onListGetViewListener {
		View getView(BRListView view, int position, View convertView, ViewGroup paranet);
	}

	/**
	 * getView에 대한 callback listener 셋팅
	 */
	public void setOnListGetViewListener(onListGetViewListener listener) {
		mListenerGetView = listener;
	}

	private onListGetViewListener mListenerGetView;
	private ListAdapter mAdaqpter;
	/**
	 * Row count that getCount reports; a new value shows only after notifyDataSetChanged.
	 */
	private int mSize;
	
	public BRListView(Context context,onListGetViewListener pListenerGetView) {
		super(context);
		mListenerGetView = pListenerGetView;
		initListView();
	}
	
	/**
	 * No listener is set here, so setOnListGetViewListener must run before the list builds rows.
	 */
	public BRListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListView();
	}
	
	private void initListView() {
		mSize = 0;
		this.setDividerHeight(0);
		this.setCacheColorHint(Color.TRANSPARENT);
		this.setScrollingCacheEnabled(false);

		mAdaqpter = new ListAdapter();
		this.setAdapter(mAdaqpter);
	}
	
	public void setSize(int pSize) {
		mSize = pSize;
	}
	
	public int getSize() {
		return mSize;
	}
	
	public void notifyDataSetChanged() {
		if(mAdaqpter!= null) mAdaqpter.notifyDataSetChanged();
	}
	
	public void notifyDataSetInvalidated() {
		if(mAdaqpter!= null) mAdaqpter.notifyDataSetInvalidated();
	}
	
	class ListAdapter extends BaseAdapter {

		/**
		 * Items carry no object or id, so callers identify rows by position alone.
		 */
		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public int getCount() {
			return mSize;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup paranet) {
			return mListenerGetView.getView(BRListView.this, position, convertView, paranet);	
		}
	}
}
