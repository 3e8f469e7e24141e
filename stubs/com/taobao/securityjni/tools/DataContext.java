// Stand-in for the old security SDK's lookup context (com.taobao.securityjni.tools): which entry of
// the security image to read, and any extra bytes for it.
package com.taobao.securityjni.tools;

public class DataContext {
    public int index;
    public byte[] extData;

    public DataContext(int index, byte[] extData) {
        this.index = index;
        this.extData = extData;
    }
}
