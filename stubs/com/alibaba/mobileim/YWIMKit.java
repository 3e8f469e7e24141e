// Stand-in for the IM SDK's UI kit entry (com.alibaba.mobileim): the signed-in IM account's context
// that the kit's pages and requests are made for.
package com.alibaba.mobileim;

import com.alibaba.mobileim.utility.UserContext;

public class YWIMKit {
    private final UserContext userContext;

    YWIMKit(String userId) {
        this.userContext = new UserContext(userId);
    }

    public UserContext getUserContext() {
        return userContext;
    }
}
