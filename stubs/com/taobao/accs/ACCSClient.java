// Stand-in for the maker's long-connection push SDK (ACCS): no push server on this host. A client
// per tag (and per app key) keeps the app's receiver, login info, bound user and services. A bind
// is answered as the SDK answers it once its server has accepted it, on the main looper: a bound
// app gets onBindApp(200), a bound user onBindUser(userId, 200) on the bound receiver. Nothing is
// sent and no other channel event arrives.
package com.taobao.accs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ACCSClient {
    private static final Map<String, ACCSClient> CLIENTS = new ConcurrentHashMap<>();
    private static volatile int environment;

    private final AccsClientConfig config;
    private final Set<String> services = new HashSet<>();
    private IAppReceiver appReceiver;
    private ILoginInfo loginInfo;
    private String ttid;
    private String userId;

    private ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    public static void setEnvironment(Context context, int env) {
        environment = env;
    }

    public static synchronized void init(Context context, AccsClientConfig config) throws AccsException {
        if (config == null) {
            throw new AccsException("config null");
        }
        ACCSClient client = new ACCSClient(config);
        if (config.tag != null) {
            CLIENTS.put(config.tag, client);
        }
        CLIENTS.put(config.appKey, client);
    }

    public static ACCSClient getAccsClient(String tagOrAppKey) throws AccsException {
        ACCSClient client = tagOrAppKey == null ? null : CLIENTS.get(tagOrAppKey);
        if (client == null) {
            throw new AccsException("no client for " + tagOrAppKey);
        }
        return client;
    }

    /** The client of the default tag. */
    public static ACCSClient getAccsClient() throws AccsException {
        return getAccsClient("default");
    }

    public synchronized void bindApp(String ttid, IAppReceiver receiver) {
        this.ttid = ttid;
        this.appReceiver = receiver;
        if (receiver != null) {
            new Handler(Looper.getMainLooper()).post(() -> receiver.onBindApp(200));
        }
    }

    public synchronized void setLoginInfo(ILoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public synchronized void bindUser(String userId) {
        this.userId = userId;
        IAppReceiver receiver = appReceiver;
        if (receiver != null) {
            new Handler(Looper.getMainLooper()).post(() -> receiver.onBindUser(userId, 200));
        }
    }

    public synchronized void unbindUser() {
        this.userId = null;
    }

    public synchronized void bindService(String serviceId) {
        services.add(serviceId);
    }

    public synchronized void unbindService(String serviceId) {
        services.remove(serviceId);
    }

    public String sendData(ACCSManager.AccsRequest request) {
        return request == null ? null : request.dataId;
    }

    public String sendRequest(ACCSManager.AccsRequest request) {
        return sendData(request);
    }
}
