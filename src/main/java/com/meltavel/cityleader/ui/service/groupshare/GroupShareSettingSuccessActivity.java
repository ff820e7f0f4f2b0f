/*
 * Shows the result of saving a group-share offer and offers ways to share it. onCreate reads the
 * GroupServiceDetailInfo and an origin marker from the intent and fills the summary rows from
 * them. It then builds a WebpageShareHelper on the share URL, wires the share grid and posts
 * CreateSuccessActivityExistEvent on the default EventBus. Its buttons lead to the group service
 * list, closing this screen, or to the offer's detail page in a web view.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.bean.event.CreateSuccessActivityExistEvent;
import com.meltavel.cityleader.bean.service.GroupServiceDetailInfo;
import com.meltavel.cityleader.ui.adapter.ShareNavAdapter;
import com.meltavel.cityleader.ui.share.WebpageShareHelper;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.widget.FullyGridView;

import org.greenrobot.eventbus.EventBus;

public class GroupShareSettingSuccessActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_project_name)
    TextView tvProject;
    @BindView(R.id.tv_during_time)
    TextView tvDuringTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_member_number)
    TextView tvMemberNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_group_number)
    TextView tvGroupNumber;
    @BindView(R.id.tv_success)
    TextView tvSuccess;

    /**
     * Starts as an empty object so initViews has something to read when the intent carries no
     * extras.
     */
    private GroupServiceDetailInfo serviceDetail = new GroupServiceDetailInfo();
    /**
     * Holds the create marker after a create; otherwise it stays empty, which selects the update
     * text.
     */
    private String successFrom = "";
    private WebpageShareHelper shareHelper;
    private View inviteDescView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_service_success);
        ButterKnife.bind(this);
        // Extras are read before initViews, which displays them.
        readIntentExtras();
        initViews();
        // announce that the success screen is open
        EventBus.getDefault().post(new CreateSuccessActivityExistEvent());
    }

    @OnClick({R.id.publish_manage, R.id.btn_create_success_detail})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.publish_manage:
                // Leaves this screen for the service list instead of returning to the form.
                Intent intent = new Intent(this, GroupServicesActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_create_success_detail:
                // Opens the detail URL in a web view, titled with the line name, and keeps this
                // screen on the stack.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", serviceDetail.getLineName());
                intent.putExtra("weburl", serviceDetail.getDetailUrl());
                startActivity(intent);
                break;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without extras both fields keep their defaults; with extras but no origin,
        // getStringExtra gives null, which TextUtils.isEmpty treats as empty.
        if (intent.getExtras() != null) {
            serviceDetail = (GroupServiceDetailInfo) intent.getSerializableExtra("serviceSuccess");
            successFrom = intent.getStringExtra("serviceSuccessFrom");
        }
    }

    @Override
    protected void setBackBtn() {
        leftIBtn.setImageResource(R.mipmap.ic_back_black);
        leftIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        setTitle(getString(R.string.group_share_setting));
        inviteDescView = findViewById(R.id.desc_invite);
        tvProject.setText(serviceDetail.getLineName());
        tvDuringTime.setText(getString(R.string.group_share_during_time_format, serviceDetail.getMaxTimeStr()));
        tvEndTime.setText(getString(R.string.group_share_end_time_format, serviceDetail.getEndTimeStr()));
        tvMemberNumber.setText(getString(R.string.group_share_member_number_format, serviceDetail.getPeopleNum()));
        // A limit of 0, which submit stores for an empty limit row, is shown as no limit.
        tvGroupNumber.setText(serviceDetail.getLimitNum() == 0 ? getString(R.string.no_limit) : getString(R.string.group_share_number_format, serviceDetail.getLimitNum()));
        // Price arrives in cents and is shown with two decimals, so 1250 displays as 12.50.
        tvPrice.setText(getString(R.string.money_format, String.format("%.2f", serviceDetail.getPrice() / 100.0)));
        // Any non-empty origin shows the share text, and an empty or missing one shows the update
        // text.
        tvSuccess.setText(TextUtils.isEmpty(successFrom) ? R.string.update_success : R.string.share_success);
        ShareNavAdapter adapter = new ShareNavAdapter();
        FullyGridView gvNav = (FullyGridView) findViewById(R.id.gv_share_nav);
        gvNav.setAdapter(adapter);
        ShareInfo info = new ShareInfo();
        info.siteUrl = serviceDetail.getShareUrl();
        info.title = serviceDetail.getLineName();
        // The helper shares the offer's share URL under its line name.
        shareHelper = new WebpageShareHelper(this,info);
        shareHelper.setFromName("TRAVEL");
        shareHelper.setShareName(serviceDetail.getHexId());
        gvNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are matched by grid position, not by adapter content, so the numbers here
                // must follow the order of items ShareNavAdapter shows; positions other than 0 to
                // 5 do nothing.
                switch (position) {
                    case 2:
                        shareHelper.shareToWeChatFriends();
                        break;
                    case 3:
                        shareHelper.shareToQZone();
                        break;
                    case 4:
                        shareHelper.shareToSinaWeibo();
                        break;
                    case 0:
                        shareHelper.shareToWeChatMoments();
                        break;
                    case 1:
                        shareHelper.shareToQQ();
                        break;
                    case 5:
                        shareHelper.copyLink();
                        break;
                }
            }
        });
    }

}
