/*
 * Lists orders in the OrderStatusType.WAIT_REPLY statuses, sending "waitComment" when mine is set
 * and "refund" otherwise, in a pull-to-refresh list paged from both ends. After onCreate reads
 * mine, onCreateView builds the list and OrderApi and asks for the first page. onSuccess and
 * onError receive the reply, clearing orders when curPage is 1 and appending otherwise. Pull
 * gestures and DetailReplyEvent rewrite pageInfo.curPage before each request. Row clicks open a
 * detail screen, the item buttons start a reply or offer to dial, and OrderStatusChangeEvent
 * updates the row last opened.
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

public class ReplyOrderFragment extends BaseFragment {

    private ClPullToRefreshListView listView;
    private OrderAdapter orderAdapter;
    private ConfirmDialog callDialog;

    /**
     * Rows gathered across loaded pages; the adapter shows this same list, and only a successful
     * page-1 response empties it.
     */
    private List<OrderIntro> orders = new ArrayList<>();
    /**
     * curPage here is the single paging state: set by gestures and DetailReplyEvent, sent by
     * loadOrders, tested by onSuccess and stepped back by onError.
     */
    private PageInfo pageInfo = new PageInfo();
    private String[] statusTypes = OrderStatusType.WAIT_REPLY;
    private OrderApi orderApi;
    private boolean mine = true;

    /**
     * Filled only when a row is opened in the non-mine branch; -1 means no row is linked to
     * OrderStatusChangeEvent yet.
     */
    private int selectedIndex = -1;
    private String selectedOrderId = "";

    public static ReplyOrderFragment newInstance(boolean mine) {
        ReplyOrderFragment fragment = new ReplyOrderFragment();

        Bundle args = new Bundle();
        args.putBoolean("mine", mine);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole life, not just while its view exists.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mine = getArguments().getBoolean("mine");
        }
    }

    @Subscribe
    public void onItemStatusChanged(OrderStatusChangeEvent event) {
        // The row is found by the saved position, not by searching orders, and the id check
        // compares against the string form saved at click time.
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
        View rootView = inflater.inflate(R.layout.fragment_orders_reply, container, false);
        initViews(rootView);
        loadOrders();
        return rootView;
    }

    /**
     * The tag differs by branch, "waitComment" for mine and "refund" otherwise, while statusTypes
     * and pageInfo are the same for both; the response comes back to this fragment's callbacks.
     */
    private void loadOrders() {
        if (mine) {
            orderApi.fetchOrders(pageInfo, statusTypes, "waitComment");
        } else {
            orderApi.fetchOrdersByStatus(pageInfo, statusTypes, "refund");
        }
    }

    private void refreshList() {
        orderAdapter.setData(orders);
        orderAdapter.notifyDataSetChanged();
    }

    private void initViews(View rootView) {
        orderApi = new OrderApi(this);

        listView = (ClPullToRefreshListView) rootView.findViewById(R.id.lv_order_reply_list);
        orderAdapter = new OrderAdapter(mine);
        listView.setAdapter(orderAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode refreshMode) {
                // Example: after two pages curPage is 2; pulling up sends page 3 for appending,
                // and pulling down sends page 1 so the list is rebuilt.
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
        // The empty view is chosen by mine: one with a button to ServicesActivity, or a plain
        // message with an icon.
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

        orderAdapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                OrderIntro orderIntro = (OrderIntro) item;
                openOrder(orderIntro, position);
            }
            public void openOrder(OrderIntro order, int position){
                // In both branches the id comes from orders at the clicked position; only the
                // non-mine branch saves that position and id for later status updates.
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
                // Dialing is offered only when fillIns exists and holds this key; its value
                // becomes the number in the tel: URI.
                if (order.fillIns != null && order.fillIns.containsKey("手机号")) {
                    callPhone(order.fillIns.get("手机号"));
                }
            }
        });
    }

    /**
     * Shows a ConfirmDialog whose first listener dismisses it and whose second opens the dialer on
     * phoneNo; ACTION_DIAL fills in the number but does not place the call.
     */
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
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:" + phoneNo));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
            }
        }, false);
        callDialog.show();
    }

    /**
     * Delivered on the main thread; resetting to page 1 makes the next successful response replace
     * orders instead of appending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DetailReplyEvent event) {
        //重新加载第一页数据
        pageInfo.curPage = 1;
        loadOrders();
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
                // stepBack runs for every failure of these three codes, before any toast is shown
                // and whether or not one is.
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
                // A null payload skips the list update entirely; the refresh indicator was already
                // stopped above.
                OrderListInfo orderList = (OrderListInfo) response.getData();
                if (orderList != null) {
                    // Page 1 replaces the rows and any later page is appended after them, then
                    // refreshList pushes the list to the adapter.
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
