// Stand-in for the com.db.ta ad SDK's WebImageView, the image view CircleImageView draws on.
package com.db.ta.sdk.imageloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WebImageView extends ImageView {
    public WebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
