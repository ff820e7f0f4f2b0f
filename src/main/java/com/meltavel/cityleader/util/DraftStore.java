/*
 * Holds one shared ServicePresenter, created with a null view, and uses it to push the draft kept
 * in local app storage to the server. After a successful upload the callback calls saveDraft with
 * null, which hands null to addDraftInfo. When no draft is stored, nothing is sent.
 */
package com.meltavel.cityleader.util;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.DraftInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.common.NoOpCallback;
import com.meltavel.cityleader.mvp.presenter.ServicePresenter;
import com.meltavel.cityleader.mvp.presenter.ServicePresenterImpl;

public class DraftStore {
    private static DraftStore instance = null;
    private ServicePresenter presenter;

    private DraftStore() {
        presenter = new ServicePresenterImpl(null);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating one.
     */
    public static DraftStore getInstance() {
        if (instance == null) {
            synchronized (DraftStore.class) {
                if (instance == null)
                    instance = new DraftStore();
            }
        }
        return instance;
    }

    public void uploadDraft() {
        ServiceInfo draftInfo = ClApplication.getInstance().localStorageInfo.getDraftInfo();
        if (draftInfo != null) {
            DecryptCallback<DraftInfo> viewResultCallback = new DecryptCallback<>(DraftInfo.class);
            presenter.uploadDraft(draftInfo, viewResultCallback.init(new NoOpCallback() {
                @Override
                public void onSuccess(ResponseResult result) {
                    saveDraft(null);
                }
            }, 20005));
        }
    }

    public void saveDraft(ServiceInfo info) {
        ClApplication.getInstance().localStorageInfo.addDraftInfo(info);
    }

}
