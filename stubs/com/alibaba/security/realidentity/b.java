// Stand-in for the maker's real-person verification SDK: the listener told the outcome of a
// verification, with a code and a message.
package com.alibaba.security.realidentity;

public interface b {
    void onFinish(RPResult result, String code, String message);
}
