/*
 * Static lookup of placeholder acks keyed by ack class. Both maps are filled once in the static
 * block and read through the two getters, and every entry is built with the error-code constructor
 * and the same code, 2099.
 */
package com.taobao.acds.network.protocol.down;

import java.util.HashMap;
import java.util.Map;

public class ErrorAckMap {
    /**
     * Each map holds one shared instance per class. Every lookup returns that same object, so any
     * change a caller makes to it is seen by later callers.
     */
    private static Map<Class, ACDSAck> timeoutResponse;
    private static Map<Class, ACDSAck> errResponse;
    static {
        timeoutResponse = new HashMap<Class, ACDSAck>();
        timeoutResponse.put(ConnectAck.class, new ConnectAck(2099));
        timeoutResponse.put(FirstLoginAck.class, new FirstLoginAck(2099));
        timeoutResponse.put(InitDataAck.class, new InitDataAck(2099));
        timeoutResponse.put(AskAck.class, new AskAck(2099));
        timeoutResponse.put(DiffAck.class, new DiffAck(2099));
        timeoutResponse.put(PullAck.class, new PullAck(2099));
        timeoutResponse.put(WriteAck.class, new WriteAck(2099));

        errResponse = new HashMap<Class, ACDSAck>();
        errResponse.put(ConnectAck.class, new ConnectAck(2099));
        errResponse.put(FirstLoginAck.class, new FirstLoginAck(2099));
        errResponse.put(InitDataAck.class, new InitDataAck(2099));
        errResponse.put(AskAck.class, new AskAck(2099));
        errResponse.put(DiffAck.class, new DiffAck(2099));
        errResponse.put(PullAck.class, new PullAck(2099));
        errResponse.put(WriteAck.class, new WriteAck(2099));
    }

    /**
     * Returns null for any class that is not registered, for example RPCAckForJson or UpdateLog.
     */
    public static ACDSAck getTimeoutResponse(Class clazz) {
        return timeoutResponse.get(clazz);
    }

    public static ACDSAck getErrorResponse(Class clazz) {
        return errResponse.get(clazz);
    }
}
