/*
 * Stand-in for the maker's performance monitor (telescope) page-load record: one page's name, its
 * load and render times in milliseconds, and when it started.
 */
package com.ali.telescope.internal.plugins.pageload;

public class PageLoadRecord {
    public String pageName;
    public int loadTime;
    public int renderTime;
    public long pageStartTime;

    @Override
    public String toString() {
        return pageName + " load=" + loadTime + " render=" + renderTime + " start=" + pageStartTime;
    }
}
