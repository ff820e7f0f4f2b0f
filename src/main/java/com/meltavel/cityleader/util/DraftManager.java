/*
 * Keeps one process-wide manager that stores the current draft in local storage and uploads it
 * through a ServicePresenter created without a view. upload reads the stored draft and sends it;
 * on success it calls save(null), passing null to local storage.
 */
package com.meltavel.cityleader.util;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.DraftInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.implement.SimpleCallback;
import com.meltavel.cityleader.mvp.presenter.ServicePresenter;
import com.meltavel.cityleader.mvp.presenter.ServicePresenterImpl;

/**
 * 草稿管理
 */
public class DraftManager {

    private static DraftManager draftManager;
    private ServicePresenter servicePresenter;

    private DraftManager() {
        // With a null view, results come back only through the callback given to each call.
        servicePresenter = new ServicePresenterImpl(null);
    }

    public static DraftManager getDraftManager() {
        // Checked again under the class lock, so concurrent first calls construct only one
        // manager.
        if (draftManager == null) {
            synchronized (DraftManager.class) {
                if (draftManager == null) {
                    draftManager = new DraftManager();
                }
            }
        }
        return draftManager;
    }

    /**
     * 上传当前草稿到服务器
     */
    public void upload() {
        ServiceInfo draftInfo = ClApplication.getInstance().localStorageInfo.getDraftInfo();
        // Nothing is sent when no draft is stored.
        if (draftInfo != null) {
            // The server's data is parsed as DraftInfo before the success callback runs.
            servicePresenter.uploadDraft(draftInfo, new DecryptCallback<>(DraftInfo.class)
                    .init(new SimpleCallback() {
                        @Override
                        public void onSuccess(ResponseResult data) {
                            save(null);
                        }
                    }, 20005));
        }
    }

    /**
     * 本地保存草稿
     */
    public void save(ServiceInfo serviceInfo) {
        ClApplication.getInstance().localStorageInfo.addDraftInfo(serviceInfo);
    }

}
