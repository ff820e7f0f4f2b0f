/*
 * Shows a dialog with a paged, pull-to-refresh list of push records, loaded through MessageApi
 * with this fragment as the callback. initViews sets up the toolbar and sends the first request.
 * It then wires the list so that a pull from the top reloads page 1 and a pull from the bottom
 * asks for the next page. Replies come back through onSuccess and onError, and both act only on
 * request id 170007. A success either replaces or extends the shared records list, depending on
 * the current page, and the adapter is told to redraw. The research view opens ResearchDialog and
 * the back button dismisses the dialog.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.meltavel.cityleader.bean.PushRecordInfoResp;
import com.meltavel.cityleader.ui.adapter.PushRecordAdapter;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PushRecordFragment extends BaseDialogFragment {

    @BindView(R.id.toolbar_left_ibtn)
    ImageView toolbarLeftIbtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_research)
    TextView tvResearch;
    @BindView(R.id.lv_push_record)
    ClPullToRefreshListView listView;
    /**
     * Built in initViews with this fragment as its target, so replies arrive in this fragment's
     * onSuccess and onError.
     */
    private MessageApi presenter;
    PushRecordAdapter adapter;
    /**
     * The page the next request asks for; the refresh listener changes it and onSuccess reads it
     * to choose between replacing and appending.
     */
    PageInfo pageInfo = new PageInfo();
    /**
     * The list instance given to the adapter; onSuccess clears and refills this same object
     * instead of swapping in a new one.
     */
    List<PushRecordInfoResp.ListBean> records = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_record, container, false);
        // Must run before initViews, which reads the bound views.
        ButterKnife.bind(this, view);
        initViews();

        return view;
    }


    private void initViews() {
        toolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
        toolbarTitle.setText("推送记录");
        presenter = new MessageApi(this);

        loadRecords();
        adapter = new PushRecordAdapter(records, getActivity());
        listView.setAdapter(adapter);
        // BOTH allows pulls from either end; onRefresh tells them apart by the mode it receives.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode mode) {
                // Pulling down resets to page 1, so the reply replaces the list. For example,
                // after two bottom pulls curPage is 3, and a top pull sends it back to 1.
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // The page advances before the reply; onError steps it back if the request
                    // fails.
                    pageInfo.curPage++;
                }
                loadRecords();
            }
        });
    }

    private void loadRecords() {
        presenter.fetchPushRecords(pageInfo);
    }

    @OnClick(R.id.toolbar_left_ibtn)
    public void leftBtnClick() {
        dismiss();
    }

    /**
     * Null args leave the fragment without arguments. The dialog goes on the activity's framework
     * fragment manager, tagged with the simple class name.
     */
    public static PushRecordFragment showPushRecord(FragmentActivity activity, Bundle args) {
        PushRecordFragment fragment = new PushRecordFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        fragment.show(activity.getFragmentManager(), PushRecordFragment.class.getSimpleName());
        return fragment;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestId()) {
            case 170007:
                // Stops the refresh indicator first, whichever end started the pull.
                listView.onRefreshComplete();
                PushRecordInfoResp view = (PushRecordInfoResp) result.getData();
                // Page 1 or lower means a fresh load, so the old rows are dropped. Any later page
                // is appended; for example, page 3 adds its rows after those of pages 1 and 2.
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

    @Override
    public void onError(ResponseResult result) {
        super.onError(result);
        if (result.getRequestId() == 170007) {
            listView.onRefreshComplete();
            pageInfo.stepBack();
        }
    }

    private void refreshAdapter() {
        // Passes the same list the adapter was built with; notifyDataSetChanged then makes the
        // list view redraw from it.
        adapter.setData(records);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_research)
    public void tvResearch() {
        ResearchDialog.show3((FragmentActivity)getActivity(),null);
    }
}
