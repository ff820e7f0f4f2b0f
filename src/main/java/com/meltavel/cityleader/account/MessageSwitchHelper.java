/*
 * Stores four push-message switches (all messages, orders, system, wallet) as booleans in the
 * current SharedPreferences. Each key is suffixed with the signed-in login account, so every
 * account keeps its own settings, and each switch defaults to true when unset.
 * promptEnableMessages reads these switches and, at most once a week per account, shows a dialog
 * leading to the message settings screen. Only the all-messages setter also turns the JPush
 * service itself off or back on; the other setters only store the flag.
 */
package com.meltavel.cityleader.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.cyvolix.utils.SharedPreferencesUtils;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.ui.user.MessageSettingActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.tencent.bugly.crashreport.CrashReport;

public class MessageSwitchHelper {

    /**
     * 提示要求设置推送消息
     * @param context
     */
    public static void promptEnableMessages(final Context context){
        // True when the all-messages switch is off or, with it on, any of the three category
        // switches is off; for example all on but wallet off still prompts.
        if(!getReceiveNewMessage() || (getReceiveNewMessage() && !getReceiveNewOrderMessage()) || (getReceiveNewMessage() && !getReceiveNewSystemMessage()) || (getReceiveNewMessage() && !getReceiveNewWalletMessage())){
            // Timestamp of the last prompt for this account; the default 0 makes the first check
            // always pass. If loginAccount is null, concatenation gives a key ending in "null".
            final long lastTime = SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().getLong("detect_message_receive_switcher_last_time"+ AccountManager.getInstance().getAccountInfo().loginAccount, 0);
            final long currentTimeMillis = System.currentTimeMillis();
            // 1000*60*60*24*7 = 604,800,000 ms, one week, which still fits in an int before the
            // comparison with the long difference.
            if(currentTimeMillis - lastTime > 1000 * 60 * 60 * 24 * 7){
                ConfirmDialog confirmDialog = new ConfirmDialog(context, "消息推送已关闭，是否开启消息接收", null, new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        //打开消息设置的页面
                        Intent aIntent=new Intent(context, MessageSettingActivity.class);
                        // The context passed in need not be an Activity, and starting an activity
                        // from a non-Activity context requires the new-task flag.
                        aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(aIntent);
                    }
                }, false);
                confirmDialog.show();
                //记录提醒时间
                SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().edit();
                // The prompt time is saved as soon as the dialog is shown, whatever the user
                // picks, so declining still silences it for a week.
                editor.putLong("detect_message_receive_switcher_last_time"+ AccountManager.getInstance().getAccountInfo().loginAccount, currentTimeMillis);
                editor.apply();
            }
        }
    }

    /**
     * 设置是否接受新消息
     * @param receive
     */
    public static void setReceiveNewMessage (boolean receive) {
        SharedPreferences.Editor authEditor = SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().edit();
        authEditor.putBoolean("receive_new_message"+ AccountManager.getInstance().getAccountInfo().loginAccount, receive);
        authEditor.apply();

        try {
            // Keeps JPush in step with the flag: it is stopped only if running and resumed only if
            // stopped, so repeated calls with the same value do nothing to the service.
            if (!receive && !JPushInterface.isPushStopped(ClApplication.getInstance())) {
                JPushInterface.stopPush(ClApplication.getInstance());
            }
            else {
                if (receive && JPushInterface.isPushStopped(ClApplication.getInstance()))
                    JPushInterface.resumePush(ClApplication.getInstance());
            }
        }
        catch (Exception e) {
            // A push SDK failure is reported to Bugly and swallowed; the preference written above
            // stays saved either way.
            CrashReport.postCatchedException(e);
        }
    }

    public static boolean getReceiveNewMessage () {
        // Unset means enabled, so a new account receives messages until it turns them off.
        return SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().getBoolean("receive_new_message" + AccountManager.getInstance().getAccountInfo().loginAccount, true);
    }

    /**
     * 设置是否接受新订单消息
     * @param receive
     */
    public static void setReceiveNewOrderMessage (boolean receive) {
        SharedPreferences.Editor authEditor = SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().edit();
        authEditor.putBoolean("receive_new_order_message"+ AccountManager.getInstance().getAccountInfo().loginAccount, receive);
        authEditor.apply();
    }

    public static boolean getReceiveNewOrderMessage () {
        return SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().getBoolean("receive_new_order_message"+ AccountManager.getInstance().getAccountInfo().loginAccount, true);
    }

    /**
     * 设置是否接受系统消息
     * @param receive
     */
    public static void setReceiveNewSystemMessage (boolean receive) {
        SharedPreferences.Editor authEditor = SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().edit();
        authEditor.putBoolean("receive_new_system_message"+ AccountManager.getInstance().getAccountInfo().loginAccount, receive);
        authEditor.apply();
    }

    public static boolean getReceiveNewSystemMessage () {
        return SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().getBoolean("receive_new_system_message"+ AccountManager.getInstance().getAccountInfo().loginAccount, true);
    }

    /**
     * 设置是否接收钱包消息
     * @param receive
     */
    public static void setReceiveNewWalletMessage (boolean receive) {
        SharedPreferences.Editor authEditor = SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().edit();
        authEditor.putBoolean("receive_new_wallet_message"+ AccountManager.getInstance().getAccountInfo().loginAccount, receive);
        authEditor.apply();
    }

    public static boolean getReceiveNewWalletMessage () {
        return SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().getBoolean("receive_new_wallet_message"+ AccountManager.getInstance().getAccountInfo().loginAccount, true);
    }
}
