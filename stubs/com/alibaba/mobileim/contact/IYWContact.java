// Stand-in for the IM SDK (com.alibaba.mobileim): a chat partner.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();
}
