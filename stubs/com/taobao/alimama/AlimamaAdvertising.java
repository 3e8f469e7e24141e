// Stand-in for the Alimama ad SDK entry: keeps what the app hands it (context, gateway, monitor);
// with no ad service, a click url is handed back unchanged and an exposure is recorded nowhere.
package com.taobao.alimama;

import android.app.Application;
import android.content.Context;

import com.taobao.alimama.net.core.request.MtopManager;

public class AlimamaAdvertising {
    private static final AlimamaAdvertising INSTANCE = new AlimamaAdvertising();

    private Context context;
    private MtopManager.IMtopInstance mtopInstance;
    private Object monitor;

    public static AlimamaAdvertising instance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        this.context = context;
    }

    public void injectMtopInstance(MtopManager.IMtopInstance mtopInstance) {
        this.mtopInstance = mtopInstance;
    }

    public boolean isRegisterMonitor() {
        return monitor != null;
    }

    public void registerMonitor(Object monitor) {
        this.monitor = monitor;
    }

    public String handleAdUrl(String url, boolean withClickId) {
        return url;
    }

    public String handleAdUrlForClickid(String url) {
        return url;
    }

    public IfsExposure buildIfsExposure(Application application, String ifs) {
        return new IfsExposure(ifs);
    }

    /** An exposure report being built; commit sends nothing. */
    public static class IfsExposure {
        private final String ifs;
        private String namespace;
        private String pid;

        IfsExposure(String ifs) {
            this.ifs = ifs;
        }

        public IfsExposure withArgNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public IfsExposure withArgPid(String pid) {
            this.pid = pid;
            return this;
        }

        public void commit() {
        }
    }
}
