/*
 * Shows a pull-to-refresh list of orders filtered by OrderStatusType.WAIT_SETTLEMENT, in one of
 * two modes chosen by the "mine" argument. onCreateView builds the views and sends the first
 * request through OrderApi. Results come back through the onSuccess and onError callbacks, which
 * replace or append rows in orderList and push them into OrderAdapter. Pulling from the start or
 * the end sets pageInfo.curPage before loadOrders is called again. In the non-mine mode, tapping a
 * row records its id and position, so an OrderStatusChangeEvent received over EventBus can rewrite
 * that row's status in place.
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

public class OrderSettlementFragment extends BaseFragment {
    private OrderApi orderApi;

    private ClPullToRefreshListView listView;
    private OrderAdapter adapter;
    /**
     * Holds rows across pages; it is cleared only when a page-1 response arrives, so a load-more
     * response appends.
     */
    private List<OrderIntro> orderList = new ArrayList<OrderIntro>();
    private PageInfo pageInfo = new PageInfo();

    /**
     * Sent with every request, in both modes.
     */
    private String[] statusFilter = OrderStatusType.WAIT_SETTLEMENT;
    /**
     * Stays true when no arguments are set; it selects the API call, the empty view, the detail
     * screen and the adapter mode.
     */
    private boolean mine = true;

    /**
     * Position and id of the row last opened in non-mine mode. They stay -1 and empty until a row
     * is tapped, so until then onItemStatusChanged ignores every event.
     */
    private int selectedIndex = -1;
    private String selectedOrderId = "";

    /**
     * Puts the flag in the arguments bundle so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static OrderSettlementFragment newInstance(boolean mine) {
        OrderSettlementFragment fragment = new OrderSettlementFragment();
        Bundle args = new Bundle();
        args.putBoolean("mine", mine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events arrive for the whole fragment lifetime,
        // not only while the list is visible.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            mine = getArguments().getBoolean("mine");
        }
    }

    @Subscribe
    public void onItemStatusChanged(OrderStatusChangeEvent orderStatusChangeEvent) {
        // Compares as text, because the row id was stored with String.valueOf when the row was
        // opened.
        if (!selectedOrderId.equals(orderStatusChangeEvent.id)) {
            return;
        }

        if (selectedIndex == -1)
            return;

        // Only the in-memory row's status name changes and no request is made;
        // notifyDataSetChanged redraws from the same list.
        orderList.get(selectedIndex).statusName = orderStatusChangeEvent.status;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders_settlement, container, false);
        initViews(view);

        // Uses pageInfo's starting page; the rows are shown later in onSuccess, not here.
        loadOrders();

        return view;
    }

    /**
     * Both branches send the same pageInfo and filter; only the endpoint method and the trailing
     * string argument depend on mine.
     */
    private void loadOrders() {
        if (mine) {
            orderApi.fetchOrders(pageInfo, statusFilter, "waitClear");
        } else {
            orderApi.fetchOrdersByStatus(pageInfo, statusFilter, "onGoing");
        }
    }

    private void showOrders() {
        // Hands over orderList after onSuccess has already merged the new page into it.
        adapter.setData(orderList);
        adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        orderApi = new OrderApi(this);

        listView = (ClPullToRefreshListView) view.findViewById(R.id.lv_order_settlement_list);
        adapter = new OrderAdapter(mine);
        listView.setAdapter(adapter);
        // BOTH allows a pull from the top to reload and a pull from the bottom to load the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshBase.Mode refreshView) {
                if (refreshView == PullToRefreshBase.Mode.PULL_FROM_START) {
                    // Going back to page 1 makes onSuccess clear the old rows before it adds the
                    // new first page.
                    pageInfo.curPage = 1;
                } else if (refreshView == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // The page is advanced before the request and rolled back in onError, so a
                    // failed load-more asks for that page again next time.
                    pageInfo.curPage++;
                }

                loadOrders();
            }
        });

        // Mine mode shows an empty view whose button opens ServicesActivity. The other mode shows
        // an icon empty view, with null passed as its last argument.
        if (mine) {
            listView.setEmptyView(listView.createTitledEmptyView("\u8fd8\u6ca1\u6709\u4eba\u4e0b\u5355\u54e6", "\u8d76\u5feb\u53d1\u5e03\u670d\u52a1\u5206\u4eab\u51fa\u53bb\u8ba9\u66f4\u591a\u4eba\u77e5\u9053\u5427~", "\u6211\u7684\u53d1\u5e03",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), ServicesActivity.class));
                        }
                    }));
        } else {
            listView.setEmptyView(listView.createOptionalIconEmptyView("\u4f60\u8fd8\u6ca1\u6709\u8ba2\u5355\u54e6", R.mipmap.bg_nodata, null));
        }

        adapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                openOrder((OrderIntro) object, position);
            }

            public void openOrder(OrderIntro orderIntro, int position) {
                // Mine mode opens OrderDetailActivity and stores nothing, so status events never
                // update rows in this mode.
                if (mine) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderId", orderList.get(position).id);
                    startActivity(intent);
                } else {
                    // Remembered so a later status change event can update this row
                    selectedOrderId = String.valueOf(orderList.get(position).id);
                    selectedIndex = position;

                    Intent intent = new Intent(getActivity(), PurchaseOrderDetailActivity.class);
                    intent.putExtra("orderId", orderList.get(position).id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
        // For codes 30001, 30020 and 30102 this stops the refresh indicator and steps the page
        // back; any other code leaves the indicator as it is.
        switch (response.getCode()) {
            case 30001:
            case 30020:
            case 30102:
                listView.onRefreshComplete();
                pageInfo.stepBack();
                if (!TextUtils.isEmpty(response.getMessage())) {
                    showToast(response.getMessage());
                }
                break;
        }
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        // A page-1 response replaces the list and any later page is appended. For example, page 1
        // with 10 rows and then page 2 with 10 rows leaves 20 rows. Null data leaves the list
        // unchanged but still ends the refresh.
        switch (response.getCode()) {
            case 30001:
            case 30020:
                listView.onRefreshComplete();
                OrderListInfo list = (OrderListInfo) response.getData();
                if (list != null) {
                    if (pageInfo.curPage == 1)
                        orderList.clear();
                    orderList.addAll(list.list);
                    showOrders();
                }
                break;
        }
    }
}
