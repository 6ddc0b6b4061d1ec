package camera.callbacks;

import android.support.v7.widget.RecyclerView;

import base.adapter.RecyclerAdapterBase;
import com.quatalia.picamera.R;
import com.quatalia.picamera.activity.CameraMakeActivity;

public class CameraMakeItemListener implements RecyclerAdapterBase.OnItemSelectedListener {
    public final CameraMakeActivity activity;

    public CameraMakeItemListener(CameraMakeActivity activity) {
        this.activity = activity;
    }

    /**
     * The preview is reset and the crop area recomputed before acting as if the layout picker toggle was clicked. idx
     * is not used.
     */
    public void itemSelecter(RecyclerView.Adapter<?> adapter, int idx) {
        this.activity.resetPreview();
        this.activity.updateCropArea();
        this.activity.onClick(this.activity.findViewById(R.id.camera_btn_gallery));
    }
}
