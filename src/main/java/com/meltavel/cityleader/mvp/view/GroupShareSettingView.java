package com.meltavel.cityleader.mvp.view;

/**
 * 分享设置View
 */
public interface GroupShareSettingView extends MVPView {
}
