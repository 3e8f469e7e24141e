/*
 * Keeps one process-wide set of message ids, reached through a holder-class singleton, that
 * callers add to, test, remove from or empty.
 */
package com.milavan.wireless.wangxin.message;

import java.util.HashSet;
import java.util.Set;

public class SendingMessageCache {

    private Set<Long> sendingMsgId=new HashSet<>();
    /**
     * The holder class is initialized on the first getInstance call, so the language's
     * class-initialization rules create INSTANCE lazily and exactly once.
     */
    public static class SingletonHolder{
        public static SendingMessageCache INSTANCE=new SendingMessageCache();
    }
    private SendingMessageCache(){}
    public static SendingMessageCache getInstance(){
        return SingletonHolder.INSTANCE;
    }
    public void addSendingMsgId(long id){
        sendingMsgId.add(id);
    }
    public boolean isSendingMsgId(long id){
        return sendingMsgId.contains(id);
    }
    public void removeSendingMsgId(long id){
        sendingMsgId.remove(id);
    }
    public void clear(){
        sendingMsgId.clear();
    }

}
