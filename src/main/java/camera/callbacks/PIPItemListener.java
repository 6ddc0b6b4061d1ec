package camera.callbacks;

import android.support.v7.widget.RecyclerView;

import base.adapter.RecyclerAdapterBase;
import com.quatalia.picamera.activity.PIPActivity;

public class PIPItemListener implements RecyclerAdapterBase.OnItemSelectedListener {
    public final PIPActivity activity;

    public PIPItemListener(PIPActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the tapped index to selectItem. The adapter argument is not used.
     */
    public void itemSelecter(RecyclerView.Adapter<?> adapter, int idx) {
        this.activity.selectItem(idx);
    }
}
