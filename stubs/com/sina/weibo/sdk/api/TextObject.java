// Stand-in for the Sina Weibo SDK's TextObject (share text).
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    /** text */
    public String g;
}
