/*
 * Shows one order fetched by id, plus its optional customer comment and reply, and lets the user
 * phone the customer or open the reply screen. onCreate binds the views, reads the order id and
 * sends the fetch. The response comes back through onSuccess, which calls bindOrder to fill the
 * fixed fields and then builds one key/value row per fill-in entry. The reply screen posts a
 * DetailReplyEvent, and onMessageEvent answers it by fetching the same order again. The detail and
 * comment fields start as empty beans and are replaced on each successful load, so click listeners
 * read the latest data when they fire.
 */
package com.meltavel.cityleader.ui.order;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.cyvolix.widget.CircularImageView;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.OrderApi;
import com.meltavel.cityleader.bean.OrderVTwo;
import com.meltavel.cityleader.bean.event.DetailReplyEvent;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseToolbarActivity {

    private ImageView displayImage;
    private TextView nicknameText;
    private TextView stateText;
    private TextView orderNumberText;

    private TextView contactButton;
    private OrderApi presenter;

    private long orderId;
    private OrderVTwo order;
    /**
     * Starts non-null so the contact listener can read it before any order has loaded.
     */
    private OrderVTwo.DetailBean detail = new OrderVTwo.DetailBean();
    private OrderVTwo.CommentBean comment = new OrderVTwo.CommentBean();

    private LinearLayout commentContainer;
    private CircularImageView commentHeadImage;
    private TextView commentNicknameText;
    private TextView commentDateText;
    private TextView commentContentText;
    private AppCompatRatingBar commentRating;
    private TextView replyText;
    private Button replyButton;
    private TextView priceNameText;
    private TextView priceNumberText;
    private TextView remarkText;
    private TextView realPriceText;
    private TextView startTimeText;
    private TextView addressText;
    private LinearLayout centerOrderTail;
    private ConfirmDialog callDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any fetch so a reply event can't be missed; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_detail);
        // Views must exist before loadData, because the response writes into them.
        initViews();
        initData();
        loadData();
    }

    private void initData() {
        presenter = new OrderApi(this);
        // A missing extra yields 0, which is still sent to fetchOrderDetail().
        orderId = getIntent().getLongExtra("orderId", 0);
    }

    private void loadData() {
        // The result arrives asynchronously in onSuccess, which acts only on request code 30006.
        presenter.fetchOrderDetail(orderId);
    }

    private void initViews() {
        setTitle("订单详情");
        centerOrderTail = findViewById(R.id.center_order_tail);
        priceNameText = findViewById(R.id.tv_order_detail_pricename);
        priceNumberText = findViewById(R.id.tv_order_detail_price_number);
        realPriceText = findViewById(R.id.tv_order_detail_price_real);
        remarkText = findViewById(R.id.orderdetail_remark);
        startTimeText = findViewById(R.id.start_time);
        addressText = findViewById(R.id.activities_address);
        displayImage = findViewById(R.id.civ_order_detail_display_iv);
        nicknameText = findViewById(R.id.tv_order_detail_nickname);
        stateText = findViewById(R.id.tv_order_detail_state);
        orderNumberText = findViewById(R.id.tv_order_detail_ordernumber);
        contactButton = findViewById(R.id.btn_contact);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        commentContainer = findViewById(R.id.ll_order_detail_commentContainer);
        commentHeadImage = findViewById(R.id.iv_comment_headimg);
        commentNicknameText = findViewById(R.id.tv_comment_nickname);
        commentDateText = findViewById(R.id.tv_comment_date);
        commentContentText = findViewById(R.id.tv_comment_content);
        commentRating = findViewById(R.id.rb_comment_grade);
        replyText = findViewById(R.id.tv_order_detail_reply);
        replyButton = findViewById(R.id.btn_order_detail_item_reply);
    }

    @Override
    public void onSuccess(ResponseResult viewResult) {
        super.onSuccess(viewResult);
        // Other request codes are left to the base class only.
        if (viewResult.getRequestCode() == 30006) {
            order = (OrderVTwo) viewResult.getData();
            // bindOrder runs before the fill-in section is built and checks for a null order
            // itself.
            bindOrder();
            // A missing order, a missing fill-in map or an empty map hides the whole
            // section.
            if (order == null || order.detail.fillIns == null || order.detail.fillIns.size() == 0) {
                centerOrderTail.setVisibility(View.GONE);
            } else {
                centerOrderTail.setVisibility(View.VISIBLE);
                // Clears rows from an earlier load, so a refetch triggered by onMessageEvent
                // doesn't stack duplicate rows.
                centerOrderTail.removeAllViews();
                // Rows appear in the map's own key order, one inflated item per key.
                Set<?> keySet = order.detail.fillIns.keySet();
                for (Object object: keySet) {
                    String key=object.toString();
                    // ActionBar.LayoutParams inherits these constants from ViewGroup.LayoutParams,
                    // so this is full width and content height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.WRAP_CONTENT);
                    // The row is inflated with no parent, so its layout params are set by hand
                    // before addView.
                    View view =LayoutInflater.from(this).inflate(R.layout.item_order_detail,null);
                    TextView keyText= view.findViewById(R.id.tv_order_key);
                    keyText.setText(key);
                    TextView valueText= view.findViewById(R.id.tv_order_value);
                    valueText.setText(order.detail.fillIns.get(key));
                    view.setLayoutParams(params);
                    centerOrderTail.addView(view);
                }
            }
        }
    }

    private void bindOrder() {
        if (order != null) {
            // Keeps the current detail in a field so the click listeners below read this load's
            // values when they fire.
            detail = order.detail;
            if (!Validator.isBlank(detail.headimg)) {
                Glide.with(this).load(detail.displayImg).into(displayImage);
            }

            nicknameText.setText(detail.lineName);
            // The amount is inserted with %s after a yuan sign, e.g. a payMoney of 12.5 shows as
            // "￥12.5".
            realPriceText.setText(String.format("￥%s", detail.payMoney));
            priceNameText.setText(detail.priceName);
            // A blank remark is replaced by a fixed placeholder sentence instead of leaving the
            // line empty.
            if (Validator.isBlank(detail.comment)) {
                remarkText.setText("这家伙很懒，什么也没留下");
            } else {
                remarkText.setText(detail.comment);
            }
            startTimeText.setText(detail.time);
            addressText.setText(detail.location);
            stateText.setText(detail.statusName);
            // String.valueOf makes setText use its text overload; with an int argument setText
            // would look up a string resource instead.
            orderNumberText.setText(String.valueOf(detail.orderNo));
            priceNumberText.setText(String.valueOf(detail.num));

            //联系下单人的手机号
            contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number comes from the fill-in entry under the phone label; without that
                    // entry the click does nothing.
                    if (detail.fillIns != null && detail.fillIns.containsKey("手机号")){
                        String phone = detail.fillIns.get("手机号");
                        showContactDialog(phone);
                    }
                }
            });

            if (order.comment != null) {
                commentContainer.setVisibility(View.VISIBLE);
                comment = order.comment;
                if (!Validator.isBlank(comment.headimg)) {
                    Glide.with(this).load(comment.headimg).into(commentHeadImage);
                }
                commentNicknameText.setText(comment.nickname);
                commentDateText.setText(comment.dateStr);
                commentContentText.setText(comment.comments);
                commentRating.setRating(comment.commentScore);

                // With a reply present, the reply line shows as the order's nickname followed by
                // the reply text, and the button is hidden.
                if (!TextUtils.isEmpty(comment.reply)) {
                    replyButton.setVisibility(View.GONE);
                    replyText.setText(detail.nickname + " 回复：" + comment.reply);
                    replyText.setVisibility(View.VISIBLE);
                } else {
                    replyText.setVisibility(View.GONE);
                }

                // This check runs after the reply check and overrides it. For example, a comment
                // that has a reply on an order whose status is "comment" still shows the button
                // and hides the reply line.
                if ("comment".equals(order.detail.orderStatus)) {
                    replyButton.setVisibility(View.VISIBLE);
                    replyText.setVisibility(View.GONE);
                } else {
                    replyButton.setVisibility(View.GONE);
                }
                replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes fromDetail true so the reply screen posts a DetailReplyEvent on
                        // success, which makes this screen reload.
                        ReplyCommentActivity.start(OrderDetailActivity.this,detail.id,true,true);
                    }
                });

            } else {
                commentContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The title is built from a format string with the phone number. The first listener only
     * dismisses the dialog, and the second opens the dialer.
     */
    private void showContactDialog(final String phone) {
        final String title = getString(R.string.connect_service_or_not_format, phone);
        // Kept in a field so the cancel listener can dismiss it; each call builds a new dialog.
        callDialog = new ConfirmDialog(this, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callDialog != null) {
                    callDialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开拨号界面
                Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:"+phone));
                callPhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callPhoneIntent);
            }
        }, false);
        callDialog.show();
    }
    /**
     * Runs on the main thread. It reads the id from the intent again, creates a new OrderApi and
     * refetches, so the comment and reply sections show the new reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DetailReplyEvent event) {
        initData();
        loadData();
    }
    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
