/*
 * Shows the orders of one group-share service in a list that loads page by page through the
 * service presenter. The service id arrives as an intent extra, which start writes, and loadOrders
 * sends it with the shared pageInfo. Pull-down and pull-up both set pageInfo.curPage and then call
 * loadOrders. The presenter's reply comes back through onSuccess or onError; both stop the refresh
 * spinner, and on success the orders list is replaced or extended and handed to the adapter.
 * Tapping a row opens the order detail screen for that order's id.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvolix.adapter.item.AdapterItem;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.service.GroupServiceOrderInfo;
import com.meltavel.cityleader.bean.service.GroupServiceOrderListInfo;
import com.meltavel.cityleader.mvp.presenter.ServicePresenter;
import com.meltavel.cityleader.mvp.presenter.ServicePresenterImpl;
import com.meltavel.cityleader.ui.adapter.BaseAdapterItem;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.order.OrderDetailActivity;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;
import com.meltavel.cityleader.ui.widget.ImgTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupServiceOrderActivity extends BaseToolbarActivity {
    @BindView(R.id.lv_service_publish_list)
    ClPullToRefreshListView listView;
    /**
     * Draws each GroupServiceOrderInfo row and receives the whole orders list again on every
     * refreshAdapter call.
     */
    private GroupServiceOrderAdapter orderAdapter;

    private ServicePresenter presenter;
    /**
     * Paging state shared by both pull directions: the refresh listener sets curPage before a
     * request, and onSuccess reads it back to decide whether to clear or append.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * Rows from every page received since the last first-page load, in arrival order.
     */
    private List<GroupServiceOrderInfo> orders = new ArrayList<>();
    /**
     * Replaced by the serviceHexId extra in onCreate, and becomes null if the activity was started
     * without that extra.
     */
    private String serviceId = "";
    /**
     * The last page whose response arrived; pull-up asks for the page after it.
     */
    private int loadedPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_services_publish);
        ButterKnife.bind(this);
        presenter = new ServicePresenterImpl(this);
        // This key must match the one start writes.
        serviceId = getIntent().getStringExtra("serviceHexId");
        setTitle(R.string.group_order);
        // The adapter and list view are set up before the first request so that onSuccess finds
        // them in place when the reply comes.
        initList();
        loadOrders();
    }

    private void initList() {
        presenter = new ServicePresenterImpl(this);
        listView = (ClPullToRefreshListView) findViewById(R.id.lv_service_publish_list);
        orderAdapter = new GroupServiceOrderAdapter();
        listView.setAdapter(orderAdapter);
        // BOTH enables pull-down and pull-up, and the listener below is told which one happened.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新事件监听器
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode mode) {
                // 重置页数标志位并添加访问新的URL的刷新任务
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {           //下拉刷新列表清掉了
                    // Only the page number resets here; the old rows stay on screen until page 1
                    // arrives and onSuccess clears them, and they stay if the request fails.
                    pageInfo.curPage = 1;
                } else if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {      //上拉刷新列表未清
                    // Asks for the page after the last one that arrived, so a failed page is
                    // requested again on the next pull-up.
                    pageInfo.curPage = loadedPage + 1;
                }
                // Any mode other than the two above leaves curPage as it is, so the same page is
                // asked for again.
                loadOrders();
            }
        });
        // Placeholder with an icon and text, set as the list's empty view.
        listView.setEmptyView(listView.createIconEmptyView("还没有拼团订单哦~", R.mipmap.ic_group_share_msg, null));
        // Row taps arrive here through the adapter's item listener, which
        // ServiceOrderItem.bindData calls with the row's order.
        orderAdapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object itemData, int position) {
                openOrderDetail((GroupServiceOrderInfo) itemData, position);
            }

            public void openOrderDetail(GroupServiceOrderInfo order, int position) {
                Intent intent = new Intent(GroupServiceOrderActivity.this, OrderDetailActivity.class);
                // The detail screen gets only the order id, under the key orderId; the position is
                // not passed on.
                intent.putExtra("orderId", order.getId());
                startActivity(intent);
            }
        });

    }

    /**
     * Puts the service id under serviceHexId, the key onCreate reads back.
     */
    public static void start(Context context, String serviceId) {
        Intent intent = new Intent(context, GroupServiceOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("serviceHexId", serviceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private String sampleOrderJson = "{\n" +
            "             \"curPage\": 1,\n" +
            "             \"pageSize\": 15,\n" +
            "             \"totalPage\": 1,\n" +
            "             \"totalCount\": 2,\n" +
            "             \"hasData\": true,\n" +
            "             \"list\":\n" +
            "             [\n" +
            "                    {\n" +
            "                           \"id\": 280,\n" +
            "                           \"orderNo\": 1479292351992,\n" +
            "                           \"lineName\": \"哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈\",\n" +
            "                           \"displayImg\": \"http://img.sample.example/upload/147850291082228978.png\",\n" +
            "                           \"time\": \"2016.11.16 21:30\",\n" +
            "                           \"payMoney\": \"0.00\",\n" +
            "                           \"couponMoney\": \"0.00\",\n" +
            "                           \"totalMoney\": \"0.00\",\n" +
            "                           \"statusName\": \"已付款\"\n" +
            "                    },  {\n" +
            "                           \"id\": 280,\n" +
            "                           \"orderNo\": 1479292351992,\n" +
            "                           \"lineName\": \"哈哈哈\",\n" +
            "                           \"displayImg\": \"http://img.sample.example/upload/147850291082228978.png\",\n" +
            "                           \"time\": \"2016.11.16 21:30\",\n" +
            "                           \"payMoney\": \"0.00\",\n" +
            "                           \"couponMoney\": \"0.00\",\n" +
            "                           \"totalMoney\": \"0.00\",\n" +
            "                           \"statusName\": \"未付款\"\n" +
            "                    }\n" +
            "             ]\n" +
            "      }";

    public interface OnOrderItemClickListener {
        void onOrderClick(GroupServiceOrderInfo order, int position);
    }

    /**
     * The full list is passed each time, so a first-page replacement and a later append are both
     * shown by one notifyDataSetChanged.
     */
    private void refreshAdapter() {
        orderAdapter.setData(orders);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Only replies with request code 180007 are handled here; any other code goes to the base
     * class alone.
     */
    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getRequestCode()) {
            case 180007:
                // The spinner stops before the null check, so a reply without data still ends the
                // refresh.
                listView.onRefreshComplete();
                GroupServiceOrderListInfo orderInfo = (GroupServiceOrderListInfo) response.getData();
                if (orderInfo != null) {
                    // Set only when data arrives, so an empty reply does not move the next pull-up
                    // forward. Example: pages 1 to 3 are loaded and then a pull-down brings back
                    // page 1; loadedPage drops to 1, orders is cleared and refilled, and the next
                    // pull-up asks for page 2.
                    loadedPage = pageInfo.curPage;
                    if (pageInfo.curPage == 1) {
                        orders.clear();
                    }
                    orders.addAll(orderInfo.getList());
                    refreshAdapter();
                }
                break;
        }
    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
        if (response.getRequestCode() == 180007) {
            listView.onRefreshComplete();
        }
    }

    /**
     * Sends whatever curPage currently holds, so callers must set it first.
     */
    private void loadOrders() {
        presenter.getGroupServerOrderList(pageInfo, serviceId);
    }

    /**
     * Rows use a single item type, and createItem ignores its argument and returns a fresh
     * ServiceOrderItem.
     */
    class GroupServiceOrderAdapter extends SingleTypeAdapter<GroupServiceOrderInfo> {

        private OnOrderItemClickListener listener;

        @Override
        public AdapterItem createItem(Object o) {
            return new ServiceOrderItem();
        }

        /**
         * Holds one row's views, found once in initViews and then filled in bindData for whichever
         * position the row shows.
         */
        class ServiceOrderItem extends BaseAdapterItem {

            ImageView avatarView;
            TextView titleView;
            TextView moneyView;
            TextView stateView;
            ImgTextView timeView;
            Button replyButton;
            View itemView;

            @Override
            public void handleData(Object info, int position) {
                bindData((GroupServiceOrderInfo) info, position);
            }

            @Override
            public int getLayoutResId() {
                return R.layout.item_group_order;
            }

            /**
             * Needs initViews to have run first, because every view field is read here.
             */
            public void bindData(final GroupServiceOrderInfo info, int position) {
                // With a blank URL the placeholder is shown, so a recycled row does not keep the
                // previous row's image.
                if (!Validator.isBlank(info.getDisplayImg())) {
                    Glide.with(avatarView.getContext())
                            .load(info.getDisplayImg())
                            .centerCrop()
                            .placeholder(R.drawable.default_img_rangle)
                            .into(avatarView);
                } else {
                    Glide.with(avatarView.getContext())
                            .load((String) null)
                            .placeholder(R.drawable.default_img_rangle)
                            .into(avatarView);
                }

                this.titleView.setText(info.getLineName());
                // Total and time are placed into the activity's format resources, taking the raw
                // strings from the order.
                this.moneyView.setText(getString(R.string.total_money_format, info.getTotalMoney()));
                this.stateView.setText(info.getStatusName());
                this.timeView.setText(getString(R.string.start_time_format, info.getTime()));
                // Listeners are set again on every bind so that a reused row acts on its current
                // order, not on one it showed earlier.
                replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOrderClick(info, position);
                        }
                    }
                });
                // The reply button is shown only when the status name equals the literal comment;
                // every other status hides it, including on reused rows.
                if ("comment".equals(info.getStatusName())) {
                    replyButton.setVisibility(View.VISIBLE);
                } else {
                    replyButton.setVisibility(View.GONE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When an item listener is set, it receives the tap; without one the tap
                        // does nothing.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(info, position);
                        }
                    }
                });
            }

            @Override
            public void initViews(View innerView) {
                // The row root is kept so that a tap anywhere on the row counts as an item tap.
                this.itemView = innerView;
                avatarView = (ImageView) innerView.findViewById(R.id.civ_order_item_avatar);
                this.titleView = (TextView) innerView.findViewById(R.id.tv_order_item_title);
                this.moneyView = (TextView) innerView.findViewById(R.id.tv_order_item_money);
                this.stateView = (TextView) innerView.findViewById(R.id.tv_order_item_state);
                this.timeView = (ImgTextView) innerView.findViewById(R.id.itv_order_item_time);
                replyButton = (Button) innerView.findViewById(R.id.btn_order_item_reply);
            }
        }
    }
}
