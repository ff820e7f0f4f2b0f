/*
 * Builds the user center screen: onCreateView inflates the layout, and initView looks up its
 * views, shows the app version and service phone, and routes every clickable item to onClick on
 * this fragment. onResume reloads avatar and nickname from local storage each time the screen
 * comes back. onClick opens account, settings, favorites, fans, messages, web and feedback screens
 * by view id, or one of two ConfirmDialogs. Confirming the cache dialog deletes the cache
 * directory contents and then runs CacheClearAsyncTask, which shows a progress dialog counting to
 * 100%. Confirming the service dialog opens the phone dialer.
 */
package com.meltavel.cityleader.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.util.Validator;
import com.cyvolix.widget.CircularImageView;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.AccountInfo;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.user.AcceptTimeActivity;
import com.meltavel.cityleader.ui.user.AccountActivity;
import com.meltavel.cityleader.ui.user.AccountSettingsActivity;
import com.meltavel.cityleader.ui.user.FansActivity;
import com.meltavel.cityleader.ui.user.FavoritesActivity;
import com.meltavel.cityleader.ui.user.MessagesActivity;
import com.meltavel.cityleader.ui.user.SettingMoreActivity;
import com.meltavel.cityleader.ui.user.SuggestionActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.ForwardTextView;
import com.meltavel.cityleader.ui.widget.ImgTextView;
import com.meltavel.cityleader.util.FileUtil;

import java.util.Random;

/**
 * 用户中心
 */
public class MainUserFragment extends BaseFragment implements View.OnClickListener{

    private CircularImageView avatarCiv;
    private TextView nicknameTv;
    /**
     * Recreated on each showConnectDialog call; the shared cancel listener dismisses whichever
     * instance is current.
     */
    private ConfirmDialog connectDialog;
    private FrameLayout suggestion;
    private FrameLayout moreFL;
    /**
     * progressDialog and cleanCacheMsg are built together in crateCacheDialog and used by
     * CacheClearAsyncTask across its UI-thread callbacks.
     */
    private Dialog progressDialog;
    private TextView cleanCacheMsg;
    /**
     * Assigned before show is called, so the listeners that dismiss it see the instance they
     * belong to.
     */
    private ConfirmDialog dialog;

    private void initView(View v){
        ImgTextView settingsItv = (ImgTextView) v.findViewById(R.id.itv_user_setting);
        avatarCiv = (CircularImageView) v.findViewById(R.id.civ_user_avatar);
        nicknameTv = (TextView) v.findViewById(R.id.tv_user_nickname);
        ForwardTextView accountSettingsFtv = (ForwardTextView) v.findViewById(R.id.ftv_user_account_setting);
        ForwardTextView timeSettingFtv = (ForwardTextView) v.findViewById(R.id.ftv_user_time_setting);
        ForwardTextView collectedFtv = (ForwardTextView) v.findViewById(R.id.ftv_user_collected);
        FrameLayout fansFl = (FrameLayout) v.findViewById(R.id.fl_user_fans);
        FrameLayout serviceFl = (FrameLayout) v.findViewById(R.id.fl_user_service);
        ForwardTextView aboutUsFtv = (ForwardTextView) v.findViewById(R.id.ftv_user_about_us);
        ForwardTextView leaderRecruitFtv = (ForwardTextView) v.findViewById(R.id.ftv_user_leader_recruit);
        FrameLayout versionFl = (FrameLayout) v.findViewById(R.id.fl_user_version);
        FrameLayout cleanCache = (FrameLayout) v.findViewById(R.id.clean_cache);
        TextView servicePhoneTv = (TextView) v.findViewById(R.id.tv_user_phone);
        suggestion = (FrameLayout) v.findViewById(R.id.item_suggestion);
        // Must be found before initVersion runs, since initVersion writes into it.
        tvVersionCode = (TextView) v.findViewById(R.id.tv_user_version);
        moreFL = (FrameLayout) v.findViewById(R.id.fl_user_more);
        initVersion();

        servicePhoneTv.setText(getResources().getString(R.string.service_phone));

        // Every item shares this fragment as listener; onClick tells them apart by view id.
        settingsItv.setOnClickListener(this);
        avatarCiv.setOnClickListener(this);
        accountSettingsFtv.setOnClickListener(this);
        timeSettingFtv.setOnClickListener(this);
        collectedFtv.setOnClickListener(this);
        fansFl.setOnClickListener(this);
        serviceFl.setOnClickListener(this);
        aboutUsFtv.setOnClickListener(this);
        leaderRecruitFtv.setOnClickListener(this);
        versionFl.setOnClickListener(this);
        cleanCache.setOnClickListener(this);
        v.findViewById(R.id.fl_mine_message).setOnClickListener(this);
        suggestion.setOnClickListener(this);
        moreFL.setOnClickListener(this);
    }


