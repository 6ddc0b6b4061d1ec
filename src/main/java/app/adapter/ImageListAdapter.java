/*
 * Lists image files as Glide-loaded thumbnails in a RecyclerView. Each bound row carries its
 * ImageItem as the view tag, and both click handlers read the item back from that tag. A tap sends
 * the file to an external viewer through an ACTION_VIEW intent. A long press opens a confirm
 * dialog whose buttons are DeleteListener and CancelListener, and those listeners reach back into
 * this adapter's list and context through the two static accessors.
 */
package app.adapter;

import android.support.v7.app.AlertDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.adapter.RecyclerAdapterBase;

import com.bumptech.glide.Glide;

import app.model.ImageItem;

import com.quatalia.picamera.R;

import java.io.File;
import java.util.List;

public class ImageListAdapter extends RecyclerAdapterBase<ImageItem, ImageListAdapter.ImageHolder> implements View.OnLongClickListener{

    public ImageListAdapter(Context context) {
        super(context);
    }

    // Give the dialog listeners access to the adapter's protected list and context
    public static List getItems(ImageListAdapter adapter) {
        return adapter.tList;
    }

    public static Context getContext(ImageListAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs before the viewer intent is built; if starting the activity fails,
        // for example when no app handles images, the error is only printed.
        super.onClick(view);
        try {
            ImageItem imageItem = (ImageItem) view.getTag();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The Uri is built straight from the stored path, and the wildcard image MIME type
            // lets any image viewer match.
            intent.setDataAndType(Uri.fromFile(new File(imageItem.getPath())), "image/*");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            final ImageItem item= (ImageItem) view.getTag();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(R.string.dialog_of_delete_item_title);
            // Back presses and taps outside the dialog do not dismiss it, so only the two buttons
            // can close it.
            builder.setCancelable(false);
            // The item captured here is what gets deleted on confirm; its position is looked up
            // only at that moment.
            builder.setPositiveButton(R.string.dialog_of_delete_item_btn_confirm, new DeleteListener(this,item));
            builder.setNegativeButton(R.string.dialog_of_delete_item_btn_cancel, new CancelListener(this));
            final AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The long press is consumed, so its release is no click that opens the viewer.
        return true;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ImageItem imageItem = getPosition(position);
        // Glide loads the file asynchronously into the recycled ImageView and replaces any earlier
        // request on that view.
        Glide.with(context).load(new File(imageItem.getPath())).into(holder.imageView);
        // The click handlers read this tag back, so it must sit on the same itemView they are
        // attached to.
        holder.itemView.setTag(imageItem);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ImageHolder(inflater.inflate(R.layout.list_item_scroll_images, parent, false));
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
