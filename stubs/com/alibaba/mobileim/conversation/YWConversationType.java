// Stand-in for the IM SDK (com.alibaba.mobileim): the kind of a conversation and the number the app
// reports for it.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P(1);

    private final int value;

    YWConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
