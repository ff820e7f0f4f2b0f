/*
 * Drives the app from a cold start through splash, guide, login, registration, password reset and
 * the main tabs. Each test builds a Launch and feeds it semicolon-separated script steps, then
 * checks the top activity, the latest toast, a view's text or the server log. Server-log checks
 * first take the log size as a mark and then search only logSince(mark), so requests from earlier
 * steps do not count. Launch.prefs() sets the stored state the splash finds, and Launch.toLogin()
 * starts a run on the login screen.
 */
package com.meltavel.cityleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.ui.main.GuideActivity;
import com.meltavel.cityleader.ui.main.MainActivity;
import com.meltavel.cityleader.ui.main.SplashActivity;
import com.meltavel.cityleader.ui.service.createfirst.CreateServiceFirstV2Activity;
import com.meltavel.cityleader.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs from splash to the main screen and its tabs, each through the loopback server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** A launch after the first one: the splash goes to login. */
    @Test
    public void firstLaunchShowsTheGuideThenARestartLogsInAgainByRefreshToken() throws Exception {
        // The guide appears only for this first Launch. The second Launch reaches LoginActivity
        // after the same two waits, so state left by this one carries over within the test.
        Launch first = new Launch().open().play("wait:2;wait:2");
        assertTrue(first.top() instanceof GuideActivity);

        Launch second = new Launch().open().play("wait:2;wait:2");
        assertTrue(second.top() instanceof LoginActivity);
        second.play("type:edt_login_username=13800000000;type:edt_login_password=123456;click:btn_login_ok");
        assertTrue(second.top() instanceof MainActivity);

        // The mark is taken before the restart, so logSince(mark) holds only the relaunch's
        // requests and not those of the login just done.
        int mark = second.server.log().size();
        second.play("restart");
        assertTrue(second.top() instanceof SplashActivity);
        // The splash gets wait:3 for its second step here instead of wait:2. The 10015 entry must
        // then appear among the requests logged after the mark.
        second.play("wait:2;wait:3");
        assertTrue(second.logSince(mark).contains("10015"));
        assertTrue(second.top() instanceof MainActivity);
    }

    @Test
    public void aStoredLoginTheServerNoLongerKnowsEndsAtLogin() throws Exception {
        // Both values are committed before open(), so they are stored before the splash starts.
        // The run must end on login with the expired-authorization toast.
        Launch.prefs().edit().putBoolean(LocalStorageInfo.IS_LOGIN_KEY, false)
                .putString(LocalStorageInfo.ACCOUNT_VER_INFO, "{\"token\":\"gone\",\"refreshToken\":\"gone\"}").commit();
        Launch app = new Launch().open().play("wait:2;wait:3");
        assertTrue(app.top() instanceof LoginActivity);
        assertEquals("用户授权过期,请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGuidePagesTurnAndTryOrSkipLeadToLogin() throws Exception {
        // page: moves the ViewPager to a zero-based index, so =1 is the second page, and =4 below
        // is the fifth, where tv_try is clicked.
        Launch app = new Launch().open().play("wait:2;wait:2;page:vp_guide=1");
        assertEquals(1, ((ViewPager) app.view("vp_guide")).getCurrentItem());
        app.play("page:vp_guide=4;click:tv_try");
        assertTrue(app.top() instanceof LoginActivity);

        Launch skipped = new Launch().open();
        // Here the flag is committed only after open(). The guide still comes up, since its skip
        // button is clicked after the waits.
        Launch.prefs().edit().putBoolean(LocalStorageInfo.IS_LOGIN_KEY, true).commit();
        skipped.play("wait:2;wait:2;click:btn_guide_skip");
        assertTrue(skipped.top() instanceof LoginActivity);
    }

    @Test
    public void theMainTabsShowTheirScreensAndTwoBacksOnHomeEndTheApp() throws Exception {
        // The number after # picks one of the tv_main_tab views, from 4 down to 1. Tabs 3 and 2
        // are both recognised by the same flv_message_statistic id.
        Launch app = Launch.toLogin().play("type:edt_login_username=13800000000;type:edt_login_password=123456;"
                + "click:btn_login_ok;grant:ACCESS_FINE_LOCATION;click:tv_main_tab#4");
        assertTrue(app.screen().contains("tv_user_nickname"));
        app.play("click:tv_main_tab#3");
        assertTrue(app.screen().contains("flv_message_statistic"));
        app.play("click:tv_main_tab#2");
        assertTrue(app.screen().contains("flv_message_statistic"));
        app.play("click:tv_main_tab#1");
        assertTrue(app.screen().contains("tv_location_city"));
        app.play("back");
        assertTrue(app.screen().contains("tv_home_title_nickname"));

        app.play("click:iv_main_create");
        assertTrue(app.top() instanceof CreateServiceFirstV2Activity);
        // The first back closes the create screen. The second, on home, only shows the
        // press-again-to-exit toast, and exited() stays false until the third.
        app.play("back;back");
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(app.exited());
        app.play("back");
        assertTrue(app.exited());
    }

    @Test
    public void loginReachesMainAndShowsTheServersMessageOrTheAppsOwnCheck() throws Exception {
        Launch app = Launch.toLogin();
        // The mark comes before all three rejected tries, so the 10002 check below covers each of
        // them.
        int mark = app.server.log().size();
        app.play("type:edt_login_username=   ;type:edt_login_password=123456;click:btn_login_ok");
        assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
        // The three-digit password is stopped with the password_format_error string, while 123456
        // goes through later.
        app.play("type:edt_login_username=13800000000;type:edt_login_password=123;click:btn_login_ok");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_format_error),
                ShadowToast.getTextOfLatestToast());
        app.play("type:edt_login_username=;type:edt_login_password=123456;click:btn_login_ok");
        assertFalse(app.logSince(mark).contains("10002"));

        // A well-formed but wrong password gets the wrong-account-or-password toast, and
        // LoginActivity stays on top.
        app.play("type:edt_login_username=13800000000;type:edt_login_password=654321;click:btn_login_ok");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof LoginActivity);

        // Only the password is retyped, because the username field still holds 13800000000 from
        // the try above.
        app.play("type:edt_login_password=123456;click:btn_login_ok");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void registerWithTheCheckCodeThenLogIn() throws Exception {
        // The code field gets $sms after btn_register_getCode is pressed. Commit returns to
        // LoginActivity, where the new number then logs in.
        Launch app = Launch.toLogin().play("click:tv_login_register;type:edt_register_mobile=13700000011;"
                + "click:btn_register_getCode;type:edt_register_checkCode=$sms;type:edt_register_password=abc123;"
                + "click:btn_register_commit");
        assertTrue(app.top() instanceof LoginActivity);
        app.play("type:edt_login_username=13700000011;type:edt_login_password=abc123;click:btn_login_ok");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
        // The new password is typed twice to the same value. After btn_forgot_change the
        // update_success toast shows, and only newpass1 is used from then on.
        Launch app = Launch.toLogin().play("click:tv_login_forgot;type:edt_forgot_mobile=13900000000;click:btn_forgot_getCode;"
                + "type:edt_forgot_checkCode=$sms;click:btn_forgot_validate;type:edt_forgot_newPassword=newpass1;"
                + "type:edt_forgot_newPassword_repeat=newpass1;click:btn_forgot_change");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_success),
                ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof LoginActivity);
        app.play("type:edt_login_username=13900000000;type:edt_login_password=newpass1;click:btn_login_ok");
        assertTrue(app.top() instanceof MainActivity);
    }
}
