package com.cyvolix.okHttpUtils.viewCallback;

/**
 * DecryptCallback calls onProcess from onBefore and onComplete from onAfter. Every result carries
 * the requestCode it was given.
 */
public interface IViewCallBack {
    /**
     * Request is processing. Normally, Use to show loading dialog here.
     */
    void onProcess(int requestCode);

    /**
     * Server had returned values. It's successful.
     *
     * @param result There are request code and response data.
     */
    void onSuccess(ResponseResult result);

    /**
     * Request is finish and it's failed.
     */
    void onError(ResponseResult result);

    /**
     * Close loading dialog.
     */
    void onComplete();
}
