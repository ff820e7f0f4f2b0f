package com.meltavel.cityleader.common;

import com.qiniu.android.storage.UpCancellationSignal;

/**
 * Qiniu uploads check isCancelled; setting cancelled to true makes it report cancellation.
 */
public class UploadCancelSignal implements UpCancellationSignal {

    public boolean cancelled = false;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

}
