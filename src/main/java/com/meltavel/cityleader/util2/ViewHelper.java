/*
 * Static UI helpers: a loading dialog, choosing the server base URL, turning a service's time
 * setting into display text, a resend countdown on a text view, screen width, a password length
 * check and a decimal-place limit on text input. The three time formatters share one layout rule
 * keyed on the setting type. A daily setting shows only its first entry with the "每日 " prefix
 * removed, weekly entries are joined by separators with line breaks, custom entries have "-"
 * turned into "." and sit two per line, and any other type shows "不限时".
 */
package com.meltavel.cityleader.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolix.utils.SharedPreferencesUtils;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.bean.enums.SettingTimeType;

import java.util.List;

public final class ViewHelper {
    public static boolean enabled = false;

    /**
     * 加载进度圈
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Not cancelable, so the caller must dismiss it; the transparent window background leaves
        // only the layout's own drawing visible.
        Dialog loadingDialog = new Dialog(context, R.style.progress_dialog);
        loadingDialog.setContentView(R.layout.dialog_fragment_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView loadingMsgTextView = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        loadingMsgTextView.setText(msg);
        return loadingDialog;
    }

    public static String getServerUrl ()  {
        // The stored "urlip" setting, when there is one, points the app at another server.
        String urlIp = ClApplication.getInstance() == null ? null : SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().getString(LocalStorageInfo.URL_IP, null);
        // Returns the stored value as is when non-empty, otherwise the built-in address; with no
        // application instance yet, the stored value is skipped.
        return !TextUtils.isEmpty(urlIp) ? urlIp : "http://app.cityservice.example/";
    }

    /**
     * 绑定服务时间
     * @param serviceIntro
     * @param tv_setting_time_type
     * @param tv_setting_time
     */
    public static void bindSettingTime(ServiceIntro serviceIntro, TextView tv_setting_time_type, TextView tv_setting_time) {
        // Sets both views for daily, weekly and custom types; for any other type only the time
        // view changes and the type view keeps its old text.
        if(SettingTimeType.EVERYDAY.name.equals(serviceIntro.settingTimeType)){
            tv_setting_time_type.setText("每天：");
            if (serviceIntro.startDate != null && serviceIntro.startDate.size() > 0) {
                tv_setting_time.setText(serviceIntro.startDate.get(0).replace("每日 ", ""));
            }
        }
        else if (SettingTimeType.EVERYWEEK.name.equals(serviceIntro.settingTimeType)) {
            tv_setting_time_type.setText("每周：");
            StringBuilder sb = new StringBuilder();
            // Unlike the daily branch, this and the custom branch need startDate to be non-null. A
            // break follows every third entry: four entries a, b, c, d give "a  |  b  |  c\nd",
            // and the last entry never gets a separator.
            for (int i = 0, size = serviceIntro.startDate.size(); i < size; i++) {
                if (i == size - 1) {
                    sb.append(serviceIntro.startDate.get(i));
                } else if (i != 0 && (i + 1) % 3 == 0) {
                    sb.append(serviceIntro.startDate.get(i)).append("\n");
                } else {
                    sb.append(serviceIntro.startDate.get(i)).append("  |  ");
                }
            }
            tv_setting_time.setText(sb.toString());
        }
        else if (SettingTimeType.CUSTOM.name.equals(serviceIntro.settingTimeType)) {
            tv_setting_time_type.setText("自定义：");
            StringBuilder customDateTime = new StringBuilder();
            // Two entries per line, since odd indexes end a line: entries x-1, y-2, z-3 become
            // "x.1  |  y.2\nz.3".
            for (int i = 0, size = serviceIntro.startDate.size(); i < size; i++) {
                if (i == size - 1) {
                    customDateTime.append(serviceIntro.startDate.get(i).replace("-", "."));
                } else if (i % 2 == 1) {
                    //换行
                    customDateTime.append(serviceIntro.startDate.get(i).replace("-", ".")).append("\n");
                } else {
                    customDateTime.append(serviceIntro.startDate.get(i).replace("-", ".")).append("  |  ");
                }
            }
            tv_setting_time.setText(customDateTime.toString());
        }
        else {
            //不限时
            tv_setting_time.setText("不限时");
        }
    }

    /**
     * 格式服务设置时间的显示
     *
     * @param settingTimeType
     * @param setTimestocklistList
     * @return
     */
    public static String formatSettingTime(String settingTimeType, List<String> setTimestocklistList){
        // Builds the same text as bindSettingTime but as one string, with the label and two spaces
        // in front of the entries; for an unknown type the result is two spaces then "不限时".
        StringBuilder sb = new StringBuilder();
        if(SettingTimeType.EVERYDAY.name.equals(settingTimeType)){
            sb.append("每天：").append("  ");
            if (setTimestocklistList != null && setTimestocklistList.size() > 0) {
                sb.append(setTimestocklistList.get(0).replace("每日 ", ""));
            }
        }
        else if (SettingTimeType.EVERYWEEK.name.equals(settingTimeType)) {
            sb.append("每周：").append("  ");
            StringBuilder stringBuilder = new StringBuilder();
            // setTimestocklistList must be non-null for the weekly and custom types; only the
            // daily branch checks it.
            for (int i = 0, size = setTimestocklistList.size(); i < size; i++) {
                if (i == size - 1) {
                    stringBuilder.append(setTimestocklistList.get(i));
                } else if (i != 0 && (i + 1) % 3 == 0) {
                    stringBuilder.append(setTimestocklistList.get(i)).append("\n");
                } else {
                    stringBuilder.append(setTimestocklistList.get(i)).append("  |  ");
                }
            }
            sb.append(stringBuilder.toString());
        }
        else if (SettingTimeType.CUSTOM.name.equals(settingTimeType)) {
            sb.append("自定义：").append("  ");
            StringBuilder customDateTime = new StringBuilder();
            for (int i = 0, size = setTimestocklistList.size(); i < size; i++) {
                if (i == size - 1) {
                    customDateTime.append(setTimestocklistList.get(i).replace("-", "."));
                } else if (i % 2 == 1) {
                    //换行
                    customDateTime.append(setTimestocklistList.get(i).replace("-", ".")).append("\n");
                } else {
                    customDateTime.append(setTimestocklistList.get(i).replace("-", ".")).append("  |  ");
                }
            }
            sb.append(customDateTime.toString());
        }
        else {
            //不限时
            sb.append("  ").append("不限时");
        }
        return sb.toString();
    }

