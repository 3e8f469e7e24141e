/*
 * Exposes the IM conversation service to a React Native layer through one shared instance. It
 * pages conversations from a loader, marks a session read or removes it by id, and pushes change
 * events to at most one RN listener. Both the paged query and the change callback convert
 * Conversation objects to RNConversation with parseToModel. The service comes from a supplier held
 * in a static field, and changeListener is the one adapter object added to and removed from that
 * service. Each method first defers to the $ipChange hook when it is set, returning whatever
 * ipc$dispatch gives back.
 */
package com.milavan.wireless.im.gg.react;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.conversation.load.ConversationLoader;
import com.milavan.wireless.im.conversation.read.ConversationReader;
import com.milavan.wireless.im.conversation.receiver.ConversationChangeListener;
import com.milavan.wireless.im.rn.RNConversation;
import com.milavan.wireless.im.rn.RNOnConversationChangeListener;
import com.milavan.wireless.im.support.CacheSupplier;
import com.milavan.wireless.im.support.Func;
import com.milavan.wireless.im.support.Queryable;
import com.milavan.wireless.im.support.Supplier;
import com.milavan.wireless.im.ui.util.DateUtil;

import java.util.List;

public class RNHybridIM {
    public static transient volatile IpChange $ipChange;
    /**
     * Same value as the fallback page size that getConversationList applies when given 0.
     */
    private static final int DEFAULT_SIZE = 500;
    private static RNHybridIM INSTANCE = new RNHybridIM();
    /**
     * create() is the factory this CacheSupplier calls to obtain the service, which it takes from
     * the IMServiceEngine singleton.
     */
    private static Supplier<ConversationService> supplier = new CacheSupplier<ConversationService>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public ConversationService create() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? IMServiceEngine.getInstance().getConversationService() : (ConversationService) ipChange.ipc$dispatch("829bf0d9", new Object[]{this});
        }
    };
    /**
     * Holds at most one RN listener: registering another overwrites it, and unregistering sets it
     * to null.
     */
    private RNOnConversationChangeListener listener;
    /**
     * Adapter handed to the service. On each change it maps the whole list and forwards it, or
     * does nothing while no RN listener is stored. Because it reads the field on every event, a
     * listener swapped in later still receives the events that follow.
     */
    private ConversationChangeListener changeListener = new ConversationChangeListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onChange(List<Conversation> value) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Read once into a local, so the null check and the call use the same reference
                // even if the field is cleared in between.
                RNOnConversationChangeListener rNOnConversationChangeListener = RNHybridIM.this.listener;
                if (rNOnConversationChangeListener != null) {
                    rNOnConversationChangeListener.onChange(Queryable.each(value, new Func<Conversation, RNConversation>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public RNConversation map(Conversation data) {
                            IpChange ipChange = $ipChange;
                            return (ipChange == null || !(ipChange instanceof IpChange)) ? RNHybridIM.this.parseToModel(data) : (RNConversation) ipChange.ipc$dispatch("96ed814", new Object[]{this, data});
                        }
                    }));
                }
            } else {
                ipChange.ipc$dispatch("b2158067", new Object[]{this, value});
            }
        }
    };

    private RNHybridIM() {
    }

    public static RNHybridIM getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? INSTANCE : (RNHybridIM) ipChange.ipc$dispatch("6428b4eb", new Object[0]);
    }

    public ConversationService getService() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? supplier.get() : (ConversationService) ipChange.ipc$dispatch("120f4e36", new Object[]{this});
    }

    public ConversationLoader getLoader() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getService().createLoader() : (ConversationLoader) ipChange.ipc$dispatch("45d69c3f", new Object[]{this});
    }

    public ConversationReader getReader() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getService().createReader() : (ConversationReader) ipChange.ipc$dispatch("8e87538f", new Object[]{this});
    }

    /**
     * A size of 0 is replaced with 500, so getConversationList(0, 0) asks querySession for size
     * 500 from start id 0. Every other value, including a negative one, goes through unchanged.
     */
    public List<RNConversation> getConversationList(int startId, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("7193e969", new Object[]{this, new Integer(startId), new Integer(size)});
        }
        if (size == 0) {
            size = 500;
        }
        return loadConversationList(startId, size);
    }

    /**
     * Queries through a loader from getLoader and maps each Conversation with parseToModel. No
     * default size is applied here, so a 0 from a direct call would reach querySession as 0.
     */
    private List<RNConversation> loadConversationList(int startId, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("44e7edd9", new Object[]{this, new Integer(startId), new Integer(size)});
        }
        return Queryable.each(getLoader().querySession(startId, size), new Func<Conversation, RNConversation>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public RNConversation map(Conversation data) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? RNHybridIM.this.parseToModel(data) : (RNConversation) ipChange.ipc$dispatch("96ed814", new Object[]{this, data});
            }
        });
    }

    /**
     * Stores the RN listener, then adds the adapter to the service. The same changeListener
     * instance is passed on every call.
     */
    public void registerConversationChangeListener(RNOnConversationChangeListener listener2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener = listener2;
            getService().addConversationChangeListener(this.changeListener);
            return;
        }
        ipChange.ipc$dispatch("27f103e", new Object[]{this, listener2});
    }

    /**
     * Clears the listener slot whatever argument is passed, then removes the shared adapter from
     * the service.
     */
    public void unregisterConversationChangeListener(RNOnConversationChangeListener listener2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener = null;
            getService().removeConversationChangeListener(this.changeListener);
            return;
        }
        ipChange.ipc$dispatch("a3ed40c5", new Object[]{this, listener2});
    }

    /**
     * Marks the session read through a reader obtained from getReader for this call.
     */
    public void readConversation(String sessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            getReader().read(sessionId);
        } else {
            ipChange.ipc$dispatch("a2f4730a", new Object[]{this, sessionId});
        }
    }

    /**
     * Removal goes straight to the service, not through a loader or reader.
     */
    public void removeConversation(String sessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            getService().removeConversation(sessionId);
        } else {
            ipChange.ipc$dispatch("89a4d678", new Object[]{this, sessionId});
        }
    }

    /**
     * Builds the RN model field by field. showTime, gmtCreate and gmtModified are dereferenced
     * without fallbacks, so the conversation is expected to carry all three dates.
     */
    private RNConversation parseToModel(Conversation conversation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RNConversation) ipChange.ipc$dispatch("e6f97e15", new Object[]{this, conversation});
        }
        RNConversation conv = new RNConversation();
        conv.setConversationId(conversation.getConversationId());
        conv.setConversationType(conversation.getConversationType());
        // showTime feeds two fields: DateUtil formats it for display here, and its raw millisecond
        // value is stored again through setShowTime below.
        conv.setFormatTime(DateUtil.getDateString(conversation.getShowTime().getTime()));
        conv.setGmtCreate(conversation.getGmtCreate().getTime());
        conv.setGmtModified(conversation.getGmtModified().getTime());
        conv.setLink(conversation.getLink());
        conv.setSummary(conversation.getSummary());
        conv.setTitle(conversation.getTitle());
        conv.setLink(conversation.getLink());
        conv.setIcon(conversation.getSessionIcon());
        conv.setUnreadCount(conversation.getUnReadCount());
        conv.setShowTime(conversation.getShowTime().getTime());
        conv.setIsTop(conversation.isTop());
        return conv;
    }
}
