package camera.callbacks;

import android.support.v7.widget.RecyclerView;

import base.adapter.RecyclerAdapterBase;
import com.quatalia.picamera.R;
import com.quatalia.picamera.activity.CameraMakeActivity;

public class CameraMakeItemListener implements RecyclerAdapterBase.OnItemSelectedListener {
    public final CameraMakeActivity activity;

    public CameraMakeItemListener(CameraMakeActivity paramCameraMakeActivity) {
        this.activity = paramCameraMakeActivity;
    }

    /**
     * The preview is reset and the crop area recomputed before acting as if op_7 was clicked. Idx
     * is not used.
     */
    public void itemSelecter(RecyclerView.Adapter<?> adapter, int Idx) {
        CameraMakeActivity.resetPreviewOf(this.activity);
        CameraMakeActivity.updateCropAreaOf(this.activity);
        this.activity.onClick(this.activity.findViewById(R.id.op_7));
    }
}
