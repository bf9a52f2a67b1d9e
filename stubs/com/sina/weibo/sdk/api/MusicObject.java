// Stand-in for the Sina Weibo SDK's MusicObject (a share message part).
package com.sina.weibo.sdk.api;

public class MusicObject extends BaseMediaObject {
}
