// Stand-in for the maker's remote config SDK (com.taobao.orange): its constants as the app names them.
package com.taobao.orange;

public class OConstant {

    /** The config server a process talks to. */
    public enum SERVER {
        TAOBAO
    }
}
