/*
 * Shows a group order's status from its order number and lets the user share an ongoing group or
 * start a new one. initView reads orderNo, sets up a horizontal member list and a detail list that
 * start on the same memberInfos, and asks the presenter for data. onSuccessInfoLoaded stores the
 * result and refreshView draws it according to groupOrderStatus, running a countdown through
 * PayHelper while the group is still open. The submit button's action depends on that status, and
 * onDestroy stops the countdown.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;
import com.meltavel.cityleader.mvp.bean.order.GroupMemberInfo;
import com.meltavel.cityleader.mvp.bean.order.GroupOrderSuccessInfo;
import com.meltavel.cityleader.mvp.presenter.order.GroupOrderPayResultPresenter;
import com.meltavel.cityleader.mvp.ui.adapter.GroupMemberAdapter;
import com.meltavel.cityleader.mvp.ui.adapter.GroupMemberDetailAdapter;
import com.meltavel.cityleader.mvp.utils.PayHelper;
import com.meltavel.cityleader.mvp.view.GroupOrderPayResultView;
import com.meltavel.cityleader.ui.widget.FullListView;
import com.meltavel.cityleader.ui.widget.ShareDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupOrderPayResultActivity extends BasePresenterActivity<GroupOrderPayResultPresenter, GroupOrderPayResultView> implements GroupOrderPayResultView {

    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.iv_display)
    ImageView ivDisplayView;
    @BindView(R.id.tv_display_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_people_num)
    TextView tvNum;
    @BindView(R.id.tv_left_time)
    TextView tvLeftTime;
    @BindView(R.id.tv_left_count)
    TextView tvLeftCount;
    @BindView(R.id.rv_list)
    RecyclerView rvListView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.flv_list)
    FullListView flvList;
    private GroupMemberAdapter memberAdapter;
    private GroupMemberDetailAdapter detailAdapter;
    private List<GroupMemberInfo> memberInfos = new ArrayList<>();
    private String orderNo;
    private GroupOrderSuccessInfo orderInfo;
    /**
     * Set in refreshView to the order's end time minus the current time.
     */
    private long countdownMillis = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_order_result);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the PayHelper countdown started in refreshView when this page goes away.
        PayHelper.getInstance().stopCountDown();
    }

    private void initView() {
        setTitle("支付成功");
        orderNo = getIntent().getStringExtra("orderNo");
        // Example: an empty or missing "orderNo" extra calls finish().
        if (TextUtils.isEmpty(orderNo)) {
            finish();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvListView.setLayoutManager(layoutManager);
        memberAdapter = new GroupMemberAdapter(this);
        rvListView.setAdapter(memberAdapter);
        // Both adapters get the same empty list until refreshView supplies the members.
        memberAdapter.setMembers(memberInfos);

        detailAdapter = new GroupMemberDetailAdapter(this);
        flvList.setAdapter(detailAdapter);
        detailAdapter.setData(memberInfos);

        getPresenter().getGroupSuccessInfo(orderNo);
    }

    @OnClick({R.id.tv_check_all, R.id.tv_submit, R.id.tv_check_introduce})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The button does nothing until the order info has loaded.
                if (orderInfo != null) {
                    // An ONGOING group is shared. Any other status reopens the confirm page with
                    // isCreate true for the same travel hex id and closes this page.
                    if ("ONGOING".equals(orderInfo.getGroupOrderStatus())) {
                        share();
                    } else {
                        GroupOrderConfirmActivity.start(GroupOrderPayResultActivity.this, true, orderInfo.getTravelHexId());
                        finish();
                    }

                }
                break;
            case R.id.tv_check_introduce:
                showIntroduceDialog();
                break;
            case R.id.tv_check_all:
                // Toggles the detail list, which refreshView first hides.
                if (flvList.getVisibility() == View.VISIBLE) {
                    flvList.setVisibility(View.GONE);
                } else {
                    flvList.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    public void share() {
        ShareInfo info = new ShareInfo();
        info.title = orderInfo.getLineName();//标题
        info.siteUrl = orderInfo.getShareUrl();//跳转的url
        // The invitation text starts with the nickname of the account stored locally.
        info.content = (new LocalStorageInfo(this).getAccountInfo()).nickname + "邀请你一起拼团";//内容
        info.fromName = "TRAVEL";//类型
        ShareDialog dialog = new ShareDialog(GroupOrderPayResultActivity.this, info);
        dialog.show();
    }

    private void refreshView() {
        flvList.setVisibility(View.GONE);
        // SUCCESS and FAIL both show a status icon, hide the countdown and give the button the
        // same label; any other status is drawn as in progress.
        if ("SUCCESS".equals(orderInfo.getGroupOrderStatus())) {
            ivStatus.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.ico_group_success).into(ivStatus);
            tvLeftCount.setText("团已满");
            tvLeftTime.setVisibility(View.GONE);
            tvSubmit.setText("一键开团");
        } else if ("FAIL".equals(orderInfo.getGroupOrderStatus())) {
            ivStatus.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.ico_group_fail).into(ivStatus);
            tvLeftCount.setText("拼团失败");
            tvLeftTime.setVisibility(View.GONE);
            tvSubmit.setText("一键开团");
        } else {
            tvLeftTime.setVisibility(View.VISIBLE);
            // Example: peopleNum 5 and buyNum 3 gives 2 people still needed.
            tvLeftCount.setText("还差" + (orderInfo.getPeopleNum() - orderInfo.getBuyNum()) + "人成团");
            ivStatus.setVisibility(View.GONE);

            // Example: an end time 90,500 ms away gives 90 seconds, because integer division drops
            // the remainder.
            countdownMillis = orderInfo.getEndTime() - System.currentTimeMillis();
            long countdownSeconds = countdownMillis / 1000;
            PayHelper.getInstance().startCountDownFrom(countdownSeconds, new PayHelper.SimpleSubscriber() {
                @Override
                public void onNext(Object o) {
                    // Each countdown tick arrives as an Object that is cast to String.
                    tvLeftTime.setText("剩余" + (String) o + "结束");
                }
            });
        }
        tvTitle.setText(orderInfo.getLineName());
        Glide.with(this).load(orderInfo.getDisplayImg()).into(ivDisplayView);
        tvPrice.setText("￥" + orderInfo.getPriceName());
        tvNum.setText(orderInfo.getPeopleNum() + "人团");
        List<GroupMemberInfo> members = orderInfo.getOrderInfos();
        // With null or empty members, the horizontal list is hidden and the adapters keep their
        // previous data.
        if (members != null && members.size() > 0) {
            memberInfos = members;
            memberAdapter.setMembers(memberInfos);
            detailAdapter.setData(memberInfos);
        } else {
            rvListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSuccessInfoLoaded(GroupOrderSuccessInfo info) {
        // A null result is ignored, and the page stays as initView left it.
        if (info != null) {
            orderInfo = info;
            refreshView();
        }
    }

    /**
     * The "orderNo" key must match the one initView reads.
     */
    public static void start(Activity context, String orderNo) {
        Intent intent = new Intent(context, GroupOrderPayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void showIntroduceDialog() {
        ViewHolder viewHolder = new ViewHolder(R.layout.layout_group_service_introduce);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Only a click on iv_close dismisses the dialog.
                        if (view.getId() == R.id.iv_close) {
                            dialog.dismiss();
                        }
                    }
                }).create();
        dialog.show();
    }
}
