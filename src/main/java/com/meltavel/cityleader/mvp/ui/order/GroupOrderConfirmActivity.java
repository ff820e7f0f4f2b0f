/*
 * Loads a group-tour order draft for a travel hex id through the presenter, fills a sign-up form
 * and a start-time picker, then submits the order and sends it to payment. onCreate registers with
 * EventBus, builds the adapters and reads the intent extras. The presenter's onGroupInfoLoaded
 * callback stores groupInfo and runs fillData, then refreshView, then refreshPrice. Submitting
 * checks the form, the price string and the chosen time, then fills the shared submitParams. A
 * free order goes straight to the presenter, while a paid one first shows a pay-method dialog. The
 * submit result is routed to WeChat, Alipay or directly to paySuccess/payFail, and both of those
 * end the activity after 200 ms.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.enums.SettingTimeType;
import com.meltavel.cityleader.bean.event.MsgPayFail;
import com.meltavel.cityleader.bean.event.MsgPaySuccess;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;
import com.meltavel.cityleader.mvp.bean.event.OrderFinishEvent;
import com.meltavel.cityleader.mvp.bean.order.CreateGroupOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.CreateOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.OrderFillInInfo;
import com.meltavel.cityleader.mvp.bean.order.OrderTimeInfo;
import com.meltavel.cityleader.mvp.bean.order.PayInfo;
import com.meltavel.cityleader.mvp.bean.order.PayResultInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitParamsGroupOrderInfo;
import com.meltavel.cityleader.mvp.presenter.order.OrderConfirmPresenter;
import com.meltavel.cityleader.mvp.ui.adapter.CustomListDialogAdapter;
import com.meltavel.cityleader.mvp.ui.adapter.FillInAdapter;
import com.meltavel.cityleader.mvp.utils.KeyValueStore;
import com.meltavel.cityleader.mvp.utils.PayHelper;
import com.meltavel.cityleader.mvp.view.OrderConfirmView;
import com.meltavel.cityleader.ui.widget.FullListView;
import com.meltavel.cityleader.util2.ViewHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OrderConfirmView, but only the group callbacks do any work here; onOrderInfoLoaded
 * and onSubmitOrderInfoLoaded are left empty.
 */
