/*
 * Base for views filled from an Adapter: a subclass implements setAdapter and calls
 * performItemClick when a tap lands on one of its children. That call is passed on to the single
 * registered listener, if there is one, together with the view itself as the parent.
 */
package com.alpha.twowaygrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

// A view whose children come from an Adapter, and whose items can be tapped
public abstract class TwoWayAdapterView<T extends Adapter> extends ViewGroup {

	public interface OnItemClickListener {
		void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * Only one listener is kept. A later setOnItemClickListener replaces the earlier one, and null
	 * turns item clicks off.
	 */
	private OnItemClickListener onItemClickListener;

	public TwoWayAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	// Tells the listener that the item at position was tapped
	protected void performItemClick(View view, int position, long id) {
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(this, view, position, id);
		}
	}
}
