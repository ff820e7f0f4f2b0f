/*
 * Base of the view contracts: toasts from text or a string resource id.
 */
package com.meltavel.cityleader.mvp.view;

public interface MVPView {
    void showToast(String str);

    void showToast(int resId);
}
