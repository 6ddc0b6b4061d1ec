/*
 * Shows a list of drawable resource IDs as selectable shape icons and tracks one checked index.
 * Binding marks the checked row as activated and stores the row's resource ID as the view tag. A
 * click finds that ID in the list, moves the check, refreshes the old and new rows and informs the
 * listener.
 */
package shape.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.adapter.RecyclerAdapterBase;
import com.imgedit.collage.R;

public class ShapeAdapter extends RecyclerAdapterBase<Integer, ShapeAdapter.ShapeViewHolder> {
    public ShapeAdapter(Context context) {
        super(context);
    }

    public void onBindViewHolder(ShapeViewHolder holder, int position) {
        int resId = getPosition(position);
        // The activated state must be set on every bind because holders are reused for other rows.
        holder.imageView.setActivated(this.checkIdx == position);
        holder.imageView.setImageResource(resId);
        // The tag carries the resource ID so onClick can find the row's position from the view
        // alone.
        holder.imageView.setTag(resId);
        holder.imageView.setOnClickListener(this);
    }

    public void onClick(View view) {
        super.onClick(view);
        try {
            int resId = (Integer) view.getTag();
            // indexOf returns the first match, so duplicate IDs always select the first of them.
            // An ID that is not in the list gives -1.
            int idx = tList.indexOf(resId);
            // Clicking the item that is already checked changes nothing and does not call the
            // listener.
            if (this.checkIdx == idx) {
                return;
            }
            int previous = this.checkIdx;
            this.checkIdx = idx;
            // Both rows are refreshed so the old item loses its activated look and the new one
            // gains it. For example, moving the check from 2 to 5 rebinds rows 2 and 5.
            notifyItemChanged(previous);
            notifyItemChanged(this.checkIdx);
            if (this.onItemSelectedListener != null) {
                this.onItemSelectedListener.itemSelecter(this, idx);
            }
        } catch (Exception e) {
            // A view whose tag is not an Integer makes the cast throw, and that error is only
            // printed.
            e.printStackTrace();
        }
    }

    public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeViewHolder(this.inflater.inflate(R.layout.item_shape, parent, false));
    }

    static final class ShapeViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ShapeViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.item_shape);
        }
    }
}
