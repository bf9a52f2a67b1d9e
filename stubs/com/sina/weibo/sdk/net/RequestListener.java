// Stand-in for the Sina Weibo SDK's RequestListener (open API result callback).
package com.sina.weibo.sdk.net;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(Exception e);
}
