/*
 * Shows a dialog screen for managing one group-share activity. It reads a brief info object and a
 * status code from its arguments, fills the counters from them, then asks the presenter for the
 * full detail. All server replies come back through onSuccess, which switches on the response code
 * to do one of several things: store the detail, flip the shelf state, open the line management
 * screen, update the recommendation state, or close after a deletion. Grid item clicks are wired
 * only when the detail reply is handled, so taps before that do nothing. projectStatus is shared
 * by the grid labels, the shelf toggle and the delete guard, and shelf replies rewrite it.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fastaccess.permission.base.PermissionHelper;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.bean.LineStatisticsInfo;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.bean.WebViewInfo;
import com.meltavel.cityleader.bean.event.ServiceListUpdateEvent;
import com.meltavel.cityleader.bean.service.GroupServiceBriefInfo;
import com.meltavel.cityleader.bean.service.GroupServiceDetailInfo;
import com.meltavel.cityleader.mvp.presenter.ServicePresenter;
import com.meltavel.cityleader.mvp.presenter.ServicePresenterImpl;
import com.meltavel.cityleader.ui.adapter.GroupServiceManagerAdapter;
import com.meltavel.cityleader.ui.adapter.ServiceManagerAdapter;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.service.ServiceManageFragment;
import com.meltavel.cityleader.ui.service.UserManageActivity;
import com.meltavel.cityleader.ui.verification.VerificationActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.FullyGridView;
import com.meltavel.cityleader.ui.widget.ImgTextView;
import com.meltavel.cityleader.ui.widget.ShareDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Both presenter and recommendHelper are built with this fragment, and the replies this class
 * reacts to arrive in its overridden onSuccess and onError.
 */
