// Stand-in for the maker's analytics extension switches (com.ut.mini.extend.UTExtendSwitch): the
// flags the app sets; nothing is collected here.
package com.ut.mini.extend;

public class UTExtendSwitch {
    public static volatile boolean bUTDataCollector = false;
}
