// Stand-in for the maker's crash/log reporting adapter (com.alibaba.ha.adapter): no reporting
// server here; it keeps the config it is started with and which plug-ins are on, and the log
// plug-in's remote-debug settings.
package com.alibaba.ha.adapter;

import java.util.EnumSet;
import java.util.Set;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    public final TLogService tLogService = new TLogService();
    private final Set<Plugin> plugins = EnumSet.allOf(Plugin.class);
    private AliHaConfig config;
    private boolean started;

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public synchronized void startWithPlugin(AliHaConfig config, Plugin plugin) {
        this.config = config;
        plugins.add(plugin);
    }

    public synchronized void removePugin(Plugin plugin) {
        plugins.remove(plugin);
    }

    public synchronized void start(AliHaConfig config) {
        this.config = config;
        started = true;
    }

    public static class TLogService {
        private String remoteDebugOssBucket;
        private String accsServiceId;
        private String rsaPublishKey;

        public synchronized void changeRemoteDebugOssBucket(String bucket) {
            remoteDebugOssBucket = bucket;
        }

        public synchronized void changeAccsServiceId(String serviceId) {
            accsServiceId = serviceId;
        }

        public synchronized void changeRasPublishKey(String key) {
            rsaPublishKey = key;
        }
    }
}
