/*
 * First step of creating or editing a service: the user sets a title, a poster, an optional video
 * and a list of text and picture items, and can leave with or without saving a draft. Loading runs
 * through ServiceApi, and the replies arrive in onSuccess keyed by request code. Uploads are
 * tracked in one shared CreateFirstUpLoadInfo that the video, camera and list helpers also update,
 * and onUploadFinished runs again as uploads finish. Once every counter is zero and a submit is
 * pending, it opens CreateSecondActivity. EventBus supplies network, draft and photo-edit events,
 * and the local draft is saved every 30 seconds while the screen is resumed.
 */
package com.meltavel.cityleader.ui.service;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.FileNameUtil;
import com.cyvolix.util.Validator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.DraftInfo;
import com.meltavel.cityleader.bean.FailPosterInfo;
import com.meltavel.cityleader.bean.PicInfo;
import com.meltavel.cityleader.bean.PicRepeatRequestInfo;
import com.meltavel.cityleader.bean.ServiceBaseInfo;
import com.meltavel.cityleader.bean.ServiceContents;
import com.meltavel.cityleader.bean.ServiceEditInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.enums.ServiceEditMode;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.event.CreateEditPhoneChangeEvent;
import com.meltavel.cityleader.bean.event.CreateSuccessActivityExistEvent;
import com.meltavel.cityleader.bean.event.DraftSaveEvent;
import com.meltavel.cityleader.bean.event.NetWorkDisConnectEvent;
import com.meltavel.cityleader.bean.event.NetWorkRecoverEvent;
import com.meltavel.cityleader.services.NetWorkStateService;
import com.meltavel.cityleader.ui.adapter.CreateServiceAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.service.createfirst.CameraPicUploader;
import com.meltavel.cityleader.ui.service.createfirst.CreateFirstListHelper;
import com.meltavel.cityleader.ui.service.createfirst.CreateFirstUpLoadInfo;
import com.meltavel.cityleader.ui.service.createfirst.VideoHelper;
import com.meltavel.cityleader.ui.user.ClPhotoEnlargeFragment;
import com.meltavel.cityleader.ui.widget.ActionListDialog;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.MyEditText;
import com.meltavel.cityleader.ui.widget.MyScrollView;
import com.meltavel.cityleader.util.ContentListConverter;
import com.meltavel.cityleader.util.DraftStore;
import com.meltavel.cityleader.util.GuidePreferences;
import com.meltavel.cityleader.util.ImagePickUtil;
import com.meltavel.cityleader.util2.ViewHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity is its own click and touch listener, the video helper's upload callback and the
 * list helper's picture-add listener, so the helpers report back through the methods below.
 */
