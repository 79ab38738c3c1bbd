package com.cloud.mobile.android.airqualityindex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandedListView extends ListView {
    private ViewGroup.LayoutParams params;
    private int old_count = 0;

    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Resize only when the item count changes. Calling setLayoutParams on every draw would
        // request a new layout each frame.
        if (getCount() != old_count) {
            old_count = getCount();
            params = getLayoutParams();
            // Height is count times the first row's height, so all rows must be the same height.
            // For example, 4 rows of 120px give 480px. With 0 items the list wraps its empty
            // content, so rows added later are laid out, and measured at the next draw.
            params.height = old_count > 0 ? getCount() * getChildAt(0).getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }

        super.onDraw(canvas);
    }
}
