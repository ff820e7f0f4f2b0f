/*
 * Runs the first step of creating or editing a service: a title, a poster and a list of text,
 * picture and video items held by CreateServiceAdapterV2. On a fresh start it either asks the
 * presenter for an existing draft or published service (edit mode), which comes back in
 * onEditInfoLoaded, or asks for base info, which comes back in onBaseInfoLoad. Uploads are counted
 * in uploadState by event-bus handlers, the picture manager and presenter callbacks. The next-step
 * button sets isCheckUpLoad, and checkInfoAndGoToSecond then proceeds only once no counter is
 * above zero. At that point it serializes the items into serviceInfo.contents and opens the second
 * step, first fetching base info if no default theme id is known yet. The models, id, type and
 * mode are written to the instance state and read back on restore.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cyvolix.util.FileNameUtil;
import com.cyvolix.util.Validator;
import com.cyvolix.log.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.DraftInfo;
import com.meltavel.cityleader.bean.ServiceBaseInfo;
import com.meltavel.cityleader.bean.ServiceContents;
import com.meltavel.cityleader.bean.ServiceEditInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.enums.ServiceContentType;
import com.meltavel.cityleader.bean.enums.ServiceEditMode;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.event.CreateEditPhoneChangeEvent;
import com.meltavel.cityleader.bean.event.DraftSaveEvent;
import com.meltavel.cityleader.bean.event.NetWorkDisConnectEvent;
import com.meltavel.cityleader.bean.event.NetWorkRecoverEvent;
import com.meltavel.cityleader.bean.event.service.CreateFirstCheckEvent;
import com.meltavel.cityleader.bean.event.service.CreateFirstContentEvent;
import com.meltavel.cityleader.bean.event.service.CreateFirstEditVideoEvent;
import com.meltavel.cityleader.bean.event.service.CreateFirstPicEvent;
import com.meltavel.cityleader.bean.event.service.CreateFirstPosterEvent;
import com.meltavel.cityleader.bean.event.service.CreateFirstUploadEvent;
import com.meltavel.cityleader.bean.event.service.CreateSecondSaveEvent;
import com.meltavel.cityleader.bean.event.service.ServiceSuccessEvent;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;
import com.meltavel.cityleader.mvp.presenter.CreateFirstPresenter;
import com.meltavel.cityleader.mvp.view.CreateFirstView;
import com.meltavel.cityleader.services.NetWorkStateService;
import com.meltavel.cityleader.ui.adapter.CreateServiceAdapterV2;
import com.meltavel.cityleader.ui.service.AddPosterActivity;
import com.meltavel.cityleader.ui.service.ContentEditActivity;
import com.meltavel.cityleader.ui.service.createsecond.CreateSecondActivityV2;
import com.meltavel.cityleader.ui.user.PhotoEditActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.MyEditText;
import com.meltavel.cityleader.ui.widget.MyScrollView;
import com.meltavel.cityleader.util.ImagePickUtil;
import com.meltavel.cityleader.util.ContentListConverter;
import com.meltavel.cityleader.util.GuidePreferences;
import com.meltavel.cityleader.util.DraftStore;
import com.meltavel.cityleader.util.ItemTouchCallback;
import com.meltavel.cityleader.util2.ViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the presenter's view, the adapter's click listener and an event-bus
 * subscriber, so presenter results, adapter taps and bus events all call straight into these
 * methods. All of them share the serviceInfo, serviceBaseInfo and uploadState fields.
 */
public class CreateServiceFirstV2Activity extends BasePresenterActivity<CreateFirstPresenter, CreateFirstView> implements View.OnTouchListener, CreateFirstView, CreateServiceAdapterV2.OnViewClickListener {

    /**
     * Created with the activity, so posted runnables run on the main thread. It is used to delay
     * scrolling, and the path set on a newly added video item, by 200 ms after an item is added.
     */
    private final Handler handler = new Handler();

