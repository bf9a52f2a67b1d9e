// Stand-in for the Sina Weibo SDK's WeiboAuthListener (login result callback).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(Exception e);

    void onCancel();
}
