/*
 * Edits one image whose path arrives in the launch extras, and shows a horizontal strip of icons
 * listed from the assets folder icons. photoFuture holds the bitmap load from filePath.
 * bitmapFuture holds whichever icon or share task was started last, so each new one cancels the
 * one before it. The gallery and share buttons both go through shareAsync, and onDestroy cancels
 * both futures so no submitted task is left running for a finished activity.
 */
package com.quatalia.picamera.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.base.lib.AppConstants;
import app.base.lib.util.CommonUtils;

import app.adapter.UriAdapter;
import camera.callbacks.PIPItemListener;
import camera.callbacks.PIPLoadBitmapRunnable;
import camera.callbacks.PIPLoadIconRunnable;
import camera.callbacks.PIPShareRunnable;
import app.util.PictureFiles;

import com.imgedit.collage.view.PIPView;
import com.imgedit.collage.view.ScaleRotateImageView;
import com.quatalia.picamera.R;
import com.quatalia.picamera.activity.base.BaseActivity;

import java.io.File;
import java.util.concurrent.Future;

/**
 * Edits one image picked by path; icon loads, bitmap loads and share tasks run on
 * AppConstants.EXECUTOR.
 */
public class PIPActivity extends BaseActivity
{

    /**
     * Created in onCreate before any task is submitted, so it exists whenever a runnable given
     * this activity runs.
     */
    public File workFile;
    /**
     * Read from extras under AppConstants.EXTRA_PRIMARY; null or empty means no image is loaded.
     */
    public String filePath;

	// views
    public PIPView pipView;
    public ScaleRotateImageView rotateView;
    /**
     * Made visible when a bitmap load or share task is submitted.
     */
    public ProgressBar progressBar;

	// icons
    public UriAdapter iconAdapter;

	// tasks
    public Future photoFuture;
    /**
     * Shared by icon and share tasks, so only the latest of either kind can be cancelled through
     * it.
     */
    public Future bitmapFuture;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        workFile = PictureFiles.createImageFile(context);

        // BaseActivity.onCreate replaces missing extras with an empty Bundle, so this lookup gives
        // null only when the key is absent.
        filePath = extras.getString(AppConstants.EXTRA_PRIMARY);

        // set view
        setContentView(R.layout.activity_pip_sut);

        progressBar = findViewById(R.id.my_progress);

        // make sure the width and height keep the same
        findViewById(R.id.main_make_sure).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.widthPixels));

        pipView = findViewById(R.id.pip_view);
        rotateView = findViewById(R.id.actions_view);

        findViewById(R.id.gallery_back).setOnClickListener(this);
        findViewById(R.id.pip_gallery).setOnClickListener(this);
        findViewById(R.id.pip_share).setOnClickListener(this);

        // init list
        RecyclerView recyclerView = findViewById(R.id.my_list_container);


        recyclerView.setAdapter(iconAdapter = new UriAdapter(context));
        // The listener is given this activity, so a selection can act on its views and tasks.
        iconAdapter.setOnItemSelectedListener(new PIPItemListener(this));

        // Horizontal, not reversed, so icons run left to right in asset-listing order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Icons are listed synchronously on the main thread before the image load is submitted.
        loadIcons();

        // load image from path if given
		loadFromPath();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // cancel(true) also interrupts a task that is already running; null futures are skipped.
        cancelFutures(bitmapFuture, photoFuture);
    }

    /**
     * An out-of-range index is ignored. bitmapFuture is shared with shareAsync, so picking an
     * icon also cancels a pending gallery or share task.
     */
    public final void selectItem(int index)
    {
        if (index < 0 || index >= iconAdapter.getItemCount()) return;

		//  release
        cancelFutures(bitmapFuture);

		// load
        bitmapFuture = AppConstants.EXECUTOR.submit(new PIPLoadIconRunnable(this, index));
    }

    public final void loadIcons()
    {
        try
        {
            // list returns bare file names inside assets/icons; an empty folder gives an empty
            // strip.
            String[] assets = getAssets().list("icons");

            for (String asset : assets)
            {
                // The folder prefix is added back because list returns names without it, so a name
                // n becomes the asset path icons/n.
                iconAdapter.add(CommonUtils.getAssetUri("icons/" + asset));
            }

            // One refresh after all icons are added.
            iconAdapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            // Failures are only printed.
            e.printStackTrace();
        }
    }

    // load image from path.
    public final void loadFromPath()
    {
        // No path means no spinner and no task, and photoFuture stays null, which cancelFutures
        // skips.
        if (TextUtils.isEmpty(filePath)) return;

        // The spinner is shown before the task is submitted.
        progressBar.setVisibility(View.VISIBLE);

		// task
        photoFuture = AppConstants.EXECUTOR.submit(new PIPLoadBitmapRunnable(this));
    }

    public final void showBitmap(Bitmap bitmap)
    {
        // bitmap must be non-null. Both sides are compared with the screen width because onCreate
        // made the image area a square of that side.
        int width = bitmap.getWidth(), height = bitmap.getHeight();

        FrameLayout.LayoutParams layoutParams;

        // With a 1080 px wide screen, an 800 by 600 bitmap fills the square with MATCH_PARENT,
        // while a 1200 by 900 bitmap gets exact 1200 by 900 params.
        if (width < displayMetrics.widthPixels && height < displayMetrics.widthPixels)
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        else layoutParams = new FrameLayout.LayoutParams(width, height);

        // Centred in its frame in both cases.
        layoutParams.gravity = Gravity.CENTER;

        rotateView.setLayoutParams(layoutParams);
    }

    public final void cancelFutures(Future... futures)
    {
        // Calling with no arguments or a null array does nothing.
        if (futures == null || futures.length == 0) return;

        for (Future future : futures)
        {
            // cancel on a finished or already cancelled future has no effect, so repeated calls
            // are harmless.
            if (future != null) future.cancel(true);
        }
    }

    public final void shareAsync(int type)
    {
        try
        {
            // Cancels the pending load and any icon or earlier share task before the new share
            // task starts.
            cancelFutures(photoFuture, bitmapFuture);

            progressBar.setVisibility(View.VISIBLE);

            // Stored in bitmapFuture, so picking an icon afterwards cancels this share.
            bitmapFuture = AppConstants.EXECUTOR.submit(new PIPShareRunnable(this, type));

        }
        catch (Exception e)
        {
            // Submission errors are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        final int id = v.getId();

        // The gallery button passes type 0 and the share button passes type 1; other ids fall
        // through unhandled.
        if (id == R.id.gallery_back)
        {
            finish();
        }
        else if (id == R.id.pip_gallery)
        {
            shareAsync(0);
        }
        else if (id == R.id.pip_share)
        {
            shareAsync(1);
        }
    }

}