    @BindView(R.id.edt_create_first_title)
    MyEditText etTitle;
    @BindView(R.id.rv_create_first_list)
    RecyclerView recyclerView;
    @BindView(R.id.iv_create_first_poster)
    ImageView posterIv;
    @BindView(R.id.tv_change_poster)
    TextView tvPostChange;
    @BindView(R.id.ll_empty)
    View viewEmpty;
    @BindView(R.id.sv_create_first)
    MyScrollView scrollView;
    @BindView(R.id.vs_guide)
    ViewStub vsGuide;
    @BindView(R.id.vs_guide_2)
    ViewStub vsGuide2;
    @BindView(R.id.tips_disconnect)
    View containerDisConnect;

    private View guideContent2;
    /**
     * Holds pending-upload counters for the poster, video image, video and pictures, a total
     * picture count and the isCheckUpLoad flag. The flag means the user asked to move on; upload
     * completions only trigger navigation while it is set.
     */
    private CreateFirstUpLoadInfo uploadState = new CreateFirstUpLoadInfo();

    /**
     * Rebuilt on every confirmExit call; the dialog's own click listeners dismiss it through this
     * field.
     */
    private ConfirmDialog exitDialog;
    /**
     * Reassigned by createLoadingDialog; checkInfoAndGoToSecond and goToSecondStep dismiss the
     * current one before another is created, so normally only one is on screen.
     */
    private Dialog loadingDialog;
    /**
     * Working model of the service. It is replaced as a whole by onEditInfoLoaded, draftSaveEvent,
     * onSecondInfoSave and state restoration, and its contents field is rebuilt from the adapter
     * before leaving the page.
     */
    private ServiceInfo serviceInfo = new ServiceInfo();
    /**
     * Tags, themes, default theme id and default poster. It comes from the server, from the edit
     * detail, or back from the second step.
     */
    private ServiceBaseInfo serviceBaseInfo = new ServiceBaseInfo();

    private CreateServiceAdapterV2 adapter;
    private GuidePreferences guideState = new GuidePreferences();

