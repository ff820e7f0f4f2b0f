/*
 * A dialog fragment that shows one service's statistics and a grid of management actions, taking
 * the service and its status number from its arguments. onCreate reads the arguments, onCreateView
 * builds the views and requests line statistics, and the grid listener turns a tapped position
 * into navigation, a confirm dialog or a ServiceApi request. Replies come back through onSuccess
 * by request code, which updates projectStatus, statisticsInfo and the grid labels. The labels and
 * icons live in static arrays of ServiceManagerAdapter, so each write here is shared with any
 * other user of that adapter until setupAdapter resets the entries it manages.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.meltavel.cityleader.bean.enums.ServiceEditMode;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.event.GroupServiceCreateSuccessEvent;
import com.meltavel.cityleader.bean.event.ServiceListUpdateEvent;
import com.meltavel.cityleader.bean.service.GroupServiceBriefInfo;
import com.meltavel.cityleader.ui.adapter.ServiceManagerAdapter;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.service.createfirst.CreateServiceFirstV2Activity;
import com.meltavel.cityleader.ui.service.groupshare.GroupServiceManageFragment;
import com.meltavel.cityleader.ui.service.groupshare.GroupShareSettingActivity;
import com.meltavel.cityleader.ui.service.invitattion.InvitationBaseFragment;
import com.meltavel.cityleader.ui.verification.VerificationActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.FullyGridView;
import com.meltavel.cityleader.ui.widget.ImgTextView;
import com.meltavel.cityleader.ui.widget.ShareDialog;
import com.meltavel.cityleader.util.AlbumSaver;
import com.meltavel.cityleader.util.QrCodeUtil;
import com.meltavel.cityleader.util2.ViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServiceManageFragment extends BaseDialogFragment {


    private FullyGridView serviceGrid;
    private ServiceManagerAdapter serviceAdapter;

    private ScrollView scrollView;
    /**
     * The service being managed, read from the "serviceInfo" argument; loadStatistics and most
     * grid actions read it, and showStatistics writes the time fields back into it.
     */
    private ServiceIntro serviceIntro;

    private Bundle arguments;
    private ServiceApi servicePresenter;

    /**
     * Statistics from the last 20021 reply; null until that reply arrives, and position 8 does
     * nothing while it is null.
     */
    private LineStatisticsInfo statisticsInfo;

    private Unbinder unbinder;
    /**
     * Status from "project_status_key", default 0: 1 selects the take-off action, 3 is the only
     * value that allows deletion, and onSuccess flips it between 1 and 3 on code 20002.
     */
    private int projectStatus;

    private Button writeOffButton;
    private Button userManageButton;

    @BindView(R.id.project_name)
    TextView mProjectName;
    @BindView(R.id.iv_time_title)
    TextView mTvTimeTitle;
    @BindView(R.id.tv_buy_count)
    TextView mTvBuyCount;
    @BindView(R.id.tv_read_count)
    TextView mTvReadCount;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_share_count)
    TextView mTvShareCount;
    @BindView(R.id.iv_time_type_title)
    TextView mTvTimeTypeTitle;
    @BindView(R.id.collection_count)
    TextView mCollectionCount;
    @BindView(R.id.toolbar_left_ibtn)
    ImageView mToolbarLeftIbtn;
    @BindView(R.id.toolbar_right_tv)
    ImgTextView mToolbarRightTv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private View rootView;
    private PermissionHelper permissionHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        permissionHelper = PermissionHelper.getInstance(getActivity());

        arguments = getArguments();
        if (arguments != null) {
            // The cast expects the argument to have been stored as a ServiceIntro; with no
            // arguments, serviceIntro stays null and projectStatus stays 0.
            serviceIntro = (ServiceIntro) arguments.getSerializable("serviceInfo");
            projectStatus = arguments.getInt("project_status_key", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_services_manager, container, false);
        // Binding must happen before setupToolbar and showStatistics touch the annotated fields;
        // the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // The presenter gets this fragment as its callback target, so its replies arrive in
        // onSuccess and onError below.
        servicePresenter = new ServiceApi(this);

        // Order matters: bindViews fills serviceGrid and the buttons that setupAdapter and
        // setupListeners use, and the adapter has to exist before a statistics reply calls
        // notifyDataSetChanged.
        bindViews(rootView);
        setupToolbar();
        setupAdapter();
        loadStatistics();
        setupListeners();

        // The scroll to the top is posted with a 10 ms delay so it runs after onCreateView returns
        // and the inflated content, including the grid, has been laid out.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 10);


        return rootView;
    }


    /**
     * Event subscriber: a create event only marks the service as a group, so position 7 takes the
     * group branch; any other event re-requests statistics, which refreshes statisticsInfo and the
     * group id that branch reads.
     */
    @Subscribe
    public void onGroupServiceSetting(GroupServiceCreateSuccessEvent event) {
        if (event.isCreate()) {
            serviceIntro.group = true;
        } else {
            loadStatistics();
        }
    }

    private void setupToolbar() {
        // Removes the toolbar's start and end content insets so the custom back, title and share
        // views sit at its edges.
        mToolbar.setContentInsetsRelative(0, 0);

        mToolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
        mToolbarLeftIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mToolbarRightTv.setVisibility(View.VISIBLE);
        // The label reads "share"; taps reach btnShare through the binding class, not through a
        // listener set here.
        mToolbarRightTv.setText("分享");

        mToolbarTitle.setText("管理");
    }

    @OnClick(R.id.toolbar_right_tv)
    protected void btnShare() {
        // The share dialog is built from the current serviceIntro each time.
        shareService(serviceIntro);
    }

    private void loadStatistics() {
        // The request goes through ServiceApi; onSuccess stores a LineStatisticsInfo reply under
        // code 20021.
        servicePresenter.fetchLineStatistics(serviceIntro.hexId);
    }


    private void setupListeners() {
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Positions are fixed indices into ServiceManagerAdapter's static arrays: 0
                // detail, 1 invitation, 2 save QR image, 3 edit, 4 shelf toggle, 5 delete, 6 copy,
                // 7 group setting, 8 recommendation. Reordering those arrays requires changing
                // these cases.
                switch (position) {
                    case 0:
                        openDetailPage(serviceIntro);
                        break;

                    case 1:
                        if (arguments != null) {
                            // The original arguments bundle is passed on unchanged, so the
                            // invitation screen gets the same "serviceInfo" and status keys.
                            InvitationBaseFragment.showInvitation((FragmentActivity) getActivity(), arguments);
                        }
                        break;

                    case 2:
                        saveShareImage();
                        break;

                    case 3:
                        editService(serviceIntro);
                        break;

                    // Case 7 reads statisticsInfo.getGroupId(), so for a group service it does
                    // nothing until the statistics reply arrives.
                    case 7:
                        if (serviceIntro.group) {
                            if (statisticsInfo == null) {
                                break;
                            }
                            // The brief info carries only the group id, under the same two keys
                            // this fragment reads, so the group manager receives "serviceInfo" and
                            // "project_status_key".
                            Bundle bundle = new Bundle();
                            GroupServiceBriefInfo groupServiceBriefInfo = new GroupServiceBriefInfo();
                            groupServiceBriefInfo.setHexId(statisticsInfo.getGroupId());
                            bundle.putSerializable("serviceInfo", groupServiceBriefInfo);
                            bundle.putInt("project_status_key", projectStatus);
                            GroupServiceManageFragment.newInstance((FragmentActivity) getActivity(), bundle);
                        } else {
                            // Not yet a group: the setup screen opens with the line name and hex
                            // id.
                            GroupShareSettingActivity.startInit(getActivity(), serviceIntro.lineName, serviceIntro.hexId);
                        }
                        break;

                    // 上 架  下架
                    case 4:
                        if (projectStatus == 1) {
                            servicePresenter.takeOffShelf(serviceIntro.hexId);
                            // Only the icon changes here; the label and projectStatus change in
                            // onSuccess under code 20002.
                            ServiceManagerAdapter.imgIds[4] = R.mipmap.gl_kfbm;
                        } else {
                            servicePresenter.putOnShelf(serviceIntro.hexId);
                            ServiceManagerAdapter.imgIds[4] = R.mipmap.gl_gbhd;
                        }

                        serviceAdapter.notifyDataSetChanged();
                        break;

                    // 删 除 活 动
                    case 5:
                        // Deletion is offered only for status 3; because a 20002 reply from status
                        // 1 sets 3, a service taken off the shelf in this dialog can then be
                        // deleted without reopening it.
                        if (projectStatus == 3) {

                            // Stored in the field that onclickNo and onclickYes dismiss.
                            confirmDialog = new ConfirmDialog(getActivity(), "是否删除活动?", onclickNo, onclickYes);
                             confirmDialog.show();

                        } else {
                            Toast.makeText(getActivity(), "活动正在进行中不能删除", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    // 复  制 活  动
                    case 6:
                        copyService(serviceIntro);
                        break;

                    case 8:
                        if (statisticsInfo != null) {
                            // Each state maps to one action: APPLY requests the category list,
                            // APPLIED the category detail, while REFUSE and APPLYING only show a
                            // "rejected" or "in review" toast; any other value does nothing.
                            switch (statisticsInfo.getLineRecommend()) {
                                case "APPLY":
                                    servicePresenter.fetchServiceCategory(serviceIntro.hexId);
                                    break;
                                case "APPLIED":
                                    servicePresenter.fetchServiceCategoryDetail(serviceIntro.hexId);
                                    break;
                                case "REFUSE":
                                    Toast.makeText(getActivity(), "申请已被拒绝", Toast.LENGTH_SHORT).show();
                                    break;
                                case "APPLYING":
                                    Toast.makeText(getActivity(), "申请中", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                        break;


                }

            }
        });

        writeOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerificationActivity.start(getActivity());
            }
        });

        userManageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipped when no serviceInfo argument was given.
                if (serviceIntro != null) {
                    UserManageActivity.start(getActivity(), serviceIntro.hexId);
                }
            }
        });

    }

    private void saveShareImage(){
        String shareUrl = serviceIntro.shareUrl;
        // The QR code encodes the share URL and is written to the device album; the toast says it
        // was downloaded and saved to the album.
        Bitmap bitmap = new QrCodeUtil().createQrCode(shareUrl);
        new AlbumSaver().saveToGallery(getActivity(), bitmap);
        Toast.makeText(getActivity(), "下载成功,已存至相册", Toast.LENGTH_SHORT).show();
    }

    private void shareService(ServiceIntro serviceIntro) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = serviceIntro.lineName;
        shareInfo.imageUrl = serviceIntro.displayImg;
        // Fixed content text and the "TRAVEL" source marker; title, image, link and id come from
        // the service.
        shareInfo.content = "悦行-让服务更有价值";
        shareInfo.siteUrl = serviceIntro.shareUrl;
        shareInfo.hexId = serviceIntro.hexId;
        shareInfo.fromName = "TRAVEL";

        new ShareDialog(getActivity(), shareInfo).show();
    }

    private void copyService(ServiceIntro serviceIntro) {
        Intent intent = new Intent(getActivity(), CreateServiceFirstV2Activity.class);
        // copy_name together with EDIT mode and the PAST type marks this launch as a copy, whereas
        // editService sends the PUBLISH type and no copy_name.
        intent.putExtra("copy_name", true);
        intent.putExtra("serviceEditMode", ServiceEditMode.EDIT.name);
        intent.putExtra("serviceType", ServiceType.PAST.name);
        intent.putExtra("serviceHexId", serviceIntro.hexId);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {

        // Guards against a view that was never created; the binding's unbind throws if it is
        // called a second time.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    private void setupAdapter() {
        // A new adapter reads the static arrays, so the writes below reset indices 4 and 8, which
        // an earlier instance may have changed.
        serviceAdapter = new ServiceManagerAdapter(false);
        serviceGrid.setAdapter(serviceAdapter);

        /**
         *  动态 设置 上 架 下 架
         */
        if (projectStatus == 1) {
            // Status 1 shows "take off" with its icon; any other status shows "put on".
            ServiceManagerAdapter.txts[4] = "下架";
            ServiceManagerAdapter.imgIds[4] = R.mipmap.gl_gbhd;
        } else {
            ServiceManagerAdapter.txts[4] = "上架";
            ServiceManagerAdapter.imgIds[4] = R.mipmap.gl_kfbm;
        }
        // Index 8 starts as "apply for recommendation" until showStatistics sets it from the
        // reply.
        ServiceManagerAdapter.txts[8] = "申请推荐";
        serviceAdapter.notifyDataSetChanged();
    }

    private void openDetailPage(ServiceIntro serviceIntro) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", serviceIntro.lineName);

        String detailUrl = serviceIntro.detailUrl;
        // The "?from=app" marker is appended only when no "?" is present. For example,
        // "…/detail" becomes "…/detail?from=app". A URL that already has another query keeps its
        // "?" and gets no marker.
        if (!detailUrl.contains("?")) {
            detailUrl = detailUrl + "?from=app";
        }
        intent.putExtra("weburl", detailUrl);
        intent.putExtra("serviceInfo", serviceIntro);
        startActivity(intent);
    }

    private void editService(ServiceIntro serviceIntro) {
        Intent intent = new Intent(getActivity(), CreateServiceFirstV2Activity.class);
        intent.putExtra("serviceEditMode", ServiceEditMode.EDIT.name);
        intent.putExtra("serviceType", ServiceType.PUBLISH.name);
        intent.putExtra("serviceHexId", serviceIntro.hexId);
        startActivity(intent);
    }

    private void bindViews(View rootView) {

        serviceGrid = (FullyGridView) rootView.findViewById(R.id.fg_service_manage);
        scrollView = (ScrollView) rootView.findViewById(R.id.fm_manager_scrollview);
        writeOffButton = (Button) rootView.findViewById(R.id.btn_to_write_off);
        userManageButton = (Button) rootView.findViewById(R.id.btn_to_user_manger);
    }

    /**
     * Creates the dialog and shows it right away on the activity's framework FragmentManager,
     * tagged with the class's simple name, so the returned instance is already showing. A null
     * bundle sets no arguments, which leaves serviceIntro null.
     */
    public static ServiceManageFragment newInstance(FragmentActivity context, Bundle bundle) {
        ServiceManageFragment serviceManageFragment = new ServiceManageFragment();
        if (bundle != null) {
            serviceManageFragment.setArguments(bundle);
        }
        serviceManageFragment.show(context.getFragmentManager(), ServiceManageFragment.class.getSimpleName());
        return serviceManageFragment;
    }


    @Override
    public void onSuccess(final ResponseResult data) {
        super.onSuccess(data);
        // Dispatches on request code; codes not listed get only the base class handling.
        switch (data.getRequestCode()) {
            case 20002:
                // Posting ServiceListUpdateEvent lets list screens refresh after the status
                // change.
                EventBus.getDefault().post(new ServiceListUpdateEvent());

                // Example: from status 1 the toast says "taken off", the label becomes "put on"
                // and status becomes 3; from any other status the toast says "put on", the label
                // becomes "take off" and status becomes 1.
                if (projectStatus == 1) {
                    Toast.makeText(getActivity(), "下架成功", Toast.LENGTH_SHORT).show();
                    ServiceManagerAdapter.txts[4] = "上架";
                    projectStatus = 3;
                } else {
                    Toast.makeText(getActivity(), "上架成功", Toast.LENGTH_SHORT).show();
                    ServiceManagerAdapter.txts[4] = "下架";
                    projectStatus = 1;
                }

                serviceAdapter.notifyDataSetChanged();
                break;
            // 获 取 流水 相 关 数 据
            case 20021:
                // Stored even when null, which disables position 8 and the group branch of
                // position 7.
                statisticsInfo = (LineStatisticsInfo) data.getData();
                if (statisticsInfo != null) {
                    showStatistics(statisticsInfo);
                }

                break;

            case 20113:
                EventBus.getDefault().post(new ServiceListUpdateEvent());
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                // After the list-update event and toast, this dialog closes.
                dismiss();
                break;

            // 申 请 成 功 ,待审核 ，将状态设置为申请中的状态
            case 20100:
                Toast.makeText(getActivity(), "申请成功，等待审核", Toast.LENGTH_SHORT).show();
                ServiceManagerAdapter.txts[8] = "申请中";
                // Local state is updated so the next tap on position 8 takes the APPLYING branch
                // and only shows a toast, without fetching statistics again.
                statisticsInfo.setLineRecommend("APPLYING");
                serviceAdapter.notifyDataSetChanged();
                break;

            // 取 消 推 荐 成 功  -修改本地状态
            case 20101:
                Toast.makeText(getActivity(), "取消推荐成功", Toast.LENGTH_SHORT).show();
                ServiceManagerAdapter.txts[8] = "申请推荐";
                // Back to APPLY, so a further tap on position 8 requests the category list again.
                statisticsInfo.setLineRecommend("APPLY");
                serviceAdapter.notifyDataSetChanged();
                break;


        }

    }

    /**
     * Set by grid position 5; both listeners below dismiss it.
     */
    ConfirmDialog confirmDialog = null;

    View.OnClickListener onclickNo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (confirmDialog != null) confirmDialog.dismiss();
        }
    };

    View.OnClickListener onclickYes = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirming sends the request with the PAST type and the hex id, and the dialog
            // closes right away without waiting for the reply.
            servicePresenter.fetchServiceRecords(ServiceType.PAST, serviceIntro.hexId);
            confirmDialog.dismiss();
        }
    };

    @Override
    public void onError(final ResponseResult error) {
        super.onError(error);
        // Shows the server's message for any failed request, including statistics loads.
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显 示 服 务 统 计数据
     */
    private void showStatistics(LineStatisticsInfo statisticsInfo) {
        // Order matters: the time fields are copied into serviceIntro before
        // ViewHelper.bindSettingTime reads them from it.
        mProjectName.setText(serviceIntro.lineName);
        serviceIntro.settingTimeType = statisticsInfo.getSettingTimeType();
        serviceIntro.startDate = statisticsInfo.getStartDate();
        ViewHelper.bindSettingTime(serviceIntro, mTvTimeTypeTitle, mTvTimeTitle);

        mTvBuyCount.setText(String.valueOf(statisticsInfo.saleNum));
        mTvComment.setText(String.valueOf(statisticsInfo.commentNum));
        mTvReadCount.setText(String.valueOf(statisticsInfo.viewNum));
        mTvShareCount.setText(String.valueOf(statisticsInfo.shareNum));
        // The collection count is always shown as 0; no field of the reply feeds it.
        mCollectionCount.setText(String.valueOf(0));

        // A null or unknown value leaves txts[8] as it was, for example the "apply for
        // recommendation" label set by setupAdapter.
        String lineRecommend = statisticsInfo.getLineRecommend();
        if ("APPLY".equals(lineRecommend)) {
            ServiceManagerAdapter.txts[8] = "申请推荐";
        } else if ("APPLIED".equals(lineRecommend)) {
            ServiceManagerAdapter.txts[8] = "取消推荐";
        } else if ("APPLYING".equals(lineRecommend)) {
            ServiceManagerAdapter.txts[8] = "申请中";
        } else if ("REFUSE".equals(lineRecommend)) {
            ServiceManagerAdapter.txts[8] = "已被拒绝";
        }
        serviceAdapter.notifyDataSetChanged();
    }
}
