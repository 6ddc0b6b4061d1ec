/*
 * Shows image Uris as Glide-loaded cards and marks the selected card by raising its elevation. Tag
 * and click listener sit on the card view, so onClick recovers the Uri from it. A tap on an
 * unselected card moves checkIdx, rebinds every card and passes the new index to
 * onItemSelectedListener when one is set.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.lib.util.CommonUtils;
import base.adapter.RecyclerAdapterBase;

import com.bumptech.glide.Glide;

import com.quatalia.picamera.R;

public class UriAdapter extends RecyclerAdapterBase<Uri,UriAdapter.CardHolder> {


    public UriAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
       Uri uri =getPosition(position);
        Glide.with(context).load(uri).into(holder.imageView);
        // The selected card gets the elevation CommonUtils.dp2px returns for 5.0f, and every other
        // card gets 0.0f, so only the selected card casts a shadow.
        holder.cardView.setCardElevation(checkIdx==position? CommonUtils.dp2px(context, 5.0f) :0.0f);
        holder.cardView.setTag(uri);
        holder.cardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        try {
            // Uri equality compares values, so indexOf returns the first equal entry; if the list
            // holds duplicates, the earlier one is selected.
            int idx=tList.indexOf(view.getTag());
            // A tap on the card that is already selected does nothing, so the listener fires only
            // on a real change.
            if (idx==checkIdx){
                return;
            }
            checkIdx=idx;
            notifyDataSetChanged();
            if (onItemSelectedListener!=null){
                onItemSelectedListener.itemSelecter(this,idx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(inflater.inflate(R.layout.list_item_cover, parent, false));
    }

    static class CardHolder extends RecyclerView.ViewHolder{

        public CardView cardView;
        public ImageView imageView;

        public CardHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            imageView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
