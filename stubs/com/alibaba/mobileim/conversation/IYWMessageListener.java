// Stand-in for the IM SDK (com.alibaba.mobileim): told when a conversation's messages changed (one
// sent or its state changed), when the partner's messages came in, and when the partner is typing.
package com.alibaba.mobileim.conversation;

public interface IYWMessageListener {
    void onItemUpdated();

    void onItemComing();

    void onInputStatus(byte status);
}
