// Stand-in for the IM SDK's account context (com.alibaba.mobileim.utility): the signed-in IM account,
// whose short id is the user id without the app's site prefix.
package com.alibaba.mobileim.utility;

public class UserContext {
    private final String userId;

    public UserContext(String userId) {
        this.userId = userId;
    }

    public String getShortUserId() {
        return userId;
    }
}
