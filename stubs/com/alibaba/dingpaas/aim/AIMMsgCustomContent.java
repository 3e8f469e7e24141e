// Stand-in for the maker's IM engine (dingpaas): an app-defined message: its type, title and the app's own bytes.
package com.alibaba.dingpaas.aim;

public class AIMMsgCustomContent {
    public int type;
    public String title;
    public byte[] binaryData;
}
