/*
 * Presenter for the first service-creation screen. It forwards load, delete and save requests to
 * ServiceApi, uploads a poster directly to Qiniu, and sends item photos through CommonApi.
 * Responses from the API objects and the photo upload come back through onSuccess and onError,
 * which pick a branch by request code and pass the data to the CreateFirstView or post it on
 * EventBus. Two pieces of state carry failures from one call to the next: one failed poster, and a
 * list of photo uploads that failed with status 501. onNetWorkRecovery replays both and then
 * clears them.
 */
package com.meltavel.cityleader.mvp.presenter;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.api.CommonApi;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.DraftInfo;
import com.meltavel.cityleader.bean.FailPosterInfo;
import com.meltavel.cityleader.bean.PicRepeatRequestInfo;
import com.meltavel.cityleader.bean.ServiceBaseInfo;
import com.meltavel.cityleader.bean.ServiceEditInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.UploadQiNiuInfo;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.event.service.CreateFirstCheckEvent;
import com.meltavel.cityleader.bean.event.service.CreateFirstUploadEvent;
import com.meltavel.cityleader.mvp.view.CreateFirstView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CreateFirstPresenterImpl extends MVPPresenterImpl<CreateFirstView> implements CreateFirstPresenter {

    private ServiceInfo serviceInfo;
    private List<PicRepeatRequestInfo> netWorkPicFailList;//网络断开图片repeat_request列表

    private ServiceApi httpServicePresenter;
    private SystemApi appPresenter;

    private FailPosterInfo failPosterInfo;//七牛上传失败的海报  网络恢复之后重新上传

    public CreateFirstPresenterImpl(CreateFirstView view) {
        super(view);
        serviceInfo = new ServiceInfo();
        netWorkPicFailList = new ArrayList<>();
        // Both API objects are given this presenter, an IViewCallBack, and their results are
        // handled in the onSuccess and onError below.
        httpServicePresenter = new ServiceApi(this);
        appPresenter = new SystemApi(this);
    }

    @Override
    public void getPublishedService(ServiceType type, String serviceId) {
        // Only DRAFT and PUBLISH are handled; any other ServiceType, or null, sends no request,
        // and the view gets no callback.
        if (type == ServiceType.DRAFT) {
            httpServicePresenter.fetchDraftEdit(serviceId);
        } else if (type == ServiceType.PUBLISH) {
            httpServicePresenter.fetchPublishedEdit(serviceId);
        }
    }

    @Override
    public void getServiceBaseInfo() {
        httpServicePresenter.fetchServiceBase();
    }

    @Override
    public void deleteServiceDraft(ServiceType type, String serviceId) {
        httpServicePresenter.fetchServiceRecords(type, serviceId);
    }

    @Override
    public void addDraftService(ServiceInfo serviceInfo) {
        httpServicePresenter.saveDraft(serviceInfo);
    }

    @Override
    public void upLoadQinNiuPoster(final File series_poster_file, final String series_poster_key) {
        // Uses the application-wide UploadManager and the Qiniu upload token held in
        // localStorageInfo; the stored object name is the key the caller passes in.
        UploadManager uploadManager = ClApplication.getInstance().uploadManager;
        uploadManager.put(series_poster_file, series_poster_key, ClApplication
                        .getInstance()
                        .localStorageInfo
                        .getQiniuUtoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                        // On success the key string is passed to the view as the poster
                        // identifier.
                        if (info.isOK()) {
                            getView().onPosterUploadSucceeded(key);
                        } else {
                            // Only the latest failed poster is kept: a second failure before the
                            // network recovers replaces the first, and onNetWorkRecovery retries
                            // just that one.
                            failPosterInfo = new FailPosterInfo();
                            failPosterInfo.posterFile = series_poster_file;
                            failPosterInfo.posterKey = series_poster_key;
                            getView().onPosterUploadFailed(series_poster_file,series_poster_key);
                        }
                    }
                }, new UploadOptions(null, null, false, null, null));
    }

    @Override
    public void uploadPhoto(final File imageFile, final CreateItemInfo itemObj, final int picIndex, final int pos) {
        // Request code 1001 tags this upload, so its UploadQiNiuInfo result is matched in the 1001
        // branch of onSuccess, where picIndex and the item decide which path is replaced.
        CommonApi.uploadPic(imageFile, itemObj, picIndex, pos, new DecryptCallback<UploadQiNiuInfo>(this, 1001) {
        });
    }

    @Override
    public void onNetWorkRecovery() {
        // The poster is retried with its saved file and key, and then the slot is cleared.
        if (failPosterInfo != null) {
            upLoadQinNiuPoster(failPosterInfo.posterFile, failPosterInfo.posterKey);
            failPosterInfo = null;
        }

        // Each queued failure is sent again through SystemApi.uploadCreateItem, and the item is
        // looked up in the view's current content list at the saved pos, so pos must still be a
        // valid index there. Example: with two queued entries both are sent, and after the second
        // one (i == 1 == size - 1) the list is set to null and the method returns. An empty list
        // is left as it is.
        if (netWorkPicFailList != null) {
            for (int i = 0; i < netWorkPicFailList.size(); i++) {
                appPresenter.uploadCreateItem(
                        new File(netWorkPicFailList.get(i).picPath),
                        getView().getContentList().get(netWorkPicFailList.get(i).pos),
                        netWorkPicFailList.get(i).index,
                        netWorkPicFailList.get(i).pos
                );
                if (i == netWorkPicFailList.size() - 1) {
                    netWorkPicFailList = null;
                    return;
                }
            }
        }
    }

    @Override
    public void onSuccess(ResponseResult event) {
        super.onSuccess(event);
        switch (event.getRequestCode()) {
            case 1001:
                UploadQiNiuInfo uploadQiNiuInfo = (UploadQiNiuInfo) event.getData();
                int picIndex = uploadQiNiuInfo.picIndex;
                String qiniu_url = uploadQiNiuInfo.qiniuUrl;
                // The returned Qiniu URL replaces one entry of the item's picPaths and keeps its
                // place: paths [a, b, c] with picIndex 1 become [a, url, c]. With a null item, or
                // an index at or beyond the size, the list is left unchanged, but both events
                // below are still posted.
                if (uploadQiNiuInfo.itemObj != null && uploadQiNiuInfo.itemObj.picPaths.size() > picIndex) {
                    uploadQiNiuInfo.itemObj.picPaths.remove(picIndex);
                    uploadQiNiuInfo.itemObj.picPaths.add(picIndex, qiniu_url);
                }
                CreateFirstUploadEvent createFirstUploadEvent = new CreateFirstUploadEvent(3, false, false);
                createFirstUploadEvent.url = qiniu_url;
                EventBus.getDefault().post(createFirstUploadEvent);
                EventBus.getDefault().post(new CreateFirstCheckEvent());
                break;
            case 20005:
                DraftInfo editInfo = (DraftInfo) event.getData();
                // A null DraftInfo is dropped, so in that case the view gets no onDraftUploaded
                // call.
                if (editInfo != null)
                    getView().onDraftUploaded(editInfo);
                break;
            case 20003:
                ServiceBaseInfo baseInfo = (ServiceBaseInfo) event.getData();
                if (baseInfo != null) {
                    getView().onBaseInfoLoad(baseInfo);
                }
                break;
            case 20016:
                ServiceEditInfo serviceEditInfo = (ServiceEditInfo) event.getData();
                if (serviceEditInfo != null) {
                    getView().onEditInfoLoaded(serviceEditInfo);
                }
                break;
        }
    }

    @Override
    public void onError(ResponseResult event) {
        // Errors with request code 20113 are ignored completely: no base handling, no queuing and
        // no view callback.
        if (event.getRequestCode() != 20113) {
            super.onError(event);
            // The error data must be a PicRepeatRequestInfo. The list is recreated here because
            // onNetWorkRecovery sets it to null after replaying it.
            if (event.getStatusCode() == 501) {//网络原因导致的图片上传失败
                if (netWorkPicFailList == null) {
                    netWorkPicFailList = new ArrayList<>();
                }
                PicRepeatRequestInfo repeatRequestInfo = (PicRepeatRequestInfo) event.getData();
                netWorkPicFailList.add(repeatRequestInfo);
                getView().showToast("网络原因图片上传失败,请网络恢复后重新上传");
            }

            // A failed 20003 request still calls onBaseInfoLoad, the same method as on success,
            // but with null.
            if (event.getRequestCode() == 20003) {
                getView().onBaseInfoLoad(null);
            }
        }
    }
}
