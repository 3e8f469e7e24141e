// Stand-in for the maker's full-trace SDK: the event type codes, one distinct code each.
package com.ali.ha.fulltrace;

public class g {
    public static final short kX = 1;
    public static final short kZ = 2;
    public static final short lA = 3;
    public static final short lb = 4;
}
