/*
 * Hosts the marketing tools screen, which shows either a school link-show section or a message
 * section depending on the "to_fragment" extra, and routes taps on its entries to dialogs, web
 * pages, fragments and group-share screens. onCreate binds the views, creates the MessageApi
 * presenter, picks the section and asks the presenter for message info. A response with request
 * code 170001 fills in the remaining-message count. The screen is subscribed to EventBus from
 * onCreate to onDestroy, so an ActivityFinishEvent naming this class can close it.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api.BaseApi;
import com.meltavel.cityleader.api2.MessageApi;
import com.meltavel.cityleader.bean.MsgBaseInfo;
import com.meltavel.cityleader.bean.event.ActivityFinishEvent;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.service.groupshare.GroupServicesActivity;
import com.meltavel.cityleader.ui.service.groupshare.GroupShareSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 营销工具主界面
 */
public class MarketingToolsActivity extends BaseToolbarActivity {
    /**
     * Returned by ButterKnife.bind; unbinding it in onDestroy clears the bound views and their
     * click listeners.
     */
    private Unbinder unbinder;
    /**
     * Created in onCreate before applyFragmentMode runs, because that method calls fetchMsgBase on
     * it.
     */
    private MessageApi presenter;

    @BindView(R.id.remain_msg_count)
    TextView remainMsgCount;// 剩余消息条数

    @BindView(R.id.line_link_show)
    View viewLine;
    @BindView(R.id.line_link_show_2)
    View viewLine2;
    @BindView(R.id.ll_msg_group)
    LinearLayout llMessageGroup;
    @BindView(R.id.ll_linkshow_school)
    LinearLayout llLinkShowSchool;

    //决定显示哪一部分,可选单发群发消息和学校
    private String toFragment = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_tools);
        // Binding must happen before applyFragmentMode, which sets visibility on the bound views;
        // until then those fields are null.
        unbinder = ButterKnife.bind(this);

        this.presenter = new MessageApi(this);
        applyFragmentMode();

        // Registered for the activity's lifetime and unregistered in onDestroy, so receiveOrder
        // can only fire while the screen exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the "to_fragment" extra and shows one of two layouts. The value "school" shows the
     * school section with both divider lines and hides the message group. Any other value,
     * including a missing extra, shows only the message group under the marketing tool title.
     * getString with a default of "" keeps toFragment non-null, so equals cannot throw.
     */
    private void applyFragmentMode() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            toFragment = getIntent().getExtras().getString("to_fragment", "");
        }

        if (toFragment.equals("school")) {
            setTitle(R.string.link_show_school);
            llLinkShowSchool.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            viewLine2.setVisibility(View.VISIBLE);
            llMessageGroup.setVisibility(View.GONE);

        } else {
            setTitle(R.string.marketing_tool);
            llLinkShowSchool.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
            llMessageGroup.setVisibility(View.VISIBLE);
        }
        // Runs in both modes, so the remaining-message count is requested even when the message
        // group is hidden.
        presenter.fetchMsgBase();
    }

    /**
     * The three "understand" entries open MarketingUnderstandDialog with a marking_dialog_status
     * value that selects its title and tips text. The other entries open a web page, a guide or a
     * group-share activity.
     */
    @OnClick({R.id.understand_share_group, R.id.add_share_group, R.id.manage_group, R.id.understand, R.id.link_show_example, R.id.marketing_play, R.id.project_example, R.id.marketing_guide})
    public void onLinShowSchoolClick(View view) {
        switch (view.getId()) {
            case R.id.understand:
                Bundle bundle = new Bundle();
                bundle.putString("marking_dialog_status", "linkshow_school");
                MarketingUnderstandDialog.show(this, bundle);
                break;
            case R.id.link_show_example:
                openCityLeaderExample();
                break;
            case R.id.marketing_play:
                openMarketingExample();
                break;
            case R.id.project_example:
                openActivityExample();
                break;
            case R.id.marketing_guide:
                MarketingGuideFragment.showGuide(this, null);
                break;
            case R.id.understand_share_group:
                Bundle bundle1 = new Bundle();
                bundle1.putString("marking_dialog_status", "dialog_group_share");
                MarketingUnderstandDialog.show(this, bundle1);
                break;
            case R.id.add_share_group:
                System.out.println();
                GroupShareSettingActivity.start(this);
                break;
            case R.id.manage_group:
                GroupServicesActivity.start(this);
                break;
        }
    }

    //产品范例
    private void openCityLeaderExample() {
        String title = "云帆范例";
        // The page path is appended to BaseApi.URL_SITE and passed to WebViewActivity under the
        // "weburl" and "title" keys; the two sibling methods below follow the same pattern.
        String url = BaseApi.URL_SITE + "examples/cityleader.html";
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("weburl", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //活动范例
    private void openActivityExample() {
        String title = "活动范例";
        // Same launch pattern as above, with the activity-example page.
        String url = BaseApi.URL_SITE + "examples/list.html";
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("weburl", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //营销玩法
    private void openMarketingExample() {
        String title = "营销玩法";
        // Same launch pattern as above, with the marketing page.
        String url = BaseApi.URL_SITE + "examples/marketing.html";
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("weburl", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The null check guards against onDestroy running without a completed bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep referencing
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void receiveOrder(ActivityFinishEvent event) {
        // Closes only when the event names this class by simple name, i.e.
        // "MarketingToolsActivity"; events naming other screens are ignored.
        if (event.getClassName().equals(MarketingToolsActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void onSuccess(ResponseResult response) {
        // Base handling runs first. Here only request code 170001 is handled: its data is cast to
        // MsgBaseInfo and msgLeft is shown as text, so 25 becomes "25".
        super.onSuccess(response);
        switch (response.getRequestCode()) {
            case 170001:
                MsgBaseInfo msgBaseInfo = (MsgBaseInfo) response.getData();
                remainMsgCount.setText(String.valueOf(msgBaseInfo.msgLeft));
                break;
        }
    }

    /**
     * Message-section entries. Edit, recharge and push record each call a static helper with this
     * activity and a null bundle.
     */
    @OnClick({R.id.understand_msg, R.id.edit_msg, R.id.recharge, R.id.push_record})
    public void msgOnClick(View view) {
        switch (view.getId()) {
            case R.id.understand_msg:
                Bundle bundle = new Bundle();
                bundle.putString("marking_dialog_status", "linkshow_msg");
                MarketingUnderstandDialog.show(this, bundle);
                break;
            case R.id.edit_msg:
                EditMsgFragment.newInstance(this, null);
                break;
            case R.id.recharge:
                MsgRechargeFragment.show2(this, null);
                break;
            case R.id.push_record:
                PushRecordFragment.showPushRecord(this, null);
                break;
        }
    }
}
