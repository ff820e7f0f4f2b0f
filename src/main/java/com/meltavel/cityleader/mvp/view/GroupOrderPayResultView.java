/*
 * Single callback that hands the screen its group order success info.
 */
package com.meltavel.cityleader.mvp.view;

import com.meltavel.cityleader.mvp.bean.order.GroupOrderSuccessInfo;

public interface GroupOrderPayResultView extends MVPView {
    void onSuccessInfoLoaded(GroupOrderSuccessInfo info);
}
