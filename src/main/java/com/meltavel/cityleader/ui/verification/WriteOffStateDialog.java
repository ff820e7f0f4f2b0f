/*
 * Shows the outcome of a coupon write-off as a dialog fragment. The caller passes a serialized
 * WriteOffResponseInfo under the key "write_off_state", and onCreate reads it. onCreateView then
 * binds the views, fills them from that result through updateState, and wires the back and action
 * buttons. Tearing down the view, after either close path, posts an InitScanerEvent on the default
 * EventBus.
 */
package com.meltavel.cityleader.ui.verification;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.WriteOffResponseInfo;
import com.meltavel.cityleader.bean.event.InitScanerEvent;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class WriteOffStateDialog extends BaseDialogFragment {

    private WriteOffResponseInfo writeOffInfo;
    private ImageView backButton;
    private TextView toolbarTitle;
    private TextView stateMessage;
    private Button topButton;
    private Button bottomButton;
    private TextView priceText;
    private TextView numText;
    private View stateContainer;
    private ImageView statusIcon;
    private TextView descText;
    private View failView;
    private View retryView;
    private TextView endTimeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // updateState reads writeOffInfo without a null check, so the bundle must hold this
            // key.
            writeOffInfo = (WriteOffResponseInfo) arguments.getSerializable("write_off_state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_off_state, container, false);
        // Binding must come first, because updateState, initBackButton and setupButtonListeners
        // all use the fields set here.
        bindViews(view);
        updateState();
        initBackButton();
        setupButtonListeners();

        return view;
    }

    private void setupButtonListeners()
    {
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Opens the write-off list on top of this dialog without dismissing it.
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WriteOffListFragment.show((FragmentActivity) getActivity(), null);
            }
        });
    }

    private void updateState()
    {
        // Both failure panels are hidden first, so each branch below shows at most one of them.
        hideFailureViews();
        switch (writeOffInfo.writeOffResult) {
            // Result 0 is a successful write-off: the container shows the coupon count and name,
            // with the success icon.
            case 0:
                //核销成功
                stateContainer.setVisibility(View.VISIBLE);
                numText.setText(String.valueOf(writeOffInfo.num));
                priceText.setText(writeOffInfo.priceName);
                statusIcon.setImageResource(R.mipmap.yes);
                break;
            // Result 1 is a repeat write-off within the validity period: the retry panel shows
            // writeOffDate.
            case 1:
                //核销有效期内重复核销
                stateContainer.setVisibility(View.GONE);
                statusIcon.setImageResource(R.mipmap.no);
                //加载“再次核销”
                retryView.setVisibility(View.VISIBLE);
                endTimeText.setText(writeOffInfo.writeOffDate);
                break;
            // Result 2 (an invalid coupon) and any other code both end up showing the failure
            // panel.
            case 2:
                //核销无效优惠券
                stateContainer.setVisibility(View.GONE);
                statusIcon.setImageResource(R.mipmap.no);
                //加载“核销失败”
                failView.setVisibility(View.VISIBLE);
                break;
            default:
                stateContainer.setVisibility(View.GONE);
                statusIcon.setImageResource(R.mipmap.no);
                //加载“核销失败”
                failView.setVisibility(View.VISIBLE);
                break;
        }
        // Whatever the result, the response message appears both as the toolbar title and as the
        // state text.
        toolbarTitle.setText(writeOffInfo.msg);
        stateMessage.setText(writeOffInfo.msg);
    }

    private void bindViews(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Zeroes the toolbar's start and end content insets, so its children sit flush with its
        // edges.
        toolbar.setContentInsetsRelative(0,0);
        //Toolbar
        backButton = (ImageView) view.findViewById(R.id.toolbar_left_ibtn);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        //StateMessage
        stateMessage = (TextView) view.findViewById(R.id.write_off_state);
        //Button
        topButton = (Button) view.findViewById(R.id.btn_write_off_state_top);
        bottomButton = (Button) view.findViewById(R.id.btn_write_off_state_bottom);
        //ContainerView
        //A:优惠券名称
        priceText = (TextView) view.findViewById(R.id.write_off_state_price);
        //B:优惠券数量
        numText= (TextView) view.findViewById(R.id.write_off_state_num);
        //C:优惠券状态状态图片容器View
        stateContainer = view.findViewById(R.id.write_off_state_container);
        statusIcon = (ImageView)view.findViewById(R.id.write_off_status_icon);
        descText = (TextView) view.findViewById(R.id.write_off_desc);
        //D:核销失败
        failView = view.findViewById(R.id.write_off_write_off_fail);
        //E:重复核销
        retryView = view.findViewById(R.id.write_off_write_off_again);
        endTimeText = (TextView) view.findViewById(R.id.write_off_ed_time);
    }

    public void hideFailureViews()
    {
        failView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
    }

    /**
     * Besides building the fragment, this shows it at once, tagged with the class's simple name. A
     * null bundle leaves it without arguments.
     */
    public static WriteOffStateDialog newInstance(FragmentActivity host, Bundle args) {
        WriteOffStateDialog f = new WriteOffStateDialog();
        if (args != null) {
            f.setArguments(args);
        }
        f.show(host.getFragmentManager(), WriteOffStateDialog.class.getSimpleName());
        return f;
    }

    protected void initBackButton()
    {
        backButton.setImageResource(R.mipmap.ic_back_black);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void close() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Posted before super.onDestroyView on every view teardown, whether it comes from the top
        // button or the back button, so EventBus subscribers learn that this dialog is gone.
        EventBus.getDefault().post(new InitScanerEvent());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
