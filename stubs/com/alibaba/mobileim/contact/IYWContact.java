// Stand-in for the IM SDK (com.alibaba.mobileim): a person one can chat with: id, app, avatar and the
// name shown.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getAvatarPath();

    String getShowName();
}
