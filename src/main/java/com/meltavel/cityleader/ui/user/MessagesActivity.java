/*
 * Lists messages of one category, given by the "type" extra, with pull-to-refresh that both
 * reloads and pages. Each load creates a RongApi proxy and requests the current page. onSuccess
 * handles request code 190100: page 1 replaces the list and later pages are appended. The activity
 * stays registered on EventBus from onCreate to onDestroy, so a DeleteUserMessagesEvent triggers a
 * reload. Responses with code 190003 instead copy the master and per-category receive flags into
 * MessageSwitchHelper.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.account.MessageSwitchHelper;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.event.DeleteUserMessagesEvent;
import com.meltavel.cityleader.bean.user.UserMessageReceiveInfo;
import com.meltavel.cityleader.bean.user.UserMessageReceiveListInfo;
import com.meltavel.cityleader.mvp.api.RongApi;
import com.meltavel.cityleader.mvp.api.ServiceProxyFactory;
import com.meltavel.cityleader.mvp.bean.RongMessageInfo;
import com.meltavel.cityleader.ui.adapter.MessageAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessagesActivity extends BaseToolbarActivity {

    private ClPullToRefreshListView listView;
    private MessageAdapter messageAdapter;
    /**
     * Holds every page loaded so far; it is cleared only when a page-1 response arrives.
     */
    private List<RongMessageInfo> messages = new ArrayList<>();
    /**
     * Supplies curPage and pageSize for each request; the refresh listener and onError change
     * curPage.
     */
    private PageInfo pageInfo = new PageInfo();
    private AccountApi presenter;
    private String messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        // EventBus keeps a reference to registered subscribers, so the unregister in onDestroy is
        // needed to release this activity.
        EventBus.getDefault().register(this);
        // initList must run before loadMessages because it sets messageType, which the request
        // sends.
        initList();
        presenter = new AccountApi(this);
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * type should be ORDER, SYSTEM or WALLET; any other non-null value loads messages but leaves
     * the title unchanged.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MessagesActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Subscribe
    public void onDeleteMessages(DeleteUserMessagesEvent event) {
        // Reloads at the current pageInfo.curPage; the list is replaced only if that page is 1.
        loadMessages();
    }

    private void loadMessages() {
        // The activity is passed to the factory, and onSuccess and onError below handle request
        // code 190100.
        ServiceProxyFactory serviceProxyFactory = new ServiceProxyFactory();
        RongApi rongApi = serviceProxyFactory.create(RongApi.class, this);
        rongApi.getMessages(pageInfo.curPage, pageInfo.pageSize, messageType);
    }

    private void refreshList() {
        messageAdapter.setData(messages);
        messageAdapter.notifyDataSetChanged();
    }

    private void initList() {
        messageType = getIntent().getStringExtra("type");
        // messageType must not be null, because switching on a null String throws
        // NullPointerException.
        switch (messageType) {
            case "ORDER":
                setTitle("订单通知");
                break;
            case "SYSTEM":
                setTitle("系统消息");
                break;
            case "WALLET":
                setTitle("钱包消息");
                break;
        }

        listView = (ClPullToRefreshListView) findViewById(R.id.lv_message_list);
        messageAdapter = new MessageAdapter();
        listView.setAdapter(messageAdapter);
        // BOTH lets the user pull from the top to refresh and from the bottom to load the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode refreshView) {
                // For example, on page 3 a pull from the top resets to page 1, and that response
                // clears the list; a pull from the bottom requests page 4, which is appended.
                if (refreshView == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (refreshView == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageInfo.curPage++;
                }
                loadMessages();
            }
        });
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        if (response.getRequestCode() == 190003) {
            UserMessageReceiveListInfo inforContainer = (UserMessageReceiveListInfo) response.getData();
            if (inforContainer != null) {
                MessageSwitchHelper.setReceiveNewMessage(inforContainer.isReceive());
                // Setting types other than the three known categories are skipped.
                for (UserMessageReceiveInfo messageReceiveInfo : inforContainer.getUserMessageSetting()) {
                    if (messageReceiveInfo.getType().equals("ORDER")) {
                        MessageSwitchHelper.setReceiveNewOrderMessage(messageReceiveInfo.isReceive());
                    } else if (messageReceiveInfo.getType().equals("SYSTEM")) {
                        MessageSwitchHelper.setReceiveNewSystemMessage(messageReceiveInfo.isReceive());
                    } else if (messageReceiveInfo.getType().equals("WALLET")) {
                        MessageSwitchHelper.setReceiveNewWalletMessage(messageReceiveInfo.isReceive());
                    }
                }
            }
        } else {
            // Any response other than 190003 stops the refresh indicator, even when it is not a
            // list response.
            listView.onRefreshComplete();
            if (response.getRequestCode() == 190100) {
                ArrayList<RongMessageInfo> messageInfos = (ArrayList<RongMessageInfo>) response.getData();
                // A null list leaves the messages unchanged, although the indicator has already
                // stopped.
                if (messageInfos != null) {
                    // For example, with 20 items shown, a page-2 response of 10 items gives 30,
                    // while a page-1 response of 10 items gives 10.
                    if (pageInfo.curPage == 1) {
                        messages.clear();
                    }
                    messages.addAll(messageInfos);
                    refreshList();
                }
            }
        }
    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
        // Only list failures stop the indicator and call pageInfo.stepBack; any other failure is
        // left to super.onError.
        if (response.getRequestCode() == 190100) {
            listView.onRefreshComplete();
            pageInfo.stepBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored, so any return for request 10001 reloads the receive settings, and
        // super.onActivityResult is not called.
        if (requestCode == 10001) {
            presenter.loadMessageReceiveList();
        }
    }
}
