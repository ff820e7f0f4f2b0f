/*
 * Shows an order confirmation screen for the item named by the "hexId" extra, where the user picks
 * a start time, a price option and a quantity and fills in sign-up fields before submitting and
 * paying. onCreate binds the views, registers with EventBus and asks the presenter for order data.
 * onOrderInfoLoaded stores that data, and buildOrderOptions turns its sale infos into time
 * entries, a time-to-prices map and default selections, which renderOrder and updatePriceDisplay
 * push into the views. A free item is submitted directly; any other item first asks for a pay
 * method. onSubmitOrderInfoLoaded then starts WeChat or Alipay payment or reports the result
 * itself, and paySuccess or payFail open the result screen.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.meltavel.cityleader.R;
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
import com.meltavel.cityleader.mvp.bean.order.SubmitParamsInfo;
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
import com.orhanobut.dialogplus.OnItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's OrderConfirmView, so the presenter's results come back through the
 * on...Loaded callbacks below.
 */
public class OrderConfirmActivity extends BasePresenterActivity<OrderConfirmPresenter, OrderConfirmView>
        implements OrderConfirmView {

    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.flv_fill_in)
    FullListView flvFillIn;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    private FillInAdapter fillInAdapter;


    private CustomListDialogAdapter<OrderTimeInfo, String> timeDialogAdapter;
    private CustomListDialogAdapter<CreateOrderInfo.SaleInfosBean.PricesBean, String> priceDialogAdapter;
    private Dialog loadingDialog;

    /**
     * The current choices. updatePriceDisplay reads them, and submitOrder refuses to send while
     * either one is null.
     */
    private OrderTimeInfo selectedTime;
    private CreateOrderInfo.SaleInfosBean.PricesBean selectedPrice;
    /**
     * A single request object reused across submits. The quantity lives here all the time, and the
     * remaining fields are copied in just before sending.
     */
    private SubmitParamsInfo submitParams = new SubmitParamsInfo();
    private String travelId;
    private List<OrderFillInInfo> fillIns;  // 报名信息填写项
    /**
     * Holds one entry per date and time pair from the revisable sale infos, in the order they are
     * read. Positions match the rows of timeDialogAdapter, so times.get(position) is the entry the
     * user tapped.
     */
    private List<OrderTimeInfo> times = new ArrayList<>();  // 开始时间
    /**
     * The price options for the current time. This starts as the first non-empty price list found
     * and is replaced when a time with mapped prices is picked.
     */
    private List<CreateOrderInfo.SaleInfosBean.PricesBean> prices;
    /**
     * The keys are the same OrderTimeInfo instances that are stored in times, and showTimePicker
     * looks them up with those instances.
     */
    private Map<OrderTimeInfo, List<CreateOrderInfo.SaleInfosBean.PricesBean>> timePriceMap = new HashMap<>();

    // 确定按钮是否可用，当已售完时为false
    private boolean saleable = true;
    private CreateOrderInfo orderInfo;
    private PayInfo payInfo;
    private SubmitOrderInfo submitOrderInfo;
    /**
     * Used with String.format and positional arguments, then passed through Html.fromHtml. For
     * example, price string "100" and name "Adult" give "100 | Adult".
     */
    private String priceNameFormat = "%1$s | %2$s";
    private String priceFormat = "%1$s";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);

        // Registration is paired with unregister in onDestroy, so paySuccess and payFail receive
        // events only while this activity exists.
        EventBus.getDefault().register(this);

        initAdapters();
        // initAdapters has to run first because renderOrder later writes into those adapters.
        loadOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the "hexId" extra into travelId and calls finish() when it is empty. It then creates a
     * fresh SubmitOrderInfo, puts travelId into the request and asks for the order data, which
     * arrives later through onOrderInfoLoaded.
     */
    private void loadOrder() {
        if (this.getIntent() != null) {
            travelId = getIntent().getStringExtra("hexId");
            if (TextUtils.isEmpty(travelId)) {
                finish();
            }
            //初始化提交实体类
            submitOrderInfo = new SubmitOrderInfo();

            submitParams.setTravelId(travelId);
            getPresenter().getOrderInfo(travelId);
        }
    }

    @OnClick({R.id.rl_start_time, R.id.rl_fee, R.id.tv_submit, R.id.iv_decrease, R.id.iv_crease})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.rl_start_time:
                // saleable is false when buildOrderOptions found no time that has prices. In that
                // case both pickers are blocked with a "sold out" toast.
                if (saleable) {
                    showTimePicker();
                } else {
                    showToast("已售完");
                }
                break;
            case R.id.rl_fee:
                if (saleable) {
                    showPricePicker();
                } else {
                    showToast("已售完");
                }
                break;
            case R.id.tv_submit:
                submitOrder();
                break;
            case R.id.iv_decrease:
                // Decreasing works only when a price with stock is selected, and the count stops
                // at 0. Prices are in hundredths. For example, a count of 3 at price 1999 gives 3
                // × 19.99 = 59.97, and "#.##" drops trailing zeros, so 2 × 1000 shows as "20".
                if (selectedPrice != null && selectedPrice.getWouldSaleNum() != 0) {
                    if (submitParams.getNum() > 0) {
                        submitParams.setNum(submitParams.getNum() - 1);
                        tvCount.setText(String.valueOf(submitParams.getNum()));
                    }
                    tvTotalFee.setText("合计：" + new DecimalFormat("#.##").format(submitParams.getNum() * (selectedPrice.getPrice() / 100.0)));
                } else {
                    showToast("可购买数量为0");
                }
                break;
            case R.id.iv_crease:
                if (selectedPrice != null && selectedPrice.getWouldSaleNum() != 0) {
                    // The upper bound is the price's getWouldSaleNum. At that bound the count
                    // stays the same and a "maximum reached" toast is shown, while the total is
                    // still redrawn.
                    if (submitParams.getNum() < selectedPrice.getWouldSaleNum()) {
                        submitParams.setNum(submitParams.getNum() + 1);
                        tvCount.setText(String.valueOf(submitParams.getNum()));
                    } else {
                        showToast("数量已达到最大");
                    }
                    tvTotalFee.setText("合计：" + new DecimalFormat("#.##").format(submitParams.getNum() * (selectedPrice.getPrice() / 100.0)));
                } else {
                    showToast("可购买数量为0");
                }
                break;
        }
    }

    /**
     * Puts hexId under the same extras key that loadOrder reads.
     */
    public static void start(Context context, String hexId) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("hexId", hexId);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    private void initAdapters() {
        setTitle("订单确认");
        timeDialogAdapter = new CustomListDialogAdapter<>(this);
        priceDialogAdapter = new CustomListDialogAdapter<>(this);
        fillInAdapter = new FillInAdapter();
        flvFillIn.setAdapter(fillInAdapter);
    }

    /**
     * Resets selectedTime and walks the sale infos, skipping any that are not revisable or have no
     * times. For example, one revisable info with times 08:00 and 14:00 and two prices, followed
     * by one with time 09:00 and no prices, gives three entries in times and two entries in the
     * map. selectedTime becomes 08:00, the first list becomes prices, and saleable becomes true.
     */
    private void buildOrderOptions() {
        if (orderInfo == null) return;

        selectedTime = null;

        fillIns = orderInfo.getFillIns();

        // 设置默认填写信息
        CreateOrderInfo.MyAddressBean myAddress = orderInfo.getMyAddress();
        // The default contact is filled in only when both name and phone are present. Only the
        // items keyed "userName" and "userPhone" are touched.
        if (myAddress != null && !TextUtils.isEmpty(myAddress.getUserName()) && !TextUtils.isEmpty(myAddress.getUserPhone())) {
            for (OrderFillInInfo info : fillIns) {
                if (info.getKey().equals("userName")) {
                    info.setContent(myAddress.getUserName());
                } else if (info.getKey().equals("userPhone")) {
                    info.setContent(myAddress.getUserPhone());
                }
            }
        }


        List<CreateOrderInfo.SaleInfosBean> saleInfos = orderInfo.getSaleInfos();
        // Starts as false and becomes true only inside the price loop, so times without prices do
        // not make the item saleable.
        saleable = false;
        if (saleInfos != null && saleInfos.size() > 0) {
            for (CreateOrderInfo.SaleInfosBean bean : saleInfos) {

                if (!bean.isRevisability()) {
                    continue;
                }

                // 时间价格对应
                List<String> timeStrs = bean.getTimes();
                List<CreateOrderInfo.SaleInfosBean.PricesBean> salePrices = bean.getPrices();

                if (timeStrs == null || timeStrs.size() == 0) {
                    continue;
                }

                for (String time : timeStrs) {
                    OrderTimeInfo info = new OrderTimeInfo(bean.getDate(), time);
                    // The very first time read becomes the default, even when that time has no
                    // prices.
                    if (selectedTime == null) {
                        selectedTime = info;
                    }
                    times.add(info);
                    if (salePrices != null && salePrices.size() > 0) {
                        for (CreateOrderInfo.SaleInfosBean.PricesBean priceBean : salePrices) {
                            priceBean.setPriceShowString();
                            saleable = true;
                        }
                        // Only the first non-empty price list becomes the default. Later lists can
                        // be reached only through timePriceMap when their time is picked.
                        if (prices == null) {  // 默认prices为数组中的第一个
                            prices = salePrices;
                            selectedPrice = prices.get(0);
                        }
                        timePriceMap.put(info, salePrices);
                    }
                }


            }
        }

        renderOrder(saleable);
    }

    /**
     * When the item is not saleable, the submit button is disabled, relabelled "sold out" and its
     * click listener is removed. The adapters and header are filled in either case.
     */
    private void renderOrder(boolean saleable) {
        if (!saleable) {
            tvSubmit.setEnabled(false);
            tvSubmit.setText("已售完");
            tvSubmit.setOnClickListener(null);
        }

        timeDialogAdapter.setOriginList(times);
        priceDialogAdapter.setOriginList(prices);
        fillInAdapter.setData(fillIns);
        fillInAdapter.notifyDataSetChanged();
        // The line name goes through Html.fromHtml, so markup in it is rendered as formatted text.
        tvTitle.setText(Html.fromHtml(orderInfo.getLineName()));
        Glide.with(this).load(orderInfo.getDisplayImg()).centerCrop().into(ivHeader);

        updatePriceDisplay();
    }

    /**
     * Every call resets the count to 1, so changing the time or price restarts the count. The
     * count becomes 0 when there is no price or the price has no stock. For example, price 5000
     * with count 1 shows a total of 50. The fee label includes the name only when the name is
     * non-empty.
     */
    private void updatePriceDisplay() {

        submitParams.setNum(1);
        tvCount.setText(String.valueOf(1));

        if (selectedPrice != null) {
            if (selectedPrice.getWouldSaleNum() < 1) {
                tvCount.setText(String.valueOf(0));
                submitParams.setNum(0);
            }
        } else {
            // selectedPrice为空时数量设置成0
            submitParams.setNum(0);
        }

        if (selectedPrice != null) {
            tvTotalFee.setText("合计："+new DecimalFormat("#.##").format(submitParams.getNum() * (selectedPrice.getPrice() / 100.0)));
        }
        if (selectedTime != null) {
            tvStartTime.setText(selectedTime.getDataTimeString());
        }
        // 没有可选价格时不显示费用
        if (selectedPrice == null) {
            return;
        }
        if (!TextUtils.isEmpty(selectedPrice.getName())) {
            tvFee.setText(Html.fromHtml(String.format(priceNameFormat, selectedPrice.getPriceStr(), selectedPrice.getName())));
        } else {
            tvFee.setText(Html.fromHtml(String.format(priceFormat, selectedPrice.getPriceStr())));
        }
    }

    /**
     * Checks run in order and only the first failing one is reported: fill-ins complete, then
     * price, then time, then a count above zero. When all pass, the remark, price index, fill-in
     * JSON, contact and chosen date and time are copied into submitParams.
     */
    private void submitOrder() {
        if (!fillInAdapter.isAllFilled()) {
            showToast("请完善报名信息");
        } else if (selectedPrice == null) {
            showToast("请选择价格");
        } else if (selectedTime == null) {
            showToast("请选择开始时间");
        } else if (submitParams.getNum() == 0) {
            showToast("请选择数量");
        } else {

            submitParams.setOrderRemark(etMark.getText().toString());
            submitParams.setIndex(selectedPrice.getIndex());
            submitParams.setFillIn(fillInAdapter.toJsonString());
            submitParams.setUserPhone(fillInAdapter.getUserPhone());
            submitParams.setUserName(fillInAdapter.getUserName());
            submitParams.setSelDate(selectedTime.getDate());
            submitParams.setSelTime(selectedTime.getTime());

            // A price of 0 skips the pay method dialog and sends the order directly behind the
            // loading dialog.
            if (selectedPrice.getPrice() == 0) {
                // 免费产品
                showLoading("正在提交订单").show();
                getPresenter().SubmitOrder(submitParams);
            } else {
                PayHelper.getInstance().showPayDialog(this, new PayHelper.PayMethodListener() {
                    @Override
                    public void onPayMethodSelected(DialogPlus dialog, Object item, View view, int position) {
                        // position indexes the pay method list shown by the dialog. Its pay type
                        // is put into the request before submitting.
                        payInfo = payMethodOptions.get(position);
                        submitParams.setPayType(payInfo.getPayType());
                        showLoading("正在提交订单").show();
                        getPresenter().SubmitOrder(submitParams);
                        dialog.dismiss();
                    }
                });
            }
        }
    }


    /**
     * Picking a time that has mapped prices replaces prices and selects the first one. Picking a
     * time without mapped prices keeps the previous price list and selection. Either way
     * updatePriceDisplay resets the count.
     */
    private void showTimePicker() {
        DialogPlusBuilder builder = DialogPlus.newDialog(OrderConfirmActivity.this)
                .setHeader(new TextView(OrderConfirmActivity.this) {{ setText("开始时间"); setPadding(32, 32, 32, 32); }})
                .setAdapter(timeDialogAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // A position of -1 does not refer to a row of times, so it is ignored and
                        // the dialog stays open.
                        if (position != (-1)) {
                            timeDialogAdapter.setSelectedPosition(position);
                            selectedTime = times.get(position);

                            if (timePriceMap.containsKey(selectedTime)) {
                                prices = timePriceMap.get(selectedTime);
                                selectedPrice = prices.get(0);
                                priceDialogAdapter.setOriginList(prices);
                                priceDialogAdapter.setSelectedPosition(0);
                            }
                            updatePriceDisplay();
                            dialog.dismiss();
                        }
                    }
                });
        // Lists of more than five entries open the dialog expanded.
        if (times.size() > 5) {
            builder.setExpanded(true);
        }
        builder.create().show();
    }

    private void showPricePicker() {

        DialogPlusBuilder builder = DialogPlus.newDialog(OrderConfirmActivity.this)
                .setHeader(new TextView(OrderConfirmActivity.this) {{ setText("费用选择"); setPadding(32, 32, 32, 32); }})
                .setAdapter(priceDialogAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        if (position != (-1)) {
                            CreateOrderInfo.SaleInfosBean.PricesBean bean = prices.get(position);
                            // A sold-out price is rejected with a toast, and the dialog stays open
                            // so another price can be picked.
                            if (bean.getWouldSaleNum() == 0) {
                                showToast("该费用路线已售完，请选择其他费用路线");
                                return;
                            }
                            selectedPrice = bean;
                            priceDialogAdapter.setSelectedPosition(position);
                            updatePriceDisplay();
                            dialog.dismiss();
                        }
                    }
                });
        if (prices != null && prices.size() > 5) {
            builder.setExpanded(true);
        }
        builder.create().show();
    }




    /**
     * The dialog is created once, on the first call. Later calls return the same dialog, so their
     * message argument is not applied.
     */
    private Dialog showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = ViewHelper.createLoadingDialog(this, msg);
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }

    @Override
    public void onOrderInfoLoaded(CreateOrderInfo orderInfo) {
        // When the data is null, only a toast is shown and the screen stays unfilled.
        if (orderInfo == null) {
            showToast("网络不好，请稍后重试");
        } else {
            this.orderInfo = orderInfo;
            buildOrderOptions();
        }
    }

    @Override
    public void onSubmitOrderInfoLoaded(SubmitOrderInfo orderInfo) {
        // A null response is handled as a failed payment. "weixin" and "alipay" pay types are
        // handed to PayHelper. Any other type is judged by isSuccess right away.
        if (orderInfo == null) {
            payFail(null);
        } else {
            submitOrderInfo = orderInfo;
            // 发起支付
            if ("weixin".equals(orderInfo.getPayType())) {
                PayHelper.getInstance().payWithWechat(orderInfo, this);
            } else if ("alipay".equals(orderInfo.getPayType())) {  // 支付宝付款
                PayHelper.getInstance().payWithAlipay(this, orderInfo);
            } else {
                if (orderInfo.isSuccess()) {
                    paySuccess(null);
                } else {
                    payFail(null);
                }
            }
        }
    }

    @Override
    public void onGroupInfoLoaded(CreateGroupOrderInfo info) {

    }

    @Override
    public void onSubmitGroupOrderInfoLoaded(SubmitOrderInfo orderInfo) {

    }


    /**
     * Runs on the main thread for MsgPaySuccess events and is also called directly with null, so
     * msg is not read. After 200 ms it builds the result from orderInfo, submitOrderInfo,
     * selectedTime and the share URL stored in KeyValueStore under the item's hexId. It then opens
     * OrderPayResultActivity, finishes this screen and posts OrderFinishEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(MsgPaySuccess msg) {
        Bundle bundle = new Bundle();
        showLoading("请求支付").dismiss();
        bundle.putString("PAY_STATUS_KEY", "pay_success");
        showToast("支付成功");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                PayResultInfo info = new PayResultInfo();
                info.setDisplayUrl(orderInfo.getDisplayImg());
                info.setHexId(travelId);
                info.setOrderNo(submitOrderInfo.getOrderNo());
                info.setOrderId(submitOrderInfo.getOrderId());
                info.setSuccess(true);
                info.setTitle(orderInfo.getLineName());
                info.setTimeStr(selectedTime.getDataTimeString());
                info.setShareUrl(KeyValueStore.getInstance().get(orderInfo.getHexId()));
                OrderPayResultActivity.start(OrderConfirmActivity.this, info);
                finish();

                EventBus.getDefault().post(new OrderFinishEvent());
            }
        }, 200);

    }

    /**
     * Follows the same steps as paySuccess but marks the result as failed. It opens the result
     * screen only when an order number exists; otherwise it shows the toast and this screen stays
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFail(MsgPayFail msg) {
        Bundle bundle = new Bundle();
        showLoading("请求支付").dismiss();
        bundle.putString("PAY_STATUS_KEY", "pay_fail");
        showToast("支付失败");

        if(!TextUtils.isEmpty(submitOrderInfo.getOrderNo())) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    PayResultInfo info = new PayResultInfo();
                    info.setDisplayUrl(orderInfo.getDisplayImg());
                    info.setHexId(travelId);
                    info.setOrderNo(submitOrderInfo.getOrderNo());
                    info.setOrderId(submitOrderInfo.getOrderId());
                    info.setSuccess(false);
                    info.setTitle(orderInfo.getLineName());
                    info.setTimeStr(selectedTime.getDataTimeString());
                    info.setShareUrl(KeyValueStore.getInstance().get(orderInfo.getHexId()));
                    OrderPayResultActivity.start(OrderConfirmActivity.this, info);
                    finish();

                    EventBus.getDefault().post(new OrderFinishEvent());
                }
            }, 200);
        }
    }
}
