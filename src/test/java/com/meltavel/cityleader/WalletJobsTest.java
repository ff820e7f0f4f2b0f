/*
 * Exercises the seller's fans, wallet, Alipay binding, withdrawal and write-off screens. Each test
 * starts from Launch.seller() and drives the app with script steps, then checks view text, toasts,
 * the top activity and the server log. Some expectations are read from the loopback server's own
 * data, such as the balance in cents and the bill list, so they follow whatever that data holds.
 * The bind and unbind scripts are shared constants, which lets the withdrawal test bind Alipay on
 * the way and unbind it at the end.
 */
package com.meltavel.cityleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.order.OrderDetailActivity;
import com.meltavel.cityleader.ui.user.FansActivity;
import com.meltavel.cityleader.ui.user.UnbindAlipayActivity;
import com.meltavel.cityleader.ui.wallet.ApplyCashActivity;
import com.meltavel.cityleader.ui.wallet.ApplyCashDetailActivity;
import com.meltavel.cityleader.ui.wallet.BillsActivity;
import com.meltavel.cityleader.ui.wallet.CashAccountSelectActivity;
import com.meltavel.cityleader.ui.wallet.WalletActivity;
import com.meltavel.cityleader.ui.verification.VerificationActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet, write-off and fans jobs of the seed seller 13800000000, each through the loopback server.
 * Every test leaves Alipay unbound as it found it; order 20260001 is written off by the write-off test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Fills and submits the binding form. It expects that form to be open already, which BIND
     * arranges by pressing the Alipay entry first.
     */
    private static final String BIND_FORM = "type:edt_alipay_binding_alipayAccount=wang@example.com;"
            + "type:edt_alipay_binding_alipayName=王小明;click:btn_alipay_binding_commit";
    private static final String BIND = "click:ll_cash_account_select_alipay;" + BIND_FORM;
    /**
     * Goes from the main screen to unbinding: home nav item 2 opens the wallet, then withdrawal,
     * account type, tv_cancel and the Alipay entry. Once Alipay is bound, that entry leads to
     * UnbindAlipayActivity, as the binding test shows.
     */
    private static final String UNBIND = "item:gv_home_nav=2;click:ftv_wallet_getCash;click:tv_apply_cash_accountType;"
            + "click:tv_cancel;click:ll_cash_account_select_alipay;click:btn_unbind_alipay";

    @Test
    public void fansAreListedAndTheChosenOnesGetTheGroupSms() throws Exception {
        Launch app = Launch.seller().play("click:tv_main_tab#4;click:fl_user_fans");
        assertTrue(app.top() instanceof FansActivity);
        assertEquals("游客小李", app.text("tv_nick_name"));
        assertEquals("13900000000", app.text("tv_number"));
        // The message is typed before any fan is chosen. The first send below must therefore be
        // turned back in the app with the choose-a-target toast and log no 170002.
        app.play("click:toolbar_right_tv;click:btn_fssf_isok;type:edit_msg=周末老城漫步八折");
        int mark = app.server.log().size();
        app.play("click:send");
        assertEquals("请选择发送对象", ShadowToast.getTextOfLatestToast());
        assertFalse(app.logSince(mark).contains("170002"));

        // root#0 picks the first fan row, the one checked above, so the selected count becomes 1.
        app.play("click:toolbar_left_ibtn;click:root#0");
        assertEquals("1", app.text("tv_send_count"));
        app.play("click:btn_fssf_isok;type:edit_msg=周末老城漫步八折;click:send;click:tv_confirm_dialog_rightBtn");
        // The mark from before the rejected send is reused. The log line names the fan's number
        // and the text, and the result reads one sent, zero failed.
        assertTrue(app.logSince(mark).contains("marketing SMS to 13900000000: 周末老城漫步八折"));
        assertEquals("成功1条，失败0条", app.text("tv_send_success_fail"));
    }

    @Test
    public void theWalletShowsTheBalanceAndLeadsToTheBills() throws Exception {
        Launch app = Launch.seller().play("item:gv_home_nav=2");
        assertTrue(app.top() instanceof WalletActivity);
        // The expected text is built from the server's balance in cents: 12345 gives 123.45, and 5
        // gives 0.05 because %02d pads the cents.
        long cents = app.server.handlers().byPhone("13800000000").balance;
        assertEquals(String.format("%d.%02d", cents / 100, cents % 100), app.text("tv_wallet_balance"));
        assertTrue(app.text("tv_wallet_income_all").matches("[0-9]+\\.[0-9]{2}"));
        app.play("click:itv_wallet_bills");
        assertTrue(app.top() instanceof BillsActivity);
    }

    @Test
    public void alipayIsBoundChosenAndUnboundFromTheWithdrawalScreen() throws Exception {
        Launch app = Launch.seller().play("item:gv_home_nav=2;click:ftv_wallet_getCash;click:tv_apply_cash_accountType");
        // Alipay starts unbound, so the select screen offers the go-bind label.
        assertEquals("去绑定 >", app.text("tv_cash_account_select_bindAlipay"));
        // Committing the empty form gives the enter-Alipay-account toast, and BIND_FORM then fills
        // both fields.
        app.play("click:ll_cash_account_select_alipay;click:btn_alipay_binding_commit");
        assertEquals("请输入支付宝号", ShadowToast.getTextOfLatestToast());
        app.play(BIND_FORM);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof CashAccountSelectActivity);
        assertEquals("王小明", app.text("alipay_has_bind_name"));

        // With Alipay bound, the entry and tv_enter choose it for the withdrawal. The account line
        // then shows the bound account.
        app.play("click:ll_cash_account_select_alipay;click:tv_enter");
        assertTrue(app.top() instanceof ApplyCashActivity);
        assertTrue(app.text("tv_apply_cash_accountType").contains("wang@example.com"));

        app.play("click:tv_apply_cash_accountType;click:tv_cancel;click:ll_cash_account_select_alipay");
        assertTrue(app.top() instanceof UnbindAlipayActivity);
        app.play("click:btn_unbind_alipay");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // After unbinding, the go-bind label is visible again, and the WeChat entry opens a
        // WebViewActivity rather than a binding form.
        assertEquals(View.VISIBLE, app.view("tv_cash_account_select_bindAlipay").getVisibility());
        app.play("click:ll_cash_account_select_wechat");
        assertTrue(app.top() instanceof WebViewActivity);
    }

    /** A withdrawal, then its bill this month and its status, opened from a "withdraw" push. */
    @Test
    public void aWithdrawalWithinTheBalanceIsAppliedBilledAndItsStatusShown() throws Exception {
        Launch app = Launch.seller().play("item:gv_home_nav=2");
        BigDecimal balance = new BigDecimal(app.text("tv_wallet_balance"));
        int mark = app.server.log().size();
        // The mark covers both commits the app rejects itself: first the empty-amount toast, then
        // an amount one above the balance.
        app.play("click:ftv_wallet_getCash;click:btn_apply_cash_commit");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // A balance of 100.00 types 101.00 here. money_over_get must show, and no 130003 may be
        // logged.
        app.play("type:edt_apply_cash_money=" + balance.add(BigDecimal.ONE) + ";click:btn_apply_cash_commit");
        assertEquals(View.VISIBLE, app.view("money_over_get").getVisibility());
        assertFalse(app.logSince(mark).contains("130003"));

        // Binds Alipay inside the flow, picks it and asks for 12.5, which the detail screen shows
        // as 12.50.
        app.play("click:tv_apply_cash_accountType;" + BIND + ";click:ll_cash_account_select_alipay;click:tv_enter;"
                + "type:edt_apply_cash_money=12.5;click:btn_apply_cash_commit");
        assertTrue(app.top() instanceof ApplyCashDetailActivity);
        assertEquals("支付宝", app.text("tv_apply_cash_detail_accountType"));
        assertEquals("12.50", app.text("tv_apply_cash_detail_money"));
        app.play("click:btn_apply_cash_detail_finish;wait:1;item:gv_home_nav=2");
        // BigDecimal equality also compares scale, so the wallet must show two decimals. For
        // example, 100.00 minus 12.50 must read exactly 87.50.
        assertEquals(balance.subtract(new BigDecimal("12.50")), new BigDecimal(app.text("tv_wallet_balance")));

        app.play("click:itv_wallet_bills");
        // The bills screen opens on the current month as yyyy-MM and must list a
        // withdraw-to-Alipay row priced 12.50.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), app.text("tv_data_desc"));
        assertTrue(app.screen().contains("\"提现到支付宝\""));
        assertTrue(app.screen().contains("tv_income_bill_item_price AppCompatTextView \"12.50\""));

        List<JsonObject> bills = app.server.handlers().byPhone("13800000000").bills;
        // The server's last bill is taken as this withdrawal. Its id goes into a withdraw push
        // that must reopen the detail screen for it.
        long billId = bills.get(bills.size() - 1).get("id").getAsLong();
        app.play("push:{\"withdraw\":\"" + billId + "\"}");
        assertTrue(app.top() instanceof ApplyCashDetailActivity);
        assertTrue(app.screen().contains("server: 40111 "));
        assertEquals("12.50", app.text("tv_apply_cash_detail_money"));
        app.play("click:btn_apply_cash_detail_finish;" + UNBIND);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedWriteOffCodesAreCheckedHereThenByTheServer() throws Exception {
        // Home nav item 3 leads to code entry. The mark comes before the empty and 12ab codes,
        // which the app rejects itself.
        Launch app = Launch.seller().play("item:gv_home_nav=3;click:password_verification");
        int mark = app.server.log().size();
        app.play("click:btn_sure_write_off");
        assertEquals("请输入核销号码", ShadowToast.getTextOfLatestToast());
        app.play("type:edit_tips=12ab;click:btn_sure_write_off");
        assertEquals("数字不是核销号码格式，请检查", ShadowToast.getTextOfLatestToast());
        assertFalse(app.logSince(mark).contains("120003"));
        // 777 has a valid form, so 120003 now appears in the log and write_off_state shows the
        // order-not-found answer.
        app.play("type:edit_tips=777;click:btn_sure_write_off");
        assertTrue(app.logSince(mark).contains("120003"));
        assertEquals("订单不存在", app.text("write_off_state"));
    }

    /** A write-off by scan, then its records: they list the write-off and a row opens its order. */
    @Test
    public void aScannedOrderIsWrittenOffOnceAndListedInTheRecords() throws Exception {
        Launch app = Launch.seller().play("click:iv_scan");
        assertTrue(app.top() instanceof VerificationActivity);
        int mark = app.server.log().size();
        // A scan that lacks the writeOff: form fails on screen without any 120003 request.
        app.play("scan:hello");
        assertEquals("核销失败", app.text("write_off_state"));
        assertFalse(app.logSince(mark).contains("120003"));

        // btn_write_off_state_top returns to scanning. The first scan of 20260001 succeeds with
        // two adult tickets, and the repeat is told the order is already written off.
        app.play("click:btn_write_off_state_top;scan:writeOff:20260001");
        assertEquals("订单核销成功", app.text("write_off_state"));
        assertEquals("2", app.text("write_off_state_num"));
        assertEquals("成人票", app.text("write_off_state_price"));
        app.play("click:btn_write_off_state_top;scan:writeOff:20260001");
        assertEquals("该订单已核销", app.text("write_off_state"));

        app.play("click:btn_write_off_state_top;click:v_toolbar_right_tv");
        // Exactly one record is expected, the write-off just made, and clicking its row opens that
        // order's detail.
        assertEquals("1", app.text("write_off_record"));
        assertEquals("游客小李", app.text("write_off_user_name"));
        assertEquals("成人票 x 2", app.text("ticket_count"));
        app.play("click:write_off_user_name#0");
        assertTrue(app.top() instanceof OrderDetailActivity);
        assertEquals("20260001", app.text("tv_order_detail_ordernumber"));
    }
}
