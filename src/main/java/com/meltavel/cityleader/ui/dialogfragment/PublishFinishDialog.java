/*
 * Shows a full-screen, undimmed dialog after publishing that offers share targets and a later
 * button, then moves on to CreateSuccessActivity. The CreateSuccessInfo passed in the arguments
 * feeds both the ShareInfo built in initData and the extra handed to the next screen. The later
 * button and a ShareSuccessEvent from the EventBus both go through toSuccessActivity, which adds a
 * short delay. The first BACK key event calls toNextActivity directly instead. Registration with
 * the EventBus in onCreate is undone in onDestroy.
 */
package com.meltavel.cityleader.ui.dialogfragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.CreateSuccessInfo;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.bean.event.ShareSuccessEvent;
import com.meltavel.cityleader.ui.adapter.ShareNavAdapter;
import com.meltavel.cityleader.ui.service.CreateSuccessActivity;
import com.meltavel.cityleader.ui.share.IShareImpl;
import com.meltavel.cityleader.ui.widget.ShareGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布完成后的分享弹窗
 */
public class PublishFinishDialog  extends DialogFragment implements DialogInterface.OnKeyListener{
    private ShareGridView shareGv;
    private Button button;
    /**
     * Counts BACK key events that onKey has consumed; only the first one, while this is 0, opens
     * the next screen.
     */
    int count = 0;
    private CreateSuccessInfo createSuccessInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent can only fire between
        // those two calls.
        EventBus.getDefault().register(this);
        // 去除DialogFragment默认标题栏
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // initData reads fields of this object without a null check, so callers of show must
            // put it in the bundle under this key.
            createSuccessInfo = (CreateSuccessInfo) arguments.getSerializable("publish_success_info");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity().getWindow() != null) {
            // Color 0 is fully transparent; this changes the host activity's window, not the
            // dialog's.
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        getDialog().setOnKeyListener(this);
        View view = inflater.inflate(R.layout.dialog_pulish_finished, container);
        // initView must run first because initData and initEvent use shareGv and button.
        initView(view);
        initData();
        initShow();
        initEvent();
        return view;
    }

    private void initEvent() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSuccessActivity();
            }
        });
    }

    private void initShow() {
        // 修改背景透明度
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.0f;//背景透明
        window.setAttributes(windowParams);
    }

    private void initData() {
        ShareNavAdapter adapter = new ShareNavAdapter();
        shareGv.setAdapter(adapter);
        ShareInfo shareInfo = new ShareInfo();
        // Maps the publish result onto the share payload: shareUrl becomes siteUrl and posterUrl
        // becomes imageUrl.
        shareInfo.siteUrl = createSuccessInfo.shareUrl;
        shareInfo.title = createSuccessInfo.title;
        shareInfo.imageUrl = createSuccessInfo.posterUrl;
        final IShareImpl ishare = new IShareImpl(getActivity(), shareInfo);
        ishare.setShareStaticsFromName("TRAVEL");
        ishare.setShareStaticsShareName(createSuccessInfo.travelLineId);
        shareGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position picks the share action, 0 to 5 in adapter order; any other
                // position does nothing.
                switch (position){
                    case 0:
                        ishare.doWXFriendShip();
                        break;
                    case 1:
                        ishare.doQQZoneShare();
                        break;
                    case 2:
                        ishare.doSinaShare();
                        break;
                    case 3:
                        ishare.doWXSHare();
                        break;
                    case 4:
                        ishare.doQQShare();
                        break;
                    case 5:
                        ishare.doCopyUrl();
                        break;
                }
            }
        });
    }


    /**
     * Delivered on the main thread, so a completed share leads to the success screen the same way
     * as the later button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareSuccessEvent event) {
        toSuccessActivity();
    }


    public static PublishFinishDialog show(FragmentActivity activity, Bundle bundle) {
        PublishFinishDialog dialog = new PublishFinishDialog();
        // Without a bundle no arguments are set and createSuccessInfo stays null.
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        // 通过fm的beginTransaction方法拿到FragmentTransaction实例并设置tag，来启动DialogFragment
        dialog.show(activity.getFragmentManager(), PublishFinishDialog.class.getSimpleName());
        return dialog;
    }

    private void toSuccessActivity() {
        // The 20 ms sleep runs on a new thread so the UI thread is not blocked; an interrupt is
        // only logged and the launch still happens, posted back to the UI thread because
        // startActivity belongs there.
        new Thread(new Runnable() {
            //开启一个子线程做短暂延时
            @Override
            public void run() {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //执行完成后通知ui线程跳转页面
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent it = new Intent(getActivity(), CreateSuccessActivity.class);
                        // Passes the same publish result on under the key serviceSuccess.
                        it.putExtra("serviceSuccess",createSuccessInfo);
                        getActivity().startActivity(it);
                    }
                });
            }
        }).start();
    }

    private void toNextActivity() {
        // Same launch as toSuccessActivity but immediate and on the caller's thread; the BACK key
        // path uses it.
        Intent it = new Intent(getActivity(), CreateSuccessActivity.class);
        it.putExtra("serviceSuccess",createSuccessInfo);
        getActivity().startActivity(it);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The dialog's key listener sees both key-down and key-up events, so count tracks events:
        // the first BACK event is consumed and opens the next screen, and every later one returns
        // false and falls through to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && count==0) {
            toNextActivity();
            count++;
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        shareGv = (ShareGridView) view.findViewById(R.id.gv_share_dpf);
        button = (Button) view.findViewById(R.id.share_later);
    }

}
