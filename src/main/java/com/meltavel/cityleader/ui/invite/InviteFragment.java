/*
 * Shows a dialog with the user's invite code, invite count and lottery chances, plus a grid of
 * share channels for an invite link. Each onResume asks InviteApi to fetch the invite info;
 * onSuccess stores the InviteInfo from a response with request code 60008, then builds the share
 * grid and fills the counts. The lottery button and the share grid build a ShareInfo from that
 * stored info, and before it has loaded buildShareInfo fetches again and returns null. newInstance
 * keeps the host activity in a static field, and onDestroyView finishes that activity, so closing
 * the dialog also closes its host.
 */
package com.meltavel.cityleader.ui.invite;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.InviteApi;
import com.meltavel.cityleader.bean.InviteInfo;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.ui.adapter.ShareNavAdapter;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.service.invitattion.InvitationFragmentOne;
import com.meltavel.cityleader.ui.share.WebpageShareHelper;
import com.meltavel.cityleader.ui.widget.FullyGridView;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class InviteFragment extends BaseDialogFragment {

    @BindView(R.id.toolbar_left_ibtn)
    ImageView toolbarLeftIbtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_ibtn)
    ImageButton toolbarRightIbtn;
    @BindView(R.id.toolbar_right_tv)
    ImgTextView toolbarRightTv;
    @BindView(R.id.toolbar_right_layout)
    LinearLayout toolbarRightLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_container)
    LinearLayout tvContainer;
    @BindView(R.id.invite_num)
    TextView inviteNum;
    @BindView(R.id.invite_count)
    TextView inviteCount;
    @BindView(R.id.chance_count)
    TextView chanceCount;
    @BindView(R.id.btn_lucky_draw)
    RelativeLayout btnLuckyDraw;
    @BindView(R.id.gv_share_nav)
    FullyGridView gvShareNav;
    private Unbinder unbinder;
    /**
     * Static, so it is shared by every instance; set by newInstance, used as the Toast context,
     * and finished and cleared in onDestroyView.
     */
    private static Activity hostActivity;
    private InviteApi presenter;
    /**
     * Null until onSuccess handles a response with code 60008; onClick, buildShareInfo and
     * updateCounts each check it before use.
     */
    private InviteInfo inviteInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.invite_fragment, container, false);
        // Binding has to come before initToolbar, which uses the bound toolbar views; the unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        presenter = new InviteApi(this);
        initToolbar();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching on every resume refreshes the code and counts each time the screen comes back
        // into view.
        requestInviteInfo();
    }

    private void requestInviteInfo() {
        presenter.fetchInvite();
    }


    private void initToolbar() {

        toolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
        toolbarTitle.setText("邀请好友");
        mToolbar.setContentInsetsRelative(0, 0);
    }

    private void initShareNav() {
        ShareNavAdapter shareAdapter = new ShareNavAdapter();
        gvShareNav.setAdapter(shareAdapter);
        // Runs each time invite info arrives, so the adapter and click listener are replaced with
        // ones built from the latest info.
        setupShareNavClicks();
    }

    public static InviteFragment newInstance(FragmentActivity activity, Bundle args) {
        InviteFragment fragment = new InviteFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        hostActivity = activity;
        fragment.show(activity.getFragmentManager(), InvitationFragmentOne.class.getSimpleName());
        return fragment;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            // Unbinding first nulls the bound view fields and removes their click listeners before
            // the host activity is finished.
            unbinder.unbind();
        }

        if (null != hostActivity) {
            hostActivity.finish();
            // Clearing the static reference releases the activity and means a later destroy of
            // this view finds nothing to finish.
            hostActivity = null;
        }
        super.onDestroyView();
    }

    @OnClick({R.id.btn_lucky_draw, R.id.tv_copy, R.id.rl_invite_code_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lucky_draw:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The first buildShareInfo call only tests whether info has loaded: if not, it
                // triggers a new fetch and the tap just shows a toast; otherwise a second call
                // builds the ShareInfo placed in the intent next to the lottery URL.
                if (buildShareInfo() == null) {
                    Toast.makeText(hostActivity, "网络有问题，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.putExtra("share_info", buildShareInfo());
                intent.putExtra("weburl", inviteInfo.lotteryUrl);
                startActivity(intent);
                break;
            case R.id.tv_copy:
            case R.id.rl_invite_code_container:
                // Taps on the copy text and on the code container both copy the code, and do
                // nothing until the info has loaded.
                if (null != inviteInfo) {
                    copyToClipboard(String.valueOf(inviteInfo.code));
                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @OnClick(R.id.toolbar_left_ibtn)
    public void setBack(View view) {
        // Dismissing destroys the view, and onDestroyView then finishes the host activity.
        dismiss();
    }

    public void setupShareNavClicks() {
        // Called from initShareNav after inviteInfo is set, so buildShareInfo returns a filled
        // ShareInfo here rather than null.
        ShareInfo shareInfo = buildShareInfo();
        final WebpageShareHelper shareHelper = new WebpageShareHelper(getActivity(), shareInfo);
        gvShareNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 5 map to the same helper calls as the publish dialog's grid, only
                // written in another order; other positions do nothing.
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
                    default:
                        break;
                }
            }
        });
    }

    // Returns null and requests the invite info again when it has not been loaded yet.
    private ShareInfo buildShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        if (null == inviteInfo) {
            requestInviteInfo();
            return null;
        }
        shareInfo.siteUrl = inviteInfo.shareUrl;
        shareInfo.imageUrl = inviteInfo.shareImg;
        shareInfo.title = inviteInfo.shareTitle;
        shareInfo.shareDesc = inviteInfo.shareDesc;
        return shareInfo;
    }

    @Override
    public void onSuccess(com.cyvolix.okHttpUtils.viewCallback.ResponseResult response) {
        // The base class's handling runs first; only request code 60008 is handled here and every
        // other code is ignored.
        super.onSuccess(response);
        switch (response.getRequestCode()) {
            case 60008:
                // inviteInfo must be stored before initShareNav and updateCounts, since both read
                // it.
                inviteInfo = (InviteInfo) response.getResponse();
                initShareNav();
                updateCounts();
                break;
            default:
                break;
        }
    }

    private void updateCounts() {
        if (null != inviteInfo) {
            chanceCount.setText(String.valueOf(inviteInfo.lotteryChance));
            inviteCount.setText(String.valueOf(inviteInfo.recommendCount));
            inviteNum.setText(String.valueOf(inviteInfo.code));
        }
    }
}
