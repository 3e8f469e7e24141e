// Stand-in for the maker's full-trace SDK: the clock its events are stamped with.
package com.ali.ha.fulltrace;

public class i {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
