/*
 * Covers invite, sharing, the poster preview, feedback, customer service, cache clearing, the info
 * pages and city choice on discover. Checks go through the screen, toasts, the clipboard, the URLs
 * the web views load and what the loopback server records. Some tests prepare state before
 * launching: create() writes gallery pictures first, and the discover test clears the city
 * singleton first. The small readers look inside views (the clipboard, the discover adapter, a
 * view's parents) to check what the screen dump can't show.
 */
package com.meltavel.cityleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvolix.pullToRefresh.PullToRefreshWebView;
import com.meltavel.cityleader.bean.service.RecommendLineInfo;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.base.WebViewHtmlCodeActivity;
import com.meltavel.cityleader.ui.main.InviteFriendActivity;
import com.meltavel.cityleader.ui.main.MainActivity;
import com.meltavel.cityleader.ui.service.CreateSuccessActivity;
import com.meltavel.cityleader.ui.service.createfirst.CreateServiceFirstV2Activity;
import com.meltavel.cityleader.util.CityManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Invite, share, preview, poster, feedback, customer service, cache, info pages and discover. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private static Launch login() throws Exception {
        // Logs in and stays on the main screen.
        return new Launch().open().play(Launch.LOGIN);
    }

    /** Logs in, puts two pictures in the device's gallery and opens the create screen past its guide. */
    private static Launch create() throws Exception {
        // Two 8x8 pngs give the picture picker something to choose.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[] {"a.png", "b.png"}) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, name));
        }
        // Taps past the create guide, which shows on the first create.
        return login().play("click:iv_main_create;click:iv_guide_know");
    }

    private static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the primary clip's first item. With no clip on the clipboard, this
        // call chain fails.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static List<String> discoverLines(Launch app) {
        // Each item is cast to RecommendLineInfo, so every row must be a line. Names come back in
        // adapter order.
        ListAdapter adapter = ((ListView) app.view("list_content")).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((RecommendLineInfo) adapter.getItem(i)).getLineName());
        }
        return names;
    }

    private static boolean inRecycler(View view) {
        // Walks up the parents to the root and returns true as soon as one is a RecyclerView.
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void inviteShowsTheCodeCopiesItSharesToTheTappedLabelAndOpensTheLottery() throws Exception {
        // The fifth main tab, then invite. The code shown must be the seed code.
        Launch app = login().play("click:tv_main_tab#4;click:fl_mine_invite");
        assertTrue(app.top() instanceof InviteFriendActivity);
        assertEquals("100000", app.text("invite_num"));
        // Copying must show the toast and put that code on the clipboard.
        app.play("click:tv_copy");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("100000", clip());

        // the grid shows 微信, QQ好友, 朋友圈, QQ空间, 微博, 复制链接: each tap shares to the platform it names
        AdapterView.OnItemClickListener taps = ((AdapterView<?>) app.view("gv_share_nav")).getOnItemClickListener();
        // The listener keeps a share helper in a field. After each tap, the channel is read back
        // from that helper's statistics.
        Object helper = ReflectionHelpers.getField(taps, "val$shareHelper");
        // Each entry pairs a tapped cell with the channel it must record. Cells 0 and 2 are not
        // tapped.
        String[] channels = {"1=QQ", "3=QQZONE", "4=SINA_WEIBO"};
        for (String tap : channels) {
            app.play("item:gv_share_nav=" + tap.split("=")[0]);
            assertEquals(tap.split("=")[1], ReflectionHelpers.getField(ReflectionHelpers.getField(helper, "staticsInfo"), "shareChannel"));
        }
        // Cell 5 copies the invite link, which ends with the code.
        app.play("item:gv_share_nav=5");
        assertTrue(clip().endsWith("/pages/invite/100000"));

        app.play("click:btn_lucky_draw");
        assertTrue(app.top() instanceof WebViewActivity);
        // The lottery opens as a web page with a share button in the toolbar.
        assertTrue(shadowOf((WebView) app.view("wv_web")).getLastLoadedUrl().contains("/pages/lottery/"));
        assertEquals("分享", app.text("toolbar_right_tv"));
    }

    @Test
    public void aPublishedServiceIsSharedByLinkAndToQqThenShareLaterShowsTheSuccessScreen() throws Exception {
        // Next with neither text nor picture is refused. In the next steps a title and one picture
        // are enough to reach publish.
        Launch app = create().play("click:toolbar_right_tv");
        assertEquals("至少需要填写一个文字模块或者图片模块", ShadowToast.getTextOfLatestToast());
        app.play("type:edt_create_first_title=江畔晨跑;click:ll_add_img;wait:1;click:toolbar_right_tv;click:fl_publish");
        // The screen dump carries a server line for the publish code.
        assertTrue(app.screen().contains("server: 20004 "));

        // Copying the link puts a URL on the loopback server onto the clipboard.
        app.play("item:gv_share_dpf=5");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(clip().startsWith(app.server.url()));
        // The old size is also the index of the share that QQ adds. Its channel and source are
        // read from that entry.
        int shares = app.server.handlers().shares.size();
        app.play("item:gv_share_dpf=1");
        assertEquals(shares + 1, app.server.handlers().shares.size());
        assertEquals("QQ", app.server.handlers().shares.get(shares).get("shareChannel").getAsString());
        assertEquals("TRAVEL", app.server.handlers().shares.get(shares).get("fromName").getAsString());

        // Declining to share opens the success screen.
        app.play("click:share_later");
        assertTrue(app.top() instanceof CreateSuccessActivity);
    }

    @Test
    public void aLibraryPosterPickedInThePagerAndTheModulesPicturesShowInThePreviewThenItPublishes() throws Exception {
        // Tapping poster #1 in the library opens the pager on it. The title 2/2 shows the second
        // of two posters.
        Launch app = create().play("click:tv_change_poster;click:ftv_upload_poster_libs;click:iv_poster_item_poster#1");
        assertEquals("2/2", app.text("toolbar_title"));
        app.play("click:toolbar_right_tv");
        assertTrue(app.top() instanceof CreateServiceFirstV2Activity);

        int mark = app.server.log().size();
        // The first next after adding the picture reaches step 2, and the second opens the HTML
        // preview.
        app.play("type:edt_create_first_title=湖边夜游;click:ll_add_img;wait:1;click:toolbar_right_tv;click:toolbar_right_tv");
        assertTrue(app.top() instanceof WebViewHtmlCodeActivity);
        WebView page = ((PullToRefreshWebView) app.view("webv_pull")).getRefreshableView();
        // The preview's HTML is read from its last load with a base URL. It must name the library
        // poster.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("poster-food-2.png"));
        int uploads = 0;
        // The second space-separated field of each upload line is the uploaded file's name, and
        // each must appear in the HTML. Exactly two uploads happen after the mark.
        for (String line : app.logSince(mark).split("\n")) {
            if (line.startsWith("upload ")) {
                uploads++;
                assertTrue(line, html.contains(line.split(" ")[1]));
            }
        }
        assertEquals(2, uploads);

        // Publishing from the preview sends the publish code and shows the share grid.
        app.play("click:btn_to_push");
        assertTrue(app.logSince(mark).contains("20004 "));
        assertTrue(app.screen().contains("gv_share_dpf"));
    }

    @Test
    public void emptyFeedbackIsRefusedAndATextReachesTheServer() throws Exception {
        Launch app = login().play("click:tv_main_tab#4;click:item_suggestion");
        // The server's count before submitting is also the index the next feedback gets.
        int stored = app.server.handlers().feedback.size();
        // An empty submit shows a toast and stores nothing.
        app.play("click:btn_commit");
        assertEquals("请输入意见反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, app.server.handlers().feedback.size());

        // The typed text is stored as the next entry, and the app returns to the main screen.
        app.play("type:edit_suggestion=希望增加夜间活动的分类;click:btn_commit");
        assertEquals("希望增加夜间活动的分类", app.server.handlers().feedback.get(stored).get("content").getAsString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("意见提交成功"));
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void customerServiceIsCalledAfterTheConfirmDialog() throws Exception {
        Launch app = login().play("click:tv_main_tab#4;click:fl_user_service");
        assertEquals("是否拨打客服电话？", app.text("tv_confirm_dialog_msg"));
        // Confirming starts a DIAL intent with the service number and closes the dialog.
        app.play("click:tv_confirm_dialog_rightBtn");
        assertTrue(app.screen().contains("started: android.intent.action.DIAL tel:4000000000"));
        assertNull(app.dialog());
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheProgressDialogClosesByItself() throws Exception {
        // A file put in the cache directory before login must be gone once the clean is confirmed.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        Launch app = login().play("click:tv_main_tab#4;click:clean_cache");
        assertEquals("是否清理应用所有的缓存?", app.text("tv_confirm_dialog_msg"));
        app.play("click:tv_confirm_dialog_rightBtn");
        assertFalse(cached.exists());
        // A progress dialog shows while cleaning and must close by itself within the wait of 2.
        assertTrue(app.text("id_tv_loadingmsg").startsWith("正在清理缓存"));
        app.play("wait:2");
        assertNull(app.dialog());
    }

    @Test
    public void theInfoPagesOpenWithTheirTitles() throws Exception {
        // About us is on the mine tab itself. The rest are under 更多.
        Launch app = login().play("click:tv_main_tab#4;click:ftv_user_about_us");
        assertEquals("关于我们", app.text("toolbar_title"));
        assertTrue(shadowOf((WebView) app.view("wv_web")).getLastLoadedUrl().endsWith("/aboutUs.html"));
        app.play("back;click:fl_user_more");
        assertEquals("更多", app.text("toolbar_title"));
        // Each entry holds an entry id, the page's title and the end of the URL it must load.
        String[][] pages = {{"ftv_user_product", "产品功能", "/function.html"}, {"ftv_user_about_fee", "费用说明", "/pricing.html"},
                {"ftv_user_about_circle", "结算周期", "/clearing.html"}, {"ftv_user_about_back_fee", "退款政策", "/refund.html"}};
        for (String[] page : pages) {
            app.play("click:" + page[0]);
            assertEquals(page[1], app.text("toolbar_title"));
            assertTrue(shadowOf((WebView) app.view("wv_web")).getLastLoadedUrl().endsWith(page[2]));
            // Back returns to the 更多 screen before the next entry.
            app.play("back");
        }
    }

    @Test
    public void discoverListsTheLinesOfTheChosenCityAndTheLocatedRowWithNoFixSaysSo() throws Exception {
        // a new process has chosen no city yet
        ReflectionHelpers.setStaticField(CityManager.class, "instance", null);
        // With no city chosen, discover shows 全国 and lists the lines of every city, both seed
        // lines among them.
        Launch app = login().play("click:tv_main_tab#1");
        assertEquals("全国", app.text("tv_location_city"));
        assertTrue(discoverLines(app).containsAll(List.of("老城美食漫步", "西湖山野徒步")));

        app.play("click:tv_location_city");
        // the hot cities' cells carry the same id as the located-city row
        int located = 0;
        while (inRecycler(app.view("tv_location_city#" + located))) {
            located++;
        }
        app.play("click:tv_location_city#" + located);
        // With no location fix, tapping the located row shows a toast.
        assertEquals("定位失败，稍后重试", ShadowToast.getTextOfLatestToast());

        int mark = app.server.log().size();
        // Hot city 1 is 上海. Choosing it returns to the main screen and requests with its code.
        app.play("item:gv_city_hot=1");
        assertTrue(app.top() instanceof MainActivity);
        assertEquals("上海", app.text("tv_location_city"));
        assertTrue(app.logSince(mark).contains("20102 "));
        // Only 上海's lines remain, so the other seed line is gone.
        assertTrue(discoverLines(app).contains("老城美食漫步"));
        assertFalse(discoverLines(app).contains("西湖山野徒步"));
    }
}
