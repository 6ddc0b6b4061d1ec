package com.imgedit.collage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.base.lib.AppConstants;

import collage.util.ImageFileUtil;

import com.imgedit.collage.R;
import com.quatalia.picamera.activity.base.BaseActivity;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import shape.adapter.ShapeAdapter;
import sp.callbacks.SPShapeSelectListener;

import java.io.File;

/**
 * Shape collage: one picked photo shown through a shape, saved as JPEG to the path in
 * EXTRA_PRIMARY.
 */
public class SPActivity extends BaseActivity {

    public static final int REQUEST_PICTURE = 1;

    public String outputPath;
    public int shapeId;
    // the picked photo, and the photo cut to the shape (transparent outside it)
    public Bitmap photo, shaped;

    public ImageView photoView;
    public View shapePanel;
    public ShapeAdapter shapeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp);

        outputPath = extras.getString(AppConstants.EXTRA_PRIMARY);

        photoView = findViewById(R.id.sp_photo);
        shapePanel = findViewById(R.id.sp_panel);
        findViewById(R.id.sp_back).setOnClickListener(this);
        findViewById(R.id.sp_shapes).setOnClickListener(this);
        findViewById(R.id.sp_save).setOnClickListener(this);
        findViewById(R.id.close_panel).setOnClickListener(this);

        // the shapes, the first one checked
        shapeAdapter = new ShapeAdapter(context);
        shapeAdapter.add(R.drawable.shape_oval);
        shapeAdapter.add(R.drawable.shape_diamond);
        shapeAdapter.add(R.drawable.shape_rounded);
        shapeAdapter.setOnItemSelectedListener(new SPShapeSelectListener(this));
        shapeId = shapeAdapter.getCheckedPosition();

        RecyclerView recyclerView = findViewById(R.id.sp_shape_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(shapeAdapter);

        // ask for the photo
        startActivityForResult(new Intent(context, SelectPictureActivity.class), REQUEST_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) return;
        if (resultCode == RESULT_OK && data != null)
            loadPhoto(data.getStringExtra("imgPath"));
        // without a photo the screen has nothing to show
        if (photo == null) finish();
    }

    /**
     * Decodes the photo, halving it until its longer side is at most 2048 px, and shows it in
     * the current shape. An unreadable file leaves photo as it was.
     */
    public final void loadPhoto(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > 2048) sample *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) return;
            photo = bitmap;
            showShape();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the shape into a square as big as the photo's shorter side, then the photo's centre
     * square over it with SRC_IN, so the photo only stays where the shape is.
     */
    public final void showShape() {
        if (photo == null) return;
        try {
            int size = Math.min(photo.getWidth(), photo.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            Drawable shape = ContextCompat.getDrawable(context, shapeId);
            shape.setBounds(0, 0, size, size);
            shape.draw(canvas);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            int left = (photo.getWidth() - size) / 2;
            int top = (photo.getHeight() - size) / 2;
            canvas.drawBitmap(photo, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);

            shaped = bitmap;
            photoView.setImageBitmap(shaped);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyShape(SPActivity activity, int shapeId) {
        activity.shapeId = shapeId;
        activity.showShape();
    }

    /**
     * Writes the shaped photo on white as JPEG to the output path, reports it to the recent list
     * and closes the screen. Without a photo nothing happens.
     */
    public final void save() {
        if (shaped == null) return;
        try {
            Bitmap bitmap = Bitmap.createBitmap(shaped.getWidth(), shaped.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // JPEG has no transparency, so the outside of the shape becomes white
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(shaped, 0, 0, null);
            ImageFileUtil.saveBitmap(bitmap, new File(outputPath));
            // RecentService's receiver records the path
            sendBroadcast(new Intent(getPackageName()).putExtra(AppConstants.EXTRA_PRIMARY, outputPath));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.sp_back:
            finish();
            break;
        case R.id.sp_shapes:
            shapePanel.setVisibility(View.VISIBLE);
            break;
        case R.id.close_panel:
            shapePanel.setVisibility(View.GONE);
            break;
        case R.id.sp_save:
            save();
            break;
        }
    }
}
