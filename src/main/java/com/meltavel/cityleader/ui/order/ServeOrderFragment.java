/*
 * Lists orders in the OrderStatusType.WAIT_SERVE statuses, sending "waitService" when mine is set
 * and "waitPay" otherwise, in a pull-to-refresh list paged from both ends. onCreateView builds the
 * list and OrderApi and requests page 1. onSuccess and onError receive the replies, replacing
 * orders on page 1 and appending on later pages. Pull gestures move pageInfo.curPage before each
 * request, a row click opens a detail screen, and OrderStatusChangeEvent updates the row last
 * opened from the non-mine branch.
 */
package com.meltavel.cityleader.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.OrderApi;
import com.meltavel.cityleader.bean.OrderIntro;
import com.meltavel.cityleader.bean.OrderListInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.enums.OrderStatusType;
import com.meltavel.cityleader.mvp.bean.event.OrderStatusChangeEvent;
import com.meltavel.cityleader.mvp.ui.order.PurchaseOrderDetailActivity;
import com.meltavel.cityleader.ui.adapter.OrderAdapter;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.service.ServicesActivity;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServeOrderFragment extends BaseFragment {

    private ClPullToRefreshListView listView;
    private OrderAdapter orderAdapter;
    private OrderApi orderApi;

    /**
     * Every row loaded so far, shared with the adapter through refreshList; cleared only when a
     * page-1 response succeeds.
     */
    private List<OrderIntro> orders = new ArrayList<>();
    /**
     * Only the refresh listener changes curPage here; loadOrders then sends it, onSuccess checks
     * it for page 1 and onError calls stepBack.
     */
    private PageInfo pageInfo = new PageInfo();
    private String[] statusTypes = OrderStatusType.WAIT_SERVE;
    private boolean mine = true;

    /**
     * Set together when a non-mine row is opened, so an OrderStatusChangeEvent can rewrite that
     * row's statusName; -1 means none has been opened.
     */
    private int selectedIndex = -1;
    private String selectedOrderId = "";

    public static ServeOrderFragment newInstance(boolean mine) {
        ServeOrderFragment fragment = new ServeOrderFragment();

        Bundle args = new Bundle();
        args.putBoolean("mine", mine);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed from onCreate until onDestroy; the only subscriber here is
        // onItemStatusChanged.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mine = getArguments().getBoolean("mine");
        }
    }

    @Subscribe
    public void onItemStatusChanged(OrderStatusChangeEvent event) {
        // Acts only when the event id equals the saved id string and a position was saved; the row
        // is read from orders at that position.
        if (selectedOrderId.equals(event.id) && selectedIndex != -1) {
            orders.get(selectedIndex).statusName = event.status;
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_orders_serve, container, false);
        initViews(rootView);
        // The first request goes out right after initViews, which must come first since it creates
        // orderApi and listView.
        loadOrders();
        return rootView;
    }

    /**
     * mine picks both the call and the tag: fetchOrders with "waitService", or fetchOrdersByStatus
     * with "waitPay"; statusTypes and pageInfo are shared.
     */
    private void loadOrders() {
        if (mine) {
            orderApi.fetchOrders(pageInfo, statusTypes, "waitService");
        } else {
            orderApi.fetchOrdersByStatus(pageInfo, statusTypes, "waitPay");
        }
    }

    private void refreshList() {
        orderAdapter.setData(orders);
        orderAdapter.notifyDataSetChanged();
    }

    private void initViews(View rootView) {
        orderApi = new OrderApi(this);

        listView = (ClPullToRefreshListView) rootView.findViewById(R.id.lv_order_serve_list);
        orderAdapter = new OrderAdapter(mine);
        listView.setAdapter(orderAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode refreshMode) {
                // Example: with pages 1 to 3 loaded curPage is 3; pulling up requests page 4 to
                // append, and pulling down requests page 1 so the list is rebuilt.
                if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    // refresh
                    pageInfo.curPage = 1;
                } else if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // load more
                    pageInfo.curPage++;
                }

                loadOrders();
            }
        });
        if (mine) {
            listView.setEmptyView(listView.createTitledEmptyView("还没有人下单哦", "赶快发布服务分享出去让更多人知道吧~", "我的发布", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ServicesActivity.class));
                }
            }));
        }else {
            listView.setEmptyView(listView.createOptionalIconEmptyView("你还没有订单哦", R.mipmap.bg_nodata, null));
        }

        orderAdapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                OrderIntro orderIntro = (OrderIntro) item;
                openOrder(orderIntro, position);
            }
            
            public void openOrder(OrderIntro order, int position){
                // Both branches read the id from orders at the position; the non-mine branch first
                // records that id and position for status updates.
                if (mine) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderId", orders.get(position).id);
                    startActivity(intent);
                } else {
                    selectedOrderId = String.valueOf(orders.get(position).id);
                    selectedIndex = position;
                    Intent intent = new Intent(getActivity(), PurchaseOrderDetailActivity.class);
                    intent.putExtra("orderId", orders.get(position).id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
        switch (response.getCode()) {
            // order list requests
            case 30001:
            case 30020:
            case 30102:
                listView.onRefreshComplete();
                // The counter is stepped back on any failure of these codes, and the toast follows
                // only when the message is non-empty.
                pageInfo.stepBack();
                if (!TextUtils.isEmpty(response.getMessage())) {
                    showToast(response.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getCode()) {
            // order list requests
            case 30001:
            case 30020:
            case 30102:
                listView.onRefreshComplete();
                OrderListInfo orderList = (OrderListInfo) response.getData();
                // With null data nothing changes except the stopped indicator; otherwise page 1
                // clears orders before the new rows are added and shown.
                if (orderList != null) {
                    if (pageInfo.curPage == 1) {
                        orders.clear();
                    }
                    orders.addAll(orderList.list);
                    refreshList();
                }
                break;
            default:
                break;
        }
    }
}
