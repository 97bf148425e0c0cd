// Stand-in for HMS Ads' MediaView, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Shows the content as a plain colored view.
    public void setMediaContent(MediaContent mediaContent) {
        removeAllViews();
        if (mediaContent != null) {
            View image = new View(getContext());
            image.setBackgroundColor(Color.LTGRAY);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