public class GroupServiceManageFragment extends BaseDialogFragment {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_left_ibtn)
    ImageView mToolbarLeftIbtn;
    @BindView(R.id.toolbar_right_tv)
    ImgTextView mToolbarRightTv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * Found by hand in findViews rather than bound, so it must be looked up before populateStats
     * gives it an adapter.
     */
    private FullyGridView serviceGrid;
    private ScrollView scrollView;
    private Button writeOffButton;
    private Button userManageButton;
    private Bundle arguments;
    /**
     * Defaults to 0 when absent. A value of 1 selects setTxts(true) and makes a shelf tap send an
     * off-shelf request; 3 is the only value that allows deletion; each shelf reply switches it
     * between 1 and 3.
     */
    private int projectStatus;


    private ServicePresenter presenter;

    private PermissionHelper permissionHelper;
    private GroupServiceManagerAdapter adapter;
    private Unbinder unbinder;
    private View rootView;

    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_project_name)
    TextView tvProject;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_member_number)
    TextView tvMemberNumber;
    @BindView(R.id.tv_group_number)
    TextView tvGroupNumber;
    @BindView(R.id.tv_during_time)
    TextView tvDuringTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Must be supplied under "serviceInfo", because requestDetail calls getHexId on it with no
     * null check.
     */
    private GroupServiceBriefInfo briefInfo;
    /**
     * Null until the detail reply arrives; sharing, grid items 0 and 5 and the 20021 branch all
     * read it.
     */
    private GroupServiceDetailInfo detailInfo;
    private ServiceApi recommendHelper;
    /**
     * Set only by a 20021 reply. While it is null, item 6 does nothing and bindDetail passes false
     * to setApply.
     */
    private LineStatisticsInfo lineStatistics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = PermissionHelper.getInstance(getActivity());
        arguments = getArguments();
        if (arguments != null) {
            briefInfo = (GroupServiceBriefInfo) arguments.getSerializable("serviceInfo");
            projectStatus = arguments.getInt("project_status_key", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_service_manage, container, false);

        // Binding must come before initToolbar and populateStats, which write to the bound toolbar
        // and counter views.
        unbinder = ButterKnife.bind(this, rootView);

        presenter = new ServicePresenterImpl(this);
        recommendHelper = new ServiceApi(this);
        // findViews must run before populateStats, which attaches the adapter to serviceGrid.
        findViews(rootView);
        initToolbar();
        populateStats();
        requestDetail();
        // Posts a scroll to the top 10 ms later, so it runs after this method returns and the view
        // is in place rather than during inflation.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 10);
        return rootView;
    }

    private void initToolbar() {
        mToolbar.setContentInsetsRelative(0, 0);
        mToolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
        mToolbarLeftIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupServiceManageFragment.this.dismiss();
            }
        });
        mToolbarRightTv.setVisibility(View.VISIBLE);
        mToolbarRightTv.setText("分享");
        mToolbarTitle.setText("管理");

    }

    @OnClick(R.id.toolbar_right_tv)
    protected void btnShare() {
        showShareDialog();
    }

    private void requestDetail() {
        // The result arrives asynchronously; grid clicks stay unwired until onSuccess handles the
        // detail reply.
        presenter.getGroupServiceDetail(briefInfo.getHexId());
    }

    /**
     * Called only from the detail reply, so detailInfo is already set by the time any grid click
     * runs; a repeated reply simply replaces these listeners.
     */
    private void setListeners() {
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of items in GroupServiceManagerAdapter.
                switch (position) {
                    case 0:
                        openDetailPage(detailInfo);  // 活动详情
                        return;
                    case 1:
                        GroupShareSettingActivity.startEdit(getActivity(), briefInfo.getHexId());     // 分享设置
                        return;
                    case 2:
                        // Example: status 1 sends an off-shelf request. Its 180002 reply sets the
                        // status to 3 and calls setTxts(false), so the next tap sends an on-shelf
                        // request instead.
                        if (projectStatus == 1) {
                            presenter.offShelfGroupService(GroupServiceManageFragment.this.briefInfo.getHexId());   // 下架
                        } else {
                            presenter.onShelfGroupService(GroupServiceManageFragment.this.briefInfo.getHexId());    // 上架
                        }
                        // Refreshes before any reply arrives; the label itself changes only when
                        // the 180002 branch calls setTxts.
                        adapter.notifyDataSetChanged();
                        return;
                    case 3:
                        // Deletion needs status 3 and a confirmation; any other status only shows
                        // a toast.
                        if (projectStatus == 3) {
                            confirmDialog = new ConfirmDialog(getActivity(), "是否删除活动?",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (confirmDialog != null) {
                                                confirmDialog.dismiss();
                                            }

                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            presenter.deleteGroupService(
                                                   briefInfo.getHexId());
                                            confirmDialog.dismiss();
                                        }
                                    }, false);
                            confirmDialog.show();
                            // 删除
                        } else {
                            Toast.makeText(getActivity(), "活动正在进行中不能删除", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    case 4:
                        GroupServiceOrderActivity.start(getActivity(), briefInfo.getHexId());   // 订单管理

                        return;
                    case 5:

                        // Builds the same intro as the 20021 branch, but without settingTimeType
                        // or startDate.
                        ServiceIntro serviceInfo = new ServiceIntro();
                        serviceInfo.hexId = detailInfo.getTravelLineId();
                        serviceInfo.detailUrl = detailInfo.getDetailUrl();
                        serviceInfo.shareUrl = detailInfo.getShareUrl();
                        serviceInfo.lineName = detailInfo.getLineName();
                        serviceInfo.displayImg = detailInfo.getLineImg();
                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("serviceInfo", serviceInfo);
                        bundle.putInt("project_status_key", projectStatus);
                        ServiceManageFragment.newInstance(((FragmentActivity) getActivity()), bundle);
                        return;
                    case 6:
                        // With "APPLY" it fetches categories, with "APPLYING" it fetches the
                        // category detail, and the other two values only show a toast. Unmatched
                        // values, or a null lineStatistics, do nothing.
                        if (lineStatistics != null) {
                            switch (lineStatistics.getLineRecommend()) {
                                case "APPLY":
                                    recommendHelper.fetchServiceCategory(briefInfo.getHexId());
                                    break;
                                case "APPLYING":
                                    recommendHelper.fetchServiceCategoryDetail(
                                            briefInfo.getHexId());
                                    break;
                                case "REFUSE":
                                    Toast.makeText(getActivity(), "申请已被拒绝", Toast.LENGTH_SHORT).show();
                                    break;
                                case "APPLIED":
                                    Toast.makeText(getActivity(), "已推荐", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                        return;
                }
            }
        });

        // 核销
        writeOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerificationActivity.start(getActivity());
            }
        });

        // 客户管理
        userManageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (briefInfo != null) {
                    UserManageActivity.start(getActivity(), briefInfo.getTravelLineId());
                }
            }
        });
    }


    private void showShareDialog() {
        // Sharing is silently skipped until the detail reply has set detailInfo.
        if (detailInfo != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.title = detailInfo.getLineName();
            shareInfo.imageUrl = detailInfo.getLineImg();
            shareInfo.content = "悦途-让服务更有价值";
            shareInfo.siteUrl = detailInfo.getShareUrl();
            shareInfo.hexId = detailInfo.getHexId();
            shareInfo.fromName = "TRAVEL";

            ShareDialog shareDialog = new ShareDialog(getActivity(), shareInfo);
            shareDialog.show();
        }
    }

    private void populateStats() {
        // The counters first come from the brief info; bindDetail overwrites them later with the
        // detail values.
        if (briefInfo != null) {
            int createNum = briefInfo.getCreateNum();
            int joinNum = briefInfo.getJoinNum();
            int successNum = briefInfo.getSuccessNum();
            tvCreate.setText(String.valueOf(createNum));
            tvJoin.setText(String.valueOf(joinNum));
            tvSuccess.setText(String.valueOf(successNum));

            tvProject.setText(briefInfo.getLineName());
        }

        adapter = new GroupServiceManagerAdapter();
        serviceGrid.setAdapter(adapter);
        // Status 1 gets the true label set; every other status, including the default 0, gets the
        // false set.
        if (projectStatus == 1) {
            adapter.setTxts(true);
        } else {
            // 下架 重新上架
            adapter.setTxts(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The parameter holds detail info despite its name. The page title is the line name followed
     * by a fixed suffix, and the URL is the detail URL.
     */
    private void openDetailPage(GroupServiceDetailInfo briefInfo) {
        WebViewInfo webViewInfo = new WebViewInfo();
        webViewInfo.setShareImgUrl(briefInfo.getLineImg());
        webViewInfo.setShareUrl(briefInfo.getShareUrl());
        webViewInfo.setShareContent("悦途-让服务更有价值");
        webViewInfo.setShareTitle(briefInfo.getLineName());
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", String.format("%s的主页", briefInfo.getLineName()));
        intent.putExtra("weburl", briefInfo.getDetailUrl());
        intent.putExtra("web_type", 1);
        intent.putExtra("serviceInfo", webViewInfo);
        startActivity(intent);
    }

    private void findViews(View rootView) {
        serviceGrid = (FullyGridView) rootView.findViewById(R.id.fg_service_manage);
        scrollView = (ScrollView) rootView.findViewById(R.id.fm_manager_scrollview);
        writeOffButton = (Button) rootView.findViewById(R.id.btn_to_write_off);
        userManageButton = (Button) rootView.findViewById(R.id.btn_to_user_manger);

    }


    /**
     * Creates and shows the dialog in one step. Callers must pass a bundle containing
     * "serviceInfo", since requestDetail needs briefInfo.
     */
    public static GroupServiceManageFragment newInstance(FragmentActivity mContext, Bundle bundle) {
        GroupServiceManageFragment fragment = new GroupServiceManageFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        // Uses the platform fragment manager and takes its tag from ServiceManageFragment's simple
        // name.
        fragment.show(mContext.getFragmentManager(), ServiceManageFragment.class.getSimpleName());
        return fragment;
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getCode()) {
            case 180004: {
                // Listeners are attached before detailInfo is assigned, but clicks can only be
                // handled after this branch returns, so they always see the stored detail.
                setListeners();
                detailInfo = (GroupServiceDetailInfo) response.getData();
                bindDetail(detailInfo);
            }
            break;
            case 180002: {
                EventBus.getDefault().post(new ServiceListUpdateEvent());
                // The branch is chosen by the status before the change: 1 becomes 3 with the false
                // label set, anything else becomes 1 with the true set.
                if (projectStatus == 1) {
                    // 下架
                    Toast.makeText(getActivity(), "下架成功", Toast.LENGTH_SHORT).show();

                    adapter.setTxts(false);
                    projectStatus = 3;
                } else {
                    // 上架
                    Toast.makeText(getActivity(), "上架成功", Toast.LENGTH_SHORT).show();

                    adapter.setTxts(true);
                    projectStatus = 1;
                }
                adapter.notifyDataSetChanged();
            }

            break;

            // Combines the stored detail with the line statistics' timing fields and opens
            // ServiceManageFragment with the current projectStatus.
            case 20021: {
                lineStatistics = (LineStatisticsInfo) response.getData();
                ServiceIntro serviceInfo = new ServiceIntro();
                serviceInfo.hexId = detailInfo.getTravelLineId();
                serviceInfo.detailUrl = detailInfo.getDetailUrl();
                serviceInfo.shareUrl = detailInfo.getShareUrl();
                serviceInfo.lineName = detailInfo.getLineName();
                serviceInfo.displayImg = detailInfo.getLineImg();

                serviceInfo.settingTimeType = lineStatistics.getSettingTimeType();
                serviceInfo.startDate = lineStatistics.getStartDate();

                final Bundle bundle = new Bundle();
                bundle.putSerializable("serviceInfo", serviceInfo);
                bundle.putInt("project_status_key", projectStatus);
                ServiceManageFragment.newInstance(((FragmentActivity) getActivity()), bundle);
            }
            break;
            case 20100:
                Toast.makeText(getActivity(), "申请成功，等待审核", Toast.LENGTH_SHORT).show();
                // Writes slot 8 of ServiceManagerAdapter's static label array and moves the state
                // to APPLYING, so the next item-6 tap takes the APPLYING branch.
                ServiceManagerAdapter.txts[8] = "取消推荐";
                lineStatistics.setLineRecommend("APPLYING");
                adapter.notifyDataSetChanged();
                break;
            case 20101:
                Toast.makeText(getActivity(), "取消申请成功", Toast.LENGTH_SHORT).show();
                // Reverses the 20100 branch: the next item-6 tap takes the APPLY branch again.
                ServiceManagerAdapter.txts[8] = "申请推荐";
                lineStatistics.setLineRecommend("APPLY");
                adapter.notifyDataSetChanged();
                break;
            // Tells listeners the service list changed and then closes this dialog.
            case 180006:
                EventBus.getDefault().post(new ServiceListUpdateEvent());
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
        }
    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
        // Every failure is reported only as a toast of the server message.
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();

    }

    /**
     * The group count shows the no-limit string when limitNum is 0; for example, 5 is formatted
     * through group_share_number_format.
     */
    private void bindDetail(GroupServiceDetailInfo briefInfo) {
        tvProject.setText(briefInfo.getLineName());
        int createNum = briefInfo.getCreateNum();
        int joinNum = briefInfo.getJoinNum();
        int successNum = briefInfo.getSuccessNum();
        tvCreate.setText(String.valueOf(createNum));
        tvJoin.setText(String.valueOf(joinNum));
        tvSuccess.setText(String.valueOf(successNum));

        tvProject.setText(briefInfo.getLineName());
        tvDuringTime.setText(getString(R.string.group_share_during_time_format, briefInfo.getMaxTimeStr()));
        tvEndTime.setText(getString(R.string.group_share_end_time_format, briefInfo.getEndTimeStr()));
        tvMemberNumber.setText(getString(R.string.group_share_member_number_format, briefInfo.getPeopleNum()));
        tvGroupNumber.setText(briefInfo.getLimitNum() == 0 ? getString(R.string.no_limit) :
                getString(R.string.group_share_number_format, briefInfo.getLimitNum()));
        tvPrice.setText(getString(R.string.money_format, String.valueOf(briefInfo.getPriceStr())));

        // 申请推荐
        if (lineStatistics != null && "APPLY".equals(lineStatistics.getLineRecommend())) {
            adapter.setApply(true);
        } else {
            adapter.setApply(false);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Kept in a field so both button handlers can dismiss their own dialog; each delete tap
     * replaces it.
     */
    ConfirmDialog confirmDialog = null;

    @Override
    public void onDestroyView() {
        // The null check covers a view that was never created, since unbinder is set only in
        // onCreateView.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();

    }


}
