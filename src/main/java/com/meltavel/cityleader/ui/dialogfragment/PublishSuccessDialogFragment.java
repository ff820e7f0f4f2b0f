/*
 * Shows a translucent, undimmed dialog of share channels built from a CreateSuccessInfo passed in
 * the arguments under "publish_success_info". newInstance creates and shows it at once; onCreate
 * reads the info and registers with EventBus, and onCreateView looks up the views and then wires
 * the share grid and the share-later button. Tapping share later, or a ShareSuccessEvent arriving
 * on the main thread, runs startSuccessAndFinish, which opens CreateSuccessActivity and finishes
 * the host activity. The first back press only opens CreateSuccessActivity, and later back presses
 * go to the dialog's normal handling.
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
import com.meltavel.cityleader.ui.share.WebpageShareHelper;
import com.meltavel.cityleader.ui.widget.ShareGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishSuccessDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    private ShareGridView shareGridView;
    private CreateSuccessInfo successInfo;
    /**
     * Counts consumed back presses; onKey only acts while it is 0 and raises it to 1, so the
     * second and later presses return false and fall through.
     */
    int keyPressCount = 0;
    private Button shareLaterButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps onMessageEvent subscribed for the
        // fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // setupShareGrid reads successInfo's fields, so the arguments are expected to carry
            // this key; without arguments successInfo stays null.
            successInfo = (CreateSuccessInfo) bundle.getSerializable("publish_success_info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != getActivity().getWindow())
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setOnKeyListener(this);
        View view = inflater.inflate(R.layout.dialog_pulish_finished, container);
        // findViews must run first, because setupShareGrid and bindShareLaterButton use the fields
        // it fills.
        findViews(view);
        setupShareGrid();
        clearDialogDim();
        bindShareLaterButton();
        return view;
    }

    private void bindShareLaterButton() {
        shareLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSuccessAndFinish();
            }
        });
    }

    private void clearDialogDim() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog at full brightness.
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);
    }

    private void setupShareGrid() {
        ShareNavAdapter shareAdapter = new ShareNavAdapter();
        shareGridView.setAdapter(shareAdapter);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.siteUrl = successInfo.shareUrl;
        shareInfo.title = successInfo.title;
        shareInfo.imageUrl = successInfo.posterUrl;
        // The helper is built once and captured by the click listener, so every tap shares the
        // same title, URL and poster taken from successInfo.
        final WebpageShareHelper shareHelper = new WebpageShareHelper(getActivity(), shareInfo);
        shareHelper.setFromName("TRAVEL");
        shareHelper.setShareName(successInfo.travelLineId);
        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 5 each pick one share channel or copying the link; any other
                // position is ignored.
                switch (position) {
                    case 0:
                        shareHelper.shareToWeChatMoments();
                        break;
                    case 1:
                        shareHelper.shareToQQ();
                        break;
                    case 2:
                        shareHelper.shareToWeChatFriends();
                        break;
                    case 3:
                        shareHelper.shareToQZone();
                        break;
                    case 4:
                        shareHelper.shareToSinaWeibo();
                        break;
                    case 5:
                        shareHelper.copyLink();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so a reported share ends the flow the same way as the
     * share-later button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareSuccessEvent event) {
        startSuccessAndFinish();
    }

    public static PublishSuccessDialogFragment newInstance(FragmentActivity activity, Bundle args) {
        PublishSuccessDialogFragment fragment = new PublishSuccessDialogFragment();
        if (args != null)
            fragment.setArguments(args);
        fragment.show(activity.getFragmentManager(), PublishSuccessDialogFragment.class.getSimpleName());
        return fragment;
    }

    // Opens the success screen after a short delay and closes the host activity.
    private void startSuccessAndFinish() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 20 ms on a background thread; an interrupt only prints a stack trace
                    // and the switch to the UI thread still happens.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Starting the activity and finishing are posted back to the UI thread, and
                // getActivity() is read only after the delay.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), CreateSuccessActivity.class);
                        // The info goes out under the extra key "serviceSuccess", not the argument
                        // key it arrived under.
                        intent.putExtra("serviceSuccess", successInfo);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the success screen at once without finishing the host activity, unlike
     * startSuccessAndFinish, which waits and then finishes it.
     */
    private void startSuccessActivity() {
        Intent intent = new Intent(getActivity(), CreateSuccessActivity.class);
        intent.putExtra("serviceSuccess", successInfo);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // The first back press opens the success screen and is consumed.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyPressCount == 0) {
            startSuccessActivity();
            keyPressCount++;
            return true;
        }
        // Returning true above consumes only the first back press; false lets the dialog handle
        // every other key and any later back press.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void findViews(View view) {
        shareGridView = (ShareGridView) view.findViewById(R.id.gv_share_dpf);
        shareLaterButton = (Button) view.findViewById(R.id.share_later);
    }
}
