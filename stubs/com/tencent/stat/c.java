// Stand-in for the Tencent MTA statistics SDK's obfuscated config class (com.tencent.stat.c): keeps no settings.
package com.tencent.stat;

public class c {
    public static void a(boolean enabled) {
    }

    public static void c(boolean enabled) {
    }
}
