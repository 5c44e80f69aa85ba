package com.dalrivo.ui.pull.lib.internal;

import android.view.View;

/**
 * Gives access to the setEmptyView method of the wrapped View.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls the <code>setEmptyView</code> method on the Wrapped View.
	 * 
	 * @param emptyView
	 *            - View to set
	 */
	void setEmptyView(View emptyView);

	/**
	 * Sets the empty view on the wrapped View directly.
	 * 
	 * @param emptyView
	 *            - View to set
	 */
	void setEmptyViewInternal(View emptyView);
}