public class CreateFirstActivity extends BaseToolbarActivity
        implements View.OnClickListener, View.OnTouchListener,
        VideoHelper.UploadCallback, CreateFirstListHelper.OnPicAddListener {

    @BindView(R.id.ll_create_first_videoItem)
    LinearLayout videoItemLl;
    @BindView(R.id.fl_create_first_videoContainer)
    FrameLayout videoContainerFl;
    @BindView(R.id.sv_create_first)
    MyScrollView scrollView;

    @BindView(R.id.rv_create_first_list)
    RecyclerView recyclerView;
    @BindView(R.id.iv_create_first_addItem)
    ImageView addItemIv;
    @BindView(R.id.iv_create_first_addPicItem)
    ImageView addPicItemIv;
    @BindView(R.id.iv_create_first_addTxtItem)
    ImageView addTxtItemIv;
    @BindView(R.id.ll_create_first_btnContainer)
    LinearLayout addItemBtnContainerLl;
    @BindView(R.id.ll_create_first_posterLib)
    View mPosterLibLL;
    @BindView(R.id.ll_input)
    View llInput;
    @BindView(R.id.iv_create_first_video_del)
    ImageView delVideoIv;

    @BindView(R.id.edt_create_first_title)
    MyEditText titleEdt;
    @BindView(R.id.iv_create_first_edit)
    ImageView titleEditIv;
    @BindView(R.id.btn_create_first_next)
    Button nextBtn;
    @BindView(R.id.iv_create_first_addVideoItem)
    ImageView addVideoIv;

    @BindView(R.id.iv_create_first_poster)
    ImageView posterIv;
    @BindView(R.id.iv_create_first_preImg)
    ImageView preImg;
    @BindView(R.id.tips_disconnect)
    View containerDisConnect;

    /**
     * Built anew on each back press by showSaveDraftDialog; its button handlers dismiss it through
     * this field.
     */
    ConfirmDialog draftDialog;
    private ServiceApi servicePresenter;
    private SystemApi picPresenter;
    private ServiceInfo serviceInfo = new ServiceInfo();
    private ServiceBaseInfo serviceBaseInfo = new ServiceBaseInfo();
    /**
     * Set only when the user picks save in the exit dialog; the draft-saved reply (20005) then
     * finishes the activity.
     */
    private boolean finishAfterDraftSave;
    /**
     * True once next is pressed and cleared by back on the loading dialog; onUploadFinished opens
     * the second step only while it is set.
     */
    private boolean submitPending = false;
    /**
     * Null until the first picture upload fails with error code 501, then holds each failed upload
     * for retry when the network returns.
     */
    private List<PicRepeatRequestInfo> repeatRequests = null;
    private String editMode;
    private String serviceHexId;
    private String serviceType;
    private ClPhotoEnlargeFragment photoFragment;
    private CreateServiceAdapter adapter;
    private List<CreateItemInfo> items = new ArrayList<>();
    public String photoFileName;
    private Dialog loadingDialog;
    private CreateFirstListHelper contentEditor;
    private CameraPicUploader cameraHelper;
    private Unbinder unbinder;
    /**
     * Public and static, so it is shared by every instance and can be read or changed from outside
     * this class.
     */
    public static int maxItems = 50;
    Handler handler = new Handler();
    PicInfo picInfo = new PicInfo();

    /**
     * Shared by reference with the list helper and camera uploader, so changes made by any of them
     * are seen by all.
     */
    Map<Integer, Integer> picEditCounts = new HashMap<>();
    Map<Integer, Integer> picPositions = new HashMap<>();


    /**
     * Holds the pending poster, video, video-image and picture upload counts plus the
     * isCheckUpLoad flag; the helpers get the same object.
     */
    CreateFirstUpLoadInfo uploadCounter = new CreateFirstUpLoadInfo();
    /**
     * Keeps the file and key of the last failed poster upload so retryPendingUploads can resend it
     * with the same key.
     */
    private FailPosterInfo failedPoster = null;

    /**
     * Set when the second step is requested before the base info has a default theme; the
     * base-info reply then calls openSecondStep again.
     */
    private boolean publishPending = false;
    private VideoHelper videoHelper;
    /**
     * A picked-video result held while storage permission is requested; onPermissionGranted
     * consumes it and then clears it.
     */
    private Intent pendingVideoData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_service_first);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The video helper is built before initViews because initViews calls its
        // showAddPlaceholder.
        videoHelper = new VideoHelper(scrollView,this,this,uploadCounter,serviceInfo);
        setTitle("发布");
        readIntentExtras();
        initViews();
        // Built after initViews because it needs the adapter that initViews takes from the list
        // helper.
        cameraHelper = new CameraPicUploader(this,permissionHelper,uploadCounter,adapter,preImg,picPositions,picEditCounts,picInfo);
        // Must run after initViews, which creates servicePresenter.
        loadServiceData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNetworkState();
    }

    private void updateNetworkState() {
        if (NetWorkStateService.isConnected(this)) {
            showConnectedState();
            // Starts the 30-second draft autosave; onPause removes it, so it runs only while the
            // screen is resumed.
            handler.postDelayed(draftAutoSaveTask, 30 * 1000);
        } else {
            showDisconnectedState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(draftAutoSaveTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successFinish(CreateSuccessActivityExistEvent createSuccessEvent) {
        this.finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetWorkRecover(NetWorkRecoverEvent netWorkRecoverEvent) {
        retryPendingUploads();
        showConnectedState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetWorkDisConnect(NetWorkDisConnectEvent netWorkDisConnectEvent) {
        showDisconnectedState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void draftUploadEvent(DraftSaveEvent draftSaveEvent) {
        serviceInfo.draftId = draftSaveEvent.DraftId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void draftSaveEvent(ServiceInfo serviceInfo) {
        if(null != serviceInfo){
            this.serviceInfo = serviceInfo;
        }
    }

    private void showConnectedState() {
        // Lets touches reach the scroll view's children again and hides the offline banner; the
        // disconnected state reverses both.
        scrollView.setChildTouched(true);
        containerDisConnect.setVisibility(View.GONE);
    }

    private void showDisconnectedState() {
        scrollView.setChildTouched(false);
        containerDisConnect.setVisibility(View.VISIBLE);
    }

    // Stores the current edit state locally every 30 seconds.
    Runnable draftAutoSaveTask = new Runnable() {
        @Override
        public void run() {
            syncServiceInfo();
            DraftStore.getInstance().saveDraft(serviceInfo);
            // Posts itself again, so one post from updateNetworkState keeps it repeating until
            // onPause removes it.
            handler.postDelayed(draftAutoSaveTask, 30 * 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters before unbinding so no bus event reaches this screen after its bound views
        // are released.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void readIntentExtras() {
        editMode = getIntent().getStringExtra("serviceEditMode");
        serviceHexId = getIntent().getStringExtra("serviceHexId");
        serviceType = getIntent().getStringExtra("serviceType");
    }

    private void loadServiceData() {
        // Edit mode loads an existing draft or a published service by hex id; any other mode
        // fetches base info and fills the views from the current serviceInfo.
        if (ServiceEditMode.EDIT.name.equals(editMode)) {
            if (ServiceType.DRAFT.name.equals(serviceType)) {
                servicePresenter.fetchDraftEdit(serviceHexId);
            } else {
                servicePresenter.fetchPublishedEdit(serviceHexId);
            }
        } else {
            servicePresenter.fetchServiceBase();
            fillServiceData();
        }
    }

    private void fillServiceData() {
        // contents is a JSON array of ServiceContents; when it is blank, the video and item list
        // are left as they are, but title, poster and list still refresh.
        if (serviceInfo != null && !Validator.isBlank(serviceInfo.contents)) {
            List<ServiceContents> contentList = new Gson().fromJson(serviceInfo.contents,
                    new TypeToken<List<ServiceContents>>() {
                    }.getType());
            // Passes the current serviceInfo to the video helper, since the edit reply may have
            // replaced the object it got at construction.
            videoHelper.setServiceInfo(serviceInfo);
            videoHelper.refreshView();
            contentEditor.loadContents(contentList);

        }


        fillTitle();
        fillPoster();
        contentEditor.refreshData();
    }

    private void fillTitle() {
        if (serviceInfo != null && !Validator.isBlank(serviceInfo.lineName)) {
            titleEdt.setText(serviceInfo.lineName);
            // Hides the edit hint icon once a title is present; the focus listener in initViews
            // shows it again only for an empty title.
            titleEditIv.setVisibility(View.GONE);
        }
    }

    private void fillPoster() {
        if (serviceInfo != null && !Validator.isBlank(serviceInfo.displayImg)) {
            Glide.with(this).load(serviceInfo.displayImg).into(posterIv);
        }
    }

    private void initViews() {
        servicePresenter = new ServiceApi(this);
        picPresenter = new SystemApi(this);
        adapter = new CreateServiceAdapter(this);
        contentEditor = new CreateFirstListHelper(picInfo,recyclerView,this,uploadCounter,picPositions,scrollView,picEditCounts,items);
        contentEditor.setupAdapter();
        // Replaces the adapter built above with the list helper's adapter, so adapter.getData()
        // elsewhere reads the list the helper edits.
        adapter = contentEditor.getAdapter();
        videoHelper.showAddPlaceholder();

        titleEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    titleEditIv.setVisibility(View.GONE);
                } else {
                    // On focus loss the hint icon comes back only when the title is blank.
                    if (Validator.isBlank(((EditText) v).getText().toString())) {
                        titleEditIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        GuidePreferences guidePreferences = new GuidePreferences();
        // The first-time guide runs once: the flag is cleared right after the guide is set up.
        if (guidePreferences.isFirstTimeCreate()) {
            guidePreferences.setViews(llInput, mPosterLibLL, videoItemLl, addItemIv, scrollView);
            guidePreferences.listenForLayout();
            guidePreferences.clearFirstTimeCreate();
        }
    }





    @Override
    @OnClick({R.id.ll_create_first_posterLib,
            R.id.btn_create_first_next,
            R.id.iv_create_first_addPicItem,
            R.id.iv_create_first_addTxtItem,
            R.id.iv_create_first_addItem,
            R.id.fl_create_first_videoContainer,
            R.id.iv_create_first_addVideoItem,
            R.id.iv_create_first_video_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_create_first_addVideoItem:
                // Shows the video row with its add placeholder and hides the add-video button.
                videoItemLl.setVisibility(View.VISIBLE);
                videoHelper.showAddPlaceholder();
                addVideoIv.setVisibility(View.GONE);
                break;
            case R.id.iv_create_first_addItem:
                // Swaps the single add button for the container holding the text and picture
                // buttons.
                addItemIv.setVisibility(View.GONE);
                addItemBtnContainerLl.setVisibility(View.VISIBLE);
                addItemIv.setFocusable(true);
                addItemIv.setFocusableInTouchMode(true);
                break;
            case R.id.iv_create_first_addTxtItem:
                // Adding a text item closes the button container and brings back the single add
                // button.
                contentEditor.addTextItem();
                addItemBtnContainerLl.setVisibility(View.GONE);
                addItemIv.setVisibility(View.VISIBLE);
                addItemIv.setFocusable(true);
                addItemIv.setFocusableInTouchMode(true);
                break;
            case R.id.iv_create_first_addPicItem:
                contentEditor.addPicItem();
                addItemBtnContainerLl.setVisibility(View.GONE);
                addItemIv.setVisibility(View.VISIBLE);

                break;
            case R.id.fl_create_first_videoContainer:
                videoHelper.openVideoPicker();
                break;
            case R.id.btn_create_first_next:
                submitPending = true;
                // The adapter data is serialised to JSON; an empty list gives "[]", which blocks
                // submission below.
                serviceInfo.contents = new Gson().toJson(ContentListConverter.getInstance()
                        .toServiceContents(adapter.getData()));
                serviceInfo.lineName = titleEdt.getText().toString();
                // When the intent carries copy_name, the travel line id is cleared.
                if (getIntent().getBooleanExtra("copy_name",false)) {
                    serviceInfo.travelLineId = "";
                }
                // A blank title is replaced by a fixed default title.
                if(Validator.isBlank(serviceInfo.lineName)){
                    serviceInfo.lineName = "我的活动";
                }
                if(serviceInfo.contents.equals("[]")){
                    showToast("至少需要填写一个文字模块或者图片模块");
                }else{
                    // Setting isCheckUpLoad makes later poster upload completions call
                    // onUploadFinished, which holds submission until every counter is zero.
                    uploadCounter.isCheckUpLoad = true;
                    onUploadFinished();
                }
                break;
            case R.id.ll_create_first_posterLib:
                Intent intent = new Intent(this, AddPosterActivity.class);
                startActivityForResult(intent, 1002);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadFinished() {
        // Dismisses any open loading dialog first, so each call replaces it with the dialog for
        // the current state.
        if (loadingDialog != null) loadingDialog.dismiss();
        if (!NetWorkStateService.isConnected(this)) {
            Toast.makeText(this, "网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
        } else if (uploadCounter.uploadPoster > 0) {
            loadingDialog = createLoadingDialog("正在上传海报");
            loadingDialog.show();
        } else if (uploadCounter.uploadVideoImg > 0) {
            loadingDialog = createLoadingDialog("正在上传视频");
            loadingDialog.show();
        } else if (uploadCounter.uploadVideo > 0) {
            loadingDialog = createLoadingDialog("正在上传视频");
            loadingDialog.show();
        } else if (uploadCounter.uploadPic > 0) {
            // Shows progress as finished out of total; for example totalPic 5 with uploadPic 2
            // shows 3/5.
            loadingDialog = createLoadingDialog(String.format("正在上传图片%s/%s",
                    uploadCounter.totalPic - uploadCounter.uploadPic, uploadCounter.totalPic));
            loadingDialog.show();
        } else if (submitPending) {
            serviceInfo.contents = new Gson().toJson(ContentListConverter.getInstance()
                    .toServiceContents(adapter.getData()));
            openSecondStep();
        }
    }

    private Dialog createLoadingDialog(String msg) {
        loadingDialog = ViewHelper.createLoadingDialog(this, msg);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on the loading dialog cancels the submit: clearing both flags stops later
                // upload completions from opening the second step.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    submitPending = false;
                    uploadCounter.isCheckUpLoad = false;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still runs.
                return false;
            }
        });
        return loadingDialog;
    }

    private void openSecondStep() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // When creating, the second step needs base info with a default theme; if it is missing,
        // the base info is fetched again and the reply reopens this method.
        if (!ServiceEditMode.EDIT.name.equals(editMode)
                && TextUtils.isEmpty(serviceBaseInfo.defaultThemeId)) {
            publishPending = true;
            servicePresenter.fetchServiceBase();
        } else {
            Intent intent = new Intent(this, CreateSecondActivity.class);
            // The second step gets the edit state, the base info and the edit mode as intent
            // extras.
            intent.putExtra("serviceInfo", serviceInfo);
            intent.putExtra("serviceBaseInfo", serviceBaseInfo);
            intent.putExtra("serviceEditMode", editMode);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The permission helper and the photo fragment see every result, whatever its result code.
        permissionHelper.onActivityForResult(requestCode);
        if (photoFragment != null) {
            photoFragment.handleImageResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    String photoUrl = data.getStringExtra("photoUrl");
                    String photoPath = data.getStringExtra("photoPath");
                    // A library poster comes back as a URL and is used at once; a local path is
                    // uploaded first, and the poster counter rises before the upload starts.
                    if (!Validator.isBlank(photoUrl)) {
                        Glide.with(this).load(photoUrl).into(posterIv);
                        serviceInfo.displayImg = photoUrl;
                    } else {
                        if (photoPath != null) {
                            uploadCounter.uploadPoster++;
                            uploadPhoto(photoPath);
                        }
                    }
                    break;
                case 1:
                    uploadCounter.uploadPic++;
                    uploadCounter.totalPic++;
                    // Rebuilds the camera file path from the name saved before capture in
                    // onPicAddRequested or onPermissionGranted; both counters rise before the
                    // upload starts.
                    String cameraPath = getExternalCacheDir() + File.separator + photoFileName + ".jpg";
                    cameraHelper.compressAndUpload(cameraPath, picInfo.pos);
                    break;
                case 1001:
                    String serviceContent = data.getStringExtra("serviceContent");
                    // Writes the edited text into the item at the returned position, which
                    // defaults to 0.
                    int position = data.getIntExtra("position", 0);
                    items = adapter.getData();
                    items.get(position).content = serviceContent;
                    adapter.setData(items);
                    adapter.notifyDataSetChanged();
                    break;
                case 1003:
                    handleVideoResult(data);
                default:
                    break;
            }
        }
    }

    private void uploadPhoto(String path) {
        // Shows the local image at once, before the upload completes.
        Glide.with(this).load(path).into(posterIv);
        File file = new File(path);
        // The upload key is a random UUID plus the file's extension, so a file named a.png gets
        // the key <uuid>.png.
        String key = UUID.randomUUID().toString() + "." + FileNameUtil.getExtension(file.getPath());
        uploadPoster(file, key);
    }

    private void uploadPoster(final File posterFile, final String posterKey) {
        ClApplication.getInstance().uploadManager.put(posterFile, posterKey,
                getLocalStorageInfo().getQiniuUtoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Only success decrements the poster counter, so after a failure
                        // onUploadFinished keeps reporting a poster upload until the retry
                        // succeeds.
                        if (info.isOK()) {
                            String posterUrl = "http://oss.example/" + key;
                            if (!Validator.isBlank(posterUrl)) {
                                serviceInfo.displayImg = posterUrl;
                            }
                            uploadCounter.uploadPoster--;
                            // Re-checks submission only when next has been pressed.
                            if (uploadCounter.isCheckUpLoad) onUploadFinished();
                        } else {
                            showToast("上传海报失败，请检查网络后重试");
                            // Saves the file and key so the network-recovery retry resends the
                            // same upload.
                            failedPoster = new FailPosterInfo();
                            failedPoster.posterFile = posterFile;
                            failedPoster.posterKey = posterKey;
                        }
                    }
                }, new UploadOptions(null, null, false, null, null));
    }

    private void handleVideoResult(Intent data){
        // A permanent storage denial shows a dialog; otherwise a granted permission handles the
        // video now, and a missing one holds the data and asks for it.
        if(permissionHelper.isPermissionPermanentlyDenied(Manifest.permission.READ_EXTERNAL_STORAGE )){
            cameraHelper.showPermissionDialog("是否去手动开启存储权限?");
        }else{
            if (permissionHelper.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE )) {
                videoHelper.handleVideoPicked(data);
            } else {
                pendingVideoData = data;
                permissionHelper.request(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onPicAddRequested() {
        new ActionListDialog(this, new String[]{"拍照", "从手机相册选择"},
                new ActionListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemChosen(int action) {
                        // Index 1 is the second option and resets the picture count through the
                        // camera helper; any other index saves the camera photo name used by
                        // result code 1.
                        if (action == 1) {
                            cameraHelper.initPicCount();
                        } else {
                            photoFileName = cameraHelper.getCameraPhotoPath();
                        }
                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editPhotoChange(CreateEditPhoneChangeEvent editPhoneChangeEvent) {
        // Status 0 removes a picture and bumps that position's edit count; statuses 1 and 2 both
        // count and upload a new file for the position.
        if (editPhoneChangeEvent.changeStatus == 0) {
            // Reads the existing count for the position and adds one.
            picEditCounts.put(editPhoneChangeEvent.pos, picEditCounts
                    .get(editPhoneChangeEvent.pos) + 1);
            adapter.delPicture(editPhoneChangeEvent.pos, picInfo.index);
        }
        if (editPhoneChangeEvent.changeStatus == 1) {
            uploadCounter.uploadPic++;
            uploadCounter.totalPic++;
            cameraHelper.compressAndUpload(editPhoneChangeEvent.filePath, editPhoneChangeEvent.pos);
        }
        if (editPhoneChangeEvent.changeStatus == 2) {
            uploadCounter.uploadPic++;
            uploadCounter.totalPic++;
            cameraHelper.compressAndUpload(editPhoneChangeEvent.filePath, editPhoneChangeEvent.pos);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on this view clears title focus and hides the keyboard; the touch counts as
        // handled only when the keyboard was actually hidden.
        titleEdt.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(titleEdt.getWindowToken(), 0);
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        // Replies that arrive after finish are ignored, so no view is touched during teardown.
        if (isFinishing()) {
            return;
        }
        switch (response.getRequestCode()) {
            case 20003:
                // Base info sets the default display image only when no poster has been chosen.
                // The image is only loaded into the view when no publish is waiting.
                ServiceBaseInfo serviceData = (ServiceBaseInfo) response.getData();
                if (serviceData != null) {
                    serviceBaseInfo = serviceData;
                    if (Validator.isBlank(serviceInfo.displayImg)) {
                        serviceInfo.displayImg = serviceData.defaultDisplayImg;
                    }
                    if (publishPending) {
                        publishPending = false;
                        openSecondStep();
                    } else {
                        Glide.with(this).load(serviceInfo.displayImg).into(posterIv);
                    }
                }
                break;
            case 20005:
                // Draft-saved reply: the server draft id is stored and the local draft is cleared,
                // and the activity finishes if this save came from the exit dialog.
                DraftInfo draftInfo = (DraftInfo) response.getData();
                serviceInfo.draftId = draftInfo.draftId;
                DraftStore.getInstance().saveDraft(null);
                if (finishAfterDraftSave) {
                    finish();
                }
                break;
            case 20016:
                // Edit-data reply: the detail replaces the whole edit state, and the first theme's
                // hex id is appended to themeIds, so themes must hold at least one entry.
                ServiceEditInfo serviceEditInfo = (ServiceEditInfo) response.getData();
                if (serviceEditInfo != null) {
                    serviceInfo = serviceEditInfo.detail;
                    serviceBaseInfo.themes = serviceEditInfo.themes;
                    String s = serviceEditInfo.themes.get(0).hexId;
                    if (serviceInfo.themeIds == null) {
                        serviceInfo.themeIds = new ArrayList<>();
                    }
                    serviceInfo.themeIds.add(s);
                    serviceBaseInfo.tags = serviceEditInfo.tags;
                    // The service type comes from the intent rather than the reply.
                    serviceInfo.serviceType = serviceType;
                    fillServiceData();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(ResponseResult response) {
        // Request 20113 errors are ignored, including the base handling.
        if (response.getRequestCode() != 20113) {
            super.onError(response);
            int errCode = response.getErrorCode();
            // Error 501 carries retry info for a failed picture upload, queued for
            // retryRepeatRequests.
            if (errCode == 501) {
                if (repeatRequests == null) repeatRequests = new ArrayList<>();
                PicRepeatRequestInfo repeatInfo = (PicRepeatRequestInfo) response.getData();
                repeatRequests.add(repeatInfo);
                Toast.makeText(this, "网络原因图片上传失败,请网络恢复后重新上传", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void retryPendingUploads() {
        uploadPendingPoster();
        retryRepeatRequests();
    }

    private void uploadPendingPoster() {
        if (failedPoster != null) {
            // Resends with the saved key, then drops the record; a new failure records it again in
            // uploadPoster.
            uploadPoster(failedPoster.posterFile, failedPoster.posterKey);
            failedPoster = null;
        }
    }

    private void retryRepeatRequests() {
        if (repeatRequests != null) {
            for (int i = 0; i < repeatRequests.size(); i++) {
                // Each queued picture is re-uploaded into the adapter item at its saved position
                // and index.
                File picFile = new File(repeatRequests.get(i).picPath);
                picPresenter.uploadCreateItem(picFile,
                        adapter.getData().get(repeatRequests.get(i).pos),
                        repeatRequests.get(i).index,
                        repeatRequests.get(i).pos);
                // The list is set to null after the last request is sent; an empty list skips the
                // loop and stays non-null.
                if (i == repeatRequests.size() - 1) {
                    repeatRequests = null;
                    return;
                }
            }
        }
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        // A waiting video result takes priority when storage is among the granted permissions; any
        // other grant starts camera capture and saves the file name for result code 1.
        if (pendingVideoData != null && permissions != null
                && Arrays.asList(permissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent videoData = pendingVideoData;
            pendingVideoData = null;
            videoHelper.handleVideoPicked(videoData);
            return;
        }
        photoFileName = ImagePickUtil.capturePhoto(this);
    }

    @Override
    protected void setBackBtn() {
        leftIBtn.setImageResource(R.mipmap.ic_back_black);
        // The toolbar back button goes through the same draft prompt as the hardware back key.
        leftIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDraftDialog();
            }
        });
    }
    private void showSaveDraftDialog() {
        // Syncs first so the empty checks below see the current title and items.
        syncServiceInfo();
         draftDialog = new ConfirmDialog(this, "是否保存已编辑的内容为草稿",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Not saving asks the service API for draft records of this hex id when
                        // one exists, clears the local draft and closes the screen.
                        if (!Validator.isBlank(serviceInfo.hexId)) {
                            servicePresenter
                                    .fetchServiceRecords(ServiceType.DRAFT, serviceInfo.hexId);
                        }

                        DraftStore.getInstance().saveDraft(null);
                        draftDialog.dismiss();
                        CreateFirstActivity.this.finish();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving sets finishAfterDraftSave, so the screen closes only after the
                // draft-saved reply.
                finishAfterDraftSave = true;
                servicePresenter.saveDraft(serviceInfo);
                draftDialog.dismiss();
            }
        }).setLeftText("不保存").setRightText("保存");
        // With no items and no video, the screen closes without asking.
        if (serviceInfo.contents.equals("[]") && Validator.isBlank(serviceInfo.video)) {
            finish();
        } else {
            if (serviceInfo.lineName.equals("")) {
                serviceInfo.lineName = "我的活动";
            }
            draftDialog.show();
            // A third button labelled to keep editing is shown with the dialog.
            draftDialog.setSayLaterText("继续编辑");
            draftDialog.showSayLater();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not call super, so the default back handling is skipped and the draft dialog
        // decides whether the screen closes.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showSaveDraftDialog();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Copies the title, with the default for an empty one, and the serialised item list into
     * serviceInfo; the autosave and the exit dialog both call it before using serviceInfo.
     */
    private void syncServiceInfo() {
        serviceInfo.lineName = titleEdt.getText().toString();
        if(serviceInfo.lineName.equals("")){
            serviceInfo.lineName = "我的活动";
        }
        serviceInfo.contents = new Gson().toJson(ContentListConverter.getInstance().toServiceContents(adapter.getData()));
    }
}
