// Stand-in for the Sina Weibo SDK's WeiboMultiMessage (obfuscated com.sina.weibo.sdk.api.i).
package com.sina.weibo.sdk.api;

public class i {
    /** text */
    public TextObject a;
    /** image */
    public ImageObject b;
    /** media */
    public BaseMediaObject c;
}
