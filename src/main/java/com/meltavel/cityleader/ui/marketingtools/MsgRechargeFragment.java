/*
 * Runs a dialog for buying SMS message packages. On creation it registers with EventBus, binds
 * views and asks MessageApi for recharge info; the 170005 reply stores the balance and plans and,
 * on the first load only, builds one tab per plan. Tab clicks, the plus and minus buttons and
 * payment-method clicks update unitPrice, buyCount and payType and refresh the total and balance
 * labels. isBuy submits the order, and the 170006 reply routes it to WeChat, to Alipay on a
 * background thread, or straight to success or failure. Payment outcomes arrive as MsgPaySuccess
 * or MsgPayFail events, which open RechargeResultFragment after 200 ms; success also reloads the
 * balance.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.google.gson.Gson;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.MessageApi;
import com.meltavel.cityleader.bean.MsgPayCommitInfo;
import com.meltavel.cityleader.bean.MsgPayWechatResponse;
import com.meltavel.cityleader.bean.RechargeResponse;
import com.meltavel.cityleader.bean.RechargeResponseTest;
import com.meltavel.cityleader.bean.event.MsgPayCommitAgainEvent;
import com.meltavel.cityleader.bean.event.MsgPayFail;
import com.meltavel.cityleader.bean.event.MsgPaySuccess;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.service.invitattion.InvitationFragmentOne;
import com.meltavel.cityleader.ui.share.ImageShareHelper;
import com.meltavel.cityleader.ui.wallet.AlipayResult;
import com.meltavel.cityleader.ui.widget.ImgTextView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgRechargeFragment extends BaseDialogFragment
{


    @BindView(R.id.toolbar_left_ibtn)
    ImageView toolbarLeftIbtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_right_tv)
    ImgTextView mRightTv;
    @BindView(R.id.recharge)
    LinearLayout recharge;
    @BindView(R.id.tv_buy_count)
    TextView tvBuyCount;
    @BindView(R.id.tv_all_need_pay)
    TextView tvAllNeedPay;
    @BindView(R.id.iv_cash_account_select_wechat)
    ImageView picWechatPay;
    @BindView(R.id.iv_cash_account_select_alipay)
    ImageView picAlipay;
    @BindView(R.id.self_has_bind_title)
    TextView selftHasBindTitle;
    @BindView(R.id.iv_cash_account_select_self)
    View picSelf;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.is_buy)
    Button isBuyBtn;
    @BindView(R.id.alipay_has_bind_title)
    TextView alipayHasBindTitle;
    @BindView(R.id.wechat_has_bind_title)
    TextView wechatHasBindTitle;

    /**
     * MAIN_YELLOW and OLDER_YELLOW are bound from the same color resource, so they always hold the
     * same value.
     */
    @BindColor(R.color.order_yellow)
    public int MAIN_YELLOW;
    @BindColor(R.color.gray_txt)
    public int GRAY_TEXT;
    @BindColor(R.color.order_yellow)
    public int OLDER_YELLOW;

    /**
     * Stays null until a tab is clicked, and isBuy refuses to submit while it is null.
     */
    RechargeResponse.ShowDesc selectedPlan = null;
    List<RechargeResponse.ShowDesc> plans = new ArrayList<>();
    /**
     * Pairs each inflated tab view with its plan, so tabClickListener can map a clicked view id
     * back to the plan it stands for.
     */
    List<RechargeTab> tabs = new ArrayList<>();

    /**
     * Starts at 1, but the plus and minus handlers re-read it from the tvBuyCount text before
     * changing it, so that label is the real source of the count.
     */
    private int buyCount = 1;

    /**
     * Set from the selected plan's fee divided by 100.0; it stays 0.0 until a tab is chosen, so
     * any total shown before then is 0.0.
     */
    private double unitPrice;
    /**
     * Holds null, "weixin", "alipay" or "balancepay"; it is sent as-is in the order, and null
     * makes isBuy show a toast instead of submitting.
     */
    private String payType = null;

    private Unbinder unbinder;
    private MessageApi presenter;

    public class RechargeTab
    {
        View tabView;
        RechargeResponse.ShowDesc plan;
    }

    private RechargeResponse rechargeInfo;
    /**
     * Counts calls to requestRechargeInfo. onSuccess builds the plan tabs only while it is at most
     * 1, so a reload after payment updates the balance without adding the tabs a second time.
     */
    private int loadCount = 0;

    /**
     * Shared by every plan tab: it first clears the highlight on all tabs, then highlights the
     * clicked one, recomputes the total and records the plan.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            //reset All
            for (RechargeTab tab: tabs) {
                TextView nameTV = (TextView) tab.tabView.findViewById(R.id.recharge_name);
                nameTV.setTextColor(Color.BLACK);

                View mark = tab.tabView.findViewById(R.id.recharge_mark);
                mark.setVisibility(View.GONE);
            }
            for (RechargeTab tab: tabs) {
                // Matches the clicked view by id, relying on the unique ids that showPlanTabs
                // assigns from 10001 upward.
                if (v.getId() == tab.tabView.getId()) {
                    TextView nameTV = (TextView) tab.tabView.findViewById(R.id.recharge_name);
                    nameTV.setTextColor(OLDER_YELLOW);

                    View mark = tab.tabView.findViewById(R.id.recharge_mark);
                    mark.setVisibility(View.VISIBLE);

                    // Example: a fee of 1500 gives unitPrice 15.0, and with buyCount 2 the total
                    // label reads "¥30.0".
                    unitPrice = tab.plan.fee/100.0;
                    double allNeedPay = unitPrice * buyCount;


                    tvAllNeedPay.setTextColor(MAIN_YELLOW);
                    tvAllNeedPay.setText("¥" + allNeedPay);
                    // money is parsed from its string on every comparison; a total above it
                    // switches the balance label to red shortage text, otherwise the label shows
                    // the balance in gray.
                    if(allNeedPay>Double.valueOf(rechargeInfo.money)){
                        tvBalance.setTextColor(Color.RED);
                        tvBalance.setText("余额不足");

                    }else {
                        tvBalance.setTextColor(GRAY_TEXT);
                        tvBalance.setText("余额 ¥" + rechargeInfo.money);
                    }

                    // Recorded only after the labels are updated; isBuy later sends this plan's
                    // key as planName.
                    selectedPlan = tab.plan;
                    break;
                }
            }
        }
    };

    /**
     * Registers with EventBus before binding, and binds before initToolbar because initToolbar
     * writes to bound views. The presenter must exist before requestRechargeInfo uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {


        EventBus.getDefault().register(this);

        View rootView = inflater.inflate(R.layout.recharge_msg_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new MessageApi(this);

        initToolbar();
        requestRechargeInfo();

        return rootView;
    }

    /**
     * Increments loadCount before fetching, so the reply handled in onSuccess sees the count for
     * this request.
     */
    private void requestRechargeInfo()
    {
        loadCount++;
        presenter.fetchRechargeInfo();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    // 阶梯收费
    public void showPlanTabs()
    {
        // Ids start at 10001 and increase by one per plan, which keeps them distinct from one
        // another for the id match in tabClickListener.
        int tabId = 10001;
        for (RechargeResponse.ShowDesc planItem : plans) {
            // Inflated with a null parent and then added to the recharge container, so the tabs
            // appear in the order of the plans list.
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recharge_tab, null);
            TextView rechargeTxt = (TextView) tabView.findViewById(R.id.recharge_name);
            rechargeTxt.setText(String.valueOf(planItem.name));
            tabView.setId(tabId++);
            recharge.addView(tabView);

            RechargeTab rechargeTab = new RechargeTab();
            rechargeTab.plan = planItem;
            rechargeTab.tabView = tabView;

            tabs.add(rechargeTab);

            tabView.setOnClickListener(tabClickListener);
        }
        // Every new tab starts unselected: black name and hidden mark.
        resetTabs();
    }

    public void resetTabs()
    {
        for (RechargeTab tab: tabs) {
            TextView nameTV = (TextView) tab.tabView.findViewById(R.id.recharge_name);
            nameTV.setTextColor(Color.BLACK);

            View mark = tab.tabView.findViewById(R.id.recharge_mark);
            mark.setVisibility(View.GONE);
        }
    }

    private void initToolbar()
    {
        toolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
        toolbarTitle.setText("短信充值");
        mToolbar.setContentInsetsRelative(0, 0);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("充值记录");
    }

    /**
     * Arguments are set only when a bundle is given. The dialog is shown through the activity's
     * getFragmentManager under the simple class name of InvitationFragmentOne as its tag.
     */
    public static MsgRechargeFragment show2(FragmentActivity context, Bundle bundle)
    {
        MsgRechargeFragment dialog = new MsgRechargeFragment();
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        dialog.show(context.getFragmentManager(), InvitationFragmentOne.class.getSimpleName());
        return dialog;
    }


    @Override
    public void onDestroyView()
    {
        // Pairs with the register call in onCreateView; the unbinder is null-checked because
        // binding may not have happened.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Also called directly with null from onSuccess; the event argument is never read. It reloads
     * the recharge info to refresh the balance (loadCount is now above 1, so no tabs are rebuilt),
     * then opens the result screen after 200 ms with "pay_success".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(MsgPaySuccess paySuccess)
    {
        final Bundle bundle = new Bundle();
        requestRechargeInfo();
        bundle.putString("PAY_STATUS_KEY", "pay_success");
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                RechargeResultFragment.showRechargeResult((FragmentActivity) getActivity(), bundle);
            }
        }, 200);

    }

    /**
     * Unlike paySuccess, this does not reload the recharge info; it only opens the result screen
     * after 200 ms with "pay_fail".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFail(MsgPayFail payFail)
    {
        final Bundle bundle = new Bundle();
        bundle.putString("PAY_STATUS_KEY", "pay_fail");
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                RechargeResultFragment.showRechargeResult((FragmentActivity) getActivity(), bundle);
            }
        }, 200);
    }

    /**
     * Re-submits with whatever payType, buyCount and selectedPlan are current, going through the
     * same checks as a click on the buy button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commitPayAgain(MsgPayCommitAgainEvent commitAgainEvent)
    {
        isBuy();
    }

    /**
     * Handles two request codes: 170005 for the recharge info and 170006 for the reply to a
     * payment order.
     */
    @Override
    public void onSuccess(ResponseResult result)
    {
        super.onSuccess(result);
        if(result.getRequestCode()==170005){
            String responseString = result.getResponseMsg();
            Gson gson = new Gson();
            // The raw JSON is parsed a second time into RechargeResponseTest only to take its
            // msgPlan map, which is then copied onto the typed response kept in rechargeInfo.
            RechargeResponseTest testBean = gson.fromJson(responseString, RechargeResponseTest.class);
            rechargeInfo = (RechargeResponse) result.getResponse();
            rechargeInfo.msgPlan = testBean.data.msgPlan;


            tvBalance.setText("余额 ¥" + rechargeInfo.money);

            if (loadCount <= 1) {
                fillPlans();
                showPlanTabs();
            }
        }
        if (result.getRequestCode()==170006){
            // Re-enables the buy button that isBuy disabled while the order was in flight.
            isBuyBtn.setEnabled(true);
            final MsgPayWechatResponse response = (MsgPayWechatResponse) result.getResponse();
            if ("weixin".equals(response.payType)) {
                // weixin payment
                payWechat(response);
            } else if ("alipay".equals(response.payType)) {
                //alipay payment
                final Runnable payRunnable = new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // payV2 runs on the new thread started below; its result map is passed to
                        // payHandler in a message with what = 1, so the outcome is handled on the
                        // handler's thread.
                        PayTask alipay = new PayTask(getActivity());
                        Map<String, String> result = alipay.payV2(response.payInfo.orderStr,true);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        payHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                // Any other payType, such as balance payment, is settled from the response's
                // success flag by calling the event handlers directly.
                if (response.success)
                    paySuccess(null);
                else
                    payFail(null);
            }
        }
    }

    /**
     * Registers the WeChat API with ImageShareHelper.appId, while the request itself carries the
     * appid and signed fields taken from the server's payInfo.
     */
    private void payWechat(MsgPayWechatResponse response)
    {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), ImageShareHelper.appId, false);
        api.registerApp(ImageShareHelper.appId);

        PayReq req = new PayReq();
        req.appId = response.payInfo.appid;
        req.partnerId = response.payInfo.partnerid;
        req.prepayId = response.payInfo.prepayid;
        req.packageValue = response.payInfo.packageValue;
        req.nonceStr = response.payInfo.noncestr;
        req.timeStamp = response.payInfo.timestamp;
        req.sign = response.payInfo.sign;

        api.sendReq(req);
    }

    /**
     * Only a failed payment order (170006) needs handling here, to re-enable the buy button.
     */
    @Override
    public void onError(ResponseResult result)
    {
        super.onError(result);
        if (result.getRequestCode()==170006){
            isBuyBtn.setEnabled(true);
        }
    }

    /**
     * Copies each map key into its plan's key field, because isBuy sends that key as planName. The
     * plans follow the iteration order of the map's keySet.
     */
    public void fillPlans()
    {
        for (String key: rechargeInfo.msgPlan.keySet()) {
            rechargeInfo.msgPlan.get(key).key = key;
            plans.add(rechargeInfo.msgPlan.get(key));
        }

    }


    @OnClick(R.id.toolbar_left_ibtn)
    public void leftBtnClick()
    {
        dismiss();
    }

    @OnClick(R.id.toolbar_right_tv)
    public void reCharge()
    {
        RechargeRecordFragment.showRechargeRecord((FragmentActivity) getActivity(), null);
    }

    /**
     * The no-argument Handler is tied to the Looper of the thread that constructs the fragment; it
     * only acts on messages with what = 1 from the Alipay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case 1:
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Posts events rather than calling the handlers, so paySuccess or payFail
                        // runs only while this fragment is registered with EventBus.
                        EventBus.getDefault().post(new MsgPaySuccess());
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        EventBus.getDefault().post(new MsgPayFail());
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Clicks are ignored until the first recharge info has arrived, since the balance comparison
     * needs rechargeInfo.money.
     */
    @OnClick({R.id.tv_add, R.id.tv_minus})
    public void onClick(View v)
    {
        if (rechargeInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_minus:
                buyCount = Integer.valueOf(tvBuyCount.getText().toString());
                // The count can go down to 0; from 1 the total becomes 0.0. A balance-payment
                // choice is left as it is here, because a smaller total cannot exceed the balance
                // where the larger one did not.
                if (buyCount > 0) {
                    buyCount--;
                    double allNeedPay = unitPrice * buyCount;
                    tvBuyCount.setText(String.valueOf(buyCount));

                    tvAllNeedPay.setTextColor(MAIN_YELLOW);
                    tvAllNeedPay.setText("¥" + allNeedPay);
                    if(allNeedPay>Double.valueOf(rechargeInfo.money)){
                        tvBalance.setTextColor(Color.RED);
                        tvBalance.setText("余额不足");

                    }else {
                        tvBalance.setTextColor(GRAY_TEXT);
                        tvBalance.setText("余额 ¥" + rechargeInfo.money);
                    }
                }
                break;

            case R.id.tv_add:
                buyCount = Integer.valueOf(tvBuyCount.getText().toString());
                buyCount++;
                tvBuyCount.setText(String.valueOf(buyCount));


                double allNeedPay = unitPrice * buyCount;

                tvAllNeedPay.setTextColor(MAIN_YELLOW);
                tvAllNeedPay.setText("¥" + allNeedPay);
                if(allNeedPay>Double.valueOf(rechargeInfo.money)){
                    tvBalance.setTextColor(Color.RED);
                    tvBalance.setText("余额不足");

                    // If the new total exceeds the balance while balance payment is selected, the
                    // choice is cleared and payType reset to null, so isBuy asks for a payment
                    // type again.
                    if ("balancepay".equals(payType)) {
                        selftHasBindTitle.setTextColor(Color.BLACK);
                        picSelf.setVisibility(View.GONE);
                        payType = null;
                    }

                }else {
                    tvBalance.setTextColor(GRAY_TEXT);
                    tvBalance.setText("余额 ¥" + rechargeInfo.money);
                }
                break;


            default:
                break;
        }
    }



    /**
     * Each option highlights its own title and mark and hides the marks of the other options.
     */
    @OnClick({R.id.rl_select_wechat, R.id.rl_select_alipay,R.id.rl_select_self})
    public void payClick(View v)
    {
        switch (v.getId()) {
            case R.id.rl_select_wechat:
                alipayHasBindTitle.setTextColor(Color.BLACK);
                wechatHasBindTitle.setTextColor(OLDER_YELLOW);
                picAlipay.setVisibility(View.GONE);
                picWechatPay.setVisibility(View.VISIBLE);

                picSelf.setVisibility(View.GONE);
                selftHasBindTitle.setTextColor(Color.BLACK);
                payType = "weixin";
                break;

            case R.id.rl_select_alipay:
                alipayHasBindTitle.setTextColor(OLDER_YELLOW);
                wechatHasBindTitle.setTextColor(Color.BLACK);
                picAlipay.setVisibility(View.VISIBLE);

                picSelf.setVisibility(View.GONE);
                picWechatPay.setVisibility(View.GONE);
                selftHasBindTitle.setTextColor(Color.BLACK);
                payType = "alipay";
                break;

            case R.id.rl_select_self:
                // Balance payment can be chosen only once the info is loaded and the total fits.
                // Example: unitPrice 15.0 and buyCount 3 give 45.0, which is above a money value
                // of "40", so the click does nothing.
                if(rechargeInfo == null || unitPrice * buyCount > Double.valueOf(rechargeInfo.money)){
                    break;
                } else {
                    selftHasBindTitle.setTextColor(OLDER_YELLOW);
                    wechatHasBindTitle.setTextColor(Color.BLACK);
                    alipayHasBindTitle.setTextColor(Color.BLACK);

                    picAlipay.setVisibility(View.GONE);
                    picWechatPay.setVisibility(View.GONE);
                    picSelf.setVisibility(View.VISIBLE);
                    payType = "balancepay";
                    break;
                }


            default:
                break;
        }
    }

    /**
     * Checks payType first, then selectedPlan, and shows a toast for whichever is missing. On
     * submit the button stays disabled until onSuccess or onError for 170006 enables it again.
     */
    @OnClick(R.id.is_buy)
    public void isBuy()
    {
        MsgPayCommitInfo commitInfo = new MsgPayCommitInfo();
        if (payType == null) {
            Toast.makeText(getActivity(), "请选择购买类型", Toast.LENGTH_SHORT).show();
        } else {
            commitInfo.payType = payType;
            commitInfo.num = buyCount;
            if (selectedPlan == null) {
                Toast.makeText(getActivity(), "请选择套餐类型", Toast.LENGTH_SHORT).show();
            } else {
                commitInfo.planName = selectedPlan.key;
                presenter.payMessage(commitInfo);
                isBuyBtn.setEnabled(false);
            }
        }
    }
}
