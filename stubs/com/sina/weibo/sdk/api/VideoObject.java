// Stand-in for the Sina Weibo SDK's VideoObject (a share message part).
package com.sina.weibo.sdk.api;

public class VideoObject extends BaseMediaObject {
}