public class GroupOrderConfirmActivity extends BasePresenterActivity<OrderConfirmPresenter, OrderConfirmView> implements OrderConfirmView {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.flv_fill_in)
    FullListView flvFillIn;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.et_mark)
    EditText etMark;
    /**
     * Read from the "hexId" extra, copied into submitParams and passed to the presenter for
     * loading.
     */
    private String travelHexId;
    private CreateGroupOrderInfo groupInfo;
    /**
     * Set to the first loaded date by default and replaced by the time picker; while it is null,
     * submitOrder refuses to submit.
     */
    private OrderTimeInfo selectedTime;

    private PayInfo selectedPay;

    /**
     * Created lazily by showLoadingDialog, and that one instance is reused for every show and
     * dismiss.
     */
    private Dialog loadingDialog;
    /**
     * Holds an empty instance from initIntentData until the submit result replaces it, so payFail
     * and paySuccess always have an object to read orderNo from.
     */
    private SubmitOrderInfo submitOrderInfo;

    /**
     * When price is 0, submitOrder skips the pay-method dialog; priceStr is what gets displayed
     * and checked for emptiness.
     */
    private int price;

    private CustomListDialogAdapter<OrderTimeInfo, String> timeAdapter;

    private List<OrderFillInInfo> fillIns;
    private FillInAdapter fillInAdapter;

    /**
     * Comes from the "create" extra (default true) and is forwarded to the presenter for both
     * loading and submitting.
     */
    private boolean isCreate;
    private String priceStr;

    @Override
    public void onOrderInfoLoaded(CreateOrderInfo info) {

    }

    @Override
    public void onGroupInfoLoaded(CreateGroupOrderInfo info) {
        // On a null result only a toast is shown, and the form stays unfilled.
        if (info == null) {
            showToast("网络不好，请稍后重试");
        } else {
            groupInfo = info;
            fillData();
        }

    }

    @Override
    public void onSubmitOrderInfoLoaded(SubmitOrderInfo info) {

    }

    /**
     * A null result counts as a failure. Otherwise the payType string picks the channel, and any
     * other type falls back to the result's isSuccess flag.
     */
    @Override
    public void onSubmitGroupOrderInfoLoaded(SubmitOrderInfo info) {
        if (info == null) {
            payFail(null);
        } else {
            // Stored before payment starts so the pay event handlers can read orderNo and orderId.
            submitOrderInfo = info;
            if ("weixin".equals(info.getPayType())) {
                PayHelper.getInstance().payWithWechat(info, this);
            } else if ("alipay".equals(info.getPayType())) {
                PayHelper.getInstance().payWithAlipay(this, info);
            } else {
                if (info.isSuccess()) {
                    paySuccess(null);
                } else {
                    payFail(null);
                }
            }
        }
    }

    /**
     * Runs either as an EventBus subscriber on the main thread or directly with null from
     * onSubmitGroupOrderInfoLoaded; the argument is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(MsgPaySuccess success) {
        Bundle bundle = new Bundle();
        // Hides the shared submit spinner; if no dialog exists yet, this call creates one just to
        // dismiss it.
        showLoadingDialog("请求支付").dismiss();
        bundle.putString("PAY_STATUS_KEY", "pay_success");
        showToast("支付成功");
        // After 200 ms it opens the result page by order number, finishes this screen and posts
        // OrderFinishEvent for any subscribers.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GroupOrderPayResultActivity.start(GroupOrderConfirmActivity.this, submitOrderInfo.getOrderNo());
                finish();
                EventBus.getDefault().post(new OrderFinishEvent());
            }
        }, 200);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFail(MsgPayFail fail) {
        Bundle bundle = new Bundle();
        showLoadingDialog("请求支付").dismiss();
        bundle.putString("PAY_STATUS_KEY", "pay_fail");
        showToast("支付失败");
        // With an empty orderNo, for example after a null submit result leaves the initial empty
        // SubmitOrderInfo, only the toast appears and the user stays on the form.
        if (!TextUtils.isEmpty(submitOrderInfo.getOrderNo())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Built from both the loaded group data and the submit result. selectedTime is
                    // non-null here because submitOrder only submits once a time is chosen.
                    PayResultInfo info = new PayResultInfo();
                    info.setDisplayUrl(groupInfo.getDisplayImg());
                    info.setHexId(travelHexId);
                    info.setGroup(true);
                    info.setOrderNo(submitOrderInfo.getOrderNo());
                    info.setOrderId(submitOrderInfo.getOrderId());
                    info.setSuccess(false);
                    info.setTitle(groupInfo.getLineName());
                    // The share URL is looked up in KeyValueStore under the travel hex id that
                    // groupInfo reports.
                    info.setShareUrl(KeyValueStore.getInstance().get(groupInfo.getTravelHexId()));
                    info.setTimeStr(selectedTime.getOriginDateTimeStr());
                    OrderPayResultActivity.start(GroupOrderConfirmActivity.this, info);
                    finish();
                    EventBus.getDefault().post(new OrderFinishEvent());
                }
            }, 200);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_order_confirm);
        ButterKnife.bind(this);
        // Registration lets MsgPaySuccess and MsgPayFail reach this activity, and onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        // The adapters must exist before fillData and refreshView use them, so initView runs
        // before the load request.
        initView();
        initIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initIntentData() {
        if (getIntent() != null) {
            travelHexId = getIntent().getStringExtra("hexId");
            isCreate = getIntent().getBooleanExtra("create", true);
            if (TextUtils.isEmpty(travelHexId)) {
                finish();
            }
            // Gives the pay handlers a non-null submitOrderInfo before any submit result arrives.
            submitOrderInfo = new SubmitOrderInfo();
            submitParams.setTravelHexId(travelHexId);
            getPresenter().getGroupOrder(isCreate, travelHexId);
        }
    }

    /**
     * A single instance per activity. travelHexId is set at load time and every other field at
     * submit time, so a retry overwrites the same object.
     */
    private SubmitParamsGroupOrderInfo submitParams = new SubmitParamsGroupOrderInfo();

    @OnClick({R.id.rl_start_time, R.id.tv_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:
                showTimePicker();
                break;
            case R.id.tv_submit:
                submitOrder();
                break;
        }
    }

    /**
     * The extra keys "hexId" and "create" must match the ones read in initIntentData.
     */
    public static void start(Context context, boolean isCreate, String hexId) {
        Intent intent = new Intent(context, GroupOrderConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("hexId", hexId);
        bundle.putBoolean("create", isCreate);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initView() {
        setTitle("订单确认");
        // The adapter's item list is supplied later by refreshView.
        timeAdapter = new CustomListDialogAdapter<>(this);

        fillInAdapter = new FillInAdapter();
        flvFillIn.setAdapter(fillInAdapter);
    }

    /**
     * Shared with timeAdapter, so the position picked in the time dialog indexes straight into
     * this list.
     */
    private List<OrderTimeInfo> timeList = new ArrayList<>();

    private void fillData() {
        if (groupInfo != null) {
            selectedTime = null;
            fillIns = groupInfo.getFillIns();
            CreateGroupOrderInfo.MyAddressBean tmpUserInfo = groupInfo.getMyAddress();
            // The form is prefilled only when both name and phone are present. Only entries keyed
            // "userName" and "userPhone" are overwritten.
            if (tmpUserInfo != null && !TextUtils.isEmpty(tmpUserInfo.getUserName()) && !TextUtils.isEmpty(tmpUserInfo.getUserPhone())) {
                for (OrderFillInInfo info : fillIns) {
                    if (info.getKey().equals("userName")) {
                        info.setContent(tmpUserInfo.getUserName());
                    } else if (info.getKey().equals("userPhone")) {
                        info.setContent(tmpUserInfo.getUserPhone());
                    }
                }
            }
            priceStr = groupInfo.getPriceStr();
            price = groupInfo.getPrice();
            List<String> dateList = groupInfo.getDateTime();
            // Example: for dates ["A","B"], selectedTime becomes A and timeList gets A then B.
            if (dateList != null && dateList.size() > 0) {
                for (String item : dateList) {
                    OrderTimeInfo info = new OrderTimeInfo(item);
                    if (selectedTime == null) {
                        selectedTime = info;
                    }
                    timeList.add(info);
                }
            }
            // The start-time row is hidden when the setting type equals ANYTIME's name or when no
            // dates were loaded.
            refreshView(!groupInfo.getSettingTimeType().equals(SettingTimeType.ANYTIME.name) && dateList != null && dateList.size() != 0);
        }

    }

    private void refreshView(boolean isRequired) {
        // This method only hides the row and never sets it back to visible.
        if (!isRequired) {
            rlStartTime.setVisibility(View.GONE);
        }
        timeAdapter.setOriginList(timeList);
        fillInAdapter.setData(fillIns);
        fillInAdapter.notifyDataSetChanged();
        tvTitle.setText(groupInfo.getLineName());
        Glide.with(this).load(groupInfo.getDisplayImg()).centerCrop().into(ivHeader);
        refreshPrice();
    }

    private void refreshPrice() {
        // The total gets a currency sign in front; tvFee shows the same priceStr without one.
        tvTotalFee.setText("￥" + priceStr);
        // With no dates loaded no time is selected, and the start time stays empty.
        if (selectedTime != null) {
            tvStartTime.setText(selectedTime.getOriginDateTimeStr());
        }
        tvFee.setText(priceStr);
    }


    private void submitOrder() {
        // The checks run in order (form, then price, then time), and only the first failure is
        // shown.
        if (!fillInAdapter.isAllFilled()) {
            showToast("请完善报名信息");
        } else if (TextUtils.isEmpty(priceStr)) {
            showToast("请选择价格");
        } else if (selectedTime == null) {
            showToast("请选择开始时间");
        } else {
            // The form entries are sent as one JSON string, with name and phone also sent as
            // separate fields.
            submitParams.setFillIn(fillInAdapter.toJsonString());
            submitParams.setGroupHexId(groupInfo.getGroupHexId());
            submitParams.setUserPhone(fillInAdapter.getUserPhone());
            submitParams.setUserName(fillInAdapter.getUserName());
            submitParams.setDateTime(selectedTime.getOriginDateTimeStr());
            submitParams.setOrderRemark(etMark.getText().toString());
            submitParams.setGroupOrderHexId(groupInfo.getGroupOrderHexId());

            // A free order goes out with payType left unset.
            if (price == 0) {
                showLoadingDialog("正在提交订单").show();
                getPresenter().SubmitGroupOrder(isCreate, submitParams);
            } else {
                PayHelper.PayMethodListener listener = new PayHelper.PayMethodListener() {
                    @Override
                    public void onPayMethodSelected(DialogPlus dialog, Object o, View view, int position) {
                        // payMethodOptions is the pay method list held by the listener
                        selectedPay = payMethodOptions.get(position);
                        submitParams.setPayType(selectedPay.getPayType());
                        // The spinner shown here is dismissed by paySuccess or payFail once the
                        // result comes back.
                        showLoadingDialog("正在提交订单").show();
                        getPresenter().SubmitGroupOrder(isCreate, submitParams);
                        dialog.dismiss();
                    }
                };
                PayHelper.getInstance().showPayDialog(GroupOrderConfirmActivity.this, listener);
            }

        }

    }

    /**
     * Choosing an entry moves the adapter's highlight, replaces selectedTime, refreshes the labels
     * and closes the dialog.
     */
    private void showTimePicker() {
        DialogPlusBuilder builder = DialogPlus.newDialog(this)
                .setHeader(new TextView(this) {{ setText("开始时间"); setPadding(32, 32, 32, 32); }})
                .setAdapter(timeAdapter)
                .setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        timeAdapter.setSelectedPosition(position);
                        selectedTime = timeList.get(position);
                        refreshPrice();
                        dialog.dismiss();
                    }
                });
        // With more than 5 dates, the dialog opens expanded.
        if (timeList.size() > 5) {
            builder.setExpanded(true);
        }
        builder.create().show();
    }


    /**
     * The message is used only when the dialog is first created; later calls return that same
     * dialog with its first message.
     */
    private Dialog showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = ViewHelper.createLoadingDialog(this, msg);
            loadingDialog.setCancelable(false);
        }
        return loadingDialog;
    }
}
