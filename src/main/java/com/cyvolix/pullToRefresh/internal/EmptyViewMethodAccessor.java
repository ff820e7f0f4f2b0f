/*
 * Declares one hook through which an implementing view receives the view shown when its list is
 * empty.
 */
package com.cyvolix.pullToRefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	/**
	 * Calls the {@link android.widget.AdapterView#setEmptyView(android.view.View)} method
	 * in the AdapterView class.
	 * @param emptyView - Empty View to be used.
	 */
	public void setEmptyViewInternal(View emptyView);
}
