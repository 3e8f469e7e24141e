/*
 * Broadcasts view holder creation to the registered OnViewHolderCreateListener objects. It is
 * itself such a listener, so one instance can stand in for many. Listeners stay in registration
 * order and are notified through Queryable.each with an Action that forwards the new holder.
 */
package com.milavan.wireless.im.ui.viewholder;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.support.ProxyListener;
import com.milavan.wireless.im.support.Queryable;

import java.util.concurrent.CopyOnWriteArrayList;

public class OnViewHolderCreateProxy implements ProxyListener<OnViewHolderCreateListener>, OnViewHolderCreateListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Copy-on-write storage lets listeners register or unregister during a notification pass
     * without disturbing it. Duplicates are not filtered out.
     */
    private CopyOnWriteArrayList<OnViewHolderCreateListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(OnViewHolderCreateListener listener){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("df674c85", new Object[]{this, listener});
            return;
        }

        listeners.add(listener);
    }

    @Override
    public void removeListener(OnViewHolderCreateListener listener){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cd6f2b28", new Object[]{this, listener});
            return;
        }

        listeners.remove(listener);
    }

    @Override
    public void clear(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b42d4c54", new Object[]{this});
            return;
        }

        // After clear, onCreate still runs but reaches no listener.
        listeners.clear();
    }

    @Override
    public void onCreate(final MessageViewHolder viewHolder){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("7ea3e1ed", new Object[]{this, viewHolder});
            return;
        }

        // viewHolder is final so the anonymous Action can capture it. Each listener the Action
        // receives gets onCreate with that same holder, and no result is collected.
        Queryable.each(listeners, new Action<OnViewHolderCreateListener>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void done(OnViewHolderCreateListener listener) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("2df9d9d2", new Object[]{this, listener});
                    return;
                }

                listener.onCreate(viewHolder);
            }
        });
    }
}
