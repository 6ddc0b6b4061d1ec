package camera.callbacks;

import android.support.v7.widget.RecyclerView;

import base.adapter.RecyclerAdapterBase;
import com.quatalia.picamera.activity.PIPActivity;

public class PIPItemListener implements RecyclerAdapterBase.OnItemSelectedListener {
    public final PIPActivity activity;

    public PIPItemListener(PIPActivity paramPIPActivity) {
        this.activity = paramPIPActivity;
    }

    /**
     * Passes the tapped index to selectIconAt. The adapter argument is not used.
     */
    public void itemSelecter(RecyclerView.Adapter<?> adapter, int Idx) {
        PIPActivity.selectIconAt(this.activity, Idx);
    }
}
