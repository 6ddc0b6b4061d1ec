/*
 * Keeps a RecentReceiver registered for the whole life of the service, listening for broadcasts
 * whose action equals the app's package name. It registers in onCreate and unregisters in
 * onDestroy.
 */
package com.quatalia.picamera.service;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import app.receiver.RecentReceiver;

import com.quatalia.picamera.service.base.BaseService;

public class RecentService extends BaseService
{

    public BroadcastReceiver receiver = new RecentReceiver(this);

    @Override
    public void onCreate()
    {
        super.onCreate();

        registerReceiver(receiver, new IntentFilter(getPackageName()));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterReceiver(receiver);
    }
}
