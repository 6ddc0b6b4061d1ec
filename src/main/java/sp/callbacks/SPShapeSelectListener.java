package sp.callbacks;

import android.support.v7.widget.RecyclerView;

import base.adapter.RecyclerAdapterBase;
import com.imgedit.collage.R;
import com.imgedit.collage.activity.SPActivity;

public class SPShapeSelectListener implements RecyclerAdapterBase.OnItemSelectedListener
{
    public final SPActivity activity;

    public SPShapeSelectListener(SPActivity activity) {
        this.activity = activity;
    }

    public void itemSelecter(RecyclerView.Adapter<?> adapter, int idx)
    {
        // This applies the adapter's checked item rather than idx, then closes the panel by acting
        // as if its close button was clicked.
        SPActivity.applyShape(this.activity, this.activity.shapeAdapter.getCheckedPosition());
        this.activity.onClick(this.activity.findViewById(R.id.close_panel));
    }
}
