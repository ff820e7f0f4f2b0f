/*
 * Handles push broadcasts from JPush. Only the notification-opened action is acted on: its JSON
 * extra is parsed into a string map, and the first key found in a fixed priority order picks which
 * screen opens. Bill pushes open BillsActivity, collected pushes open nothing, and every other
 * routed push opens MainActivity. The long, string, webview and fans helpers write push_key, and
 * all but fans also push_value, into the incoming bundle and forward it. That bundle is kept in a
 * field so the helpers can reach it.
 */
package com.meltavel.cityleader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.ui.main.MainActivity;
import com.meltavel.cityleader.ui.wallet.BillsActivity;

import java.util.Map;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
    /**
     * Extras of the broadcast being handled; onReceive sets this before any helper runs, since the
     * helpers write push_key and push_value into it and forward it.
     */
    private Bundle bundle = null;
    /**
     * One Gson instance, shared by every receiver instance and reused for each broadcast.
     */
    private static Gson gson = new Gson();


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        this.bundle = bundle;

        // Only a tapped notification is handled; registration and all other actions fall through
        // and do nothing.
        if (!JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())
                && JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // EXTRA_EXTRA carries the custom payload as a JSON object string, for example
            // {"newOrder":"123"}.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Parsed into a flat string map; a null extra gives a null map, which hasKey treats as
            // having no keys.
            Map<String, String> dataMap = gson.fromJson(extra, new TypeToken<Map<String, String>>(){}.getType());

            // Keys are tested in this order and only the first present one routes, so a payload
            // with both newOrder and fans opens the new-order view. A key counts only when its
            // value is non-null.
            if (hasKey("newOrder", dataMap)) {
                //收到新订单提醒
                startMainForLong(context, dataMap, "newOrder");
            } else if (hasKey("cancelOrder", dataMap)) {
                //订单被退订提醒
                startMainForLong(context, dataMap, "cancelOrder");
            } else if (hasKey("orderComment", dataMap)) {
                //评论提醒
                startMainForLong(context, dataMap, "orderComment");
            } else if (hasKey("collected", dataMap)) {
                //被收藏专线提醒，不跳转
            } else if (hasKey("fans", dataMap)) {
                //新粉丝提醒
                startMainForFans(context);
            } else if (hasKey("travelWillStart", dataMap)) {
                //行程快开提醒
                startMain(context);
            } else if (hasKey("travelSellOut", dataMap)) {
                //行程满员提醒
                startMain(context);
            } else if (hasKey("billLog", dataMap)) {
                //账单提醒
                startBills(context);
            } else if (hasKey("withdraw", dataMap)) {
                //提现提醒
                startMainForLong(context, dataMap, "withdraw");
            } else if (hasKey("webview", dataMap)) {
                //网页推送提醒
                startMainForWebview(context, dataMap, "webview");
            } else if (hasKey("index", dataMap)) {
                //模块首页的推送提醒
                startMainForString(context, dataMap, "index");
            } else {

            // A push that no key routes opens the main screen by its noticeType.
            Map<String, String> map = gson.fromJson(extra, new TypeToken<Map<String, String>>() {
            }.getType());
            String noticeType = map == null ? null : map.get("noticeType");
            if (null != noticeType) {
                int noticeTypeInt = Integer.parseInt(noticeType);
                // Example: noticeType "2" opens MainActivity with from=notice_share and the tuid,
                // "1" opens nothing, and "5" opens the message page. The value must parse as an
                // int.
                switch (noticeTypeInt) {
                    case 1:
                        break;
                    case 2: //分享
                        Intent shareIntent = new Intent(context, MainActivity.class);
                        shareIntent.putExtras(bundle);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        shareIntent.putExtra("from", "notice_share");
                        // The share route expects a tuid entry in the payload next to noticeType.
                        shareIntent.putExtra("tuid", map.get("tuid").toString());
                        context.startActivity(shareIntent);
                        break;
                    default:   // 普通的消息页面
                        Intent messageIntent = new Intent(context, MainActivity.class);
                        messageIntent.putExtras(bundle);
                        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        messageIntent.putExtra("from", "notice_msg");
                        context.startActivity(messageIntent);
                        break;
                }
            } else {
                // A payload without noticeType still opens the message page, the same as an
                // unknown number.
                Intent messageIntent = new Intent(context, MainActivity.class);
                messageIntent.putExtras(bundle);
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                messageIntent.putExtra("from", "notice_msg");
                context.startActivity(messageIntent);
            }
            }
        }


    }


    /**
     * Forwards the original extras plus push_key and the key's value as text. The caller has
     * already checked through hasKey that the value is non-null.
     */
    private void startMainForString(Context context, Map<String, String> dataMap, String stringKey) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bundle.putString("push_key", stringKey);
        bundle.putString("push_value", String.valueOf(dataMap.get(stringKey)));
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Builds the same extras as startMainForString, under the webview key.
     */
    private void startMainForWebview(Context context, Map<String, String> dataMap, String key) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bundle.putString("push_key", key);
        bundle.putString("push_value", String.valueOf(dataMap.get(key)));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the bill list with the key's value as an orderId extra; the push extras are not
     * forwarded.
     */
    private void startBillsWithOrder(Context context, Map<String, String> dataMap, String key) {
        Intent intent = new Intent(context, BillsActivity.class);
        intent.putExtra("orderId", dataMap.get(key));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the bill list with no extras, so nothing from the push reaches it.
     */
    private void startBills(Context context) {
        Intent intent = new Intent(context, BillsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Opens MainActivity without any extras, so nothing tells it which push was tapped.
     */
    private void startMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * push_value is stored as a long, so the key's value must be a decimal number: "1024" becomes
     * 1024L, and other text makes Long.valueOf throw.
     */
    private void startMainForLong(Context context, Map<String, String> dataMap, String longKey) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP drops any
        // screens above an existing MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bundle.putString("push_key", longKey);
        bundle.putLong("push_value", Long.valueOf(dataMap.get(longKey)));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Only push_key is added; the value from the fans payload is not forwarded.
     */
    private void startMainForFans(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bundle.putString("push_key", "fans");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Presence test for a key: false for a null map, a missing key or a null value. Any non-null
     * value counts, even one that will not parse.
     */
    private boolean hasKey(String key, Map<String, String> dataMap) {
        String value = dataMap == null ? null : dataMap.get(key);
        boolean flag = true;
        if (value == null) {
            flag = false;
        }
        return flag;
    }
}
