/*
 * Drives the seller app under Robolectric through scripted steps: each test starts a Launch, plays
 * semicolon-separated actions against view ids, and asserts on the top activity, view texts,
 * toasts and the loopback server's request log. Before a step whose requests matter, a test takes
 * the log's size as a mark, so logSince(mark) covers only what came after. Some tests edit the
 * server's seed data through its handlers before calling open(). Two of them put the old values
 * back in a finally block. BUY extends LINE_PAGE, so both scripts start from the same line page.
 */
package com.meltavel.cityleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.meltavel.cityleader.mvp.ui.order.GroupOrderConfirmActivity;
import com.meltavel.cityleader.mvp.ui.order.GroupOrderPayResultActivity;
import com.meltavel.cityleader.mvp.ui.order.OrderConfirmActivity;
import com.meltavel.cityleader.mvp.ui.order.OrderPayResultActivity;
import com.meltavel.cityleader.mvp.ui.order.PurchaseOrderDetailActivity;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.order.OrderDetailActivity;
import com.meltavel.cityleader.ui.order.ReplyCommentActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The order, payment and marketing jobs of the seed account 13800000000, each through the loopback server.
 * It buys on the seed line 西湖山野徒步 of its seed order 20260003; the payment stand-ins leave those orders unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /** From the newest order bought to its line's page: it is always on 西湖山野徒步. */
    private static final String LINE_PAGE = "item:gv_home_nav=1;click:tv_check_my_join;wait:1;item:lv_order_all_list#0=0;"
            + "click:tv_line_name;wait:1";
    /** Two tickets paid with Alipay (the second pay method). */
    private static final String BUY = LINE_PAGE + ";web:购买;click:iv_crease;click:tv_submit;item:dialogplus_list=2;wait:1";

    @Test
    public void theOrdersSoldAndBoughtAreListedAndOpen() throws Exception {
        // Tab 1 of the home grid lists orders sold, and its first row's title is checked here.
        Launch app = Launch.seller().play("item:gv_home_nav=1");
        assertEquals("老城美食漫步", app.text("tv_order_item_title"));
        app.play("item:lv_order_all_list=0");
        assertTrue(app.top() instanceof OrderDetailActivity);
        // The order number must be digits only, so an empty or formatted number fails the match.
        assertTrue(app.text("tv_order_detail_ordernumber").matches("[0-9]+"));
        assertTrue(app.screen().contains("tv_order_key AppCompatTextView \"手机号\""));

        // The mark is taken once the detail screen is up, so the request checked below comes only
        // from the back and switch steps.
        int mark = app.server.log().size();
        app.play("back;click:tv_check_my_join;wait:1");
        assertTrue(app.logSince(mark).contains("30020"));
        // After switching to orders bought, the first title is the line the seed account bought.
        assertEquals("西湖山野徒步", app.text("tv_order_item_title"));
    }

    @Test
    public void theSellerRepliesToACommentAndTheDetailReloadsOnce() throws Exception {
        Launch app = new Launch();
        // Stays null if no seed order has number 20260002, and the step after the loop then
        // throws.
        JsonObject commented = null;
        for (JsonObject o : app.server.handlers().orders) {
            if (o.get("orderNo").getAsLong() == 20260002L) {
                // A deep copy leaves the seed order's comment and reply untouched while the copy
                // is edited below.
                commented = o.deepCopy();
            }
        }
        // A new id and order number keep the copy apart from the seed order it came from.
        commented.addProperty("id", 999);
        commented.addProperty("orderNo", 20269999L);
        // With its reply removed, the copy's comment can be replied to, and the script below
        // reaches that reply from the list.
        commented.getAsJsonObject("comment").remove("reply");
        // The copy is added before open(), so the app sees it from its first list load.
        app.server.handlers().orders.add(commented);
        app.open().play(Launch.SELLER + ";item:gv_home_nav=1;item:lv_order_all_list=0;click:btn_order_detail_item_reply");
        assertTrue(app.top() instanceof ReplyCommentActivity);
        assertEquals("领队很热情，小吃很地道", app.text("tv_comment_content"));

        int mark = app.server.log().size();
        // Sending with an empty box must be stopped in the app: the toast shows and no request
        // with the reply code reaches the server.
        app.play("click:toolbar_right_tv");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertFalse(app.logSince(mark).contains("30104"));
        app.play("type:edt_comment_content=谢谢您的好评;click:toolbar_right_tv");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof OrderDetailActivity);
        assertEquals("城市领队小王 回复：谢谢您的好评", app.text("tv_order_detail_reply"));
        // Counts the key rows on the reloaded detail. Splitting on the id gives one more piece
        // than there are matches, so two rows give three pieces.
        assertEquals(2, app.screen().split("tv_order_key ").length - 1);
    }

    @Test
    public void aLineIsBoughtTwiceOnItsPageAndTheAlipayStandInLeavesItUnpaid() throws Exception {
        Launch app = Launch.seller().play(LINE_PAGE + ";web:购买");
        assertTrue(app.top() instanceof OrderConfirmActivity);
        // The start time must begin with a yyyy-MM-dd date and a space; the rest is not checked.
        assertTrue(app.text("tv_start_time").matches("[0-9]{4}-[0-9]{2}-[0-9]{2} .*"));
        app.play("click:iv_crease");
        assertEquals("2", app.text("tv_count"));
        // One click on the plus brings the count to 2, and the total covers two tickets at 59
        // each: 2 × 59 = 118.
        assertEquals("合计：118", app.text("tv_total_fee"));

        int mark = app.server.log().size();
        // Submitting and picking row 2 of the pay dialog sends the order request checked below;
        // the failed payment then lands on the pay result screen.
        app.play("click:tv_submit;item:dialogplus_list=2;wait:1");
        assertTrue(app.logSince(mark).contains("30101"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof OrderPayResultActivity);
        // The second action offers to pay now, because the order stays unpaid.
        assertEquals("立即支付", app.text("tv_action_2"));
    }

    /** The ticket screen of 20260003 left under the purchase does not take the new order's payment for its own. */
    @Test
    public void theUnpaidTicketIsPaidAgainOrCancelled() throws Exception {
        // BUY ends on the pay result screen, and its first action opens the new order's ticket
        // detail.
        Launch app = Launch.seller().play(BUY + ";click:tv_action_1;wait:1");
        assertTrue(app.top() instanceof PurchaseOrderDetailActivity);
        assertEquals("待付款", app.text("tv_status_content"));
        // The detail keeps the two tickets bought in BUY.
        assertEquals("2", app.text("tv_count_content"));

        int mark = app.server.log().size();
        // Paying again from the detail sends a different request code and fails the same way.
        app.play("click:tv_action_pay;item:dialogplus_list=2;wait:1");
        assertTrue(app.logSince(mark).contains("30102"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // After the failed payment the script cancels the order, and the status text then changes
        // to cancelled.
        app.play("click:tv_action_1;wait:1;click:tv_action_cancel;wait:1");
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", app.text("tv_status_content"));
    }

    /** Only a paid group order shows its progress, and the Alipay stand-in pays none: the group is free for this test. */
    @Test
    public void aGroupStartedOnTheLinePageShowsItsProgress() throws Exception {
        Launch app = new Launch();
        JsonObject group = app.server.handlers().groups.get("seedgroup0001");
        // The seed price is saved here so the finally block can put it back.
        int price = group.get("price").getAsInt();
        // At zero, the script submits without choosing a pay method, so no pay step can fail it.
        group.addProperty("price", 0);
        int mark = app.server.log().size();
        try {
            app.open().play(Launch.SELLER + ";" + LINE_PAGE + ";web:开团;click:tv_submit;wait:1");
        } finally {
            group.addProperty("price", price);
        }
        assertTrue(app.top() instanceof GroupOrderPayResultActivity);
        // The mark was taken before open(), so this check looks across the whole run for the group
        // order request.
        assertTrue(app.logSince(mark).contains("180205"));
        assertEquals("西湖山野徒步", app.text("tv_display_title"));
        assertEquals("3人团", app.text("tv_people_num"));
        // A three-person group started by one person still lacks 3 − 1 = 2, which is the remaining
        // count shown.
        assertEquals("还差2人成团", app.text("tv_left_count"));
    }

    /** A line whose only fixed date is a month away has no start time to offer for a group this week. */
    @Test
    public void aGroupOnALineWithNoTimeThisWeekAsksForAStartTime() throws Exception {
        Launch app = new Launch();
        // Edits the info of line seedline0002 before open(), so the app loads the changed times.
        JsonObject info = app.server.handlers().lines.get("seedline0002").getAsJsonObject("info");
        info.addProperty("settingTimeType", "CUSTOM");
        // timeList is stored as a JSON string holding one date, 30 days after today, at 09:00.
        // Whatever day the test runs, that date falls outside the current week.
        info.addProperty("timeList", "[{\"date\":\"" + LocalDate.now().plusDays(30) + "\",\"startTime\":\"09:00\"}]");
        try {
            app.open().play(Launch.SELLER + ";" + LINE_PAGE + ";web:开团;click:tv_submit");
        } finally {
            // Puts back ANYTIME and an empty time list whether or not the steps throw.
            info.addProperty("settingTimeType", "ANYTIME");
            info.addProperty("timeList", "[]");
        }
        assertTrue(app.top() instanceof GroupOrderConfirmActivity);
        // The confirm screen still shows the fee with two decimals.
        assertEquals("49.00", app.text("tv_fee"));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anSmsGoesToTheTypedNumbersAndItsRecordsAreSearched() throws Exception {
        // Tab 4 is the marketing screen, and sending with no text is refused first.
        Launch app = Launch.seller().play("item:gv_home_nav=4;click:edit_msg;click:send");
        assertEquals("请输入短信内容", ShadowToast.getTextOfLatestToast());
        app.play("type:edit_msg=周末特惠来玩;click:send");
        // With text but no recipients the next check fires, so content is checked before
        // recipients.
        assertEquals("请选择发送对象", ShadowToast.getTextOfLatestToast());

        int mark = app.server.log().size();
        // Two numbers are typed and added one at a time, and the send is confirmed in the dialog
        // before the request goes out.
        app.play("click:select_obj_click;type:et_input_number=13700000011;click:add_number;"
                + "type:et_input_number=13700000012;click:add_number;click:is_send#2;click:so_send;click:send;"
                + "click:tv_confirm_dialog_rightBtn;wait:1");
        assertTrue(app.logSince(mark).contains("170002"));
        // The sent count reflects the two numbers added.
        assertTrue(app.text("tv_all_send").contains("2"));

        // The search text 00011 is the tail of the first number, 13700000011, so its record is
        // found.
        app.play("click:tv_push_record;wait:1;click:tv_research;type:etMLCityPoi=00011;click:iv_to_research");
        assertFalse(app.screen().contains("not_found_result"));
        assertTrue(app.text("number_phone").contains("13700000011"));
        // No sent number ends in 99999, so the empty-result view shows.
        app.play("type:etMLCityPoi=99999;click:iv_to_research");
        assertEquals(View.VISIBLE, app.view("not_found_result").getVisibility());
    }

    @Test
    public void smsCreditsAreBoughtOnlyWithAPlanAndAPayMethodAndTheAttemptIsRecorded() throws Exception {
        // Buying with nothing chosen first asks for the pay type; once Alipay is picked, it asks
        // for the plan.
        Launch app = Launch.seller().play("item:gv_home_nav=4;click:recharge;click:is_buy");
        assertEquals("请选择购买类型", ShadowToast.getTextOfLatestToast());
        app.play("click:rl_select_alipay;click:is_buy");
        assertEquals("请选择套餐类型", ShadowToast.getTextOfLatestToast());

        int mark = app.server.log().size();
        // Picks the second plan and raises its count to 2.
        app.play("click:recharge_name#1;click:tv_add");
        assertEquals("2", app.text("tv_buy_count"));
        // The total is the plan price times the count: 180.0 for two means 90.0 for that plan,
        // shown with one decimal.
        assertEquals("¥180.0", app.text("tv_all_need_pay"));
        app.play("click:is_buy;wait:1");
        assertTrue(app.logSince(mark).contains("170006"));
        // The toolbar action on the marketing screen lists purchase orders, where the attempt
        // shows as 1000 messages times 2, still unpaid.
        app.play("back;click:toolbar_right_tv;wait:1");
        assertEquals("1000条短信 * 2", app.text("tv_order_name"));
        assertEquals("未付款", app.text("tv_item_order_status"));
    }

    @Test
    public void theCounselorTakesAQuestionAndTheTipsOpen() throws Exception {
        Launch app = Launch.seller().play("item:gv_home_nav=4");
        // The remaining message count must be digits only.
        assertTrue(app.text("remain_msg_count").matches("[0-9]+"));
        app.play("click:marketing_guide");
        assertEquals("营销顾问小陈", app.text("tv_custom_name"));
        app.play("click:btn_marketing_commit");
        // An empty question is refused before any request is sent.
        assertEquals("请输问题内容", ShadowToast.getTextOfLatestToast());
        int mark = app.server.log().size();
        app.play("type:edit_help_problem=如何提高复购;click:btn_marketing_commit");
        assertTrue(app.logSince(mark).contains("160009"));
        // the seller leaves the app while the thanks show and comes back after they closed
        app.controller().pause().saveInstanceState(new Bundle()).stop();
        app.play("wait:3");
        app.controller().restart().resume();
        app.play("wait:1");
        // Back on screen, the question form no longer shows.
        assertFalse(app.screen().contains("btn_marketing_commit"));

        app.play("click:understand_msg");
        // The tips dialog must hold some text; its wording is not checked.
        assertFalse(app.text("tv_dialog_content").isEmpty());
        app.play("back;click:marketing_play");
        assertTrue(app.top() instanceof WebViewActivity);
        // The play button opens a web page titled with the marketing play name.
        assertEquals("营销玩法", app.text("toolbar_title"));
    }
}
