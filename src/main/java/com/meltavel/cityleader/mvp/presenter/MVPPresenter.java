/*
 * Empty marker interface that every view-bound presenter contract extends.
 */
package com.meltavel.cityleader.mvp.presenter;

public interface MVPPresenter {
}
