// Stand-in for the Sina Weibo SDK's VoiceObject (a share message part).
package com.sina.weibo.sdk.api;

public class VoiceObject extends BaseMediaObject {
}
