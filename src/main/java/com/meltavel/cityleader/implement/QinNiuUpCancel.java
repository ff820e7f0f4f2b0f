/*
 * Upload cancellation signal for the Qiniu uploader: isCancelled simply reports the public
 * isCancel flag, which starts false and which callers set to true to stop an upload.
 */
package com.meltavel.cityleader.implement;

import com.qiniu.android.storage.UpCancellationSignal;

public class QinNiuUpCancel implements UpCancellationSignal {

    public boolean isCancel = false;

    @Override
    public boolean isCancelled() {
        return isCancel;
    }
}
