// Stand-in for the Sina Weibo SDK's WeiboParameters (obfuscated com.sina.weibo.sdk.net.k).
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class k {
    final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public k(String appKey) {
    }

    /** put */
    public void a(String key, String value) {
        params.put(key, value);
    }
}
