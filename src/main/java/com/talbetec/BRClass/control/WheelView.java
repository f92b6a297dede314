/*
 * A vertical picker whose state is the current index plus m_nOffset, the pixel shift of the rows.
 * Drags from the GestureDetector and the Scroller's per-frame steps both go through scrollItems,
 * which turns each half row of offset into a change of current item. onTouchEvent and
 * computeScroll settle the wheel by resetting the offset to 0. onDraw paints rows around
 * m_nCurrent, shifted by the offset. Touches are ignored until setAdapter has given the wheel
 * items.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.talbetec.BRClass.util.SizeCtrl;

/**
 * Vertical wheel showing VISIBLE_ITEMS rows of a NumericWheelAdapter, the current one in the
 * middle. A drag or fling turns it; when the finger lifts or a fling stops it settles on the
 * nearest row. Items are addressed by 0-based index, not by value.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter m_adapter;
	private int m_nCurrent;
	private boolean m_isCyclic;
	/**
	 * Pixels the rows are shifted from their resting place, positive downwards. Kept within half
	 * a row: crossing it moves the current item instead.
	 */
	private int m_nOffset;
	private int m_nItemHeight;
	/**
	 * Scroller Y at the previous frame; computeScroll passes scrollItems the difference.
	 */
	private int m_nLastFlingY;

	private Paint m_paintText;
	private Paint m_paintLine;
	private GestureDetector m_gesture;
	private Scroller m_scroller;

	public WheelView(Context context) {
		super(context);
		m_nCurrent = 0;
		m_nItemHeight = SizeCtrl.transHeightForCheck(60);

		m_paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_paintText.setTextAlign(Paint.Align.CENTER);
		m_paintText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				SizeCtrl.conversionFont(18), getResources().getDisplayMetrics()));
		m_paintLine = new Paint();
		m_paintLine.setColor(Color.LTGRAY);

		m_scroller = new Scroller(context);
		m_gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling, so the wheel can be caught.
				m_scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the old Y minus the new one, so it is negated to make a downward
				// drag positive.
				scrollItems((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Each fling starts from 0 and only frame-to-frame differences are used. The wide
				// limits leave stopping at the ends to scrollItems and computeScroll.
				m_nLastFlingY = 0;
				m_scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
	}

	/**
	 * The current index is kept, clamped to the new items.
	 */
	public void setAdapter(NumericWheelAdapter adapter) {
		m_adapter = adapter;
		// Reapplies the current index so it is clamped or wrapped against the new count.
		setCurrentItem(m_nCurrent);
	}

	/**
	 * A cyclic wheel runs from the last item on to the first and back.
	 */
	public void setCyclic(boolean isCyclic) {
		m_isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * 0 before any adapter is set.
	 */
	public int getCurrentItem() {
		return m_nCurrent;
	}

	/**
	 * Out-of-range indexes wrap on a cyclic wheel and are clamped otherwise. Without an adapter
	 * the index is only stored.
	 */
	public void setCurrentItem(int nIndex) {
		int nCount = getCount();
		if (nCount > 0) {
			// With 12 items, a cyclic wheel wraps -1 to 11 and 13 to 1; otherwise they clamp to 0
			// and 11.
			if (m_isCyclic)
				nIndex = ((nIndex % nCount) + nCount) % nCount;
			else
				nIndex = Math.max(0, Math.min(nCount - 1, nIndex));
		}
		m_nCurrent = nIndex;
		// Setting an item always drops any partial drag.
		m_nOffset = 0;
		invalidate();
	}

	private int getCount() {
		return m_adapter == null ? 0 : m_adapter.getItemsCount();
	}

	/**
	 * Dragging down (dy > 0) brings earlier items to the middle. A non-cyclic wheel stops at its
	 * first and last items.
	 */
	private void scrollItems(int dy) {
		int nCount = getCount();
		if (nCount == 0)
			return;

		m_nOffset += dy;
		// With 60 px rows, an offset of 40 passes 30, so the current item steps back one and the
		// offset becomes -20, leaving the same rows on screen. A fast move loops several times.
		while (m_nOffset > m_nItemHeight / 2) {
			// At the first item of a non-cyclic wheel the overshoot is dropped rather than
			// carried, so the wheel cannot be pulled past its end.
			if (!m_isCyclic && m_nCurrent == 0) {
				m_nOffset = 0;
				break;
			}
			// Adding nCount before the modulo makes a cyclic step back from 0 land on nCount - 1.
			m_nCurrent = (m_nCurrent - 1 + nCount) % nCount;
			m_nOffset -= m_nItemHeight;
		}
		while (m_nOffset < -m_nItemHeight / 2) {
			if (!m_isCyclic && m_nCurrent == nCount - 1) {
				m_nOffset = 0;
				break;
			}
			m_nCurrent = (m_nCurrent + 1) % nCount;
			m_nOffset += m_nItemHeight;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without an adapter there are no rows, and the touch is left to others.
		if (!isEnabled() || m_adapter == null)
			return false;

		// The wheel keeps the whole gesture from a scrolling parent.
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);

		// The detector runs first, so a fling begun by this UP has already started the scroller
		// when the check below reads it.
		m_gesture.onTouchEvent(event);

		// Without a fling the wheel settles at once on the item in the middle.
		if (event.getAction() == MotionEvent.ACTION_UP && m_scroller.isFinished()) {
			m_nOffset = 0;
			invalidate();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Feeds the scroller's movement since the last frame into scrollItems.
		if (m_scroller.computeScrollOffset()) {
			int y = m_scroller.getCurrY();
			scrollItems(y - m_nLastFlingY);
			m_nLastFlingY = y;
			// A non-cyclic wheel that reached an end stops the fling there.
			if (m_nOffset == 0 && !m_isCyclic && (m_nCurrent == 0 || m_nCurrent == getCount() - 1))
				m_scroller.forceFinished(true);
			// The fling has ended: settle on the current item.
			if (m_scroller.isFinished())
				m_nOffset = 0;
			// Requests the next frame while the scroller is still active.
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five rows high plus padding; resolveSize lets an exact or smaller limit from the parent
		// win.
		int nHeight = m_nItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(nHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int nCount = getCount();
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;

		// Lines above and below the middle row mark the selection.
		canvas.drawRect(0, cy - m_nItemHeight / 2, getWidth(), cy - m_nItemHeight / 2 + 2, m_paintLine);
		// Both lines are 2 px thick and lie just inside the middle row.
		canvas.drawRect(0, cy + m_nItemHeight / 2 - 2, getWidth(), cy + m_nItemHeight / 2, m_paintLine);

		if (nCount == 0)
			return;

		// Half of ascent plus descent moves the baseline so the text's centre sits on the row's
		// centre.
		float textOffset = (m_paintText.descent() + m_paintText.ascent()) / 2;
		// Three rows above and below the middle, one more than fit on screen, so a row sliding in
		// during a drag is already painted.
		int nHalf = VISIBLE_ITEMS / 2 + 1;
		for (int i = -nHalf; i <= nHalf; i++) {
			int nIndex = m_nCurrent + i;
			if (m_isCyclic)
				nIndex = ((nIndex % nCount) + nCount) % nCount;
			else if (nIndex < 0 || nIndex >= nCount)
				continue;

			// Only a resting middle row is black; during a drag or fling every row is grey.
			m_paintText.setColor(i == 0 && m_nOffset == 0 ? Color.BLACK : Color.GRAY);
			float y = cy + i * m_nItemHeight + m_nOffset - textOffset;
			canvas.drawText(m_adapter.getItem(nIndex), cx, y, m_paintText);
		}
	}
}
