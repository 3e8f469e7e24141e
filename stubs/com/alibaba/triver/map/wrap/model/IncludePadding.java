/* Stand-in for the mini-app map's padding (in pixels) kept around the points a page asks to show. */
package com.alibaba.triver.map.wrap.model;

public class IncludePadding {
    public int left;
    public int right;
    public int top;
    public int bottom;
}
