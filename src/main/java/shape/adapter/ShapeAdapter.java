package shape.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.adapter.RecyclerAdapterBase;
import com.imgedit.collage.R;

/**
 * Lists shape drawables as Integer resource ids. checkIdx is the index of the one shown activated.
 */
public class ShapeAdapter extends RecyclerAdapterBase<Integer, ShapeAdapter.ShapeViewHolder> {
    public ShapeAdapter(Context paramContext) {
        super(paramContext);
    }

    public void onBindViewHolder(ShapeViewHolder paramShapeViewHolder, int Idx) {
        int i = ((Integer) getPosition(Idx)).intValue();
        paramShapeViewHolder.imageView.setActivated(this.checkIdx == Idx);
        paramShapeViewHolder.imageView.setImageResource(i);
        // The tag holds the resource id so onClick can look up the item's index.
        paramShapeViewHolder.imageView.setTag(Integer.valueOf(i));
        paramShapeViewHolder.imageView.setOnClickListener(this);
    }

    public void onClick(View paramView) {
        super.onClick(paramView);
        // A view without an Integer tag throws before any state changes. The exception is only
        // printed.
        try {
            int resid = ((Integer) paramView.getTag()).intValue();
            // The lookup is by value. If an id appears twice, indexOf returns the first, so the
            // later copy is never checked.
            int Idx=tList.indexOf(resid);
            // Tapping the already checked item does nothing and fires no callback.
            if (this.checkIdx == Idx) {
                return;
            }
            int i = this.checkIdx;
            this.checkIdx = Idx;
            // Both the old and the new rows are rebound, so only one stays activated.
            notifyItemChanged(i);
            notifyItemChanged(this.checkIdx);
            if (this.onItemSelectedListener != null) {
                this.onItemSelectedListener.itemSelecter(this, Idx);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public ShapeViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        return new ShapeAdapter.ShapeViewHolder(this.inflater.inflate(R.layout.item_shape, paramViewGroup, false));
    }

    static final class ShapeViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ShapeViewHolder(View paramView) {
            super(paramView);
            this.imageView = ((ImageView) paramView.findViewById(R.id.item_shape));
        }
    }
}
