// Stand-in for the Sina Weibo SDK's WebpageObject (a share message part).
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
