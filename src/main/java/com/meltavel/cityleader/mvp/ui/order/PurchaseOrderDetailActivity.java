/*
 * Shows one purchased ticket order, looked up by the id passed to start. The presenter loads it
 * and answers through onDetailLoaded, which fills the text fields, QR code, fill-in rows, comment
 * block and status-dependent action bar. Paying again picks a method in a dialog, or skips the
 * dialog when the amount is zero, then asks the presenter; onPayAgain hands the answer to WeChat
 * Pay, Alipay or an immediate result. Pay outcomes arrive as EventBus events that only count after
 * this screen has set paying; they open the result screen and finish. EventBus registration lasts
 * from onCreate to onDestroy, which also stops the shared PayHelper countdown.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyvolix.log.Logger;
import com.cyvolix.widget.CircularImageView;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.OrderVTwo;
import com.meltavel.cityleader.bean.event.DetailReplyEvent;
import com.meltavel.cityleader.bean.event.MsgPayFail;
import com.meltavel.cityleader.bean.event.MsgPaySuccess;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;
import com.meltavel.cityleader.mvp.bean.event.OrderFinishEvent;
import com.meltavel.cityleader.mvp.bean.event.OrderStatusChangeEvent;
import com.meltavel.cityleader.mvp.bean.order.PayInfo;
import com.meltavel.cityleader.mvp.bean.order.PayResultInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitOrderInfo;
import com.meltavel.cityleader.mvp.presenter.order.OrderDetailPresenter;
import com.meltavel.cityleader.mvp.utils.MapNavigator;
import com.meltavel.cityleader.mvp.utils.PayHelper;
import com.meltavel.cityleader.mvp.view.OrderDetailView;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.order.ReplyCommentActivity;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrderDetailActivity extends BasePresenterActivity<OrderDetailPresenter, OrderDetailView>
    implements OrderDetailView {

  @BindView(R.id.tv_line_name) TextView tvLineName;
  @BindView(R.id.tv_mark_content) TextView tvMarkContent;
  @BindView(R.id.tv_location_content) TextView tvLocationContent;
  @BindView(R.id.tv_start_time) TextView tvStartTime;
  @BindView(R.id.tv_status_title) TextView tvStatusTitle;
  @BindView(R.id.iv_qrCode) ImageView ivQRCode;
  @BindView(R.id.iv_rqCode_cover) View ivQRCodeCover;
  @BindView(R.id.tv_status_content) TextView tvStatusContent;
  @BindView(R.id.tv_price) TextView tvPrice;
  @BindView(R.id.tv_fee_content) TextView tvPriceContent;
  @BindView(R.id.tv_count_content) TextView tvCountContent;
  @BindView(R.id.tv_pay_content) TextView tvPayContent;

  @BindView(R.id.ll_fill_in) LinearLayout llFillIn;

  @BindView(R.id.rl_below) RelativeLayout rlBelow;
  @BindView(R.id.tv_action_pay) TextView tvActionPay;
  @BindView(R.id.tv_action_contact) TextView tvActionComment;
  @BindView(R.id.tv_action_cancel) TextView tvActionCancel;

  @BindView(R.id.ll_comment) LinearLayout llComment;
  @BindView(R.id.iv_comment_avatar) CircularImageView ivCommentAvatar;
  @BindView(R.id.tv_comment_name) TextView tvCommentUser;
  @BindView(R.id.tv_comment_date) TextView tvCommentTime;
  @BindView(R.id.rb_comment_start) AppCompatRatingBar rbCommentStar;
  @BindView(R.id.tv_comment_content) TextView tvCommentContent;
  @BindView(R.id.tv_comment_reply) TextView tvCommentReply;

  /**
   * Stays null until the first non-null onDetailLoaded; click handlers that need it return early
   * while it is null.
   */
  private OrderVTwo.DetailBean orderDetail;
  private OrderVTwo.CommentBean orderComment;

  /**
   * Set from buyType in showOrderDetail; it picks between the group and the normal pay request and
   * result screen.
   */
  private boolean groupOrder = false;
  /**
   * Parsed from the detail's payMoney text; zero sends the pay request without asking for a pay
   * method.
   */
  private double payMoney = 0d;
  /**
   * Read from the "orderId" extra, 0 when absent; the cancel and reload requests use it.
   */
  private long orderId;
  /** Set once this screen asks for a payment; pay results of other screens' payments are not for it. */
  private boolean paying;

  private OrderVTwo orderData;

  /**
   * The id goes under the "orderId" key, the same key readIntentArgs reads back.
   */
  public static void start(Activity activity, long orderId) {
    Intent intent = new Intent(activity, PurchaseOrderDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putLong("orderId", orderId);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_detail_);
    ButterKnife.bind(this);
    // From here until onDestroy the screen receives reply and pay events.
    EventBus.getDefault().register(this);
    readIntentArgs();
    loadOrderDetail();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The countdown callback writes into tvStatusTitle, so it is stopped before the screen goes
    // away.
    PayHelper.getInstance().stopCountDown();
    EventBus.getDefault().unregister(this);
  }

  @OnClick({ R.id.tv_location_content, R.id.tv_line_name, R.id.tv_action_pay,
      R.id.tv_action_cancel, R.id.tv_action_contact }) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.tv_location_content:
        if (orderDetail == null) return;
        MapNavigator.getInstance().navigate(this, orderDetail.location, orderDetail.lat, orderDetail.lng);
        break;
      case R.id.tv_line_name:
        if (orderDetail == null) return;
        WebViewActivity.openUrl(PurchaseOrderDetailActivity.this, orderDetail.url,
            orderDetail.lineName);
        break;
      case R.id.tv_action_pay:
        if (orderDetail == null) return;
        // A free order, for example payMoney "0.00", parses to 0 and is submitted with a null pay
        // type. A value that failed to parse leaves the previous amount, 0 on the first load.
        if (payMoney == 0) {
          requestPayAgain(null);
        } else {
          PayHelper.getInstance().showPayDialog(PurchaseOrderDetailActivity.this,
              new PayHelper.PayMethodListener() {
                @Override public void onPayMethodSelected(DialogPlus dialog, Object item, View view, int position) {
                  // The tapped row's position indexes payMethodOptions, and that option's pay type
                  // is sent.
                  PayInfo payInfo = payMethodOptions.get(position);
                  requestPayAgain(payInfo.getPayType());
                  dialog.dismiss();
                }
              });
        }
        break;
      case R.id.tv_action_cancel:
        // Unlike the other buttons this needs no loaded detail, because it cancels by the id from
        // the intent.
        getPresenter().cancelOrder(orderId);
        break;
      case R.id.tv_action_contact:
        if (orderDetail == null) return;
        ReplyCommentActivity.start(this, orderDetail.id, true, false);
        break;
    }
  }

  /**
   * Requires orderDetail to be set, which its callers check. The request is keyed by order number
   * and its answer comes back in onPayAgain.
   */
  private void requestPayAgain(String payType) {
    // show loading
    getLoadingDialog("正在请求支付", true).show();
    // Must be set before the request so the later paySuccess or payFail events are not ignored.
    paying = true;
    if (groupOrder) {
      getPresenter().groupPayAgain(String.valueOf(orderDetail.orderNo), payType);
    } else {
      getPresenter().payAgain(String.valueOf(orderDetail.orderNo), payType);
    }
  }

  private void readIntentArgs() {
    setTitle("票券详情");
    orderId = getIntent().getLongExtra("orderId", 0L);
  }

  private void loadOrderDetail() {
    getPresenter().getOrderDetail(orderId);
  }

  /**
   * Called on each successful load, so everything it builds must tolerate running again on the
   * same views.
   */
  private void showOrderDetail() {
    if (orderDetail != null) {
      try {
        // A payMoney that is not a number is ignored, and the earlier value stays.
        payMoney = Double.parseDouble(orderDetail.payMoney);
      } catch (Exception ignored) {
      }
      groupOrder = "COMBINE".equals(orderDetail.buyType);
      // 二维码
      getPresenter().createQRCode(String.valueOf(orderDetail.orderNo));
      tvLineName.setText(orderDetail.lineName);
      tvPrice.setText(String.format("￥%s", orderDetail.totalMoney));
      tvStartTime.setText(orderDetail.time);
      tvLocationContent.setText(orderDetail.location);
      tvPriceContent.setText(orderDetail.priceName);
      tvCountContent.setText(String.valueOf(orderDetail.num));
      tvPayContent.setText(orderDetail.payMoney);
      if (TextUtils.isEmpty(orderDetail.comment)) {
        tvMarkContent.setVisibility(View.GONE);
      } else {
        tvMarkContent.setText(orderDetail.comment);
      }

      Map<String, String> fillInFormBean = orderDetail.fillIns;
      if (fillInFormBean != null && fillInFormBean.size() > 0) {
        llFillIn.setVisibility(View.VISIBLE);
        // Old rows are cleared so a reload, for example after cancelling, does not add the same
        // fields twice.
        llFillIn.removeAllViews();
        Set<String> keys = fillInFormBean.keySet();
        for (String key : keys) {
          LinearLayout.LayoutParams layoutParams =
              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT);
          // Inflated without a parent, so the row's layout params are set by hand below to fill
          // the width.
          View view =
              LayoutInflater.from(PurchaseOrderDetailActivity.this).inflate(R.layout.item_order_fill_in_uneditable,
                  null);
          TextView tvKey = (TextView) view.findViewById(R.id.tv_item_key);
          TextView tvValue = (TextView) view.findViewById(R.id.tv_item_value);
          tvKey.setText(key);
          tvValue.setText(fillInFormBean.get(key));
          view.setLayoutParams(layoutParams);
          llFillIn.addView(view);
        }
      } else {
        llFillIn.setVisibility(View.GONE);
      }

      // The action bar shows only for two statuses: "confirm" shows the contact button, and
      // "unpay" shows pay and cancel. Every other status hides the whole bar.
      if ("confirm".equals(orderDetail.orderStatus) || "unpay".equals(orderDetail.orderStatus)) {
        rlBelow.setVisibility(View.VISIBLE);
        tvActionPay.setVisibility(View.INVISIBLE);
        tvActionCancel.setVisibility(View.INVISIBLE);

        tvActionComment.setVisibility(View.INVISIBLE);
        if ("confirm".equals(orderDetail.orderStatus)) {
          tvActionComment.setVisibility(View.VISIBLE);
        } else {
          tvActionPay.setVisibility(View.VISIBLE);
          tvActionCancel.setVisibility(View.VISIBLE);
        }
      } else {
        rlBelow.setVisibility(View.GONE);
      }

      if (orderComment != null) {
        llComment.setVisibility(View.VISIBLE);
        Glide.with(PurchaseOrderDetailActivity.this)
            .load(orderComment.headimg)
            .into(ivCommentAvatar);
        // The commenter's name comes from the order detail, not from the comment object.
        tvCommentUser.setText(orderDetail.nickname);
        tvCommentContent.setText(orderComment.comments);
        tvCommentTime.setText(orderComment.dateStr);
        rbCommentStar.setRating(orderComment.commentScore);
        if (!TextUtils.isEmpty(orderComment.reply)) {
          tvCommentReply.setVisibility(View.VISIBLE);
          tvCommentReply.setText(" 回复：" + orderComment.reply);
          tvCommentReply.setVisibility(View.VISIBLE);
        } else {
          tvCommentReply.setVisibility(View.GONE);
        }
      } else {
        llComment.setVisibility(View.GONE);
      }

      updateOrderStatus();
    }
  }

  /**
   * Resets the title to the order number, hides the QR cover and clears the status text, then sets
   * them per status. A status not listed keeps that reset state, with the code uncovered.
   */
  private void updateOrderStatus() {
    tvStatusTitle.setText(String.valueOf(orderDetail.orderNo));
    ivQRCodeCover.setVisibility(View.GONE);
    tvStatusContent.setText("");
    switch (orderDetail.orderStatus) {
      case "unpay"://待付款
        long targetTime = orderDetail.cancleTime;
        // shows the remaining payment time in the status title
        PayHelper.getInstance().startCountDownFromDelayed(targetTime, new PayHelper.SimpleSubscriber() {
          @Override
          public void onNext(Object time) {
            showRemainingTime((String)time);
          }

          public void showRemainingTime(String str) {
            Logger.debug("startCountDown2>>>" + str);
            tvStatusTitle.setText(Html.fromHtml("请在<font color='#f74c31'>" + str + "</font>内完成支付"));
          }
        }, 500);
        tvStatusContent.setText("待付款");
        // The QR code is covered for every listed status, so it is shown uncovered only for
        // statuses outside this switch.
        ivQRCodeCover.setVisibility(View.VISIBLE);
        break;
      case "refund"://退款中
        tvStatusContent.setText("退款中");
        ivQRCodeCover.setVisibility(View.VISIBLE);
        break;
      case "refunded"://已退款
        tvStatusContent.setText("已退款");
        ivQRCodeCover.setVisibility(View.VISIBLE);
        break;
      case "cancel"://已取消
        tvStatusContent.setText("已取消");
        ivQRCodeCover.setVisibility(View.VISIBLE);
        break;
      case "confirm":
      case "reply":
      case "complete":
      case "comment":
        tvStatusContent.setText("已使用");
        ivQRCodeCover.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * A null result is ignored, leaving the screen as it was.
   */
  @Override public void onDetailLoaded(OrderVTwo detailBean) {
    if (detailBean != null) {
      orderData = detailBean;
      orderDetail = orderData.detail;
      orderComment = orderData.comment;
      showOrderDetail();
    }
  }

  @Override public void onQRCodeCreated(Bitmap qrCodeBitmap) {
    if (qrCodeBitmap != null) {
      ivQRCode.setImageBitmap(qrCodeBitmap);
    }
  }

  /**
   * On success, other screens get a status change for this order id, the countdown stops, and the
   * detail reloads to show the cancelled state.
   */
  @Override public void onCancel(boolean success, String msg) {
    if (success) {
      EventBus.getDefault().post(new OrderStatusChangeEvent("已取消", String.valueOf(orderId)));
      PayHelper.getInstance().stopCountDown();
      showToast("取消订单成功");
      // 刷新界面
      loadOrderDetail();
    } else {
      showToast(msg);
    }
  }

  /**
   * Posted after a comment reply is made; reloading brings in the new reply text.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(DetailReplyEvent detailReplyEvent) {
    // 刷新界面
    loadOrderDetail();
  }

  /**
   * A null answer counts as failure. "weixin" and "alipay" hand off to the payment app, whose
   * outcome comes back later as an event. Any other pay type, such as a zero-amount order, is
   * settled here by isSuccess.
   */
  @Override public void onPayAgain(SubmitOrderInfo submitOrderInfo) {
    if (submitOrderInfo == null) {
      payFail(null);
    } else if ("weixin".equals(submitOrderInfo.getPayType())) {
      PayHelper.getInstance().payWithWechat(submitOrderInfo, this);
    } else if ("alipay".equals(submitOrderInfo.getPayType())) {
      PayHelper.getInstance().payWithAlipay(PurchaseOrderDetailActivity.this, submitOrderInfo);
    } else if (submitOrderInfo.isSuccess()) {
      paySuccess(null);
    } else {
      payFail(null);
    }
  }

  /**
   * Also called directly with null from onPayAgain. Events while paying is false are not for this
   * screen. After 200 ms it opens the group result screen for group orders, or the normal result
   * screen otherwise, then finishes and posts OrderFinishEvent.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void paySuccess(final MsgPaySuccess messageEvent) {
    if (!paying) return;
    Bundle bundleNew = new Bundle();
    getLoadingDialog("正在提交订单", false).dismiss();
    bundleNew.putString("PAY_STATUS_KEY", "pay_success");
    showToast("支付成功");
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        if (PurchaseOrderDetailActivity.this.groupOrder) {
          GroupOrderPayResultActivity.start(PurchaseOrderDetailActivity.this,
              String.valueOf(orderDetail.orderNo));
          PurchaseOrderDetailActivity.this.finish();
          EventBus.getDefault().post(new OrderFinishEvent());
        } else {
          // Copies the display fields from the loaded detail, so orderDetail must still be set
          // when this runs.
          PayResultInfo payResultInfo = new PayResultInfo();
          payResultInfo.setDisplayUrl(orderDetail.displayImg);
          payResultInfo.setHexId(orderDetail.travelHexId);
          payResultInfo.setOrderNo(String.valueOf(orderDetail.orderNo));
          payResultInfo.setOrderId(orderDetail.id);
          payResultInfo.setSuccess(true);
          payResultInfo.setTitle(orderDetail.lineName);
          payResultInfo.setTimeStr(orderDetail.time);
          payResultInfo.setShareUrl(orderDetail.shareUrl);
          OrderPayResultActivity.start(PurchaseOrderDetailActivity.this, payResultInfo);
          PurchaseOrderDetailActivity.this.finish();
          EventBus.getDefault().post(new OrderFinishEvent());
        }
      }
    }, 200);
  }

  /**
   * Guarded like paySuccess by paying. After 200 ms it opens the normal result screen with success
   * false for group orders too, then finishes and posts OrderFinishEvent.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void payFail(MsgPayFail messageEvent) {
    if (!paying) return;
    Bundle bundleNew = new Bundle();
    getLoadingDialog("正在提交订单", false).dismiss();
    bundleNew.putString("PAY_STATUS_KEY", "pay_fail");
    showToast("支付失败");
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        PayResultInfo payResultInfo = new PayResultInfo();
        payResultInfo.setDisplayUrl(orderDetail.displayImg);
        payResultInfo.setHexId(orderDetail.travelHexId);
        payResultInfo.setOrderNo(String.valueOf(orderDetail.orderNo));
        payResultInfo.setOrderId(orderDetail.id);
        payResultInfo.setSuccess(false);
        payResultInfo.setTitle(orderDetail.lineName);
        payResultInfo.setTimeStr(orderDetail.time);
        payResultInfo.setShareUrl(orderDetail.shareUrl);
        OrderPayResultActivity.start(PurchaseOrderDetailActivity.this, payResultInfo);
        PurchaseOrderDetailActivity.this.finish();
        EventBus.getDefault().post(new OrderFinishEvent());
      }
    }, 200);
  }
}