    private  TextView tvVersionCode;
    private void initVersion(){
        try {
            // Flags 0 asks for basic package info, which includes versionName; if the lookup fails
            // the exception is only logged and the version text stays as the layout left it.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            tvVersionCode.setText(String.format("当前版本号：%s", packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes saved in other screens such as AccountActivity show up
        // when the user returns.
        setAccountData(getLocalStorageInfo().getAccountInfo());
    }


    public void setAccountData(AccountInfo accountInfo) {
        // With a blank headimg nothing is loaded and the avatar view keeps whatever image it
        // already shows; the nickname is set either way.
        if(!Validator.isBlank(accountInfo.headimg)){
            Glide.with(getActivity()).load(accountInfo.headimg).into(avatarCiv);
        }
        nicknameTv.setText(accountInfo.nickname);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_user, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Ids without a case here are ignored.
        switch (v.getId()){
            case R.id.itv_user_setting: //个人资料
                startActivity(new Intent(getActivity(),AccountActivity.class));
                break;
            case R.id.civ_user_avatar://用户头像
                // Opens the user's own detail page in the web view with sharing enabled and
                // web_type 1, titled with the nickname; both values are read from local storage at
                // click time.
                Intent it = new Intent(getActivity(), WebViewActivity.class);
                it.putExtra("title",getLocalStorageInfo().getAccountInfo().nickname);
                it.putExtra("weburl",getLocalStorageInfo().getAccountInfo().detailUrl);
                it.putExtra("isShare",true);
                it.putExtra("web_type",1);
                startActivity(it);
                break;
            case R.id.ftv_user_account_setting: //账号设置
                 startActivity(new Intent(getActivity(),AccountSettingsActivity.class));
                break;
            case R.id.ftv_user_time_setting: //设置可接单时间
                startActivity(new Intent(getActivity(),AcceptTimeActivity.class));
                break;
            case R.id.ftv_user_collected: //已收藏
                startActivity(new Intent(getActivity(),FavoritesActivity.class));
                break;
            case R.id.fl_user_fans: //我的粉丝
                startActivity(new Intent(getActivity(),FansActivity.class));
                break;
            case R.id.fl_mine_message: //我的消息
                startActivity(new Intent(getActivity(), MessagesActivity.class));
                break;
            case R.id.fl_user_service: //联系客服
                showConnectDialog();
                break;
            case R.id.fl_user_more: //更多设置
                startActivity(new Intent(getActivity(), SettingMoreActivity.class));
                break;
            case R.id.ftv_user_about_us: //关于我们
                String url_b = "http://www.travel-site.example/more/aboutUs.html";
                String title_b = "关于我们";
                Intent it_about = new Intent(getActivity(), WebViewActivity.class);
                it_about.putExtra("weburl",url_b);
                it_about.putExtra("title",title_b);
                startActivity(it_about);
                break;
            case R.id.clean_cache: //清除缓存
               showCLeanCacheDialog();
               break;
            case R.id.item_suggestion://意见反馈
                // Started with REQUEST_CODE, which is the code onActivityResult checks.
                SuggestionActivity.start(getActivity(),null,SuggestionActivity.REQUEST_CODE);
                break;
        }
    }

    //显示清理缓存弹窗
    private void showCLeanCacheDialog(){
        // The first listener is the cancel action and only dismisses; the second one clears the
        // cache.
        dialog = new ConfirmDialog(getActivity(), "是否清理应用所有的缓存?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处执行清除内部缓存命令
                FileUtil.deleteDirectoryContents(getActivity().getCacheDir().toString());
                // The task shows its own progress dialog, so dismissing the confirm dialog right
                // after does not affect it.
                new CacheClearAsyncTask().execute(0);

                if (dialog != null) dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SuggestionActivity.REQUEST_CODE) {//意见
        }
    }

    //清理缓存进度弹窗
    private class CacheClearAsyncTask extends AsyncTask<Integer,Integer,Boolean>{
        /**
         * onPreExecute runs on the UI thread before doInBackground, so the dialog and
         * cleanCacheMsg exist before the first progress update arrives.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            crateCacheDialog();
            if(progressDialog!=null){
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Replaces the last percentage text and then closes the dialog; doInBackground only
            // ever returns true.
            cleanCacheMsg.setText("清理完成");
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the step published by doInBackground, 0 through 100.
            cleanCacheMsg.setText("正在清理缓存"+values[0]+"%");
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            Random random = new Random();
            // ri is 0 to 99 and picks one step that pauses 300 ms instead of 10 ms. With ri = 42
            // the text holds at 42%, and the run takes about 100 × 10 + 300 = 1300 ms over 101
            // updates.
            int ri = random.nextInt(100);

            // The bound includes 100 so the last update reads 100%.
            for(int i=0;i<=100;i++){
                try {
                    publishProgress(i);
                    if(ri==i){
                        Thread.sleep(300);
                        continue;
                    }
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the current sleep short; the loop keeps counting.
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    //创建清理缓存进度弹窗
    private void crateCacheDialog(){
        // A new dialog is created on every run, so cleanCacheMsg always points into the dialog
        // currently shown.
        progressDialog = new Dialog(getActivity(), R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog_fragment_loading);
        // Not cancelable, so BACK cannot close it while progress is running; onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        cleanCacheMsg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
    }

    private void showConnectDialog() {
        String msg = "是否联系客服？";

        // The listeners are the fields below, shared by every dialog instance this method creates.
        connectDialog = new ConfirmDialog(getContext(),msg,onCancelListener, onOKListener);
        connectDialog.show();
    }

    View.OnClickListener onCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (connectDialog != null){
                connectDialog.dismiss();
            }
        }
    };

    View.OnClickListener onOKListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startCallPhone();
        }
    };

    private void startCallPhone(){
        // Hyphens are removed before building the tel: URI, so a value like 12-34 is dialed as
        // 1234.
        String  phoneNumber = getString(R.string.service_phone).replace("-","");
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Starts the dialer in its own task rather than on top of this activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