    /**
     * 设置摘要
     */
    public static String formatSettingSummary(int per_row_count, ServiceIntro serviceIntro) {
        // per_row_count sets how many weekly entries share a line; it must not be zero, as the
        // modulo would then throw at the second entry. Custom entries are always two per line
        // behind a "自定义：" label, and five spaces replace the "  |  " separator.
        StringBuilder sb = new StringBuilder();
        if(SettingTimeType.EVERYDAY.name.equals(serviceIntro.settingTimeType)){
            if (serviceIntro.startDate != null && serviceIntro.startDate.size() > 0) {
                sb.append(serviceIntro.startDate.get(0).replace("每日 ", ""));
            }
        }
        else if (SettingTimeType.EVERYWEEK.name.equals(serviceIntro.settingTimeType)) {
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;
            for (int i = 0, size = serviceIntro.startDate.size(); i < size; i++) {
                if (i == size - 1) {
                    stringBuilder.append(serviceIntro.startDate.get(i));
                } else if (per_row_count != 1 && (i == 0 || (i + 1) % per_row_count != 0)) {
                    stringBuilder.append(serviceIntro.startDate.get(i)).append("     ");
                } else {
                    stringBuilder.append(serviceIntro.startDate.get(i)).append("\n");
                }
                // In one-per-line mode a list of six or more is cut after five entries and ends
                // with "...": seven entries give "a\nb\nc\nd\ne\n...". Shorter lists are shown
                // whole.
                if(per_row_count == 1) {
                    if(size >= 6) {
                        if(++index == 5) {
                            stringBuilder.append("...");
                            break;
                        }
                    }
                }
            }
            sb.append(stringBuilder.toString());
        } else if (SettingTimeType.CUSTOM.name.equals(serviceIntro.settingTimeType)) {
            sb.append("自定义：");

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0, size = serviceIntro.startDate.size(); i < size; i++) {
                if (i == size - 1) {
                    stringBuilder.append(serviceIntro.startDate.get(i).replace("-","."));
                } else if (i % 2 == 1) {
                    stringBuilder.append(serviceIntro.startDate.get(i).replace("-",".")).append("\n");
                } else {
                    stringBuilder.append(serviceIntro.startDate.get(i).replace("-",".")).append("     ");
                }
            }
            sb.append(stringBuilder.toString());
        }
        else {
            //不限时
            sb.append("不限时");
        }
        return sb.toString();
    }

    public static void startCountDown(final TextView timerTextView, long maxtime){
        // maxtime is in seconds; the view is disabled on every tick and re-enabled with "重新获取"
        // when the time runs out, so it cannot be tapped during the countdown.
        new CountDownTimer(1000 * maxtime, 1000) { // 开始计时
            @Override
            public void onFinish() {
                timerTextView.setEnabled(true);
                timerTextView.setText("重新获取");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down by integer division.
                timerTextView.setText(millisUntilFinished / 1000 + "s 重新获取");
                timerTextView.setEnabled(false);
            }
        }.start();
    }

    /**
     * 获取屏幕宽
     * @param activity
     * @return
     */
    public static int getScreenWidth(Activity activity){
        Point point = new Point();
        // Width in pixels as reported by the default display's getSize.
        activity.getWindowManager().getDefaultDisplay().getSize(point );
        return point.x;
    }

    /**
     * 密码至少6位至多18位
     * @param password
     * @return
     */
    public static boolean isPasswordValid(String password) {
        // Length counts chars with inclusive bounds: 6 and 18 characters pass, 5 and 19 fail;
        // blank input, as Validator judges it, fails before the length checks.
        return !Validator.isBlank(password) && password.length() >= 6 && password.length() <= 18;
    }



    /**
     * 显示两位小数的数字
     * @param editText
     */
    public static void limitTwoDecimals(final EditText editText){
        limitDecimals(editText, 2);
    }

    public static void limitDecimals(final EditText editText, final int decimals){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, and each setText below fires this watcher again on the new
                // text before the current call goes on.
                if (s.toString().contains(".")) {
                    // Characters after the first "." beyond the allowed count are dropped and the
                    // cursor moves to the end: with 2 decimals, "3.1415" has 4 after the point, so
                    // it becomes "3.14".
                    if (s.length() - 1 - s.toString().indexOf(".") > decimals) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimals + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                else if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    // A leading zero not followed by "." leaves only that zero, so "05" becomes
                    // "0" and the digit typed after it is lost.
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
