/*
 * A small stand-in for the image editor library, written from the app's callers: it shows the
 * source image, and its Save button writes it to the output path as JPEG and returns RESULT_OK.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

public class EditImageActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_SOURCE = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";

    public String sourcePath, outputPath;
    public Bitmap bitmap;

    /**
     * Opens the editor for a result; source and output may be the same file.
     */
    public static void start(Activity context, String sourcePath, String outputPath, int requestCode) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(EXTRA_SOURCE, sourcePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourcePath = getIntent().getStringExtra(EXTRA_SOURCE);
        outputPath = getIntent().getStringExtra(EXTRA_OUTPUT);

        // the image above, the save button below
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(this);
        root.addView(save, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // a missing or unreadable file leaves the view empty
        if (sourcePath != null) bitmap = BitmapFactory.decodeFile(sourcePath);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // with no picture there is nothing to save, and the caller gets RESULT_CANCELED
        if (bitmap != null && outputPath != null) {
            try {
                File file = new File(outputPath);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, outputPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
