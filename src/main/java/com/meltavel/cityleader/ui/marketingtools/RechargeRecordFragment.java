/*
 * Shows a dialog with a paged, pull-to-refresh list of recharge records loaded through MessageApi.
 * onCreateView binds the views and sets up the list and its refresh listener in initViews. Only
 * after that does it send the first request, so the adapter exists before any reply is handled.
 * Each pull resets or advances pageInfo and calls loadRecords again. onSuccess and onError act
 * only on request id 170008: they stop the refresh indicator and either clear and refill or extend
 * the shared records list. The back button dismisses the dialog.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.MessageApi;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.RechargeRecordResp;
import com.meltavel.cityleader.ui.adapter.RechargeRecordAdapter;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;
import com.meltavel.cityleader.ui.widget.ImgTextView;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordFragment extends BaseDialogFragment {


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
    Toolbar toolbar;
    @BindView(R.id.lv_recharge_list)
    ClPullToRefreshListView listView;
    /**
     * The page the next request asks for. onRefresh and onError change it, and onSuccess reads it
     * to decide between replacing and appending.
     */
    PageInfo pageInfo = new PageInfo();
    /**
     * The same instance is given to the adapter and refilled in place by onSuccess.
     */
    List<RechargeRecordResp.ListBean> records = new ArrayList<>();
    private MessageApi presenter;
    private RechargeRecordAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_recharge_record, container, false);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this, view);
        initViews();
        loadRecords();

        return view;
    }

    private void initViews() {
        toolbarTitle.setText("充值记录");
        toolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
        // Sets the toolbar's start and end content insets to zero, so its own child views reach
        // both edges.
        toolbar.setContentInsetsRelative(0, 0);

        adapter = new RechargeRecordAdapter(records, getActivity());
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode mode) {
                // A top pull always restarts at page 1, however far the list has been paged; a
                // bottom pull from page 2 asks for page 3.
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Incremented before the request succeeds; onError steps it back if the
                    // load fails.
                    pageInfo.curPage++;
                }
                loadRecords();
            }
        });
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestId()) {
            case 170008:
                listView.onRefreshComplete();
                RechargeRecordResp view = (RechargeRecordResp) result.getData();
                // A reply for page 1 replaces the list and a later page is appended. For example,
                // pages 1 and 2 of 10 rows each leave 20 rows in the adapter.
                if(pageInfo.curPage <= 1){
                    records.clear();
                }
                records.addAll(view.list);
                refreshAdapter();
                break;

            default:
                break;
        }
    }

    private void refreshAdapter() {
        adapter.setData(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ResponseResult result) {
        super.onError(result);
        switch (result.getRequestId()) {
            case 170008:
                // Stops the refresh indicator on failure too, so it does not stay shown after a
                // failed load.
                listView.onRefreshComplete();
                pageInfo.stepBack();
                break;

            default:
                break;
        }
    }

    private void loadRecords() {
        // Each call builds a new MessageApi bound to this fragment, so presenter holds the
        // instance used for the latest request.
        presenter = new MessageApi(this);
        presenter.fetchRechargeRecords(pageInfo);
    }


    @OnClick(R.id.toolbar_left_ibtn)
    public void leftBtnClick() {
        dismiss();
    }

    /**
     * Null args leave the fragment without arguments. The dialog is shown on the activity's
     * framework fragment manager, under the simple class name as its tag.
     */
    public static RechargeRecordFragment showRechargeRecord(FragmentActivity activity, Bundle args) {
        RechargeRecordFragment fragment = new RechargeRecordFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        fragment.show(activity.getFragmentManager(), RechargeRecordFragment.class.getSimpleName());
        return fragment;
    }
}
