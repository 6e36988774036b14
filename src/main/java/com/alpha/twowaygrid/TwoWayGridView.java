/*
 * Lays out every adapter item as a child, stacking items top to bottom in columns as tall as the
 * view and starting a new column to the right when one is full; a horizontal drag scrolls across
 * the columns. setAdapter builds all children at once, onMeasure lets each child take its own
 * size, and onLayout places them and records the total content width. Both layout and touch
 * scrolling clamp scrollX into 0 through contentWidth minus the view width. A touch sequence that
 * never passes the touch slop counts as a tap and reports the item under it with the adapter's id.
 */
package com.alpha.twowaygrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

// A grid that lays its items out in columns filling its height, and scrolls sideways
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * contentWidth is the right edge of the last column, set by onLayout and read by clampScroll.
	 */
	private int horizontalSpacing, verticalSpacing, contentWidth;
	private final int touchSlop;
	private float lastX;
	/**
	 * dragging is set once a move passes the slop and stays set until the next ACTION_DOWN, so the
	 * lift that ends a drag clicks nothing.
	 */
	private boolean dragging;

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// Every item view is created fresh with no convert view and kept, so there is no
		// recycling. A null adapter throws at getCount.
		removeAllViews();
		// Resets scrolling so that a new data set starts at its first column.
		scrollTo(0, 0);
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	public void setHorizontalSpacing(int spacing) {
		horizontalSpacing = spacing;
		requestLayout();
	}

	public void setVerticalSpacing(int spacing) {
		verticalSpacing = spacing;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured unconstrained, so each one takes its own preferred size and none
		// is squeezed to fit the grid.
		measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0, y = 0, columnWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The y > 0 test puts the first item of a column there even when it is taller than the
			// view, so such an item gets a column of its own rather than forcing empty columns.
			// Example: with a height of 500, items 200 tall and a spacing of 10, the third item
			// would reach 420 + 200 > 500, so each column holds two items.
			if (y > 0 && y + child.getMeasuredHeight() > bottom - top) {
				// The column is full: the next one begins
				x += columnWidth + horizontalSpacing;
				y = columnWidth = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			y += child.getMeasuredHeight() + verticalSpacing;
			columnWidth = Math.max(columnWidth, child.getMeasuredWidth());
		}
		contentWidth = x + columnWidth;
		// Clamped after every layout because the content may have shrunk below the current scroll
		// position.
		scrollTo(clampScroll(getScrollX()), 0);
	}

	private int clampScroll(int scrollX) {
		// The max is applied last, so content narrower than the view gives a negative upper bound
		// and the scroll clamps to 0.
		return Math.max(0, Math.min(scrollX, contentWidth - getWidth()));
	}

	// A drag scrolls sideways; a tap that did not drag clicks the item under it
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// dx is positive when the finger moves left, which scrolls the content to the right.
			float dx = lastX - event.getX();
			// lastX is only advanced once dragging starts, so the first scroll also covers the
			// distance travelled inside the slop.
			if (dragging || Math.abs(dx) > touchSlop) {
				dragging = true;
				lastX = event.getX();
				scrollTo(clampScroll(getScrollX() + (int) dx), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			// The touch is moved into content coordinates by adding scrollX to x. y needs no
			// change because the grid never scrolls vertically.
			int x = (int) event.getX() + getScrollX(), y = (int) event.getY();
			for (int i = 0; i < getChildCount() && !dragging; i++) {
				View child = getChildAt(i);
				if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
					performItemClick(child, i, adapter.getItemId(i));
				}
			}
			break;
		}
		// Consuming every event keeps the whole gesture here, so the matching MOVE and UP events
		// arrive.
		return true;
	}
}
