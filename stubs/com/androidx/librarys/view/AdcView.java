/*
 * Stand-in for the ad SDK's banner view, a service that is not part of this app: it shows a plain
 * placeholder once loaded.
 */
package com.androidx.librarys.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdcView extends TextView {

    public AdcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void load() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setVisibility(VISIBLE);
    }

    public void refresh() {
        invalidate();
    }
}