    /**
     * Read from intent extras in initViews, and saved and restored with the instance state.
     * goToSecondStep switches it to EDIT after the second step has saved once.
     */
    private String editMode;
    private String serviceType;
    private String serviceId;
    /**
     * Set when the second step was requested before a default theme id was known; onBaseInfoLoad
     * clears it and resumes the navigation.
     */
    private boolean pendingSecondStep = false;
    /**
     * Set by onSecondInfoSave; from then on the second step is opened in EDIT mode.
     */
    private boolean secondInfoSaved = false;
    /**
     * Carries the target position and mode of a video pick from onVideoClick to onActivityResult,
     * where the chosen file path is filled in.
     */
    private CreateFirstEditVideoEvent videoPick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_first_v2);
        ButterKnife.bind(this);
        // Registered after binding, so bus handlers can touch the bound views. It is unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);

        // initViews must run before loadService, because it reads the edit mode, id and type that
        // loadService branches on.
        initViews();

        // On recreation nothing is loaded here; onRestoreInstanceState restores the models and
        // decides between showing them and loading again.
        if (savedInstanceState == null) {
            loadService();
        }

    }

    private void loadService() {

        // In edit mode the full detail is fetched and shown later by onEditInfoLoaded. Otherwise
        // base info is requested and the current model is shown at once.
        if (ServiceEditMode.EDIT.name.equals(editMode)) {
            // 编辑线路 -- 先加载详细信息
            if (ServiceType.DRAFT.name.equals(serviceType)) {
                // 草稿
                getPresenter().getPublishedService(ServiceType.DRAFT, serviceId);
            } else {
                // 已发布
                getPresenter().getPublishedService(ServiceType.PUBLISH, serviceId);
            }
        } else {
            // 从服务器加载标签语
            getPresenter().getServiceBaseInfo();
            // Runs immediately, without waiting for base info; the default poster from base info
            // is applied later in onBaseInfoLoad.
            populateFromService();
        }
    }

    private void populateFromService() {
        // Fills the views from serviceInfo. Items come from the contents JSON, the poster loads
        // only when displayImg is not blank, and the title is always set.
        if (serviceInfo != null) {

            // 初始化正文列表
            if (!Validator.isBlank(serviceInfo.contents)) {
                // Parses the contents JSON into content objects. For example, "[]" gives an empty
                // list, so the empty hint below stays visible.
                List<ServiceContents> contentList = new Gson().fromJson(serviceInfo.contents,
                        new TypeToken<List<ServiceContents>>() {
                        }.getType());
                adapter.initItem(contentList);

                // 把空提示去掉
                if (contentList != null && contentList.size() > 0) {
                    viewEmpty.setVisibility(View.INVISIBLE);
                }
            }


            // 加载海报
            if (!Validator.isBlank(serviceInfo.displayImg)) {
                Glide.with(this).load(serviceInfo.displayImg).into(posterIv);
            }

            etTitle.setText(serviceInfo.lineName);
        }
    }

    /**
     * 视图初始化
     */
    private void initViews() {

        setTitle("发布");

        editMode = getIntent().getStringExtra("serviceEditMode");
        serviceId = getIntent().getStringExtra("serviceHexId");
        serviceType = getIntent().getStringExtra("serviceType");

        rightImgTxt.setTextColor(getResources().getColor(R.color.green_new));
        setRightImgTxt("下一步", null);

        // The adapter receives the serviceInfo instance that exists at this moment.
        adapter = new CreateServiceAdapterV2(this, serviceInfo);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // ItemTouchHelper routes touch gestures on list rows to ItemTouchCallback, which works on
        // the adapter's items.
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        adapter.setOnViewClickListener(this);

        // The first-time flag is cleared as soon as the guide is shown, so the guide appears once
        // whether or not it is dismissed. While it is up, touches inside the scroll view are
        // disabled and the title and poster link are hidden; the guide's button restores them.
        if (guideState.isFirstTimeCreate()) {
            guideState.clearFirstTimeCreate();
            scrollView.setChildTouched(false);
            etTitle.setVisibility(View.INVISIBLE);
            tvPostChange.setVisibility(View.INVISIBLE);

            // The guide's views exist only after the stub is inflated, so they are looked up after
            // inflate.
            vsGuide.inflate();
            ImageView iv = (ImageView) findViewById(R.id.iv_guide_know);
            final View guideContent = findViewById(R.id.rl_guide_content);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    scrollView.setChildTouched(true);
                    etTitle.setVisibility(View.VISIBLE);
                    tvPostChange.setVisibility(View.VISIBLE);
                    guideContent.setVisibility(View.GONE);
                }
            });
        }
    }

    @OnClick({R.id.ll_add_text,
            R.id.ll_add_img, R.id.ll_add_video,
            R.id.toolbar_right_tv,
            R.id.tv_change_poster})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_text:
                // The item count is passed as the index, which means append:
                // onCreateFirstContentEvent adds a new text item when the returned position equals
                // the list size.
                onContentViewClick("", adapter.getItemCount());
                break;
            case R.id.ll_add_img:
                // The same append convention applies: position equals the item count, with view
                // type 0.
                onAddPicBtnClick(null, adapter.getItemCount(), 0);
                break;
            case R.id.ll_add_video:
                VideoHelperV2 videoHelper = new VideoHelperV2(this);
                videoHelper.pickVideo();
                break;
            case R.id.toolbar_right_tv:
                Logger.log("toolbar_right_tv>>clicked");
                // 跳到下一步
                // 1. 检查内容是否完整
                // 2. 跳界面
                if (serviceInfo == null) {
                    serviceInfo = new ServiceInfo();
                }
                // Serializes the current adapter items into the model, so the checks below see
                // what is on screen.
                List<ServiceContents> scl = ContentListConverter.getInstance().toServiceContents(adapter.getData());
                String json = new Gson().toJson(scl);
                serviceInfo.contents = json;
                serviceInfo.lineName = etTitle.getText().toString();

                // 如果是复制则置空lineId
                if (getIntent().getBooleanExtra("copy_name", false)) {
                    serviceInfo.travelLineId = "";
                }

                // A blank title is replaced with a fixed default title.
                if (Validator.isBlank(serviceInfo.lineName)) {
                    serviceInfo.lineName = "我的活动";
                }

                // An empty item list serializes to "[]", so this stops the step before any upload
                // check when no item exists.
                if ((serviceInfo.contents.equals("[]"))) {
                    showToast("至少需要填写一个文字模块或者图片模块");
                    return;
                }

                // Records that the user wants to proceed and checks at once. If uploads are still
                // pending, a later CreateFirstCheckEvent or poster success calls the check again.
                uploadState.isCheckUpLoad = true;
                checkInfoAndGoToSecond(null);
                break;
            case R.id.tv_change_poster:
                Intent intent = new Intent(this, AddPosterActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void setBackBtn() {
        // Both the toolbar back button and the hardware back key go through confirmExit.
        leftIBtn.setImageResource(R.mipmap.ic_back_black);
        //toolbar导航按钮点击事件
        leftIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // super.onKeyDown is skipped for the back key, so the activity's default back handling
            // does not start; confirmExit alone decides whether to finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 丢弃编辑操作确认
     */
    private void confirmExit() {
        // Syncs first so the emptiness check below sees the current title and items.
        syncServiceFromUi();
        exitDialog = new ConfirmDialog(this,
                "是否放弃已编辑内容？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        finish();
                    }
                }
        )
                .setLeftText("取消")
                .setRightText("确定");

        // Leaves without asking only when there are no items and no video. Otherwise the dialog
        // offers to cancel, confirm or continue editing.
        if ("[]".equals(serviceInfo.contents)
                && Validator.isBlank(serviceInfo.video)) {
            finish();
        } else {
            if (serviceInfo.lineName.equals("")) {
                serviceInfo.lineName = "我的活动";
            }
            exitDialog.show();
            exitDialog.setSayLaterText("继续编辑");
            exitDialog.showSayLater();
        }
    }

    /**
     * Copies the title, defaulting a blank one, and the serialized adapter items into serviceInfo.
     * It starts no upload and does not touch the upload counters.
     */
    private void syncServiceFromUi() {
        if (serviceInfo == null) {
            serviceInfo = new ServiceInfo();
        }
        serviceInfo.lineName = etTitle.getText().toString();

        if (serviceInfo.lineName.equals("")) {
            serviceInfo.lineName = "我的活动";
        }
        List<ServiceContents> scl = ContentListConverter.getInstance().toServiceContents(adapter.getData());
        String json = new Gson().toJson(scl);
        serviceInfo.contents = json;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns false, so touches are never consumed here.
        return false;
    }

    /**
     * 上传都完成后检查内容并跳转第二步
     */
    @Subscribe
    public void checkInfoAndGoToSecond(CreateFirstCheckEvent event) {
        // Does nothing unless the user asked to move on. Bus events arriving while picking
        // pictures, or after the loading dialog was backed out of, are therefore ignored.
        if (uploadState.isCheckUpLoad) {
            // 确认操作才会继续后面流程跳转第二页面
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // When offline it only shows a toast. isCheckUpLoad stays set, so a later check event
            // runs this again.
            if (NetWorkStateService.isNetworkAvailable(this)) {
                // Checks in a fixed order — poster, video image, video, pictures — and the first
                // kind still above zero decides the loading message.
                if (uploadState.uploadPoster > 0) {
                    loadingDialog = createLoadingDialog("正在上传海报");
                    loadingDialog.show();
                } else if (uploadState.uploadVideoImg > 0) {
                    loadingDialog = createLoadingDialog("正在上传视频");
                    loadingDialog.show();
                } else if (uploadState.uploadVideo > 0) {
                    loadingDialog = createLoadingDialog("正在上传视频");
                    loadingDialog.show();
                } else if (uploadState.uploadPic > 0) {
                    // Shows finished and total pictures. For example, totalPic 5 with uploadPic 2
                    // pending gives 3/5.
                    loadingDialog = createLoadingDialog(String.format("正在上传图片%s/%s", uploadState.totalPic - uploadState.uploadPic, uploadState.totalPic));
                    loadingDialog.show();
                } else {
                    // Re-serializes the items only once nothing is pending, so the JSON holds
                    // whatever the adapter has after the uploads ended.
                    List<ServiceContents> scl = ContentListConverter.getInstance().toServiceContents(adapter.getData());
                    String json = new Gson().toJson(scl);
                    serviceInfo.contents = json;

                    goToSecondStep();
                }
            } else {
                Toast.makeText(this, "网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 加载提示框，按返回键取消跳转
     */
    private Dialog createLoadingDialog(String msg) {
        // Pressing back on the dialog clears isCheckUpLoad, so later upload completions no longer
        // navigate. Returning false leaves the key to the dialog's normal handling; the uploads
        // themselves go on.
        loadingDialog = ViewHelper.createLoadingDialog(this, msg);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    uploadState.isCheckUpLoad = false;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                return false;
            }

        });
        return loadingDialog;
    }

    /**
     * 跳转第二步
     */
    private void goToSecondStep() {

        // Navigation needs either edit mode or a default theme id from base info. Otherwise base
        // info is requested, and onBaseInfoLoad calls this again.
        if (ServiceEditMode.EDIT.name.equals(editMode) || !TextUtils.isEmpty(serviceBaseInfo.defaultThemeId)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(CreateServiceFirstV2Activity.this, CreateSecondActivityV2.class);
            intent.putExtra("serviceInfo", serviceInfo);
            intent.putExtra("serviceBaseInfo", serviceBaseInfo);

            // Changes the field itself, so it also applies to later trips and to saved instance
            // state.
            if (secondInfoSaved) {
                editMode = ServiceEditMode.EDIT.name;
            }
            intent.putExtra("serviceEditMode", editMode);
            startActivity(intent);
        } else {
            loadingDialog = createLoadingDialog("请稍等..");
            loadingDialog.show();
            // Set before the request so onBaseInfoLoad knows the result should continue to the
            // second step.
            pendingSecondStep = true;
            getPresenter().getServiceBaseInfo();
        }

    }

    /**
     * 加载App配置的标签及标签语
     */
    @Override
    public void onBaseInfoLoad(ServiceBaseInfo baseInfo) {
        // A null result counts as failure: the loading dialog is closed, a pending navigation is
        // dropped and a toast is shown.
        if (baseInfo != null) {
            serviceBaseInfo = baseInfo;
            // The server default poster is used only if no poster is set yet.
            if (Validator.isBlank(serviceInfo.displayImg)) {
                serviceInfo.displayImg = baseInfo.defaultDisplayImg;
            }

            // When the request came from goToSecondStep, navigation resumes; otherwise the poster,
            // possibly the default one just applied, is shown.
            if (pendingSecondStep) {
                pendingSecondStep = false;
                goToSecondStep();
            } else {
                // 加载海报
                Glide.with(this).load(serviceInfo.displayImg).into(posterIv);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (pendingSecondStep) {
                pendingSecondStep = false;
            }
            showToast("网络不好，请稍后重试");
        }
    }

    /**
     * 初始化页面信息
     */
    @Override
    public void onEditInfoLoaded(ServiceEditInfo info) {

        // Detail contents do not include the video. When both the video and its preview image
        // exist, it is appended as the last content item of type VIDEO, so the list shows it like
        // any other item.
        ServiceInfo detail = info.detail;
        if (!TextUtils.isEmpty(detail.video) && !TextUtils.isEmpty(detail.videoImgUrl)) {

            final List<ServiceContents> itemList = new Gson().fromJson(detail.contents,
                    new TypeToken<List<ServiceContents>>() {
                    }.getType());
            ServiceContents videoContent = new ServiceContents();
            videoContent.params.previewImg = detail.videoImgUrl;
            videoContent.content = detail.video;
            videoContent.contentType = ServiceContentType.VIDEO.name;

            itemList.add(videoContent);

            detail.contents = new Gson().toJson(itemList);
        }

        // The detail replaces the working model.
        serviceInfo = detail;
        serviceBaseInfo.themes = info.themes;
        // Needs at least one theme, since the first one's hexId is read, and that id is appended
        // to the model's theme ids.
        String themeId = info.themes.get(0).hexId;
        if (serviceInfo.themeIds == null) {
            serviceInfo.themeIds = new ArrayList<String>();
        }
        serviceInfo.themeIds.add(themeId);
        serviceBaseInfo.tags = info.tags;
        // The type comes from the intent, not from the loaded detail.
        serviceInfo.serviceType = serviceType;

        populateFromService();
    }

    /**
     * 草稿上传成功
     */
    @Override
    public void onDraftUploaded(DraftInfo info) {
        // Stores the returned draft id, passes null to the draft store and closes the page.
        serviceInfo.draftId = info.draftId;
        DraftStore.getInstance().saveDraft(null);
        finish();
    }

    /**
     * 封面上传成功
     */
    @Override
    public void onPosterUploadSucceeded(String fileName) {
        // The stored file name is prefixed with the storage host to form the poster URL.
        String imgUrl = "http://oss.files.example/" + fileName;
        if (!TextUtils.isEmpty(imgUrl)) {
            serviceInfo.displayImg = imgUrl;
        }
        // One poster upload fewer is pending. If the user is waiting to move on, the check runs
        // again and may now navigate.
        uploadState.uploadPoster--;

        if (uploadState.isCheckUpLoad) {
            checkInfoAndGoToSecond(null);
        }
    }

    /**
     * 草稿操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void draftUploadEvent(DraftSaveEvent event) {
        // Keeps the draft id sent with the save event on the model.
        serviceInfo.draftId = event.DraftId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void draftSaveEvent(ServiceInfo serviceInfo) {
        if (serviceInfo != null) {
            this.serviceInfo = serviceInfo;
        }
    }


    /**
     * Re-enables touches inside the scroll view and hides the offline banner; showDisconnected
     * does the opposite.
     */
    private void showConnected() {
        scrollView.setChildTouched(true);
        containerDisConnect.setVisibility(View.GONE);
    }

    private void showDisconnected() {
        scrollView.setChildTouched(false);
        containerDisConnect.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetWorkRecover(NetWorkRecoverEvent event) {
        // The presenter is told first, then the page switches back to its online state.
        getPresenter().onNetWorkRecovery();
        showConnected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetWorkDisConnect(NetWorkDisConnectEvent event) {
        showDisconnected();
    }

    private void checkNetwork() {
        if (NetWorkStateService.isNetworkAvailable(this)) {
            showConnected();
        } else {
            showDisconnected();
        }
    }

    /**
     * 海报上传失败
     */
    @Override
    public void onPosterUploadFailed(File posterFile, String fileName) {
        // Only shows a toast; no upload counter changes here.
        showToast("上传海报失败，请检查网络后重试");
    }

    @Override
    public List<CreateItemInfo> getContentList() {
        return adapter.getData();
    }

    @Subscribe
    public void onCreateFirstUploadEvent(CreateFirstUploadEvent event) {
        // A non-empty URL is preloaded into Glide's cache before the counters are updated.
        if (!TextUtils.isEmpty(event.url)) {
            Glide.with(this).load(event.url).preload();
        }
        // Operation codes: 0 poster, 1 video image, 2 video, 3 pending pictures, 4 total pictures,
        // 5 the proceed flag, 6 the cancel flag. For 0–4, rolllBack resets the counter to zero,
        // otherwise positive adds one and negative subtracts one. For example, two positive code-3
        // events followed by one negative leave uploadPic at 1.
        switch (event.operate) {
            case 0:
                if (event.rolllBack) {
                    uploadState.uploadPoster = 0;
                } else {
                    if (event.positive) {
                        uploadState.uploadPoster++;
                    } else {
                        uploadState.uploadPoster--;
                    }
                }
                break;
            case 1:
                if (event.rolllBack) {
                    uploadState.uploadVideoImg = 0;
                } else {
                    if (event.positive) {
                        uploadState.uploadVideoImg++;
                    } else {
                        uploadState.uploadVideoImg--;
                    }
                }
                break;
            case 2:
                if (event.rolllBack) {
                    uploadState.uploadVideo = 0;
                } else {
                    if (event.positive) {
                        uploadState.uploadVideo++;
                    } else {
                        uploadState.uploadVideo--;
                    }
                }
                break;
            case 3:
                if (event.rolllBack) {
                    uploadState.uploadPic = 0;
                } else {
                    if (event.positive) {
                        uploadState.uploadPic++;
                    } else {
                        uploadState.uploadPic--;
                    }
                }
                break;
            case 4:
                if (event.rolllBack) {
                    uploadState.totalPic = 0;
                } else {
                    if (event.positive) {
                        uploadState.totalPic++;
                    } else {
                        uploadState.totalPic--;
                    }
                }
                break;
            case 5:
                uploadState.isCheckUpLoad = event.positive;
                break;
            case 6:
                uploadState.isCancelled = event.positive;
                break;
        }
    }

    private void showSecondGuide(int size) {
        // The reorder guide appears once, only when the list holds two or more items, and its flag
        // is cleared at once. The null check stops the stub from being inflated a second time.
        if (guideState.isFirstTimeSwitch() && size >= 2) {
            guideState.clearFirstTimeSwitch();
            if (guideContent2 == null) {
                vsGuide2.inflate();
            }
            View iv = findViewById(R.id.iv_guide_know_2);
            guideContent2 = findViewById(R.id.rl_guide_content_2);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    guideContent2.setVisibility(View.GONE);
                }
            });
        }
    }

    @Subscribe
    public void onCreateFirstContentEvent(CreateFirstContentEvent event) {

        String content = event.getContent();

        // 忽略空内容
        if (!TextUtils.isEmpty(content)) {
            // A position equal to the current size means append: a text item is added first and
            // then filled below. Any smaller position edits an existing item.
            int position = event.getPosition();

            List<CreateItemInfo> itemList = adapter.getData();
            final int itemSize = itemList.size();
            // The size is captured before adding, so the comparison uses the list as it was before
            // the new item.
            if (position == itemSize) {
                adapter.addTxtItem();

                showSecondGuide(itemList.size());

                viewEmpty.setVisibility(View.INVISIBLE);
                // The scroll waits 200 ms after the new item is added.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 200L);
            }

            // Empty content is ignored above, so clearing the text in the editor never blanks an
            // existing item.
            itemList.get(position).content = content;
            adapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void onSecondInfoSave(CreateSecondSaveEvent event) {
        if (event.getBaseInfo() != null) {
            serviceBaseInfo = event.getBaseInfo();
        }

        if (event.getServiceInfo() != null) {
            serviceInfo = event.getServiceInfo();
        }
        secondInfoSaved = true;
    }

    @Subscribe
    public void onCreateFirstPosterEvent(CreateFirstPosterEvent event) {
        String url = event.getImgUrl();
        String path = event.getImgPath();

        // A remote URL is used directly with no upload. A local path is shown at once, counted as
        // a pending poster upload and then uploaded; the result arrives in onPosterUploadSucceeded
        // or onPosterUploadFailed.
        if (!Validator.isBlank(url)) {
            // 添加网络图片
            Glide.with(this).load(url).into(posterIv);
            serviceInfo.displayImg = url;
        } else if (path != null) {
            // 更换为本地图片并上传
            Glide.with(this).load(path).into(posterIv);

            uploadState.uploadPoster++;
            File bgFile = new File(path);
            // The upload name is a random UUID plus the original extension. For example, a file
            // named photo.jpg becomes <uuid>.jpg.
            String bgId = UUID.randomUUID().toString() + "." + FileNameUtil.getExtension(bgFile.getPath());

            getPresenter().upLoadQinNiuPoster(bgFile, bgId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editPhotoChange(CreateEditPhoneChangeEvent event) {
        //0删除，1编辑
        if (event.changeStatus == 0) {
            CreateFirstPicManager.getInstance().deletePic(event.pos);
        }
        // Replacing a picture counts as one more pending upload and one more in the total before
        // the upload starts, so the progress message includes it.
        if (event.changeStatus == 1) {

            uploadState.uploadPic++;
            uploadState.totalPic++;

            CreateFirstPicManager.getInstance().uploadPic(event.filePath, event.pos);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editVideoChange(final CreateFirstEditVideoEvent event) {
        //0删除，1编辑，2添加
        if (event.changeStatus == 0) {
            adapter.delVideo(event.pos);
        }
        if (event.changeStatus == 1) {
            adapter.editVideo(event.pos, event.filePath);
        }
        if (event.changeStatus == 2) {
            viewEmpty.setVisibility(View.INVISIBLE);
            adapter.addVideoItem();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.editVideo(adapter.getData().size() - 1, event.filePath);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    showSecondGuide(adapter.getData().size());
                }
            }, 200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createSuccess(ServiceSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicSelected(CreateFirstPicEvent event) {
        // After pictures are picked: show the reorder guide if due, hide the empty hint and scroll
        // to the bottom.
        showSecondGuide(adapter.getData().size());
        viewEmpty.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 200);
    }

    @Override
    public void onVideoClick(boolean canEdit, int position) {
        // The picked video replaces the one in the item at position, or else goes into a new item.
        videoPick = new CreateFirstEditVideoEvent();
        // 1 replaces the video at position, 2 appends a new video item; the file path is filled in
        // after picking.
        videoPick.changeStatus = canEdit ? 1 : 2;
        videoPick.pos = position;
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1003 is matched in onActivityResult.
        startActivityForResult(intent, 1003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a pending videoPick goes on. The path is resolved from the
        // result intent and handled by calling editVideoChange directly, not through the bus.
        if (requestCode == 1003 && resultCode == RESULT_OK && videoPick != null) {
            videoPick.filePath = ImagePickUtil.getPathFromIntent(this, data);
            editVideoChange(videoPick);
        }
    }

    @Override
    public void onContentViewClick(String content, int index) {
        // The editor gets the current text and the index; the result returns as a
        // CreateFirstContentEvent.
        Intent intent = new Intent(this, ContentEditActivity.class);
        intent.putExtra("serviceContent", content);
        intent.putExtra("position", index);
        startActivity(intent);
    }

    @Override
    public void onAddPicBtnClick(View view, int position, int viewType) {
        // Clears the proceed flag so uploads finishing while pictures are picked do not navigate
        // away. The picture manager is a shared instance configured by the chained setters before
        // selectPics, and it is reset in onDestroy.
        uploadState.isCheckUpLoad = false;
        CreateFirstPicManager.getInstance()
                .setAdapter(adapter)
                .setPresenter(getPresenter())
                .setUploadIndex(position, viewType)
                .setPicInfo(true, viewType, position)
                .selectPics(CreateServiceFirstV2Activity.this);
    }

    @Override
    public void onPicClick(View view, int position, int picCount, String photoPath) {
        // Same clearing of the proceed flag as when adding pictures. The manager is given the
        // tapped position and the picture count before the editor opens.
        CreateFirstPicManager.getInstance()
                .setPicInfo(false, picCount, position)
                .setUploadIndex(position, picCount);
        uploadState.isCheckUpLoad = false;
        Bundle bundle = new Bundle();
        bundle.putString("photoPath", photoPath);
        bundle.putInt("create_first_photo_item_index", position);
        Intent intent = new Intent(CreateServiceFirstV2Activity.this, PhotoEditActivity.class);
        intent.putExtras(bundle);

        // The tapped view gets a per-position transition name and is handed to the photo editor as
        // the shared element under the name passed below.
        ViewCompat.setTransitionName(view, position + "_image");

        ActivityCompat.startActivity(
                this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view,
                        "tseImage").toBundle()
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the network on every return to the page, so the banner and touch state match the
        // current connection.
        checkNetwork();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery and resets the shared picture manager, so it holds nothing from this
        // page afterwards.
        EventBus.getDefault().unregister(this);
        CreateFirstPicManager.reset();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both models are written as fastjson strings next to the id, type and mode.
        // onRestoreInstanceState reads them back under the same keys.
        outState.putString("saveInstance_base_service", JSON.toJSONString(serviceBaseInfo));
        outState.putString("saveInstance_service", JSON.toJSONString(serviceInfo));
        outState.putString("saveInstance_service_id", serviceId);
        outState.putString("saveInstance_service_type", serviceType);
        outState.putString("saveInstance_mode", editMode);
        super.onSaveInstanceState(outState);
        Logger.log("createFirstV2  onSaveInstanceState>>");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // serviceInfo is replaced only when a model could be parsed; otherwise the existing
        // instance is kept.
        serviceBaseInfo = JSON.parseObject(savedInstanceState.getString("saveInstance_base_service"), ServiceBaseInfo.class);
        ServiceInfo si = JSON.parseObject(savedInstanceState.getString("saveInstance_service"), ServiceInfo.class);
        if (si != null) {
            serviceInfo = si;
        }
        editMode = savedInstanceState.getString("saveInstance_mode");
        serviceId = savedInstanceState.getString("saveInstance_service_id");
        serviceType = savedInstanceState.getString("saveInstance_service_type");

        // After restoring, edit mode shows the restored service once its detail had loaded;
        // otherwise the page loads again with the restored mode, id and type.
        if (ServiceEditMode.EDIT.name.equals(editMode) && !Validator.isBlank(serviceInfo.contents)) {
            populateFromService();
        } else {
            loadService();
        }
        Logger.log("createFirstV2  onRestoreInstanceState>>");
    }
}
