/*
 * A broadcast receiver that records an image path: it reads the string extra
 * AppConstants.EXTRA_PRIMARY and passes it to RecentDao.saveRecord, which inserts or refreshes the
 * matching PC_TABLE row. The RecentService it is given is stored but not used here.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.RecentDao;

import app.base.lib.AppConstants;

import com.quatalia.picamera.service.RecentService;

public class RecentReceiver extends BroadcastReceiver {

    public final RecentService service;
    public RecentReceiver(RecentService service){
        super();
        this.service=service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String path = intent.getStringExtra(AppConstants.EXTRA_PRIMARY);
            // A missing extra arrives as null, and saveRecord returns early on it through its
            // empty check.
            RecentDao.saveRecord(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
