/*
 * Drives the app through registration, WeChat sign-in and binding, profile and phone or password
 * changes, the update check, messages, favourites and push openings, each test as a string of
 * Launch actions. Assertions read the text Launch prints after each action: view ids with their
 * text, the latest toast, started intents and the server's new log lines. Every Launch uses the
 * one shared loopback server, so each test registers its own phone number, and a test that changes
 * what the server offers resets it before it ends.
 */
package com.meltavel.cityleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.main.MainActivity;
import com.meltavel.cityleader.ui.order.OrderDetailActivity;
import com.meltavel.cityleader.ui.user.FansActivity;
import com.meltavel.cityleader.ui.user.FavoritesActivity;
import com.meltavel.cityleader.ui.user.LoginActivity;
import com.meltavel.cityleader.ui.user.MessagesActivity;
import com.meltavel.cityleader.ui.wallet.ApplyCashDetailActivity;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;
import com.meltavel.cityleader.ui.widget.ProgressConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The account, profile, message and push jobs, each through the loopback server.
 * Jobs that change an account work on a new one (phones 136130000nn), registered through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** From the login screen: registers the phone number given for %s (password abc123) with the check code the server sent. */
    private static final String REGISTER = "click:tv_login_register;type:edt_register_mobile=%s;click:btn_register_getCode;"
            + "type:edt_register_checkCode=$sms;type:edt_register_password=abc123;click:btn_register_commit";

    /** Registers a new account (password abc123) and logs in with it on the main screen. */
    private static Launch newAccount(String phone) throws Exception {
        // The registration leaves the phone number in the username field, so only the password is
        // typed before logging in; wait:1 lets the main screen load its data.
        return Launch.toLogin().play(String.format(REGISTER, phone) + ";type:edt_login_password=abc123;click:btn_login_ok;wait:1");
    }

    /** Plays the actions one by one and returns all they printed. */
    private static String seen(Launch app, String actions) throws Exception {
        // Each settle reprints the screen and drains the server log and started intents, so a line
        // shows up only after the action that caused it; the output of every action is kept so
        // later assertions still find it.
        StringBuilder out = new StringBuilder();
        // The split is on ';' alone, so "back;wait:1" becomes two actions, each printed on its
        // own.
        for (String action : actions.split(";")) {
            app.play(action);
            out.append(app.screen());
        }
        return out.toString();
    }

    /** Whether a line of the printed screens matches the pattern. */
    private static boolean has(String out, String regex) {
        // MULTILINE lets ^ and $ match at each printed line, and since '.' never crosses a line
        // break, a ".*" in a pattern stays within one view's or one request's line.
        return Pattern.compile(regex, Pattern.MULTILINE).matcher(out).find();
    }

    private static String toast() {
        // This is the latest toast shown, not necessarily one from the last action, so each call
        // follows an action that is expected to show one.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registeringReturnsToTheLoginScreenThatWasOpenWithThePhoneFilledIn() throws Exception {
        // Registration without logging in, so the screen that comes back must be the login screen
        // already open.
        Launch app = Launch.toLogin().play(String.format(REGISTER, "13613000001"));
        assertTrue(app.top() instanceof LoginActivity);
        assertTrue(has(app.screen(), "edt_login_username .*\"13613000001\""));
        app.play("back");
        // A single back empties the stack, which shows the registration screen returned to the
        // existing login screen instead of stacking a new one.
        assertNull(app.top());
    }

    @Test
    public void aNewWeChatUserSkipsTheFinishDialogToHome() throws Exception {
        Launch app = Launch.toLogin();
        // The click only shows the install toast, because the test device has no WeChat; the
        // wxauth action then plays WeChat's answer through the app's callback activity.
        String out = seen(app, "click:iv_login_wechat;wxauth:t13skip");
        assertTrue(out.contains("toast: 要先安装微信"));
        assertTrue(has(out, "server: 11003 .* -> ok"));
        assertTrue(app.top() instanceof MainActivity);
        // dfl_tv_improve belongs to the dialog offered to a new WeChat user; closing it with
        // im_close leads to request 10012 and the home title.
        assertTrue(app.screen().contains("dfl_tv_improve"));
        out = seen(app, "click:im_close;wait:1");
        assertTrue(has(out, "server: 10012 .* -> ok"));
        assertTrue(has(out, "tv_home_title_nickname .*\"微信用户\""));
    }

    @Test
    public void aNewWeChatUserRegistersAPhoneAccountWithWhichWeChatThenLogsInDirectly() throws Exception {
        // The first commit comes before any code is typed, which leads to the "enter the check
        // code" toast checked below.
        Launch app = Launch.toLogin().play("wxauth:t13reg;click:dfl_tv_improve;type:edt_third_phone=13613000002;"
                + "click:btn_third_getCode;type:edt_third_password=abc123;click:btn_third_commit");
        assertEquals("请输入验证码", toast());
        // $sms is replaced when the field is typed, with the code from the latest request, so it
        // must follow btn_third_getCode.
        String out = seen(app, "type:edt_third_checkCode=$sms;click:btn_third_commit;wait:1");
        assertTrue(has(out, "server: 10011 .* -> ok"));
        assertTrue(has(out, "tv_home_title_nickname .*\"用户0002\""));

        // After logging out, the same WeChat code signs in again; the improve dialog must not come
        // back because that identity is now tied to the phone account.
        out = seen(app, "click:tv_main_tab#4;click:ftv_user_account_setting;click:btn_account_settings_logout;"
                + "wxauth:t13reg;wait:1");
        assertFalse(out.contains("dfl_tv_improve"));
        assertTrue(has(app.screen(), "tv_home_title_nickname .*\"用户0002\""));
    }

    @Test
    public void aNewWeChatUserBindsAnExistingAccountAfterAWrongPassword() throws Exception {
        // The account is only registered, not logged in, so WeChat then binds to an existing phone
        // account.
        Launch app = Launch.toLogin().play(String.format(REGISTER, "13613000003"));
        // 111111 is not the registered password, so the first bind attempt stays on the bind
        // screen with an error toast.
        String out = seen(app, "wxauth:t13bind;click:dfl_talk_later;type:edt_bind_mobile_phone=13613000003;"
                + "type:edt_bind_mobile_password=111111;click:btn_bind_mobile_login");
        assertTrue(has(out, "toolbar_title .*\"绑定手机\""));
        assertEquals("账号或密码错误", toast());
        out = seen(app, "type:edt_bind_mobile_password=abc123;click:btn_bind_mobile_login;wait:1");
        assertTrue(has(out, "server: 10013 .* -> ok"));
        assertEquals("绑定成功", toast());
        assertTrue(has(out, "tv_home_title_nickname .*\"用户0003\""));
    }

    @Test
    public void theUpdateCheckSaysUpToDateOrDownloadsTheOfferedApkForTheInstaller() throws Exception {
        // the phone can't be read until the permission comes: the requests carry the installed version once it can
        ShadowTelephonyManager phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        // Registration and login happen while the phone state cannot be read.
        phone.setReadPhoneStatePermission(false);
        Launch app = newAccount("13613000004");
        phone.setReadPhoneStatePermission(true);
        app.play("click:tv_main_tab#4;click:fl_user_more;click:fl_user_update");
        assertEquals("已经是最新版本", toast());
        // The stored platform version is "1", matching the server's default offer, so the check
        // reports up to date.
        assertEquals("1", ClApplication.getInstance().localStorageInfo.getPlatformInfo().getVersion());
        try {
            // restart ends every activity and reopens the launcher, so the start-up check runs
            // again against version 2; the two waits give it five seconds.
            String out = seen(app, "serve:version=2;grant:READ_EXTERNAL_STORAGE;restart;wait:2;wait:3");
            assertTrue(has(out, "tv_confirm_dialog_rightBtn .*\"马上更新\""));
            out = seen(app, "click:tv_confirm_dialog_rightBtn;wait:1");
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressConfirmDialog));
            // A VIEW intent is neither a picker nor the cropper, so Launch prints it as started
            // instead of answering it.
            assertTrue(has(out, "started: android.intent.action.VIEW content://com.meltavel.cityleader.fileprovider/update/LinkShow.apk"));
            // The apk must land in the app's own external files folder and not at the root of
            // external storage.
            assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "LinkShow.apk").length() > 0);
            assertFalse(new File(Environment.getExternalStorageDirectory(), "LinkShow.apk").exists());
        } finally {
            // The server is shared with later tests, so it goes back to offering version 1 even
            // when an assertion fails.
            app.server.handlers().offerVersion(1);
        }
    }

    @Test
    public void theMeTabShowsTheProfileThePublicPageAndTheAccountSettings() throws Exception {
        Launch app = newAccount("13613000005");
        String out = seen(app, "click:tv_main_tab#4");
        assertTrue(has(out, "tv_user_nickname .*\"用户0005\""));
        assertTrue(has(out, "tv_user_version .*\"当前版本号："));
        out = seen(app, "click:civ_user_avatar");
        assertTrue(has(out, "toolbar_title .*\"用户0005\""));
        out = seen(app, "back;click:ftv_user_account_setting");
        assertTrue(has(out, "server: 10017 .* -> ok"));
        assertTrue(has(out, "tv_account_settings_mobile .*\"13613000005\""));
        // The trailing space makes the match stop at the id, because printed lines put a space
        // between the id and the class.
        assertTrue(out.contains("unbind_text "));
    }

    @Test
    public void editTheProfileWithAnAvatarFromTheGalleryAfterRefusedNicknames() throws Exception {
        // The picture is written before the account is made, so Launch's answer to the picture
        // picker and the cropper has a file to hand back.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // An empty nickname is refused by its length.
        Launch app = newAccount("13613000006").play("click:tv_main_tab#4;click:itv_user_setting;click:rl_account_nickname;"
                + "type:edt_nickname_edit_nickname=;click:toolbar_right_tv");
        assertEquals("昵称不得低于2个字符", toast());
        // Two spaces pass the length check yet are refused as missing, with a different toast.
        app.play("type:edt_nickname_edit_nickname=  ;click:toolbar_right_tv");
        assertEquals("请输入昵称", toast());
        // item picks row 1 of the dialog's list; the chosen picture then goes up as a .jpg upload
        // before the profile is saved.
        String out = seen(app, "type:edt_nickname_edit_nickname=老城阿明;click:toolbar_right_tv;click:rl_account_gender;"
                + "click:rbtn_gender_edit_female;click:toolbar_right_tv;click:rl_account_signature;"
                + "type:edt_signature_edit_signature=带你逛遍老城;click:toolbar_right_tv;click:rl_account_tags;"
                + "type:edt_tags_edit_tag=美食;click:btn_tags_edit_add;click:toolbar_right_tv;click:iv_account_avatar;"
                + "click:rl_change;item:lview_arraydialog_list=1;wait:1");
        assertTrue(has(out, "tv_account_gender .*\"女\""));
        assertTrue(has(out, "tv_account_tags .*\"美食\""));
        assertTrue(has(out, "server: upload .*\\.jpg"));
        out = seen(app, "click:toolbar_right_tv");
        assertTrue(has(out, "server: 10107 .* -> ok"));
        assertEquals("保存成功", toast());
        assertTrue(has(out, "tv_user_nickname .*\"老城阿明\""));
        assertTrue(has(out, "tv_user_desc .*\"带你逛遍老城\""));
        // The server's stored profile, not just the screen, must hold the uploaded avatar.
        assertTrue(app.server.handlers().users.stream().anyMatch(u -> "13613000006".equals(u.phone)
                && u.profile.get("headimg").getAsString().endsWith(".jpg")));
    }

    @Test
    public void changeTheBoundPhoneAfterTheWrongOldNumberIsRefused() throws Exception {
        // The number typed first is not the account's own, so the code request is refused.
        Launch app = newAccount("13613000007").play("click:tv_main_tab#4;click:ftv_user_account_setting;"
                + "click:fl_account_settings_bindMobile;type:edt_change_mobile_old_phone=13800000000;"
                + "click:btn_register_mobile_old_getCode");
        assertEquals("请输入当前绑定的手机号", toast());
        // Each $sms takes the code from the latest request, so the old and new numbers are checked
        // with their own codes.
        String out = seen(app, "type:edt_change_mobile_old_phone=13613000007;click:btn_register_mobile_old_getCode;"
                + "type:edt_bind_mobile_checkCode=$sms;click:btn_register_mobile_old_validate;"
                + "type:edt_change_mobile_new_phone=13613000008;click:btn_change_mobile_new_getCode;"
                + "type:edt_change_mobile_new_checkCode=$sms;click:btn_change_mobile_new_ok");
        assertTrue(has(out, "server: 10115 .* -> ok"));
        assertTrue(has(app.screen(), "tv_account_settings_mobile .*\"13613000008\""));
    }

    @Test
    public void aWeChatOnlyAccountBindsAPhone() throws Exception {
        Launch app = Launch.toLogin();
        // Closing the improve dialog leaves an account with no phone, shown as "去绑定" in the
        // settings.
        String out = seen(app, "wxauth:t13phone;click:im_close;wait:1;click:tv_main_tab#4;click:ftv_user_account_setting");
        assertTrue(has(out, "tv_account_settings_mobile .*\"去绑定\""));
        out = seen(app, "click:fl_account_settings_bindMobile;type:edt_third_phone=13613000009;click:btn_third_getCode;"
                + "type:edt_third_checkCode=$sms;type:edt_third_password=abc123;click:btn_third_commit");
        assertTrue(has(out, "server: 10014 .* -> ok"));
        assertEquals("绑定成功", toast());
        assertTrue(has(app.screen(), "tv_account_settings_mobile .*\"13613000009\""));
    }

    @Test
    public void changeThePasswordOnlyWithTwoEqualValidNewOnesAndTheRightOldOne() throws Exception {
        // The checks are met one at a time: the two new passwords differ, then they match but
        // new12 fails the format, then the old password is wrong, and only then does the change go
        // through.
        Launch app = newAccount("13613000010").play("click:tv_main_tab#4;click:ftv_user_account_setting;"
                + "click:ftv_account_settings_changePassword;type:edt_change_password_oldPassword=abc123;"
                + "type:edt_change_password_newPassword=new123;type:edt_change_password_newPassword_repeat=new124;"
                + "click:btn_change_password_change");
        assertEquals("两次新密码不一致", toast());
        app.play("type:edt_change_password_newPassword=new12;type:edt_change_password_newPassword_repeat=new12;"
                + "click:btn_change_password_change");
        assertEquals(app.top().getString(R.string.password_format_error), toast());
        app.play("type:edt_change_password_oldPassword=111111;type:edt_change_password_newPassword=new123;"
                + "type:edt_change_password_newPassword_repeat=new123;click:btn_change_password_change");
        assertEquals("原密码错误", toast());
        // A successful change logs the user out to the login screen, where only the new password
        // works.
        app.play("type:edt_change_password_oldPassword=abc123;click:btn_change_password_change;wait:2");
        assertTrue(app.top() instanceof LoginActivity);
        app.play("type:edt_login_username=13613000010;type:edt_login_password=new123;click:btn_login_ok");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void bindWeChatInTheSettingsThenUnbindIt() throws Exception {
        Launch app = newAccount("13613000011").play("click:tv_main_tab#4;click:ftv_user_account_setting;"
                + "click:fl_account_settings_bindWeChat");
        // Without WeChat on the device the click only toasts; wxauth then answers as WeChat would.
        assertEquals("要先安装微信", toast());
        String out = seen(app, "wxauth:t13settings");
        assertTrue(has(out, "server: 11003 .* -> ok"));
        assertEquals("绑定成功", toast());
        // Two leading spaces and a trailing space match the view named exactly unbind, not
        // unbind_text.
        assertTrue(out.contains("  unbind "));
        out = seen(app, "click:unbind");
        assertTrue(has(out, "server: 10016 .* -> ok"));
        assertEquals("解绑成功", toast());
        assertTrue(app.screen().contains("unbind_text "));
    }

    @Test
    public void loggingOutLeavesOnlyTheLoginScreen() throws Exception {
        Launch app = newAccount("13613000012").play("click:tv_main_tab#4;click:ftv_user_account_setting;"
                + "click:btn_account_settings_logout");
        assertTrue(app.top() instanceof LoginActivity);
        app.play("back");
        // Nothing is left under the login screen once logging out has closed the main screen and
        // the settings.
        assertNull(app.top());
    }

    @Test
    public void notificationSwitchesAreSavedAndClearedMessagesLeaveTheMessagesTab() throws Exception {
        Launch app = newAccount("13613000013").play("click:tv_main_tab#3");
        assertTrue(app.screen().contains("\"欢迎使用城市领队\""));
        // Turning new messages off hides the message box; it is turned on again below.
        String out = seen(app, "click:iv_msg_setting;click:switch_order_message;click:switch_new_message");
        assertFalse(app.screen().contains("ll_message_box"));
        out += seen(app, "click:switch_new_message;click:ll_clear_message;click:tv_confirm_dialog_rightBtn");
        // Three switch clicks send three 190002 requests; the -1 limit keeps trailing empty
        // pieces, so pieces minus one is the count, and [^\n]* keeps each match within one line.
        assertEquals(3, out.split("server: 190002 [^\\n]* -> ok", -1).length - 1);
        assertTrue(has(out, "server: 190001 .* -> ok"));
        assertEquals("成功清空列表", toast());
        // Returning to the messages tab reloads it with 190101, and the welcome message is gone.
        out = seen(app, "back;wait:1");
        assertTrue(has(out, "server: 190101 .* -> ok"));
        assertFalse(app.screen().contains("\"欢迎使用城市领队\""));
        assertFalse(seen(app, "click:tv_MessageTitle#1").contains("tv_message_item_title"));
    }

    @Test
    public void theMessagesTabListsATypesMessagesAndTheMeTabOpensTheSystemOnes() throws Exception {
        Launch app = newAccount("13613000014").play("click:tv_main_tab#3");
        assertTrue(has(app.screen(), "tv_MessageTitle .*\"系统消息\""));
        String out = seen(app, "click:tv_MessageTitle#1");
        assertTrue(app.top() instanceof MessagesActivity);
        assertTrue(has(out, "toolbar_title .*\"系统消息\""));
        assertTrue(has(out, "tv_message_item_content .*\"欢迎使用城市领队\""));
        assertTrue(has(out, "server: 190102 .* -> ok"));
        out = seen(app, "back;click:tv_main_tab#4;click:fl_mine_message");
        assertTrue(app.top() instanceof MessagesActivity);
        assertTrue(has(out, "tv_message_item_title .*\"欢迎\""));
    }

    @Test
    public void theFavouritesPlaceholderShowsItsRowsAndSwitchesTabs() throws Exception {
        Launch app = newAccount("13613000016").play("click:tv_main_tab#4;click:ftv_user_collected");
        assertTrue(app.top() instanceof FavoritesActivity);
        ListView rows = ((ClPullToRefreshListView) app.view("lv_favorite_service")).getRefreshableView();
        // The list counts its header and footer views, so both are taken off to leave the 10
        // placeholder rows.
        assertEquals(10, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        app.play("click:rbtn_favorite_strategy");
        assertTrue(app.screen().contains("lv_favorite_strategy"));
        assertFalse(app.screen().contains("lv_favorite_service"));
    }

    @Test
    public void aPushOpensItsPageOnce() throws Exception {
        Launch app = newAccount("13613000015");
        String out = seen(app, "push:{\"fans\":\"1\"}");
        assertTrue(app.top() instanceof FansActivity);
        // Two pieces mean "server: 60007 " appeared exactly once, so opening the fans page from a
        // push loaded it only once.
        assertEquals(2, out.split("server: 60007 ").length);
        app.play("back");
        assertTrue(app.top() instanceof MainActivity);
        out = seen(app, "push:{\"cancelOrder\":\"12\"}");
        assertTrue(app.top() instanceof OrderDetailActivity);
        // Order 12 does not exist on the server, yet its detail screen still opens.
        assertTrue(has(out, "server: 30006 .* 订单不存在"));
        app.play("back;push:{\"withdraw\":\"12\"}");
        assertTrue(app.top() instanceof ApplyCashDetailActivity);
        app.play("back;push:{\"webview\":\"" + app.server.url() + "notice.html\"}");
        assertTrue(app.top() instanceof WebViewActivity);
        // A push with empty extras opens nothing and leaves the main screen on top.
        app.play("back;push:");
        assertTrue(app.top() instanceof MainActivity);
    }
}
