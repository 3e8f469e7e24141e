// Stand-in for the maker's IM engine (dingpaas): the messages of one user's conversations, kept in memory on this machine; recall and
// delete act on them and answer at once.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AIMMsgService {
    /** The engine's code for a message or conversation it does not hold. */
    public static final int ERROR_NOT_FOUND = 404;

    private final Map<String, List<AIMMessage>> messages = new LinkedHashMap<String, List<AIMMessage>>();

    /** Keeps a message in its conversation (what a send or a receive hands the engine). */
    public synchronized void addMessage(AIMMessage message) {
        List<AIMMessage> list = messages.get(message.cid);
        if (list == null) {
            list = new ArrayList<AIMMessage>();
            messages.put(message.cid, list);
        }
        list.add(message);
    }

    public synchronized List<AIMMessage> getMessages(String cid) {
        List<AIMMessage> list = messages.get(cid);
        return list == null ? new ArrayList<AIMMessage>() : new ArrayList<AIMMessage>(list);
    }

    public void recallMessage(String cid, String mid, AIMMsgRecallMsgListener listener) {
        AIMMessage found = null;
        synchronized (this) {
            List<AIMMessage> list = messages.get(cid);
            if (list != null) {
                for (AIMMessage m : list) {
                    if (mid != null && mid.equals(m.mid)) {
                        found = m;
                        break;
                    }
                }
            }
            if (found != null) {
                found.isRecall = true;
            }
        }
        if (listener == null) {
            return;
        }
        if (found != null) {
            listener.onSuccess();
        } else {
            listener.onFailure(new DPSError(ERROR_NOT_FOUND, "message not found"));
        }
    }

    public void deleteMessage(String cid, List<String> mids, AIMMsgDeleteMsgListener listener) {
        int removed = 0;
        synchronized (this) {
            List<AIMMessage> list = messages.get(cid);
            if (list != null && mids != null) {
                for (Iterator<AIMMessage> it = list.iterator(); it.hasNext(); ) {
                    if (mids.contains(it.next().mid)) {
                        it.remove();
                        removed++;
                    }
                }
            }
        }
        if (listener == null) {
            return;
        }
        if (removed > 0) {
            listener.onSuccess();
        } else {
            listener.onFailure(new DPSError(ERROR_NOT_FOUND, "message not found"));
        }
    }
}
