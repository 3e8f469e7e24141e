// Stand-in for the maker's IM engine (dingpaas): what a message's content holds.
package com.alibaba.dingpaas.aim;

public enum AIMMsgContentType {
    CONTENT_TYPE_UNKNOW(-1),
    CONTENT_TYPE_TEXT(1),
    CONTENT_TYPE_IMAGE(2),
    CONTENT_TYPE_VIDEO(4),
    CONTENT_TYPE_CUSTOM(101);

    public final int value;

    AIMMsgContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
