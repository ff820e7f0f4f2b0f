/*
 * Runs as a started, unbound service that listens to connectivity broadcasts while it is alive. It
 * remembers the last known state and posts an EventBus event only when a broadcast shows that
 * state has flipped, so repeated broadcasts with the same state post nothing. isConnected can also
 * be called statically without the service running.
 */
package com.meltavel.cityleader.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.meltavel.cityleader.bean.event.NetWorkDisConnectEvent;
import com.meltavel.cityleader.bean.event.NetWorkRecoverEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听网络状态：断开时发 NetWorkDisConnectEvent，恢复时发 NetWorkRecoverEvent
 */
public class NetWorkStateService extends Service {

    /**
     * Holds the last state seen. It is set in onCreate before the receiver is registered, so the
     * first broadcast posts only if the state has really changed since start.
     */
    private boolean connected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent other than the connectivity action is ignored.
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
                return;
            boolean nowConnected = isConnected(context);
            if (nowConnected != connected) {
                connected = nowConnected;
                if (nowConnected) {
                    EventBus.getDefault().post(new NetWorkRecoverEvent());
                } else {
                    EventBus.getDefault().post(new NetWorkDisConnectEvent());
                }
            }
        }
    };

    /**
     * 当前是否有可用网络
     */
    public static boolean isConnected(Context context) {
        // Returns false when the system service is missing or there is no active network;
        // otherwise the active network's isConnected decides.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives the same answer as isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connected = isConnected(this);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so listening
        // resumes.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // This unregisters the receiver registered in onCreate; the two calls pair up over the
        // service's life.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
