/*
 * Reduces the two-way pull-to-refresh callbacks for a ListView to one abstract onRefresh(mode).
 * Before reporting which end was pulled, each direction first stamps the current date and time,
 * abbreviated, as the last-updated label.
 */
package com.cyvolix.pullToRefresh;

import android.widget.ListView;

import com.cyvolix.util.DateHelper;

public abstract class OnPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * 主要是做了抽象化
     */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 显示时间和日期，并全部使用缩写
		String label = DateHelper.formatDateTime(refreshView.getContext(),
				System.currentTimeMillis(), DateHelper.FORMAT_SHOW_TIME | DateHelper.FORMAT_SHOW_DATE | DateHelper.FORMAT_ABBREV_ALL);
		// 更新显示的label
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		onRefresh(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 显示时间和日期，并全部使用缩写
		String label = DateHelper.formatDateTime(refreshView.getContext(),
				System.currentTimeMillis(), DateHelper.FORMAT_SHOW_TIME | DateHelper.FORMAT_SHOW_DATE | DateHelper.FORMAT_ABBREV_ALL);
		// 更新显示的label
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		onRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
	}

	/**
	 * Called after the label is updated, with PULL_FROM_START for a pull down and PULL_FROM_END
	 * for a pull up, so the mode alone tells the directions apart.
	 */
	public abstract void onRefresh(PullToRefreshBase.Mode mode);
}
