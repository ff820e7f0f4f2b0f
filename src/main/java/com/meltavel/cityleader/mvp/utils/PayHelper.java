/*
 * A shared singleton that shows a payment-method picker, starts Alipay or WeChat payments, and
 * runs a one-second countdown for an order's payment window. Alipay runs on a worker thread and
 * hands its result map to payHandler. The handler then posts a success or failure event on
 * EventBus. For WeChat the class only sends the request and does not observe the outcome. Both
 * countdown variants share remainingSeconds and countDownSubscription, so starting one cancels any
 * running one and at most one timer ticks per process.
 */
package com.meltavel.cityleader.mvp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.meltavel.cityleader.bean.event.MsgPayFail;
import com.meltavel.cityleader.bean.event.MsgPaySuccess;
import com.meltavel.cityleader.mvp.bean.order.PayInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitOrderInfo;
import com.meltavel.cityleader.mvp.ui.adapter.CustomListDialogAdapter;
import com.meltavel.cityleader.ui.share.ImageShareHelper;
import com.meltavel.cityleader.ui.wallet.AlipayResult;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayHelper {

  private static PayHelper instance;
  /**
   * A static list that PayMethodListener.payMethodOptions also references, so any change to it
   * shows in both places.
   */
  private static List<PayInfo> payMethods = new ArrayList<PayInfo>(){{
    add(new PayInfo("wxpay"));
    add(new PayInfo("alipay"));
  }};

  private CustomListDialogAdapter<PayInfo, Integer> dialogAdapter;
  /**
   * Reset by each countdown start and decremented once per tick. The formatters read it to build
   * each emitted string.
   */
  private long remainingSeconds = 15*60;  //15分钟
  private Subscription countDownSubscription;

  public static PayHelper getInstance() {
    synchronized (PayHelper.class) {
      if (instance == null) {
        instance = new PayHelper();
      }
      return instance;
    }
  }

  /**
   * Builds a new adapter over the shared list on each call. On a click the selection is marked in
   * the adapter before the listener receives the item and its position.
   */
  public void showPayDialog(Activity activity, final PayMethodListener listener) {
    dialogAdapter = new CustomListDialogAdapter<>(activity);
    dialogAdapter.setOriginList(payMethods);

    DialogPlusBuilder builder = DialogPlus.newDialog(activity)
        .setHeader(new android.widget.TextView(activity) {{ setText("支付方式"); setPadding(32, 32, 32, 32); }})
        .setAdapter(dialogAdapter)
        .setOnItemClickListener(new OnItemClickListener() {
          @Override
          public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            // Clicks that report position -1 are ignored, so only clicks on a list entry change
            // the selection or reach the listener.
            if (position != -1) {
              dialogAdapter.setSelectedPosition(position);
              if (listener != null) {
                listener.onPayMethodSelected(dialog, item, view, position);
              }
            }
          }
        });
    // With the two entries defined above, the list never exceeds five, so the dialog is not
    // expanded unless payMethods grows.
    if (payMethods.size() > 5) {
      builder.setExpanded(true);
    }
    builder.create().show();
  }

  @SuppressLint("HandlerLeak")
  private Handler payHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // 1 is the code payWithAlipay puts on its message.
        case 1: {
          AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
          String resultStatus = alipayResult.getResultStatus();
          // Only the status "9000" counts as success; any other value, including null, posts
          // MsgPayFail.
          if (TextUtils.equals(resultStatus, "9000")) {
            EventBus.getDefault().post(new MsgPaySuccess());
          } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            EventBus.getDefault().post(new MsgPayFail());
          }
          break;
        }
        default:
          break;
      }
    }
  };

  /**
   * payV2 blocks until the user finishes, so it runs on a new thread. If the order has no PayInfo,
   * nothing is sent and no event is posted.
   */
  public void payWithAlipay(final Activity activity, final SubmitOrderInfo info) {
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask(activity);
        SubmitOrderInfo.PayInfoBean payInfoBean = info.getPayInfo();
        if (payInfoBean != null){
          Map<String, String> result = alipay.payV2(payInfoBean.orderStr, true);
          Message msg = new Message();
          msg.what = 1;
          msg.obj = result;
          // Sending through payHandler moves the EventBus post off the worker thread onto the
          // handler's thread.
          payHandler.sendMessage(msg);
        }

      }
    };
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * Registers the app id, then copies the server-supplied prepay fields into the request. If the
   * order has no PayInfo, no request is sent and the caller gets no signal.
   */
  public void payWithWechat(SubmitOrderInfo order, Activity activity) {
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, ImageShareHelper.appId, false);
    msgApi.registerApp(ImageShareHelper.appId);
    PayReq request = new PayReq();
    Map<String, String> resultunifiedorder=new ArrayMap<>();
    SubmitOrderInfo.PayInfoBean payInfoBean = order.getPayInfo();
    if (payInfoBean!=null){
      request.appId = payInfoBean.appid;
      request.partnerId = payInfoBean.partnerid;
      request.prepayId= payInfoBean.prepayid;
      request.packageValue = payInfoBean.packageValue;
      request.nonceStr= payInfoBean.noncestr;
      request.timeStamp= payInfoBean.timestamp;
      request.sign= payInfoBean.sign;
      msgApi.sendReq(request);
    }

  }

  /**
   * The Handler uses the calling thread's Looper, so this must be called from a looper thread. The
   * delay is in milliseconds.
   */
  public void startCountDownDelayed(final SimpleSubscriber<String> subscriber, long delay){
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        startCountDown(subscriber);
      }
    }, delay);
  }

  public void startCountDown(SimpleSubscriber<String> subscriber) {
    // Resets to 15 minutes, then cancels any earlier timer so that only one ticks.
    remainingSeconds = 15*60;
    if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
      countDownSubscription.unsubscribe();
    }
    // Each tick decrements before formatting: starting from 900, the first emission after one
    // second is "14分59秒". Once the value is zero, a tick unsubscribes the timer instead of
    // decrementing. Unsubscribing does not call onCompleted.
    countDownSubscription = Observable.interval(1L, TimeUnit.SECONDS).doOnNext(new Action1<Long>() {
      @Override
      public void call(Long aLong) {
        com.cyvolix.log.Logger.debug("startCountDown>>>"+aLong);
        if (remainingSeconds > 0){
          remainingSeconds--;
        }else {
          countDownSubscription.unsubscribe();
        }
      }
    }).map(new Func1<Long, String>() {
      @Override
      public String call(Long aLong) {
        // Reads the shared field rather than the tick index, so the text always reflects the
        // current remaining time.
        return formatMinutesSeconds(remainingSeconds);
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }

  public void startCountDownFromDelayed(final long seconds, final SimpleSubscriber<String> subscriber, long delay){
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        startCountDownFrom(seconds, subscriber);
      }
    }, delay);
  }

  /**
   * Counts down from the caller's seconds instead of 15 minutes. A start of zero or less stops the
   * timer on its first tick.
   */
  public void startCountDownFrom(long seconds,SimpleSubscriber<String> subscriber) {
    remainingSeconds = seconds;
    if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
      countDownSubscription.unsubscribe();
    }
    countDownSubscription = Observable.interval(1L, TimeUnit.SECONDS).doOnNext(new Action1<Long>() {
      @Override
      public void call(Long aLong) {
        com.cyvolix.log.Logger.debug("startCountDown>>>" + aLong);
        if (remainingSeconds > 0) {
          remainingSeconds--;
        } else {
          countDownSubscription.unsubscribe();
        }
      }
    }).map(new Func1<Long, String>() {
      @Override
      public String call(Long aLong) {
        return formatClock(remainingSeconds);
      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * Has no effect when no timer exists or the timer has already stopped.
   */
  public void stopCountDown() {
    if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
      countDownSubscription.unsubscribe();
    }
  }

  /**
   * No zero padding: 125 gives "2分5秒". Zero or less gives an empty string, which is what the last
   * tick of a 15-minute countdown shows.
   */
  private static String formatMinutesSeconds(long seconds) {
    if (seconds <= 0) return "";
    return String.valueOf(seconds / 60) + "分" + String.valueOf(seconds % 60) + "秒";
  }

  /**
   * Pads each part to two digits: 3725 gives hour 1, minute 2, second 5, so "01:02:05". Hours are
   * not capped, so 360000 gives "100:00:00".
   */
  private static String formatClock(long seconds) {
    if (seconds <= 0) return "00:00:00";
    String min = String.valueOf(((seconds / 60) % 60));
    String sec = String.valueOf(seconds % 60);
    String hour = String.valueOf(seconds / 60/60);

    if ((seconds / 60) % 60 < 10) {
      min = "0" + min;
    }

    if (seconds % 60 < 10) {
      sec = "0" + sec;
    }

    if (seconds/60/60 < 10){
      hour = "0" + hour;
    }
    return hour +":"+min + ":" + sec;
  }

  public interface PayMethodListener {
    /**
     * An interface constant that aliases the static list, so implementers see the same list object
     * the dialog shows.
     */
    List<PayInfo> payMethodOptions = PayHelper.payMethods;

    void onPayMethodSelected(DialogPlus dialog, Object item, View view, int position);
  }

  /**
   * A no-op base class, so callers override only onNext. By default, errors are silently dropped.
   */
  public static class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
  }
}
