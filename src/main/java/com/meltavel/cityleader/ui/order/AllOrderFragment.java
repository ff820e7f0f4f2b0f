/*
 * Lists orders of every status in a pull-to-refresh list that pages at both ends. The mine
 * argument chooses the fetch call, adapter mode, empty view and detail screen. onCreateView builds
 * the views and OrderApi, then requests the first page. Results return through onSuccess and
 * onError, which replace the list on page 1 and append otherwise. Pull gestures and a
 * DetailReplyEvent move pageInfo.curPage before each request, and an OrderStatusChangeEvent
 * patches the status of the row last opened.
 */
package com.meltavel.cityleader.ui.order;

import android.content.Intent;
import android.net.Uri;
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
import com.meltavel.cityleader.bean.event.DetailReplyEvent;
import com.meltavel.cityleader.mvp.bean.event.OrderStatusChangeEvent;
import com.meltavel.cityleader.mvp.ui.order.PurchaseOrderDetailActivity;
import com.meltavel.cityleader.ui.adapter.OrderAdapter;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.service.ServicesActivity;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllOrderFragment extends BaseFragment {

    private ClPullToRefreshListView listView;
    private OrderAdapter orderAdapter;
    private ConfirmDialog callDialog;

    /**
     * Rows from every page loaded so far; emptied only when a page-1 response succeeds, and handed
     * to the adapter by refreshList.
     */
    private List<OrderIntro> orders = new ArrayList<>();
    /**
     * Paging cursor shared by all paths: gestures and DetailReplyEvent set curPage, loadOrders
     * sends it, onSuccess tests it for page 1 and onError calls stepBack on it.
     */
    private PageInfo pageInfo = new PageInfo();
    private String[] statusTypes = OrderStatusType.ALL;
    private OrderApi orderApi;
    /**
     * Defaults to true and is replaced in onCreate from the arguments, before onCreateView reads
     * it for the adapter, empty view, fetch call and detail screen.
     */
    private boolean mine = true;

    /**
     * Position and id of the row last opened in the non-mine branch, kept so
     * OrderStatusChangeEvent can update that row in place; -1 means nothing has been opened.
     */
    private int selectedIndex = -1;
    private String selectedOrderId = "";

    public static AllOrderFragment newInstance(boolean mine) {
        AllOrderFragment fragment = new AllOrderFragment();

        Bundle args = new Bundle();
        args.putBoolean("mine", mine);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mine = getArguments().getBoolean("mine");
        }
    }

    @Subscribe
    public void onItemStatusChanged(OrderStatusChangeEvent event) {
        // Only the recorded row is touched: the id match uses the string form of the opened
        // order's id, and the row is found by the stored position rather than by searching orders.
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
        View rootView = inflater.inflate(R.layout.fragment_orders_all, container, false);
        initViews(rootView);
        loadOrders();
        return rootView;
    }

    /**
     * Sends the current page and the fixed statusTypes; the third argument is "all" in both
     * branches, and the reply reaches this fragment's onSuccess or onError because OrderApi was
     * built with this.
     */
    private void loadOrders() {
        if (mine) {
            orderApi.fetchOrders(pageInfo, statusTypes, "all");
        } else {
            orderApi.fetchOrdersByStatus(pageInfo, statusTypes, "all");
        }
    }

    private void refreshList() {
        orderAdapter.setData(orders);
        orderAdapter.notifyDataSetChanged();
    }

    private void initViews(View rootView) {
        orderApi = new OrderApi(this);

        listView = (ClPullToRefreshListView) rootView.findViewById(R.id.lv_order_all_list);

        orderAdapter = new OrderAdapter(mine);
        if (mine) {
            listView.setEmptyView(listView.createTitledEmptyView("还没有人下单哦", "赶快发布服务分享出去让更多人知道吧~", "我的发布", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ServicesActivity.class));
                }
            }));
        } else {
            listView.setEmptyView(listView.createOptionalIconEmptyView("你还没有订单哦", R.mipmap.bg_nodata, null));
        }
        listView.setAdapter(orderAdapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode refreshMode) {
                // Worked case: with pages 1 and 2 loaded curPage is 2; a pull-up makes it 3 and
                // onSuccess appends, while a pull-down makes it 1 and onSuccess clears the list
                // first. Any other mode re-requests the current page unchanged.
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

        orderAdapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(Object item, int position) {
                openOrder((OrderIntro) item, position);
            }

            public void openOrder(OrderIntro order, int position){
                // Only the non-mine branch records selectedOrderId and selectedIndex, so status
                // events never patch rows in a mine list. Both branches pass the id read from
                // orders at the position, not from the order argument.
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
        orderAdapter.setOnButtonClickListener(new OrderAdapter.OnButtonClickListener() {
            @Override
            public void onReplyClick(OrderIntro order, int position) {
                ReplyCommentActivity.start(getActivity(), order.id, false
                        , mine);
            }

            @Override
            public void onContactClick(OrderIntro order, int position) {
                // The value stored under this fill-in key is used as the number to dial; with no
                // fillIns map or no such key the click does nothing.
                if (order.fillIns != null && order.fillIns.containsKey("手机号")) {
                    callPhone(order.fillIns.get("手机号"));
                }
            }
        });
    }

    /**
     * Runs on the main thread and resets to page 1, so the following successful response clears
     * orders before refilling them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DetailReplyEvent event) {
        //重新加载第一页数据
        pageInfo.curPage = 1;
        loadOrders();
    }

    private void callPhone(final String phoneNo) {
        String content = getString(R.string.connect_service_or_not);
        callDialog = new ConfirmDialog(getContext(), content
                , new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callDialog != null) {
                    callDialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in without
                // placing the call; NEW_TASK is set on the intent before it is started.
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:" + phoneNo));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
            }
        }, false);
        callDialog.show();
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
                // A failed load-more returns to the last loaded page so the next pull-up asks for it again.
                pageInfo.stepBack();
                // An empty or null message shows no toast, but the page counter has already been
                // stepped back.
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
                if (orderList != null) {
                    // curPage decides replace versus append: a page-1 result replaces everything,
                    // and any later page is added after the rows already shown.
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
