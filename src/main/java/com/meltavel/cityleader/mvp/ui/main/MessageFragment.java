/*
 * Shows message counts per type in a full-height list and opens the messages screen for the type
 * that is tapped. onCreateView binds the views, creates an AccountApi around this fragment and
 * attaches the adapter. onViewCreated then sets a conversation-list URI and asks for the
 * statistics. A list answer in onSuccess replaces the statistics and refreshes the adapter.
 * Resuming reconnects RongIM when it is not connected, and returning from message settings reloads
 * the receive list and the statistics.
 */
package com.meltavel.cityleader.mvp.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.mvp.bean.rong.MessageStatisticInfo;
import com.meltavel.cityleader.mvp.ui.adapter.MessageStatisticAdapter;
import com.meltavel.cityleader.mvp.utils.RongHelper;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.ui.user.MessageSettingActivity;
import com.meltavel.cityleader.ui.user.MessagesActivity;
import com.meltavel.cityleader.ui.widget.FullListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.flv_message_statistic)
    FullListView lvMessages;

    private MessageStatisticAdapter messageAdapter;
    private List<MessageStatisticInfo> statistics = new ArrayList<>();
    private AccountApi presenter;
    private PageInfo pageInfo=new PageInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.iv_msg_setting)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_msg_setting:
                Intent intent = new Intent(getActivity(), MessageSettingActivity.class);
                // 10001 is also matched in onActivityResult, so the two values must stay equal.
                startActivityForResult(intent, 10001);
                break;
        }
    }

    private void setupConversationList() {
        Uri uri = Uri
                .parse("rong" + "://" + getActivity().getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        setUri(uri);
        // Relies on presenter created in initViews, which onCreateView runs before onViewCreated.
        presenter.loadMessages();
    }

    private void refreshAdapter() {
        // statistics may point to a new list after onSuccess, so it is set on the adapter again
        // before notifying.
        messageAdapter.setData(statistics);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupConversationList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects for any status other than CONNECTED, including one still in progress.
        if(RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            RongHelper.getInstance().connectIfLoggedIn();
        }
    }

    private void initViews() {
        presenter = new AccountApi(this);
        messageAdapter = new MessageStatisticAdapter();
        messageAdapter.setData(statistics);
        messageAdapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener<MessageStatisticInfo>() {
            @Override
            public void onItemClick(MessageStatisticInfo data, int position) {
                // position indexes statistics, the same list the adapter shows, so the tapped
                // type's count is cleared locally before MessagesActivity opens and the messages
                // for that type are requested.
                statistics.get(position).setCount(0);
                messageAdapter.notifyDataSetChanged();
                MessagesActivity.start(getContext(), data.getType());
                presenter.loadMessagesByKey(data.getType());
            }
        });
        lvMessages.setAdapter(messageAdapter);
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        // Only the statistics answer is a list (of MessageStatisticInfo); other answers and a null
        // result keep the old list.
        ArrayList arr = response.getResponse() instanceof ArrayList ? (ArrayList) response.getResponse() : null;
        if (arr != null) {
            // The field now refers to the response list itself, not a copy of its items.
            statistics = arr;
            refreshAdapter();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code, including a cancel, triggers the reload as long as the request code
        // matches.
        if (requestCode == 10001) {
            presenter.loadMessageReceiveList();
            presenter.loadMessages();
        }
    }
}
