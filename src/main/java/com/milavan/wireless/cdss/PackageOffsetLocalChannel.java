package com.milavan.wireless.cdss;

import com.milavan.wireless.cdss.protocol.PackageSyncDataBizType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands the business data that comes with the package sync to the listener registered for its
 * biz type.
 */
public class PackageOffsetLocalChannel {

    public interface LocalChannelListener {
        void onReceive(PackageSyncDataBizType bizType, String data);
    }

    private static final PackageOffsetLocalChannel INSTANCE = new PackageOffsetLocalChannel();

    private final Map<PackageSyncDataBizType, LocalChannelListener> listeners = new ConcurrentHashMap<>();

    public static PackageOffsetLocalChannel getInstance() {
        return INSTANCE;
    }

    public void registerListener(PackageSyncDataBizType bizType, LocalChannelListener listener) {
        if (bizType != null && listener != null) {
            listeners.put(bizType, listener);
        }
    }

    /** Data of an unknown biz type, or one nobody listens to, is dropped. */
    public void dispatch(int bizType, String data) {
        PackageSyncDataBizType type = PackageSyncDataBizType.valueOf(bizType);
        LocalChannelListener listener = type == null ? null : listeners.get(type);
        if (listener != null) {
            listener.onReceive(type, data);
        }
    }
}
