// Stand-in for the maker's crash/log upload service (com.alibaba.motu.tbrest): keeps the upload host
// it is given; nothing is sent.
package com.alibaba.motu.tbrest;

public class SendService {

    private static final SendService INSTANCE = new SendService();

    public volatile String host;

    public static SendService getInstance() {
        return INSTANCE;
    }
}
