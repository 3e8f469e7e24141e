/*
 * Fans bind callbacks out to the registered OnBindViewHolderListener objects. It is itself one, so
 * it can be plugged in wherever a single listener is expected. beforeBind and afterBind pass the
 * message through the listeners in registration order, and each listener gets whatever the
 * previous one returned.
 */
package com.milavan.wireless.im.ui.viewholder;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.support.ProxyListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class OnBindViewHolderProxy implements ProxyListener<OnBindViewHolderListener>, OnBindViewHolderListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Copy-on-write, so adding or removing a listener during a pass does not disturb the loop,
     * which keeps iterating the snapshot it started with. Duplicates are kept, so a listener added
     * twice runs twice.
     */
    private CopyOnWriteArrayList<OnBindViewHolderListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(OnBindViewHolderListener listener){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f6d47da4", new Object[]{this, listener});
            return;
        }
        
        listeners.add(listener);
    }

    @Override
    public void removeListener(OnBindViewHolderListener listener){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f979a907", new Object[]{this, listener});
            return;
        }

        // Removes only the first equal entry.
        listeners.remove(listener);
    }

    @Override
    public void clear(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b42d4c54", new Object[]{this});
            return;
        }

        listeners.clear();
    }

    @Override
    public Message beforeBind(MessageViewHolder viewHolder, Message message){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Message) ipChange.ipc$dispatch("206793ce", new Object[]{this, viewHolder, message});
        }

        // Example: with listeners A then B, the result is B.beforeBind(holder,
        // A.beforeBind(holder, m)). With no listeners, m comes back unchanged. A null returned by
        // one listener is handed to the next as is.
        for (OnBindViewHolderListener listener: listeners){
            message = listener.beforeBind(viewHolder, message);
        }
        return message;
    }

    @Override
    public Message afterBind(MessageViewHolder viewHolder, Message message){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Message) ipChange.ipc$dispatch("63858ceb", new Object[]{this, viewHolder, message});
        }

        for (OnBindViewHolderListener listener: listeners){
            // Same chaining as beforeBind, so a listener can swap or alter the message seen by the
            // listeners after it.
            message = listener.afterBind(viewHolder, message);
        }
        return message;
    }
}
