package sp.callbacks;

import android.support.v7.widget.RecyclerView;

import base.adapter.RecyclerAdapterBase;
import com.imgedit.collage.R;
import com.imgedit.collage.activity.SPActivity;

public class SPShapeSelectListener implements RecyclerAdapterBase.OnItemSelectedListener
{
    public final SPActivity activity;

    public SPShapeSelectListener(SPActivity paramSPActivity) {
        this.activity = paramSPActivity;
    }

    public void itemSelecter(RecyclerView.Adapter<?> adapter, int Idx)
    {
        // This applies the adapter's checked item rather than Idx, then closes the panel by acting
        // as if its close button was clicked.
        SPActivity.applyShape(this.activity, this.activity.shapeAdapter.getCheckedPosition().intValue());
        this.activity.onClick(this.activity.findViewById(R.id.close_panel));
    }
}
