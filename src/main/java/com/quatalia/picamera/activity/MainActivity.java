/*
 * Shows a start layout, schedules launchTask on the inherited handler and starts RecentService
 * when the activity is created.
 */
package com.quatalia.picamera.activity;

import android.content.Intent;
import android.os.Bundle;

import camera.callbacks.MainExitRunnable;

import com.quatalia.picamera.R;
import com.quatalia.picamera.activity.base.BaseActivity;
import com.quatalia.picamera.service.RecentService;

public class MainActivity extends BaseActivity
{
    public final Runnable launchTask = new MainExitRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_sut);

        // launchTask runs once, 1500 ms after creation, on the activity's handler.
        handler.postDelayed(launchTask, 1500);

        startService(new Intent(context, RecentService.class));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Drops launchTask if it has not run yet, so it cannot fire after the activity is
        // destroyed.
        handler.removeCallbacks(launchTask);
    }

}
