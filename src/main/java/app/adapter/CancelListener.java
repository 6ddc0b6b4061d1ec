/*
 * Dismisses the delete-confirmation dialog without changing any data when its negative button is
 * pressed; the adapter reference it keeps is never read.
 */
package app.adapter;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {

    public final ImageListAdapter adapter;

    public CancelListener(ImageListAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
