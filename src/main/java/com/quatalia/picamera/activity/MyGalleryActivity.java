/*
 * Displays every item that RecentDao returns in a four-column grid, loaded once in onCreate. The
 * back button finishes the activity, and the ad view is loaded after the list is filled.
 */
package com.quatalia.picamera.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.adapter.ImageListAdapter;
import app.model.ImageItem;
import app.util.RecentDao;

import com.androidx.librarys.view.AdcView;
import com.quatalia.picamera.R;
import com.quatalia.picamera.activity.base.BaseActivity;

import java.util.List;

public class MyGalleryActivity extends BaseActivity
{

    public ImageListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // set view
        setContentView(R.layout.activity_my_gallery_sut);

        findViewById(R.id.gallery_back).setOnClickListener(this);

        // init list
        RecyclerView recyclerView = findViewById(R.id.my_list_container);

        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        // The adapter is kept in a field so loadImages can fill it after the RecyclerView is set
        // up.
        recyclerView.setAdapter(this.adapter = new ImageListAdapter(context));

        loadImages();

        adView = findViewById(R.id.ad_view);
        // adView is the BaseActivity field, so BaseActivity.onRestart can refresh this ad later.
        adView.load();
    }

    public final void loadImages()
    {
        try
        {
            // Integer.MAX_VALUE as the limit asks for all recent items in one call.
            List<ImageItem> items = RecentDao.getRecent(Integer.MAX_VALUE);

            adapter.addAll(items);

            // A single full refresh after the bulk add, rather than one per item.
            adapter.notifyDataSetChanged();

        }
        catch (Exception e)
        {
            // Failures are only printed; the grid keeps whatever the adapter held before the
            // error.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        final int id = v.getId();

        if (id == R.id.gallery_back)
        {
            finish();
        }
    }
}
