/*
 * Event carrying an Activity reference alongside the draft-saved notification.
 */
package com.meltavel.cityleader.bean.event;

import android.app.Activity;

/**
 * 保存草稿 ，通知对应的msgFragment页面刷新列表
 */
public class SaveSendGroupEvent {
    public Activity activity;
}
