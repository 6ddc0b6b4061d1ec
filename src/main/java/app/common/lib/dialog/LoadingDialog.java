/*
 * A dialog built in code rather than from a layout: a dark, centred vertical panel with an "Ad"
 * label and a Close button. The button dismisses the dialog through close(), and the back key
 * dismisses it only when it was built cancelable.
 */
package app.common.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.lib.listener.DialogListener;

/**
 * Stand-in for the ad SDK's interstitial, a service that is not part of this app: a plain
 * placeholder that the close button (or back, when cancelable) closes.
 */
public class LoadingDialog extends Dialog implements View.OnClickListener {

    public DialogListener listener;

    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        // Whether back can dismiss the dialog is fixed here, before the content is built.
        setCancelable(cancelable);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.DKGRAY);
        // Padding is given in raw pixels, not dp, so the margin looks smaller on denser screens.
        content.setPadding(48, 48, 48, 48);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        // setTextSize with one argument takes sp, so the label follows the user's font scale.
        text.setTextSize(24);
        content.addView(text);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(this);
        content.addView(close);
        setContentView(content);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * The button and outside callers both close the dialog through this one method, so both take
     * the same path.
     */
    public void close() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        close();
    }
}
