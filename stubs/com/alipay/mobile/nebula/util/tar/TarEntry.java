/* Stand-in for the mini-app kernel (a host program): an entry of a tar archive: its name and size. */
package com.alipay.mobile.nebula.util.tar;

public class TarEntry {
    private final String name;
    private final long size;

    public TarEntry(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public boolean isDirectory() {
        return name.endsWith("/");
    }
}
