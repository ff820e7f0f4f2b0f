/*
 * Shows the outcome of an order payment that arrives as a JSON extra, and after a failure lets the
 * user pay again. showPayResult parses the extra into payResult and sets the header, the button
 * labels and, on failure, a countdown; the two action buttons then branch on
 * payResult.isSuccess(). A repeat payment goes through PayAgainPresenter, whose reply arrives in
 * onPayAgain. paySuccess and payFail also receive MsgPaySuccess and MsgPayFail from the EventBus
 * registration made in onCreate and removed in onDestroy. On success the screen reopens itself
 * with the success flag set and closes the current instance.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.bean.event.MsgPayFail;
import com.meltavel.cityleader.bean.event.MsgPaySuccess;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;
import com.meltavel.cityleader.mvp.bean.event.OrderFinishEvent;
import com.meltavel.cityleader.mvp.bean.order.PayResultInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitOrderInfo;
import com.meltavel.cityleader.mvp.presenter.order.PayAgainPresenter;
import com.meltavel.cityleader.mvp.utils.PayHelper;
import com.meltavel.cityleader.mvp.view.PayAgainView;
import com.meltavel.cityleader.ui.adapter.ShareNavAdapter;
import com.meltavel.cityleader.ui.share.WebpageShareHelper;
import com.meltavel.cityleader.ui.widget.FullyGridView;
import com.orhanobut.dialogplus.DialogPlus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPayResultActivity extends BasePresenterActivity<PayAgainPresenter, PayAgainView> implements PayAgainView {
    @BindView(R.id.ll_pay_success)
    LinearLayout llSuccessHeader;
    @BindView(R.id.ll_pay_fail)
    LinearLayout llFailHeader;
    @BindView(R.id.tv_action_1)
    TextView tvAction1;
    @BindView(R.id.tv_action_2)
    TextView tvAction2;
    @BindView(R.id.tv_pay_fail_info)
    TextView tvFailTimeIn;
    @BindView(R.id.iv_display)
    ImageView ivDisplay;
    @BindView(R.id.tv_display_time)
    TextView tvTime;
    @BindView(R.id.tv_display_title)
    TextView tvTitle;


    /**
     * Filled by showPayResult from the intent; paySuccess sets its success flag before reopening
     * the screen.
     */
    PayResultInfo payResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);

        // Registration lets paySuccess and payFail receive their events on the main thread;
        // onDestroy removes it.
        EventBus.getDefault().register(this);

        showPayResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown belongs to the PayHelper singleton, so it has to be stopped here, or its
        // subscriber would keep writing into this activity's text view after destruction.
        PayHelper.getInstance().stopCountDown();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_action_1, R.id.tv_action_2})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action_1:
                // The two buttons change meaning with the outcome. On success, action 1 finishes
                // and action 2 opens the order detail. On failure, action 1 opens the detail and
                // action 2 offers payment again.
                if (payResult.isSuccess()) {
                    finish();
                } else {
                    // If starting the detail screen throws, the exception is swallowed, finish is
                    // skipped and this screen stays open.
                    try {
                        PurchaseOrderDetailActivity.start(this, payResult.getOrderId());
                        finish();
                    } catch (Exception ignored) {
                    }
                }
                break;
            case R.id.tv_action_2:
                if (payResult.isSuccess()) {
                    try {
                        PurchaseOrderDetailActivity.start(this, payResult.getOrderId());
                        finish();
                    } catch (Exception ignored) {
                    }
                } else {
                    PayHelper.getInstance().showPayDialog(OrderPayResultActivity.this, new PayHelper.PayMethodListener() {
                        @Override
                        public void onPayMethodSelected(DialogPlus dialog, Object item, View view, int position) {
                            // The chooser closes, and a loading dialog stays up until paySuccess
                            // or payFail dismisses it.
                            dialog.dismiss();
                            getLoadingDialog("正在提交订单", false).show();
                            // Group orders go to groupPayAgain and other orders to payAgain; both
                            // calls pass the order number and the pay type of the option at the
                            // tapped position.
                            if (payResult.isGroup()) {
                                getPresenter().groupPayAgain(payResult.getOrderNo(), payMethodOptions.get(position).getPayType());
                            } else {
                                getPresenter().payAgain(payResult.getOrderNo(), payMethodOptions.get(position).getPayType());
                            }
                        }
                    });
                }
                break;
        }
    }


    private void showPayResult() {
        // A missing intent, or an extra that leaves payResult null, finishes the activity before
        // any view is filled.
        if (getIntent() == null) {
            finish();
            return;
        }
        String payResultJson = getIntent().getStringExtra("payResultInfo");
        if (!TextUtils.isEmpty(payResultJson)) {
            payResult = JSONObject.parseObject(payResultJson, PayResultInfo.class);
        }
        if (payResult == null) {
            finish();
            return;
        }

        if (payResult.isSuccess()) {
            setTitle("支付成功");
            llSuccessHeader.setVisibility(View.VISIBLE);
            llFailHeader.setVisibility(View.GONE);
            tvAction1.setText("返回首页");
            tvAction2.setText("查看票券");
        } else {
            setTitle("支付失败");
            llSuccessHeader.setVisibility(View.GONE);
            llFailHeader.setVisibility(View.VISIBLE);
            tvAction1.setText("查看票券");
            tvAction2.setText("立即支付");

            // On the first failure the countdown starts after 500 ms; each value it emits is shown
            // as the remaining time inside the red span of the message.
            PayHelper.getInstance().startCountDownDelayed(new PayHelper.SimpleSubscriber(){
                @Override
                public void onNext(Object o) {
                    showCountDown((String) o);
                }

                public void showCountDown(String txt) {
                    com.cyvolix.log.Logger.log("startCountDown2>>>"+txt);
                    tvFailTimeIn.setText(Html.fromHtml("请在<font color='#f74c31'>"+ txt +"</font>内完成支付"));
                }
            }, 500);
        }


        // Time, title and image are filled for both outcomes.
        tvTime.setText("开始时间："+payResult.getTimeStr());
        tvTitle.setText(payResult.getTitle());
        Glide.with(this).load(payResult.getDisplayUrl()).into(ivDisplay);



        //分享设置
        ShareNavAdapter shareNavAdapter = new ShareNavAdapter();
        FullyGridView gridShare=  findViewById(R.id.gv_share_nav);
        gridShare.setAdapter(shareNavAdapter);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.siteUrl = payResult.getShareUrl();
        shareInfo.title = payResult.getTitle();
        shareInfo.imageUrl = payResult.getDisplayUrl();
        final WebpageShareHelper shareHelper = new WebpageShareHelper(this, shareInfo);
        shareHelper.setFromName("TRAVEL");
        shareHelper.setShareName(payResult.getTitle());
        // Grid positions 0 to 5 map to share targets in this fixed order, so ShareNavAdapter's
        // items have to match it; any other position does nothing.
        gridShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        shareHelper.shareToWeChatMoments();
                        break;
                    case 1:
                        shareHelper.shareToQQ();
                        break;
                    case 2:
                        shareHelper.shareToWeChatFriends();
                        break;
                    case 3:
                        shareHelper.shareToQZone();
                        break;
                    case 4:
                        shareHelper.shareToSinaWeibo();
                        break;
                    case 5:
                        shareHelper.copyLink();
                        break;
                }
            }
        });

    }


    /**
     * The result travels as a JSON string under the key payResultInfo, which showPayResult parses
     * back into PayResultInfo.
     */
    public static void start(Activity context, PayResultInfo data) {
        Bundle bundle = new Bundle();
        bundle.putString("payResultInfo", JSON.toJSONString(data));
        Intent intent = new Intent(context, OrderPayResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onPayAgain(SubmitOrderInfo submitOrderInfo) {

        // A null reply counts as failure. The weixin and alipay pay types are handed to PayHelper,
        // and any other type is settled at once by isSuccess.
        if (submitOrderInfo == null) {
            payFail(null);
        } else if ("weixin".equals(submitOrderInfo.getPayType())) {
            PayHelper.getInstance().payWithWechat(submitOrderInfo, this);
        } else if ("alipay".equals(submitOrderInfo.getPayType())) {
            PayHelper.getInstance().payWithAlipay(this, submitOrderInfo);
        } else if (submitOrderInfo.isSuccess()) {
            // 支付成功
            paySuccess(null);
        } else {
            // 支付失败
            payFail(null);
        }
    }


    /**
     * 支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(MsgPaySuccess msgPaySuccess) {
        Bundle bundle = new Bundle();
        getLoadingDialog("正在提交订单",false).dismiss();
        bundle.putString("PAY_STATUS_KEY","pay_success");
        showToast("支付成功");
        // After 200 ms the screen starts a new copy of itself with success set, so the success
        // layout comes through the same showPayResult path. The old instance then finishes, and
        // OrderFinishEvent is posted to other subscribers.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                payResult.setSuccess(true);
                start(OrderPayResultActivity.this,payResult);
                finish();
                EventBus.getDefault().post(new OrderFinishEvent());
            }
        }, 200);
    }

    /**
     * 支付失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFail(MsgPayFail msgPayFail) {
        Bundle bundle = new Bundle();
        getLoadingDialog("正在提交订单",false).dismiss();
        bundle.putString("PAY_STATUS_KEY", "pay_fail");
        showToast("支付失败");
        // Unlike the delayed countdown in showPayResult, this one starts at once and restarts the
        // remaining-time message after a failed retry.
        PayHelper.getInstance().startCountDown(new PayHelper.SimpleSubscriber(){
            @Override
            public void onNext(Object o) {
                showCountDown((String) o);
            }

            public void showCountDown(String txt) {
                tvFailTimeIn.setText(Html.fromHtml("请在<font color='#f74c31'>"+ txt +"</font>内完成支付"));
            }
        });
    }
}
