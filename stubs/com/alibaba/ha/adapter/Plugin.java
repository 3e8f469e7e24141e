// Stand-in for the maker's crash/log reporting adapter (com.alibaba.ha.adapter): its plug-ins.
package com.alibaba.ha.adapter;

public enum Plugin {
    crashreporter,
    ut,
    tlog,
    telescope,
    watch,
    onlineMonitor
}
