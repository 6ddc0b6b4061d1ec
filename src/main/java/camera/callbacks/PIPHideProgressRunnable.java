/*
 * Hides the PIP activity's progress bar. The share runnable posts it after it shares or when it
 * fails.
 */
package camera.callbacks;

import android.view.View;

public class PIPHideProgressRunnable implements Runnable {
    public final PIPShareRunnable holder;

    public PIPHideProgressRunnable(PIPShareRunnable holder) {
        this.holder = holder;
    }

    public void run() {
        this.holder.activity.progressBar.setVisibility(View.GONE);
    }
}
