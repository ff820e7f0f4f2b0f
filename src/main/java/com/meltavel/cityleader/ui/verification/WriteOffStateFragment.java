/*
 * Shows the outcome of a write-off as a dialog. onCreate reads a WriteOffResponseInfo from the
 * arguments under "write_off_state", and onCreateView then finds the views, fills them according
 * to writeOffResult and wires the buttons. The top and toolbar back buttons dismiss the dialog,
 * and the bottom one opens WriteOffListFragment. Each destruction of the view posts an
 * InitScanerEvent on the default EventBus.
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

/**
 * 核销结果
 */
public class WriteOffStateFragment extends BaseDialogFragment{

    private ImageView leftIBtn;
    private TextView title;
    private TextView mWriteState;
    private Button mTopButton;
    private Button mBottomButton;
    private TextView mPrice;
    private TextView mNum;
    private View centerContainer;
    private ImageView mIvStatusIcon;
    private TextView mDesc;
    /**
     * Read from the arguments in onCreate; initData takes writeOffResult, num, priceName,
     * writeOffDate and msg from it.
     */
    private WriteOffResponseInfo writeOffResponseInfo;
    private View mFailTvContainer;
    private View mWriteOffAgainTvContainer;
    private TextView mWriteOffAgainTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // show attaches arguments only when given a non-null bundle, so getArguments can return
        // null here.
        if (arguments!=null){
            writeOffResponseInfo = (WriteOffResponseInfo) arguments.getSerializable("write_off_state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_off_state, container, false);
        // initView must run first, because initData, setBackBtn and initEvent all use the view
        // fields it assigns.
        initView(view);
        initData();
        setBackBtn();
        initEvent();
        return view;
    }

    private void initEvent() {
        mTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list with no arguments; this dialog is not dismissed here.
                WriteOffListFragment.show((FragmentActivity) getActivity(),null);
            }
        });
    }

    private void initData() {
        // Both text containers are hidden first, so that at most the one matching this result
        // becomes visible.
        initTvState();
        // 0: success, 1: already written off, 2: failed
        switch (writeOffResponseInfo.writeOffResult){
            case 0:
                centerContainer.setVisibility(View.VISIBLE);
                // String.valueOf turns num into text, so a num of 3 shows as "3".
                mNum.setText(String.valueOf(writeOffResponseInfo.num));
                mPrice.setText(writeOffResponseInfo.priceName);
                mIvStatusIcon.setImageResource(R.mipmap.yes);
                break;
            case 1:
                centerContainer.setVisibility(View.GONE);
                mIvStatusIcon.setImageResource(R.mipmap.no);
                mWriteOffAgainTvContainer.setVisibility(View.VISIBLE);
                mWriteOffAgainTime.setText(writeOffResponseInfo.writeOffDate);
                break;
            case 2:
                centerContainer.setVisibility(View.GONE);
                mIvStatusIcon.setImageResource(R.mipmap.no);
                mFailTvContainer.setVisibility(View.VISIBLE);
                break;
            // Any code outside 0 to 2 is shown the same way as a failure.
            default:
                centerContainer.setVisibility(View.GONE);
                mIvStatusIcon.setImageResource(R.mipmap.no);
                mFailTvContainer.setVisibility(View.VISIBLE);
                break;
        }
        // The title and the status line both show the response's msg, for every result code.
        title.setText(writeOffResponseInfo.msg);
        mWriteState.setText(writeOffResponseInfo.msg);
    }

    private void initView(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Zero insets let the custom back button and title sit against the toolbar edges instead
        // of after the default start inset.
        toolbar.setContentInsetsRelative(0,0);
        leftIBtn = (ImageView) view.findViewById(R.id.toolbar_left_ibtn);
        title = (TextView) view.findViewById(R.id.toolbar_title);
        mWriteState = (TextView) view.findViewById(R.id.write_off_state);
        mTopButton = (Button) view.findViewById(R.id.btn_write_off_state_top);
        mBottomButton = (Button) view.findViewById(R.id.btn_write_off_state_bottom);
        mPrice = (TextView) view.findViewById(R.id.write_off_state_price);
        mNum = (TextView) view.findViewById(R.id.write_off_state_num);
        centerContainer = view.findViewById(R.id.write_off_state_container);
        mIvStatusIcon = (ImageView) view.findViewById(R.id.write_off_status_icon);
        mDesc = (TextView) view.findViewById(R.id.write_off_desc);

        mFailTvContainer = view.findViewById(R.id.write_off_write_off_fail);
        mWriteOffAgainTvContainer = view.findViewById(R.id.write_off_write_off_again);
        mWriteOffAgainTime = (TextView) view.findViewById(R.id.write_off_ed_time);
    }

    /**
     * Resets the two conditional text containers; initData calls it before choosing which one to
     * show.
     */
    public void initTvState(){
        mFailTvContainer.setVisibility(View.GONE);
        mWriteOffAgainTvContainer.setVisibility(View.GONE);
    }

    /**
     * Builds the dialog and attaches the bundle if one is present. It then shows the dialog
     * through the activity's platform FragmentManager, with the class's simple name as tag, and
     * returns the instance to the caller.
     */
    public static WriteOffStateFragment show(FragmentActivity activity, Bundle bundle){
        WriteOffStateFragment dialog = new WriteOffStateFragment();
        if (bundle!=null){
            dialog.setArguments(bundle);
        }
        dialog.show(activity.getFragmentManager(),WriteOffStateFragment.class.getSimpleName());
        return dialog;
    }

    protected void setBackBtn() {
        leftIBtn.setImageResource(R.mipmap.ic_back_black);
        leftIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    /**
     * The top button and the toolbar back button both close the dialog through here.
     */
    private void back() {
        this.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Posted before the superclass teardown each time the view is destroyed, including after a
        // dismiss from the buttons.
        EventBus.getDefault().post(new InitScanerEvent());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
