// Stand-in for the maker's long-connection push SDK (ACCS): its static entry points, in the
// obfuscated forms the code calls. No push server here: settings are kept, nothing is sent.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    private static volatile int env;
    private static volatile ILoginInfo loginInfo;
    private static volatile String appKey;
    private static volatile String ttid;
    private static volatile IAppReceiver appReceiver;
    private static volatile String userId;
    private static final java.util.Set<String> SERVICES = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    public static class AccsRequest {
        public String userId;
        public String serviceId;
        public byte[] data;
        public String dataId;

        public AccsRequest(String userId, String serviceId, byte[] data, String dataId) {
            this.userId = userId;
            this.serviceId = serviceId;
            this.data = data;
            this.dataId = dataId;
        }
    }

    /** Sets the server environment. */
    public static void a(Context context, int environment) {
        env = environment;
    }

    /** Sets where the signed-in user is read. */
    public static void a(Context context, ILoginInfo info) {
        loginInfo = info;
    }

    /** Binds the app and its receiver. */
    public static void a(Context context, String key, String appTtid, IAppReceiver receiver) {
        appKey = key;
        ttid = appTtid;
        appReceiver = receiver;
    }

    /** Binds the signed-in user. */
    public static void a(Context context, String user) {
        userId = user;
    }

    /** Binds a service id (the app's receiver names the class that serves it). */
    public static void b(Context context, String serviceId) {
        if (serviceId != null) {
            SERVICES.add(serviceId);
        }
    }

    /** Unbinds a service id. */
    public static void c(Context context, String serviceId) {
        SERVICES.remove(serviceId);
    }

    /** Unbinds the app. */
    public static void a(Context context) {
        appReceiver = null;
    }

    /** Sends a request; returns its data id. */
    public static String a(Context context, AccsRequest request) {
        return request == null ? null : request.dataId;
    }

    public static String sendData(Context context, String user, String serviceId, byte[] data, String dataId) {
        return dataId;
    }
}
