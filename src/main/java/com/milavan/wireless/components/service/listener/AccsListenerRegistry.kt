/*
 * Keeps one process-wide map from data id to IAccsServiceListener, so a sender can register a
 * listener before it sends a request and later find or drop it by the same id. The map is a
 * ConcurrentHashMap, so callers on different threads need no extra locking. test() registers a
 * stub under a fresh id, checks that lookup returns it, then removes it and checks that lookup
 * gives null.
 */
package com.milavan.wireless.components.service.listener

import com.milavan.wireless.components.service.message.channel.RequestIdProvider
import com.milavan.wireless.utils.CNAssert
import com.taobao.accs.base.TaoBaseService
import java.util.concurrent.ConcurrentHashMap

object AccsListenerRegistry {
    fun registerListener(dataId: String, listener: IAccsServiceListener) {
        // Replaces any listener already stored under this id; entries stay until removeListener is
        // called.
        listeners[dataId] = listener;
    }

    fun removeListener(dataId: String): IAccsServiceListener? {
        // Returns the listener that was removed, or null if none was registered under dataId.
        return listeners.remove(dataId);
    }

    fun getListener(dataId: String): IAccsServiceListener? {
        return listeners[dataId];
    }

    fun test() {
        val listener = StubAccsServiceListener()
        val dataId = RequestIdProvider.nextId();
        registerListener(dataId, listener);
        CNAssert(getListener(dataId) == listener);
        removeListener(dataId);
        CNAssert(getListener(dataId) == null);
    }

    /**
     * In test() this serves only as an object to store and compare by lookup; none of its
     * callbacks are called there.
     */
    private class StubAccsServiceListener : IAccsServiceListener {
        override fun onData(
            serviceId: String?,
            userId: String?,
            dataId: String?,
            data: ByteArray?,
            info: TaoBaseService.ExtraInfo?
        ) {
            TODO("Not yet implemented")
        }

        override fun onResponse(
            serviceId: String?,
            dataId: String?,
            errorCode: Int,
            response: ByteArray?,
            info: TaoBaseService.ExtraInfo?
        ) {
            TODO("Not yet implemented")
        }

        override fun onSendData(
            serviceId: String?,
            dataId: String?,
            errorCode: Int,
            info: TaoBaseService.ExtraInfo?
        ) {
            TODO("Not yet implemented")
        }
    }

    private val listeners: ConcurrentHashMap<String, IAccsServiceListener> =
        ConcurrentHashMap<String, IAccsServiceListener>();
}
