/*
 * A base for requests with a unique positive id, a priority and a two-stage cancel. cancel records
 * the request to cancel, tells an optional multiplex listener, and marks the request cancelled at
 * once unless its cancelId equals its own id. setCancelled(true) then notifies a set of cancel
 * listeners, which addCancelListener can check by reflection against the listener's generic type.
 * reset clears the cancel id and the listeners so the request can be reused.
 */
package com.taobao.rxm.request;

import com.taobao.rxm.produce.ProducerListener;

import java.lang.reflect.ParameterizedType;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractRequest {
    
    /**
     * Ids start at 1; after overflow the counter turns negative and the constructor resets it to
     * 1, so an id is never 0 or negative.
     */
    private static final AtomicInteger ID_GENERATOR = new AtomicInteger(1);
    private final int mId;
    private volatile boolean mCancelled;
    
    private int priority = 2;
    
    private ProducerListener producerListener;
    
    /**
     * Records that cancel was called, even when mCancelled is left false.
     */
    private volatile boolean cancelRequested;
    /**
     * Defaults to 0, which matches no id, so a fresh or reset request is never the current one.
     */
    private volatile int cancelId;
    private MultiplexCancelListener multiplexCancelListener;
    private Set<RequestCancelListener> cancelListeners;
    
    private final boolean checkGenericType;
    
    public AbstractRequest(boolean check) {
        // The lock makes the negative check, reset and increment one step, so two constructors
        // cannot both reset or share an id.
        synchronized (ID_GENERATOR) {
            if (ID_GENERATOR.get() < 0) {
                ID_GENERATOR.set(1);
            }
            mId = ID_GENERATOR.getAndIncrement();
        }
        checkGenericType = check;
    }
    
    public AbstractRequest() {
        this(true);
    }
    
    public int getId() {
        return mId;
    }
    
    public int getPriority() {
        return priority;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    public void cancel() {
        cancelRequested = true;
        if (multiplexCancelListener != null) {
            multiplexCancelListener.onCancelRequest(AbstractRequest.this);
        }
        // When cancelId equals this request's own id, marking it cancelled is left to other code.
        if (!isCurrentRequest()) {
            setCancelled(true);
        }
    }
    
    public boolean isCancelled() {
        return mCancelled;
    }
    
    /**
     * Passing false only clears the flag and notifies no one.
     */
    public void setCancelled(boolean cancelled) {
        mCancelled = cancelled;
        if (cancelled) {
            notifyCancelListeners();
        }
    }
    
    private void notifyCancelListeners() {
        Set<RequestCancelListener> listeners = null;
        // The set is copied under the lock and the listeners are called outside it, so a listener
        // may add or remove listeners without a ConcurrentModificationException; the listeners
        // stay registered.
        synchronized (AbstractRequest.this) {
            if (cancelListeners != null) {
                int size = cancelListeners.size();
                if (size > 0) {
                    listeners = new HashSet<>(size);
                    listeners.addAll(cancelListeners);
                }
            }
        }
        
        if (listeners != null) {
            for (RequestCancelListener listener : listeners) {
                listener.onCancel(this);
            }
            listeners.clear();
        }
    }
    
    public boolean isCancelRequested() {
        return cancelRequested;
    }
    
    public boolean isCurrentRequest() {
        return cancelId == mId;
    }
    
    public int getCancelId() {
        return cancelId;
    }
    
    /**
     * Cancel flags are left as they are; only the cancel id and the listeners are cleared.
     */
    protected synchronized void reset() {
        cancelId = 0;
        if (cancelListeners != null) {
            cancelListeners.clear();
        }
    }
    
    public void setCancelId(int cancelId) {
        this.cancelId = cancelId;
    }
    
    public void setMultiplexCancelListener(MultiplexCancelListener multiplexCancelListener) {
        this.multiplexCancelListener = multiplexCancelListener;
    }
    
    //careful of the generic type.
    public boolean addCancelListener(RequestCancelListener listener) {
        // Reads the type argument of the listener class's first generic interface; a listener
        // without a parameterized first interface fails with ClassCastException, and a request not
        // of that type throws RuntimeException.
        if (checkGenericType) {
            Class src = (Class) ((ParameterizedType) listener.getClass().getGenericInterfaces()[0])
                    .getActualTypeArguments()[0];
            
            if (!src.isInstance(this)) {
                throw new RuntimeException("this[" + this.getClass()
                        + "] CANNOT be assigned to generic[" + src
                        + "] of RequestCancelListener");
            }
        }
        
        synchronized (AbstractRequest.this) {
            if (cancelListeners == null) {
                cancelListeners = new HashSet<>();
            }
            // Returns false when the same listener is already in the set.
            return cancelListeners.add(listener);
        }
    }
    
    public synchronized boolean removeCancelListener(RequestCancelListener listener) {
        if (cancelListeners != null) {
            return cancelListeners.remove(listener);
        }
        return false;
    }
    
    public abstract void attachTo(AbstractRequest parent);
    
    public abstract String getRequestKey();
    
    public ProducerListener getProducerListener() {
        return producerListener;
    }
    
    public void setProducerListener(ProducerListener listener) {
        producerListener = listener;
    }
}
