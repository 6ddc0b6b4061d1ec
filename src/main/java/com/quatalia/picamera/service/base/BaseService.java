/*
 * Stores itself as serviceContext on creation and returns no binder from onBind, so subclasses are
 * used through startService.
 */
package com.quatalia.picamera.service.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class BaseService extends Service
{
    public Context serviceContext;

    @Override
    public void onCreate()
    {
        super.onCreate();

        serviceContext = this;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
