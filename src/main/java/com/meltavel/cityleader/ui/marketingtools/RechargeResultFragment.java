/*
 * Shows the outcome of a recharge and lets the user carry on from it. The outcome comes from the
 * PAY_STATUS_KEY argument. Only the exact value pay_success gives the success icon, text and
 * button labels; a missing or any other value gives the failure set. onCreateView also asks
 * MessageApi for MsgBaseInfo, and that reply fills tvHasCount. The two bottom buttons keep their
 * ids in both cases but change role with the status. They open PushRecordFragment or
 * EditMsgFragment, post an EventBus event, or simply close the dialog.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.MessageApi;
import com.meltavel.cityleader.bean.MsgBaseInfo;
import com.meltavel.cityleader.bean.event.EditMsgfmShowEvent;
import com.meltavel.cityleader.bean.event.MsgPayCommitAgainEvent;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.widget.ImgTextView;

import org.greenrobot.eventbus.EventBus;

public class RechargeResultFragment extends BaseDialogFragment {


    @BindView(R.id.toolbar_left_ibtn)
    ImageView toolbarLeftIbtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_right_tv)
    ImgTextView mRightTv;
    @BindView(R.id.icon_recharge)
    ImageView iconRecharge;
    @BindView(R.id.recharge_trips)
    TextView rechargeTrips;
    @BindView(R.id.btn_del_draft)
    Button btnLeft;
    @BindView(R.id.btn_edit_draft)
    Button btnRight;
    @BindView(R.id.tv_has_count)
    TextView tvHasCount;
    /**
     * Stays null unless the arguments carry the key. It is compared with the literal on the left,
     * so null just selects the failure branch.
     */
    private String payStatus = null;
    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bindings.
     */
    private Unbinder unbinder;
    private MessageApi presenter;
    private MsgBaseInfo msgInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments() != null){
            payStatus = getArguments().getString("PAY_STATUS_KEY");
        }
        View view = inflater.inflate(R.layout.fragment_recharge_result, container, false);
        // Built with this fragment as target, so the fetchMsgBase reply arrives in onSuccess.
        presenter = new MessageApi(this);
        presenter.fetchMsgBase();
        unbinder = ButterKnife.bind(this, view);
        initViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        toolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
        toolbarTitle.setText("短信充值");
        mToolbar.setContentInsetsRelative(0, 0);
        // The toolbar's right text view is made visible here, whatever the status.
        mRightTv.setVisibility(View.VISIBLE);

        // showRechargeResult with null args leaves getArguments null. payStatus then stays null,
        // and this takes the failure branch.
        if ("pay_success".equals(payStatus)) {
            iconRecharge.setImageResource(R.drawable.recharge_success);
            rechargeTrips.setText("充值成功");
            btnLeft.setText("充值记录");
            btnRight.setText("编辑短信");
        } else {
            iconRecharge.setImageResource(R.mipmap.recharge_fail);
            rechargeTrips.setText("充值失败");
            btnRight.setText("再次提交");
            btnLeft.setText("返回修改");
        }
    }

    @OnClick(R.id.toolbar_left_ibtn)
    public void leftBtnClick() {
        dismiss();
    }

    public static RechargeResultFragment showRechargeResult(FragmentActivity activity, Bundle args) {
        RechargeResultFragment fragment = new RechargeResultFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        fragment.show(activity.getFragmentManager(), RechargeResultFragment.class.getSimpleName());
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound fields before the base class tears the view down. unbinder is still
        // null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestId()) {
            case 170001:
                // Kept in msgInfo; its msgLeft value is shown as text through String.valueOf.
                msgInfo = (MsgBaseInfo) result.getData();
                tvHasCount.setText(String.valueOf(msgInfo.msgLeft));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_del_draft, R.id.btn_edit_draft})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_del_draft:
                // On success the left button opens PushRecordFragment on top and leaves this
                // dialog showing. On failure it only closes this dialog.
                if ("pay_success".equals(payStatus)) {
                    PushRecordFragment.showPushRecord((FragmentActivity) getActivity(), null);
                } else {
                    dismiss();
                }
                break;
            case R.id.btn_edit_draft:
                if ("pay_success".equals(payStatus)) {
                    // Order here: the editor is shown, the event is posted to whatever subscribers
                    // are registered, and then this dialog closes.
                    EditMsgFragment.newInstance((FragmentActivity)getActivity(),null);
                    EventBus.getDefault().post(new EditMsgfmShowEvent());
                    dismiss();
                } else {
                    // On failure the resubmit itself is left to subscribers of
                    // MsgPayCommitAgainEvent; this dialog only closes.
                    EventBus.getDefault().post(new MsgPayCommitAgainEvent());
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
