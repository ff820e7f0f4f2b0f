/*
 * Lists orders in the wait-for-service statuses in a pull-to-refresh list that pages in both
 * directions. onCreateView builds the views and presenter, then asks for the current page. The
 * response arrives in onSuccess, which replaces or extends the shared list and hands it to the
 * adapter. pageInfo.curPage is the only paging state: the refresh listener sets it before each
 * load, and onSuccess reads it to choose between replacing and appending.
 */
package com.meltavel.cityleader.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.OrderIntro;
import com.meltavel.cityleader.bean.OrderListInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.enums.OrderStatusType;
import com.meltavel.cityleader.presenter.OrderPresenter;
import com.meltavel.cityleader.ui.adapter.OrderAdapter;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.service.ServicesActivity;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待服务
 */
public class OrderServeFragment extends BaseFragment {

    private ClPullToRefreshListView listView;
    private OrderAdapter adapter;
    private OrderPresenter orderPresenter;
    /**
     * Backing list shared by the adapter, the item-click handler and onSuccess; row positions
     * index into it.
     */
    private List<OrderIntro> list = new ArrayList<>();
    private PageInfo pageInfo = new PageInfo();
    private String[] types = OrderStatusType.WAIT_SERVE;

    public OrderServeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_orders_serve, container, false);
        // initView must run before loadData because it creates orderPresenter, which loadData
        // uses.
        initView(v);
        loadData();
        return v;
    }

    private void loadData() {
        // Sends pageInfo, the status filter and the "waitService" tag; the list only changes when
        // onSuccess receives the response.
        orderPresenter.getOrdersPage(pageInfo, types, "waitService");
    }

    private void setData() {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    private void initView(View v) {
        orderPresenter = new OrderPresenter(this);
        listView = (ClPullToRefreshListView) v.findViewById(R.id.lv_order_serve_list);
        adapter = new OrderAdapter(true);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode refreshView) {
                // Pulling down restarts at page 1 so the response replaces the list; pulling up
                // requests the next page, e.g. curPage 2 becomes 3 and those rows are appended.
                if (refreshView == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (refreshView == PullToRefreshBase.Mode.PULL_FROM_END) {
                    ++pageInfo.curPage;
                }
                loadData();
            }
        });

        listView.setEmptyView(listView.createTitledEmptyView("还没有人下单哦", "赶快发布服务分享出去让更多人知道吧~", "我的发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ServicesActivity.class));
            }
        }));

        adapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object info, int position) {
                Intent it = new Intent(getActivity(), OrderDetailActivity.class);
                // The order id comes from the fragment's own list at that position, not from the
                // info argument.
                it.putExtra("orderId", list.get(position).id);
                startActivity(it);
            }
        });
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestCode()) {
            case 30001:
            case 30102:
                // The refresh indicator is stopped before the null check, so it also ends when the
                // response carries no list info.
                listView.onRefreshComplete();
                OrderListInfo listInfo = (OrderListInfo) result.getResponse();
                if (listInfo != null) {
                    // Page 1 means a first load or a pull-down, so old rows are dropped; later
                    // pages are added after the rows already shown.
                    if (pageInfo.curPage == 1) {
                        list.clear();
                    }
                    list.addAll(listInfo.list);
                    setData();
                }
                break;
        }
    }
}
