/*
 * Connects the IM message service to a hybrid UI layer. A single shared instance hands out the
 * engine's MessageService, creates loaders and readers from it, and turns a page of queried
 * Message objects into flat HybridMessgae records. Each method first checks the static $ipChange
 * hook. When the hook is set, the call and its arguments are forwarded to ipc$dispatch under a
 * string key, and that result is returned in place of the body. The main path is loadMessageList:
 * it queries through a loader from getLoader and maps each result with parseToHybridModel.
 */
package com.milavan.wireless.im.gg.react;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.flutter.entity.HybridMessgae;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageService;
import com.milavan.wireless.im.message.load.MessageLoader;
import com.milavan.wireless.im.message.read.MessageReader;
import com.milavan.wireless.im.support.CacheSupplier;
import com.milavan.wireless.im.support.Func;
import com.milavan.wireless.im.support.Queryable;
import com.milavan.wireless.im.support.Supplier;

import java.util.List;

public class MessageHybridIM {
    /**
     * Hook read at the start of each method except the constructor; while it is null, the local
     * body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created eagerly when the class loads, so getInstance hands out this one object whenever the
     * hook is not set.
     */
    private static MessageHybridIM INSTANCE = new MessageHybridIM();
    /**
     * create() is the factory this CacheSupplier calls to obtain the service, which it takes from
     * the IMServiceEngine singleton.
     */
    private static Supplier<MessageService> supplier = new CacheSupplier<MessageService>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public MessageService create() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? IMServiceEngine.getInstance().getMessageService() : (MessageService) ipChange.ipc$dispatch("c4bc7909", new Object[]{this});
        }
    };

    private MessageHybridIM() {
    }

    public static MessageHybridIM getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? INSTANCE : (MessageHybridIM) ipChange.ipc$dispatch("70fb5bc8", new Object[0]);
    }

    public MessageService getService() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? supplier.get() : (MessageService) ipChange.ipc$dispatch("e68676a6", new Object[]{this});
    }

    /**
     * Asks the service for a loader with createMessageLoader on each call; this class keeps no
     * loader of its own.
     */
    public MessageLoader getLoader() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getService().createMessageLoader() : (MessageLoader) ipChange.ipc$dispatch("541e3e19", new Object[]{this});
    }

    public MessageReader getReader() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getService().createMessageReader() : (MessageReader) ipChange.ipc$dispatch("c75a7209", new Object[]{this});
    }

    /**
     * A sessionId of 0 returns null rather than an empty list, so callers must check for null. Any
     * other id passes startTime and size unchanged to queryMessage, and each Message returned is
     * mapped. For example, if the query yields three messages, three HybridMessgae records come
     * back.
     */
    public List<HybridMessgae> loadMessageList(final long sessionId, long startTime, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("1df6496a", new Object[]{this, new Long(sessionId), new Long(startTime), new Integer(size)});
        } else if (sessionId == 0) {
            return null;
        } else {
            return Queryable.each(getLoader().queryMessage(sessionId, startTime, size), new Func<Message, HybridMessgae>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public HybridMessgae map(Message data) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? MessageHybridIM.this.parseToHybridModel(data) : (HybridMessgae) ipChange.ipc$dispatch("dbb38173", new Object[]{this, data});
                }
            });
        }
    }

    /**
     * Copies fields one by one, with defaults for the nullable parts: a null status gives
     * msgStatus 0, a null gmtCreate gives 0, and a null type or display type gives null text.
     */
    private HybridMessgae parseToHybridModel(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (HybridMessgae) ipChange.ipc$dispatch("73f50410", new Object[]{this, message});
        }
        HybridMessgae hm = new HybridMessgae();
        hm.sessionId = message.getSessionId();
        hm.msgStatus = message.getStatus() != null ? message.getStatus().getValue() : 0;
        hm.senderId = message.getAuthorUserId();
        hm.receiverUserId = message.getReceiverUserId();
        hm.msgId = message.getMsgId();
        // The Date is flattened to milliseconds since the epoch, so the hybrid side receives a
        // plain number.
        hm.gmtCreate = message.getGmtCreate() == null ? 0 : message.getGmtCreate().getTime();
        hm.content = message.getContent();
        hm.msgType = message.getMsgType() == null ? null : message.getMsgType().getText();
        hm.msgDisplayType = message.getMsgDisplayType() != null ? message.getMsgDisplayType().getText() : null;
        hm.unreadCount = message.getUnreadCount();
        hm.sendStrategy = message.getSendStrategy();
        hm.isMsgSender = message.isMsgSender();
        return hm;
    }
}
