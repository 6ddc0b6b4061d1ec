/*
 * Shared base for the app's activities. onCreate fills context, fragmentManager, displayMetrics
 * and an extras Bundle that is never null, so subclasses must call super.onCreate before using
 * them. It also holds a handler, a loading dialog and an optional ad view, serves as the click
 * listener with an empty onClick for subclasses to override, and forwards permission results to
 * EasyPermissions. Every resume and pause also calls c.k.a.b_2 with this activity.
 */
package com.quatalia.picamera.activity.base;

import android.support.v4.app.FragmentManager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import app.common.lib.dialog.LoadingDialog;

import com.androidx.librarys.view.AdcView;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks
{
    public Context context;
    public FragmentManager fragmentManager;
    public Bundle extras;

    public DisplayMetrics displayMetrics;
    /**
     * Created along with the activity, so it posts to the thread that built it; subclasses share
     * this one instance for delayed tasks.
     */
    public final Handler handler = new Handler();

    // needs to refresh
    public boolean needsRefresh;

    /**
     * Set in onDestroy and never reset.
     */
    public boolean destroyed;

    /**
     * At most one dialog is referenced; showDialog replaces it.
     */
    public LoadingDialog progressDialog;

    public AdcView adView;

    /**
     * Does nothing when no dialog was ever shown; errors from dismissing are only printed.
     */
    public void dismissDialog()
    {
        try
        {
            if (progressDialog != null)
                progressDialog.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showDialog()
    {
        try
        {
            // The previous dialog is dismissed before its reference is overwritten, so two dialogs
            // are never left showing.
            dismissDialog();

            progressDialog = new LoadingDialog(context, false);

            progressDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a dialog was showing and close() was called; it returns false when
     * none is shown or the call fails.
     */
    public boolean dismissDialogIfShown()
    {
        try
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.close();
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Empty so subclasses can call super.onClick without side effects.
     */
    @Override
    public void onClick(View v)
    {

    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Stored so subclasses and helpers can pass this activity wherever a Context is needed.
        context = this;

        fragmentManager = getSupportFragmentManager();

        displayMetrics = getResources().getDisplayMetrics();

        extras = getIntent().getExtras();

        // Guarantees extras is non-null, so subclasses can read keys without a null check.
        if (extras == null) extras = new Bundle();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The flag is set before the dialog is dismissed.
        destroyed = true;
        dismissDialog();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Called on every resume with this activity; onPause makes the matching call.
        c.k.a.b_2.b(context);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        c.k.a.b_2.a(context);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();

        // Only activities that assign adView get a refresh here, such as MyGalleryActivity.
        if (adView != null) adView.refresh();

        if (needsRefresh)
        {
            needsRefresh = false;
        }
    }

    /**
     * Passing this as the receiver routes results to onPermissionsGranted and onPermissionsDenied,
     * which are empty here for subclasses to override.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults)
    {
        // forward results to the corresponding object in use
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) { }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) { }
}
