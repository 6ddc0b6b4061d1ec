/*
 * A small stand-in for the image editor library's picture chooser, written from the app's
 * callers: it lists the images of the media store and returns the tapped one's path in "imgPath".
 */
package com.xinlan.imageeditlibrary.picchooser;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SelectPictureActivity extends Activity implements AdapterView.OnItemClickListener {
    public final List<String> paths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPaths();
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    /**
     * Reads the file paths of the media store's images, newest first; a null cursor leaves the
     * list empty.
     */
    public final void loadPaths() {
        try {
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) paths.add(path);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("imgPath", paths.get(position)));
        finish();
    }
}
