/*
 * Empty presenter contract for group share settings, extending BasePresenter.
 */
package com.meltavel.cityleader.mvp.presenter;

public interface GroupShareSettingPresenter extends BasePresenter{
}
