/*
 * Callback contract for the first screen of creating a service: it receives loaded base info, edit
 * info, an uploaded draft and poster upload outcomes, and supplies its content list on request.
 */
package com.meltavel.cityleader.mvp.view;

import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.DraftInfo;
import com.meltavel.cityleader.bean.ServiceBaseInfo;
import com.meltavel.cityleader.bean.ServiceEditInfo;

import java.io.File;
import java.util.List;

public interface CreateFirstView extends MVPView {
    void onBaseInfoLoad(ServiceBaseInfo bean);

    void onEditInfoLoaded(ServiceEditInfo serviceEdit);

    void onDraftUploaded(DraftInfo draft);
    List<CreateItemInfo> getContentList();

    void onPosterUploadSucceeded(String posterKey);

    void onPosterUploadFailed(File posterFile, String posterKey);

}
