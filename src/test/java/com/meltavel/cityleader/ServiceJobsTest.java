/*
 * Tests the seller's service creation and management flows under Robolectric, driving the app with
 * Launch scripts and checking toasts, texts, the top activity and the loopback server's log. Most
 * tests first publish a service through published(), which logs in, fills step 1 from STEP1 and
 * ends on the main screen through PUBLISH. MANAGE then opens the newest row of the publish list.
 * Where a list may hold other services too, row() finds the position by searching the adapter
 * items for a title or id. string() resolves resource texts for toast checks.
 */
package com.meltavel.cityleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.service.CreateSuccessActivity;
import com.meltavel.cityleader.ui.service.UserManageActivity;
import com.meltavel.cityleader.ui.service.createfirst.CreateServiceFirstV2Activity;
import com.meltavel.cityleader.ui.service.createsecond.CreateSecondActivityV2;
import com.meltavel.cityleader.ui.service.groupshare.GroupServiceOrderActivity;
import com.meltavel.cityleader.ui.service.groupshare.GroupServicesActivity;
import com.meltavel.cityleader.ui.service.groupshare.GroupShareSettingActivity;
import com.meltavel.cityleader.ui.service.groupshare.GroupShareSettingSuccessActivity;
import com.meltavel.cityleader.ui.widget.ShareDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The service jobs of the seed seller 13800000000, each through the loopback server. Each test works
 * on services it publishes under its own title; the participant test reads the seeded service seedline0001.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /** Step 1 with a title and a text item, on to step 2; the create guide shows on the first create alone. */
    private static final String STEP1 = "click:iv_main_create;click:iv_guide_know;type:edt_create_first_title=%s;"
            + "click:ll_add_text;type:editor=<p>%1$s</p>;click:toolbar_right_tv;click:toolbar_right_tv";
    /**
     * Publishes the service, skips sharing, and goes back twice so the script ends on the main
     * screen.
     */
    private static final String PUBLISH = "click:fl_publish;click:share_later;wait:1;back;wait:1";
    /**
     * Row 0 of the publish list is the newest service, the one just published, as the listing test
     * confirms.
     */
    private static final String MANAGE = "item:gv_home_nav=0;wait:1;item:lv_service_publish_list=0";

    /** Logs in and publishes a service with that title, back on the main screen. */
    private static Launch published(String title) throws Exception {
        // STEP1 fills both placeholders with the same title, since %s and %1$s both take the first
        // argument, so the text item repeats the title.
        return new Launch().open().play(Launch.LOGIN + ";" + String.format(STEP1, title) + ";" + PUBLISH);
    }

    private static String string(int id, Object... args) {
        // Formats a resource string with the given arguments through the test application, so
        // expected toasts match the app's own text.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The data row of the list whose item mentions that text (its title or id). */
    private static int row(Launch app, String listId, String mention) {
        // The list is the refreshable view inside the pull-to-refresh wrapper.
        ListView list = (ListView) ((PullToRefreshBase<?>) app.view(listId)).getRefreshableView();
        // Positions start after the header views, so n counts data rows only; that is the index
        // the item step expects.
        for (int n = 0; list.getHeaderViewsCount() + n < list.getCount(); n++) {
            // Each item is turned into JSON text and searched, so a match on any field counts,
            // whether title or id. For example, with one header and the match at adapter position
            // 3, the method returns 2.
            if (JSON.toJSONString(list.getItemAtPosition(list.getHeaderViewsCount() + n)).contains(mention)) {
                return n;
            }
        }
        // With no match, the test fails and names the missing text.
        throw new AssertionError(mention + " is not listed");
    }

    @Test
    public void step1NeedsAnItemThenTakesTextPicturesAndAVideoUpToStep2() throws Exception {
        // The public picture and movie folders each get one file for the app's pickers to find.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // The folders are created first, because files cannot be written into missing folders.
        pictures.mkdirs();
        movies.mkdirs();
        // Writes an 8 by 8 black PNG picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "a.png"));
        // The video file is 256 zero bytes with an .mp4 name.
        Files.write(new File(movies, "clip.mp4").toPath(), new byte[256]);
        // Pressing next with no title or item must keep the app on step 1.
        Launch app = new Launch().open().play(Launch.LOGIN + ";click:iv_main_create;click:iv_guide_know;click:toolbar_right_tv");
        assertEquals("至少需要填写一个文字模块或者图片模块", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof CreateServiceFirstV2Activity);

        int mark = app.server.log().size();
        // a video whose uploads are refused, as with an upload token that ran out, is picked again as the toast asks
        app.play("type:edt_create_first_title=老城小吃;click:ll_add_text;type:editor=<p>三家小吃</p>;click:toolbar_right_tv;wait:2");
        LocalStorageInfo storage = ClApplication.getInstance().localStorageInfo;
        // The token is saved so it can be put back once the refused pick is done.
        String token = storage.getQiniuUtoken();
        storage.setQiniuUtoken("ran-out");
        app.play("click:ll_add_video;wait:3");
        // Restored before the second pick, so that upload goes through.
        storage.setQiniuUtoken(token);
        app.play("click:ll_video_to_add;wait:3;click:ll_add_img;wait:2");
        assertTrue(app.screen().contains("<p>三家小吃</p>"));
        // the picture, the video and the cover made from it
        assertTrue(app.logSince(mark).matches("(?s).*upload \\S+\\.png.*") && app.logSince(mark).matches("(?s).*upload \\S+\\.mp4.*")
                && app.logSince(mark).matches("(?s).*upload \\S+\\.jpg.*"));
        app.play("click:toolbar_right_tv;wait:2");
        assertTrue(app.top() instanceof CreateSecondActivityV2);
    }

    @Test
    public void step2NeedsADurationForATimeThenSetsTheRowsPreviewsAndPublishes() throws Exception {
        // The start time wheel is set to 18 and saved, but no duration is set, so publishing is
        // refused.
        Launch app = new Launch().open().play(Launch.LOGIN + ";" + String.format(STEP1, "江边夜跑")
                + ";click:ftv_start_time;click:fl_day_time_setting;wheel:wv_single_time_dialog_picker=18;"
                + "click:iv_single_time_dialog_ok;click:btn_day_time_save;click:fl_publish");
        assertEquals("请设置时长", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof CreateSecondActivityV2);

        // Sets a 2-hour duration, a location of type 0 with a room name, a fee of type 1 with its
        // three fields, a reservation option, one order field and a tip.
        app.play("click:ftv_duration_time;wheel:setlong_picker_scroll_hour=2;click:tv_between_time_picker_dialog_ok;"
                + "click:ftv_offset_time;click:tv_never;click:toolbar_right_tv;"
                + "click:ftv_location;click:fl_location_type;item:lview_arraydialog_list=0;type:et_location_on=会议室 8808;"
                + "click:toolbar_right_tv;click:ftv_money;click:fl_cost_type;item:lview_arraydialog_list=1;"
                + "type:edit_one=成人票;type:edit_two=5;type:edit_two=.;type:edit_two=88;type:edit_three=10;click:toolbar_right_tv;"
                + "click:ftv_subscribe;click:rbtn_reserve_setting_three;click:toolbar_right_tv;"
                + "click:ftv_notice;click:tv_add;type:order_name_et=身份证号;click:toolbar_right_tv;type:edit_tips=带水");
        assertTrue(app.text("tv_duration_content").contains("2 小时"));
        assertEquals("线上活动|会议室 8808", app.text("tv_location_content"));
        assertEquals("提前3天", app.text("tv_subscribe_content"));
        assertEquals("已设置", app.text("tv_notice_content"));
        int mark = app.server.log().size();
        // The toolbar action shows the preview; back returns to step 2, then the service is
        // published and sharing is skipped.
        app.play("click:toolbar_right_tv;back;click:fl_publish;click:share_later");
        // Both the preview request and the successful publish request must be in the log.
        assertTrue(app.logSince(mark).contains("preview") && app.logSince(mark).contains("20004 /gateway/v2 -> ok"));
        assertTrue(app.top() instanceof CreateSuccessActivity);
        assertEquals("江边夜跑", app.text("tv_create_success_title"));
    }

    @Test
    public void aDraftSavedInStep2IsListedAndReopensInStep1() throws Exception {
        // Saves step 2 as a draft with a tip filled in.
        Launch app = new Launch().open().play(Launch.LOGIN + ";" + String.format(STEP1, "周末草稿徒步")
                + ";type:edit_tips=带水和帽子;click:tv_save_as_draft;wait:1");
        assertEquals("草稿已成功保存至“发布管理”", ShadowToast.getTextOfLatestToast());
        // step 1 asks before its content is left
        app.play("back;wait:1;back;click:tv_confirm_dialog_rightBtn;item:gv_home_nav=0;wait:1;page:vp_service_content=1;wait:1");
        assertTrue(app.screen().contains("\"周末草稿徒步\""));
        int mark = app.server.log().size();
        // Editing the draft loads it from the server before step 1 opens.
        app.play("click:btn_edit_draft;wait:2");
        assertTrue(app.logSince(mark).contains("20016 /gateway/v2 -> ok"));
        assertTrue(app.top() instanceof CreateServiceFirstV2Activity);
        assertEquals("周末草稿徒步", app.text("edt_create_first_title"));
    }

    @Test
    public void publishedServicesAreListedNewestFirstAndARowOpensItsManageScreen() throws Exception {
        // The guide click is dropped from the second create, and the script then opens the publish
        // tab.
        Launch app = published("古镇夜游").play(String.format(STEP1, "湖畔骑行").replace("click:iv_guide_know;", "")
                + ";" + PUBLISH + ";item:gv_home_nav=0;wait:1");
        // The service published later comes first.
        assertEquals("湖畔骑行", app.text("tv_title_item#0"));
        assertEquals("古镇夜游", app.text("tv_title_item#1"));
        int mark = app.server.log().size();
        app.play("item:lv_service_publish_list=1");
        assertTrue(app.logSince(mark).contains("20021 /gateway/v2 -> ok"));
        assertEquals("古镇夜游", app.text("project_name"));
        // While listed, a service offers take-down in cell 4 of the manage grid.
        assertEquals("下架", app.text("tv_service_manager_item_txt#4"));
    }

    @Test
    public void aServiceTakenDownIsListedAsEndedAndOpensReadyToGoBackOnShelf() throws Exception {
        // Cell 4 takes the new service down.
        Launch app = published("山间采茶").play(MANAGE + ";item:fg_service_manage=4;wait:1");
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        // Page 2 of the service pager lists ended services, and the row is searched by title
        // there.
        app.play("back;page:vp_service_content=2;wait:1");
        app.play("item:lv_service_past_list=" + row(app, "lv_service_past_list", "山间采茶"));
        assertEquals("山间采茶", app.text("project_name"));
        // Cell 4 now offers to put the service back on the shelf.
        assertEquals("上架", app.text("tv_service_manager_item_txt#4"));
    }

    @Test
    public void theManageScreenShowsThePageAndQrAndAppliesForRecommendation() throws Exception {
        Launch app = published("老街寻味").play(MANAGE);
        // A new service has no purchases.
        assertEquals("0", app.text("tv_buy_count"));
        int mark = app.server.log().size();
        // Cell 8 applies for recommendation, and cell 2 then saves the QR code to the album.
        app.play("item:fg_service_manage=8");
        assertEquals("申请成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(app.logSince(mark).contains("20100"));
        app.play("item:fg_service_manage=2");
        assertEquals("下载成功,已存至相册", ShadowToast.getTextOfLatestToast());

        // Cell 0 opens the service page, whose toolbar action brings up the share dialog.
        app.play("item:fg_service_manage=0;click:toolbar_right_tv");
        assertTrue(app.top() instanceof WebViewActivity);
        assertTrue(app.dialog() instanceof ShareDialog);
        app.play("back;back;item:fg_service_manage=7");
        assertTrue(app.top() instanceof GroupShareSettingActivity);
        // The group share form opened from a service names that service.
        assertTrue(app.screen().contains("tv_left AppCompatTextView \"老街寻味\""));
    }

    @Test
    public void aServiceIsDeletedOnlyOnceTakenDown() throws Exception {
        // Cell 5 deletes, but deletion is refused while the service is on sale.
        Launch app = published("码头早市").play(MANAGE + ";item:fg_service_manage=5");
        assertEquals("活动正在进行中不能删除", ShadowToast.getTextOfLatestToast());
        int mark = app.server.log().size();
        // Taking the service down first lets the delete go through after the confirm dialog, and
        // both requests appear in the log.
        app.play("item:fg_service_manage=4;wait:1;item:fg_service_manage=5;click:tv_confirm_dialog_rightBtn;wait:1");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.logSince(mark).contains("20002") && app.logSince(mark).contains("20113 /gateway -> ok"));
        // The deleted title no longer shows anywhere on screen.
        assertFalse(app.screen().contains("\"码头早市\""));
    }

    @Test
    public void participantsAreListedFilteredAndMessaged() throws Exception {
        Launch app = new Launch().open().play(Launch.LOGIN + ";item:gv_home_nav=0;wait:1");
        // The seeded service is found by its id, then its user management opens.
        app.play("item:lv_service_publish_list=" + row(app, "lv_service_publish_list", "seedline0001")
                + ";click:btn_to_user_manger;wait:1");
        assertTrue(app.top() instanceof UserManageActivity);
        assertTrue(app.screen().contains("tv_user_manage_item_phone AppCompatTextView \"13900000000\""));
        int mark = app.server.log().size();
        app.play("click:tv_last_field;click:toolbar_right_tv;click:btn_is_write_off;click:btn_confirm;"
                + "click:toolbar_right_tv;click:btn_not_write_off;click:btn_confirm");
        // Three requests with that code follow the filter steps; the split gives one more piece
        // than there are matches.
        assertEquals(3, app.logSince(mark).split("20013 ").length - 1);
        // Filtering to all users and then sending a message carries the listed numbers to the SMS
        // screen.
        app.play("click:toolbar_right_tv;click:btn_all_user;click:btn_confirm;click:btn_send_msg");
        assertTrue(app.screen().contains("tv_number AppCompatTextView \"13900000000\""));
        app.play("click:toolbar_right_tv");
        // At least one recipient must be selected, since the count must start with a digit from 1
        // to 9.
        assertTrue(app.text("select_obj_click").matches("已经选择发送对象\\([1-9]\\d*个\\)"));
    }

    @Test
    public void theGroupShareFormNeedsServicePeopleAndPrice() throws Exception {
        // A group of 1 person gets the first tip, while 3 passes that check and the form stops at
        // the next one.
        Launch app = published("湿地观鸟").play(MANAGE + ";item:fg_service_manage=7;type:edit_right#3=1;click:btn_submit");
        assertEquals(string(R.string.group_share_tip_1), ShadowToast.getTextOfLatestToast());
        app.play("type:edit_right#3=3;click:btn_submit");
        assertEquals(string(R.string.group_share_tip_4), ShadowToast.getTextOfLatestToast());
        // Neither refusal leaves the form.
        assertTrue(app.top() instanceof GroupShareSettingActivity);

        // from the marketing tools no service is chosen yet
        app.play("back;back;back;item:gv_home_nav=4;click:add_share_group;click:btn_submit");
        assertEquals(string(R.string.group_share_tip_3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupShareIsSetUpAndEdited() throws Exception {
        Launch app = published("城墙骑行").play(MANAGE + ";item:fg_service_manage=7;type:edit_right#3=3;"
                + "type:edit_right#4=88.5;type:edit_right#0=5;click:btn_submit");
        assertTrue(app.top() instanceof GroupShareSettingSuccessActivity);
        // Prices show with two decimals: 88.5 becomes ¥88.50, and 66 below becomes ¥66.00.
        assertEquals("¥88.50", app.text("tv_price"));
        // The member line is the resource format filled with 3, the count typed in field 3.
        assertEquals(string(R.string.group_share_member_number_format, 3), app.text("tv_member_number"));
        app.play("click:publish_manage;wait:1");
        // The group share list is searched for the service, and cell 1 opens its edit form.
        app.play("item:lv_service_publish_list=" + row(app, "lv_service_publish_list", "城墙骑行") + ";item:fg_service_manage=1");
        int mark = app.server.log().size();
        // Only the price changes, to 66.
        app.play("type:edit_right#4=66;click:btn_submit");
        assertTrue(app.logSince(mark).contains("180005 /gateway/v2 -> ok"));
        assertEquals("¥66.00", app.text("tv_price"));
    }

    @Test
    public void aGroupShareListsItsOrdersIsTakenDownAndThenDeleted() throws Exception {
        Launch app = published("夜市拼团").play(MANAGE + ";item:fg_service_manage=7;type:edit_right#3=3;"
                + "type:edit_right#4=50;click:btn_submit;click:publish_manage;wait:1");
        // Once the form is sent, publish_manage goes to the list of group shares.
        assertTrue(app.top() instanceof GroupServicesActivity);
        app.play("item:lv_service_publish_list=" + row(app, "lv_service_publish_list", "夜市拼团") + ";item:fg_service_manage=3");
        // Cell 3 deletes, but deletion is refused while the group share is running.
        assertEquals("活动正在进行中不能删除", ShadowToast.getTextOfLatestToast());
        int mark = app.server.log().size();
        // Cell 4 lists the share's orders, and cell 2 then takes it down.
        app.play("item:fg_service_manage=4");
        assertTrue(app.top() instanceof GroupServiceOrderActivity);
        app.play("back;item:fg_service_manage=2;wait:1");
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        // Page 1 holds group shares that were taken down, searched in its own list instance #1.
        app.play("back;page:vp_service_content=1;wait:1");
        app.play("item:lv_service_publish_list#1=" + row(app, "lv_service_publish_list#1", "夜市拼团")
                + ";item:fg_service_manage=3;click:tv_confirm_dialog_rightBtn;wait:1");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The three request codes must appear in this order in the log since the mark, and the
        // last one must report success.
        assertTrue(app.logSince(mark).matches("(?s).*180007.*180002.*180006 /gateway/v2 -> ok.*"));
        assertTrue(app.top() instanceof GroupServicesActivity);
    }
}
