// Stand-in for the afinal library's obfuscated collection helper (net.tsz.afinal.b.d): an array as a list.
package net.tsz.afinal.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class d {
    @SafeVarargs
    public static <T> List<T> a(T... items) {
        return new ArrayList<T>(Arrays.asList(items));
    }
}
