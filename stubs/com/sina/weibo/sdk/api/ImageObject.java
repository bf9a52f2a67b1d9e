// Stand-in for the Sina Weibo SDK's ImageObject (share image).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public Bitmap image;

    /** setImageObject */
    public void a(Bitmap image) {
        this.image = image;
    }
}
