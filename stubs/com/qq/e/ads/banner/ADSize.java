// Stand-in for the GDT (Tencent) ad SDK's ADSize.
package com.qq.e.ads.banner;

public class ADSize {
    public static final ADSize BANNER = new ADSize();
}
