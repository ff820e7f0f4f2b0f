/*
 * Shows notification preferences as four switches and lets the user clear the message list.
 * onCreate binds the views, creates the AccountApi, then reads each saved preference from
 * MessageSwitchHelper before attaching the switch listeners. Each toggle stores the value in a
 * field, persists it through MessageSwitchHelper, and sends it with a category: empty for the
 * master switch, or ORDER, SYSTEM or WALLET. The master switch also shows or hides the message box
 * and hint. A success with request code 190001 shows a toast and posts a DeleteUserMessagesEvent,
 * which MessagesActivity subscribes to.
 */
package com.meltavel.cityleader.ui.user;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.account.MessageSwitchHelper;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.event.DeleteUserMessagesEvent;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

public class MessageSettingActivity extends BaseToolbarActivity {

    /**
     * Created in onCreate before initSwitches, because every switch listener calls it.
     */
    private AccountApi presenter;
    @BindView(R.id.switch_new_message)
    SwitchCompat switchNewMessage;
    @BindView(R.id.switch_order_message)
    SwitchCompat switchOrderMessage;
    @BindView(R.id.switch_system_message)
    SwitchCompat switchSystemMessage;
    @BindView(R.id.switch_wallet_message)
    SwitchCompat switchWalletMessage;
    @BindView(R.id.ll_message_box)
    LinearLayout llMessageBox;
    @BindView(R.id.ll_clear_message)
    LinearLayout llClearMessage;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * These four mirror the switches; their true defaults are overwritten by the stored values in
     * initSwitches.
     */
    private boolean newMessageEnabled = true;
    private boolean orderMessageEnabled = true;
    private boolean systemMessageEnabled = true;
    private boolean walletMessageEnabled = true;
    private boolean settingChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        ButterKnife.bind(this);
        // The presenter has to exist before initSwitches attaches listeners that use it.
        initPresenter();
        initSwitches();
    }

    private void initPresenter() {
        presenter = new AccountApi(MessageSettingActivity.this);
    }

    // Only the clear-messages request shows the base progress handling
    @Override
    public void onProcess(int code) {
        if (code == 190001) {
            super.onProcess(code);
        }
    }

    @Override
    public void onSuccess(ResponseResult response) {
        // Any other request code is ignored, and super.onSuccess is not called here.
        if (response.getRequestCode() == 190001) {
            showToast("成功清空列表");
            // MessagesActivity reloads its list when it receives this event.
            EventBus.getDefault().post(new DeleteUserMessagesEvent());
        }
    }

    private void initSwitches() {
        setTitle(R.string.message_setting);
        newMessageEnabled = MessageSwitchHelper.getReceiveNewMessage();
        orderMessageEnabled = MessageSwitchHelper.getReceiveNewOrderMessage();
        systemMessageEnabled = MessageSwitchHelper.getReceiveNewSystemMessage();
        walletMessageEnabled = MessageSwitchHelper.getReceiveNewWalletMessage();

        // Checked states are restored before any listener is attached, so restoring saved values
        // neither resends them to the server nor writes them back.
        switchNewMessage.setChecked(newMessageEnabled);
        switchOrderMessage.setChecked(orderMessageEnabled);
        switchSystemMessage.setChecked(systemMessageEnabled);
        switchWalletMessage.setChecked(walletMessageEnabled);
        // The box and hint are visible only while the master setting is on, and the master
        // listener below applies the same rule.
        if (newMessageEnabled) {
            llMessageBox.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            llMessageBox.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
        }

        switchNewMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                settingChanged = true;
                newMessageEnabled = isChecked;
                // The local preference is written before the server call, so the next visit shows
                // the switch as the user left it.
                MessageSwitchHelper.setReceiveNewMessage(isChecked);
                // The master switch passes an empty category, unlike the three category switches,
                // which pass ORDER, SYSTEM and WALLET.
                presenter.setNotifySetting(isChecked, "");
                if (!isChecked) {
                    llMessageBox.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                } else {
                    llMessageBox.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                }
            }
        });

        switchOrderMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Follows the master switch's pattern with the ORDER category but does not change
                // any visibility.
                orderMessageEnabled = isChecked;
                MessageSwitchHelper.setReceiveNewOrderMessage(isChecked);
                presenter.setNotifySetting(isChecked, "ORDER");

            }
        });

        switchSystemMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                systemMessageEnabled = isChecked;
                MessageSwitchHelper.setReceiveNewSystemMessage(isChecked);
                presenter.setNotifySetting(isChecked, "SYSTEM");

            }
        });

        switchWalletMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                walletMessageEnabled = isChecked;
                MessageSwitchHelper.setReceiveNewWalletMessage(isChecked);
                presenter.setNotifySetting(isChecked, "WALLET");

            }
        });
    }

    @OnClick({R.id.ll_clear_message})
    public void onViewClick(View v) {
        // Only ll_clear_message is bound to this handler through @OnClick, so the default branch
        // is not reached from binding.
        switch (v.getId()) {
            case R.id.ll_clear_message:
                // Nothing is sent when the row is tapped; the request runs only from the listener
                // handed to the dialog.
                new ConfirmDialog(
                        this,
                        "是否清空全部消息列表？",
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.loadNotifySettings();
                            }
                        }, false).show();
                break;
            default:
                break;
        }
    }
}
