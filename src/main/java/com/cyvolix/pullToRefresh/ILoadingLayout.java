/*
 * Setters for the texts and image a loading header shows while pulling, on release, during refresh
 * and for the last update.
 */
package com.cyvolix.pullToRefresh;

import android.graphics.drawable.Drawable;

/**
 * 为HeaderView提供文字和图片
 */
public interface ILoadingLayout {

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);

	void setLoadingDrawable(Drawable drawable);

	void setLastUpdatedLabel(CharSequence label);
}
