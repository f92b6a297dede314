/*
 * Drives a ListView from a row count and listener callbacks rather than from item objects.
 * m_nTouchY is updated from every touch, so the long-press handler, moveDrag and dispatchDraw all
 * use the latest finger position. A long press builds and lays out the floating view and hides the
 * original row. Moves swap entries through the listener. Release or cancel clears the drag, shows
 * every row again and calls endEditListCell. changeEditListCell must really swap the listener's
 * data, or the rows shown will not follow the drag.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * ListView whose rows come from OnEditListListener and can be reordered by dragging. A long press
 * on a row lifts a floating copy of it, which follows the finger. Each time the finger crosses
 * into a neighbouring row the listener is told to swap the two entries, and the list refreshes.
 * Touches that start on a clickable view inside a row, such as its delete button, stay with that
 * view.
 */
public class BREditListView extends ListView implements AdapterView.OnItemLongClickListener {

	public interface OnEditListListener {
		View getEditListView(BREditListView list, int index, View convertView, ViewGroup parent);
		/**
		 * The floating copy of the row being dragged. It is drawn by the list and never attached.
		 */
		View createEditListDragView(BREditListView list, int index);
		/**
		 * from and to are neighbours; the listener swaps its two entries.
		 */
		void changeEditListCell(BREditListView list, int from, int to);
		void endEditListCell();
	}

	public void setOnEditListListener(OnEditListListener listener) {
		m_listener = listener;
	}

	private OnEditListListener m_listener;
	private EditListAdapter m_adapter;
	/**
	 * Row count the adapter reports, set only through setListSize.
	 */
	private int m_nSize;
	/**
	 * 0 keeps whatever height the listener's rows ask for.
	 */
	private int m_nRowHeight;
	private Drawable m_drawDrag;

	/** Index of the dragged entry, -1 while not dragging. */
	private int m_nDragPos;
	private View m_viewDrag;
	/** Last touch Y, and the finger's distance from the top of the dragged row. */
	private int m_nTouchY;
	private int m_nDragOffset;

	public BREditListView(Context context) {
		super(context);
		m_nSize = 0;
		m_nRowHeight = 0;
		m_nDragPos = -1;
		// No divider; rows draw their own lines.
		this.setDividerHeight(0);
		// A transparent cache hint and no scrolling cache let the rows and the floating copy draw
		// directly over the list's background.
		this.setCacheColorHint(Color.TRANSPARENT);
		this.setScrollingCacheEnabled(false);
		// The list takes its own long presses to start a drag.
		this.setOnItemLongClickListener(this);

		m_adapter = new EditListAdapter();
		this.setAdapter(m_adapter);
	}

	/**
	 * Rows are given this height in pixels; the listener's rows need no LayoutParams.
	 */
	public void setRowHeight(int nHeight) {
		m_nRowHeight = nHeight;
	}

	/**
	 * Image drawn at the right end of the floating row while it is dragged.
	 */
	public void setBackgroundDrag(int nResId) {
		m_drawDrag = getContext().getDrawable(nResId);
	}

	/**
	 * Does not refresh the list; call notifyDataSetChanged afterwards.
	 */
	public void setListSize(int nSize) {
		m_nSize = nSize;
	}

	public void notifyDataSetChanged() {
		if (m_adapter != null) m_adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (m_listener == null)
			return false;

		m_nDragPos = position;
		// Grip offset, so the copy keeps the finger at the same place on the row. For example, a
		// touch at y = 250 on a row whose top is at 200 draws the copy 50 px above the finger.
		m_nDragOffset = m_nTouchY - view.getTop();
		m_viewDrag = m_listener.createEditListDragView(this, position);
		int nHeight = view.getHeight();
		// The drag view is never attached, so it is measured and laid out here by hand, to the
		// list's width and the row's height, before dispatchDraw draws it.
		m_viewDrag.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(nHeight, MeasureSpec.EXACTLY));
		m_viewDrag.layout(0, 0, getWidth(), nHeight);
		// The row left behind is hidden, so the floating copy stands in for it.
		notifyDataSetChanged();
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Records Y for every event passing through the list, so the position is current when
		// onItemLongClick fires.
		m_nTouchY = (int) ev.getY();
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		m_nTouchY = (int) ev.getY();
		// Not dragging: ordinary list behaviour, including scrolling and row clicks.
		if (m_viewDrag == null)
			return super.onTouchEvent(ev);

		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveDrag();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Clearing m_viewDrag stops dispatchDraw from drawing the copy. The refresh shows
				// the hidden row again before the listener hears that the drag ended.
				m_viewDrag = null;
				m_nDragPos = -1;
				notifyDataSetChanged();
				if (m_listener != null) m_listener.endEditListCell();
				break;
		}
		// While dragging, every event is consumed and redraws, so the copy follows the finger and
		// the list itself does not scroll.
		invalidate();
		return true;
	}

	/**
	 * Steps one neighbour at a time, so a fast move over several rows swaps each pair in turn.
	 */
	private void moveDrag() {
		// The entry under the finger at mid-width. A finger over no row, such as below the last
		// one, gives INVALID_POSITION, and the drag waits.
		int nPos = pointToPosition(getWidth() / 2, m_nTouchY);
		if (nPos == INVALID_POSITION)
			return;

		boolean isChanged = false;
		// For example, dragging entry 2 with the finger over entry 5 calls changeEditListCell(2,
		// 3), (3, 4) and (4, 5), leaving m_nDragPos at 5.
		while (nPos != m_nDragPos) {
			int nTo = nPos > m_nDragPos ? m_nDragPos + 1 : m_nDragPos - 1;
			m_listener.changeEditListCell(this, m_nDragPos, nTo);
			m_nDragPos = nTo;
			isChanged = true;
		}
		// One refresh after all swaps moves the hidden row to its new place.
		if (isChanged)
			notifyDataSetChanged();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (m_viewDrag != null) {
			// The copy's top is the finger position minus the grip offset.
			int nTop = m_nTouchY - m_nDragOffset;
			canvas.save();
			canvas.translate(0, nTop);
			m_viewDrag.draw(canvas);
			canvas.restore();

			if (m_drawDrag != null) {
				// The icon is half the row height, inset a quarter row from the right and the top.
				// A row 80 px high gets a 40 px icon whose left edge is 60 px from the list's
				// right edge and whose top is 20 px below the copy's top.
				int nH = m_viewDrag.getHeight();
				int nSize = nH / 2;
				int nLeft = getWidth() - nSize - nH / 4;
				m_drawDrag.setBounds(nLeft, nTop + nH / 4, nLeft + nSize, nTop + nH / 4 + nSize);
				m_drawDrag.draw(canvas);
			}
		}
	}

	class EditListAdapter extends BaseAdapter {

		/**
		 * There are no item objects; rows come only from the listener by index.
		 */
		public Object getItem(int position) {
			return null;
		}

		/**
		 * Ids are positions, so they change when entries swap.
		 */
		public long getItemId(int position) {
			return position;
		}

		public int getCount() {
			return m_nSize;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The listener builds or refills the row, and convertView may be a row that showed
			// another entry.
			View row = m_listener.getEditListView(BREditListView.this, position, convertView, parent);
			if (m_nRowHeight > 0)
				row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, m_nRowHeight));
			// Visibility is set on every row each time, because a recycled view may come back
			// still hidden from the dragged position.
			row.setVisibility(position == m_nDragPos ? View.INVISIBLE : View.VISIBLE);
			return row;
		}
	}
}
