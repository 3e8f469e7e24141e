// Stand-in for the maker's performance-monitor global switches (com.taobao.monitor.impl.common.d,
// an obfuscated name that the app sets directly): keeps the flag the app sets.
package com.taobao.monitor.impl.common;

public class d {
    public static volatile boolean juj = false;
}
