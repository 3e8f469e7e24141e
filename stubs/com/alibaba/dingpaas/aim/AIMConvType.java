// Stand-in for the maker's IM engine (dingpaas): the kind of a conversation.
package com.alibaba.dingpaas.aim;

public enum AIMConvType {
    CONV_TYPE_UNKNOW(-1),
    CONV_TYPE_SINGLE(1),
    CONV_TYPE_GROUP(2);

    public final int value;

    AIMConvType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
