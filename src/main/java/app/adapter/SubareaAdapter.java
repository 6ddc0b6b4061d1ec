/*
 * Lists Bounds entries as SmartSubareaView previews and keeps exactly one position marked as
 * checked. checkIdx starts at 0, so the first row shows as checked before any tap. Tapping another
 * row moves checkIdx, rebinds every row and reports the new index to onItemSelectedListener when
 * one is set.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import base.adapter.RecyclerAdapterBase;

import app.model.Bounds;

import com.quatalia.picamera.R;
import com.quatalia.picamera.weight.SmartSubareaView;

public class SubareaAdapter extends RecyclerAdapterBase<Bounds, SubareaAdapter.SubareaHolder>{


    public SubareaAdapter(Context context) {
        super(context);
        // Position 0 is checked before any tap; an empty list simply has nothing to mark.
        checkIdx=0;
    }

    @Override
    public void onBindViewHolder(SubareaHolder holder, int position) {
        Bounds bounds = getPosition(position);
        // setSize receives right and top, and the show type comes from left; bottom is not read
        // here. Previews ignore touches.
        holder.subareaView.setSize(bounds.getRight(), bounds.getTop()).setTouchEnabled(false).setPreviewMode(true);
        holder.subareaView.setShowType(bounds.getLeft());
        // Both branches are needed because holders are recycled: a view checked for one position
        // must be unchecked explicitly when it is rebound to another.
        if (checkIdx==position){
            holder.subareaView.check();
        }else {
            holder.subareaView.uncheck();
        }
        holder.itemView.setTag(bounds);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        try {
            // Bounds does not override equals, so indexOf matches the tagged instance by identity.
            int idx=tList.indexOf(view.getTag());
            // Tapping the row that is already checked returns early, so the listener is not told
            // again about the same choice.
            if (idx==checkIdx){
                return;
            }
            checkIdx=idx;
            // The whole list is rebound so that the old row loses its check and the new row gains
            // it.
            notifyDataSetChanged();
            if (onItemSelectedListener!=null){
                onItemSelectedListener.itemSelecter(this,checkIdx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SubareaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubareaHolder(inflater.inflate(R.layout.list_item_area, parent, false));
    }

    static class SubareaHolder extends RecyclerView.ViewHolder{

         public SmartSubareaView subareaView;

        public SubareaHolder(View itemView) {
            super(itemView);
            subareaView = itemView.findViewById(R.id.sssv);
        }
    }

}
