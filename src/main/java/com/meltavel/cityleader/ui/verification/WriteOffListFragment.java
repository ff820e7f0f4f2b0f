/*
 * Shows the paged list of write-off records as a dialog opened from the verification screen. Page
 * 1 is requested as soon as the view is built. Pulling from the top reloads page 1 and pulling
 * from the bottom requests the next page, both through WriteOffApi with this fragment as callback.
 * Replies for page 1 replace the records, later pages append, and the header shows the total count
 * from the reply. Destroying the view posts an InitScanerEvent so the verification screen rebuilds
 * its scanner.
 */
package com.meltavel.cityleader.ui.verification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.WriteOffApi;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.WriteOffListInfo;
import com.meltavel.cityleader.bean.event.InitScanerEvent;
import com.meltavel.cityleader.ui.adapter.WriteOffListAdapter;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.order.OrderDetailActivity;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WriteOffListFragment extends BaseDialogFragment implements IViewCallBack {
    private ImageView backButton;
    private TextView titleView;
    private WriteOffApi writeOffPresenter;
    private ClPullToRefreshListView listView;
    private WriteOffListAdapter adapter;
    /**
     * Page to request. initViews sets curPage to 1, the refresh listener moves it, and a failed
     * request calls stepBack on it.
     */
    private PageInfo pageInfo = new PageInfo();
    private View headerView;
    /**
     * Same list instance given to the adapter; page 1 replies clear it and later pages append to
     * it.
     */
    private List<WriteOffListInfo.ListBean> records = new ArrayList<>();
    private TextView recordText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        writeOffPresenter = new WriteOffApi(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_off_list, container, false);
        initViews(view);
        initList(inflater);
        // initViews has already set curPage to 1, so this first request fetches page 1 before any
        // pull.
        loadPage();
        bindBackButton();
        return view;
    }

    private void initList(LayoutInflater inflater) {
        adapter = new WriteOffListAdapter();
        adapter.setData(records);
        listView.setAdapter(adapter);
        // The header is inflated against the inner list for its layout params but not attached. It
        // is then added as a list header so it scrolls with the rows.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_header_write_off_list, listView.getRefreshableView(), false);
        recordText = (TextView) headerView.findViewById(R.id.write_off_record);
        listView.getRefreshableView().addHeaderView(headerView);
        listView.setLayoutInflater(inflater);
        listView.resetEmptyView();
        // Both pull directions are enabled; the listener below maps each to a page number.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode mode) {
                // Example: with pages 1 and 2 loaded, a bottom pull requests page 3 and appends
                // it, while a top pull sets curPage to 1 and that reply clears the list first.
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageInfo.curPage ++;
                }
                loadPage();
            }
        });
        adapter.setWriteOffItemClickListener(new WriteOffListAdapter.WriteOffItemClickListener() {
            @Override
            public void click(long orderId) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The clicked record's order id is passed under the extra key orderId.
                intent.putExtra("orderId",orderId);
                startActivity(intent);
            }
        });
    }

    private void initViews(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setContentInsetsRelative(0, 0);
        backButton = (ImageView) view.findViewById(R.id.toolbar_left_ibtn);
        titleView = (TextView) view.findViewById(R.id.toolbar_title);
        titleView.setText("核销记录");
        listView = (ClPullToRefreshListView) view.findViewById(R.id.lv_write_off_list);
        pageInfo.curPage = 1;
    }

    public static WriteOffListFragment show(FragmentActivity activity, Bundle args) {
        WriteOffListFragment dialog = new WriteOffListFragment();
        if (args != null) {
            dialog.setArguments(args);
        }
        // Uses the activity's framework fragment manager, not the support one, and tags the dialog
        // with the class's simple name. A null args leaves the arguments unset.
        dialog.show(activity.getFragmentManager(), WriteOffListFragment.class.getSimpleName());
        return dialog;
    }

    protected void bindBackButton() {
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
        // Posted each time the view is destroyed, whether by the back button or otherwise.
        // VerificationActivity.startDefaultFragment receives it on the main thread.
        EventBus.getDefault().post(new InitScanerEvent());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadPage() {
        writeOffPresenter.loadWriteOffList(pageInfo);
    }

    private void refreshAdapter() {
        // The same records list is passed again before notifying, so the adapter shows its current
        // contents.
        adapter.setData(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProcess(int precent) {

    }

    @Override
    public void onSuccess(ResponseResult result) {
        // The refresh indicator stops before the payload is checked, so a reply with null data
        // still ends the pull.
        listView.onRefreshComplete();
        WriteOffListInfo writeOffListInfo = (WriteOffListInfo) result.getData();
        if (writeOffListInfo != null) {
            recordText.setText(String.valueOf(writeOffListInfo.totalCount));
            // Clearing only for page 1 lets a top pull replace the list while bottom pulls extend
            // it.
            if (pageInfo.curPage == 1) {
                records.clear();
            }
            records.addAll(writeOffListInfo.list);
            refreshAdapter();
        }
    }

    @Override
    public void onError(ResponseResult result) {
        listView.onRefreshComplete();
        // After a failed request the page is stepped back, and the records and header stay as they
        // were.
        pageInfo.stepBack();
    }

    @Override
    public void onComplete() {

    }
}
