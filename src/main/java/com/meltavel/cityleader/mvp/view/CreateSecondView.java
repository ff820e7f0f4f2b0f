/*
 * Callback contract for the second creation screen: loaded base info, a successful create, a saved
 * draft, a failed request as a ResponseResult, and the preview HTML.
 */
package com.meltavel.cityleader.mvp.view;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.bean.CreateSuccessInfo;
import com.meltavel.cityleader.bean.DraftInfo;
import com.meltavel.cityleader.bean.ServiceBaseInfo;

public interface CreateSecondView extends MVPView {
    void onBaseInfoLoaded(ServiceBaseInfo bean);

    void onCreateSuccess(CreateSuccessInfo createSuccessInfo);

    void onDraftSaved(DraftInfo draft);

    void onErrorHandle(ResponseResult e);

    /**
     * Receives the HTML of the page to preview.
     */
    void onPreview(String htmlCode);

}
