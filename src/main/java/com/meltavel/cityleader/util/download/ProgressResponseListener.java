/*
 * Callback contract reporting bytes read, total length and completion during a download.
 */
package com.meltavel.cityleader.util.download;

/**
 * progress response listener
 */
public interface ProgressResponseListener{
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
