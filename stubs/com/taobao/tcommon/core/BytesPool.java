// Stand-in for the maker's common toolkit (tcommon): a pool of byte arrays; offer gives one at
// least len long or null when it has none, release hands one back.
package com.taobao.tcommon.core;

public interface BytesPool {
    byte[] offer(int len);

    void release(byte[] bytes);
}
