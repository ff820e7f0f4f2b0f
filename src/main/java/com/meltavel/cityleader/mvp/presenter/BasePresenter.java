/*
 * Empty marker interface that GroupShareSettingPresenter and BasePresenterImpl build on.
 */
package com.meltavel.cityleader.mvp.presenter;

public interface BasePresenter {

}
