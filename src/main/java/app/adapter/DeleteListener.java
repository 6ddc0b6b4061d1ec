/*
 * Carries out a confirmed delete for one image: it drops the image's database row and file,
 * removes the item from the adapter with a removal animation, and closes the hosting activity once
 * the list is empty.
 */
package app.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import app.model.ImageItem;

import app.util.RecentDao;

public class DeleteListener implements DialogInterface.OnClickListener {

    public final ImageListAdapter adapter;
    public final ImageItem item;

    public DeleteListener(ImageListAdapter adapter,ImageItem item){
        this.adapter=adapter;
        this.item=item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            RecentDao.removeRecord(item.getPath());
            // The index is read before remove(), because once the item has left the list indexOf
            // can no longer find it.
            int position = ImageListAdapter.getItems(adapter).indexOf(item);
            adapter.remove(item);
            adapter.notifyItemRemoved(position);
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context for the empty list to close the screen.
            if (adapter.getItemCount() <= 0) {
                ((Activity) ImageListAdapter.getContext(adapter)).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
