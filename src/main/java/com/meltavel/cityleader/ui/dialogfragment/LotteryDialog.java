/*
 * Translucent full-screen invitation dialog that reads an InviteInfo from the "invite_info"
 * argument. The enter button opens WebViewActivity at the lottery URL, passes a ShareInfo built
 * from the invite's share fields, then dismisses. The other button only dismisses. Views are bound
 * in onCreateView and unbound in onDestroyView.
 */
package com.meltavel.cityleader.ui.dialogfragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.InviteInfo;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.base.WebViewActivity;

public class LotteryDialog extends BaseDialogFragment {


    private Unbinder unbinder;
    private InviteInfo inviteInfo;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_lottery, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments()!=null){
            // Must be provided for the enter button, since onClick and buildShareInfo read
            // inviteInfo without a null check.
            inviteInfo = (InviteInfo) getArguments().getSerializable("invite_info");
        }


        return view;
    }





    @Override
    public void onDestroyView() {
        // Unbinding here follows the view's lifetime, since onDestroyView runs whenever the view
        // is torn down.
        if (unbinder!=null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestId()){
            // Only request id 150001 closes the dialog; other ids are ignored.
            case 150001:
                dismiss();
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_say_later,R.id.btn_enter_lottery})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_say_later:
                dismiss();
            break;
            case R.id.btn_enter_lottery:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The share info and the lottery URL are passed under the "share_info" and
                // "weburl" keys.
                intent.putExtra("share_info",buildShareInfo());
                intent.putExtra("weburl",inviteInfo.lotteryUrl);
                startActivity(intent);
                // Dismissing right after startActivity closes the dialog behind the newly opened
                // page.
                dismiss();
            break;
        }
    }

    private ShareInfo buildShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        // Copies four fields one-to-one, e.g. inviteInfo.shareUrl becomes siteUrl. Any other
        // ShareInfo fields keep their defaults.
        shareInfo.siteUrl = inviteInfo.shareUrl;
        shareInfo.imageUrl = inviteInfo.shareImg;
        shareInfo.title = inviteInfo.shareTitle;
        shareInfo.shareDesc = inviteInfo.shareDesc;
        return shareInfo;
    }
}
