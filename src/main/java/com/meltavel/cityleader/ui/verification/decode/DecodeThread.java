/*
 * Background thread that owns a Looper running a DecodeHandler, so decoding happens off whichever
 * thread calls getHandler. run prepares the looper, creates the handler and opens the latch before
 * it starts looping. getHandler blocks on that latch, so it must be called after start(); if
 * interrupted, it returns the handler as it stands at that moment. The loop ends when the
 * DecodeHandler receives quit.
 */
package com.meltavel.cityleader.ui.verification.decode;

import android.os.Handler;
import android.os.Looper;

import com.meltavel.cityleader.ui.verification.VerificationActivity;

import java.util.concurrent.CountDownLatch;

/**
 * Thread
 * 
 */
final class DecodeThread extends Thread {

    /**
     * Activity
     */
    private final VerificationActivity activity;

    /**
     * CountDownLatch
     */
    private final CountDownLatch handlerLatch;

    private Handler handler;

    /**
     * 构造器
     *
     * @param activity
     */
    DecodeThread(VerificationActivity activity)
    {
        this.activity = activity;
        handlerLatch = new CountDownLatch(1);
    }

    Handler getHandler()
    {
        try
        {
            handlerLatch.await();
        }
        catch (InterruptedException ie)
        {
            // continue
        }
        return handler;
    }

    @Override
    public void run()
    {
        Looper.prepare();
        handler = new DecodeHandler(activity);
        // The latch must open before loop(), because loop() does not return until the looper
        // quits.
        handlerLatch.countDown();
        Looper.loop();
    }
}
