// Stand-in for the Sina Weibo SDK's BaseMediaObject, the common type of the share message parts.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
