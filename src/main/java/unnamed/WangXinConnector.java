/*
 * Binds to a service in the app's own package, found through an intent action, and keeps the
 * returned binder in a static field cast to the provider interface; the stored binder is reused
 * while it is alive. setup binds asynchronously and runs the provider's setup in the connection
 * callback. getApi blocks the calling thread until its connection connects or disconnects, then
 * builds an API object or returns null. keepOnly holds only the newest connection and unbinds the
 * earlier one when a different connection connects.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.milavan.wireless.wangxin.rn.HybridWangXinApi;

public class WangXinConnector {
    private static volatile WangXinProvider service;
    private static volatile boolean connectIsFinish = false;
    private static volatile Object syncLock = new Object();
    private static Context boundContext;
    private static ServiceConnection boundConnection;

    public static void setup(final Application app, final String userNick, final String token) {
        connectAndRun(app, new Callback() {
            @Override
            public void done(Object result) {
                WangXinProvider provider = (WangXinProvider)result;
                provider.setup(app, userNick, token);
            }
        });
    }

    public static HybridWangXinApi getApi(Context context) {
        // The stored provider is the connected binder object itself, so casting it back to IBinder
        // lets its liveness be checked.
        if (service != null && ((IBinder)service).isBinderAlive()) {
            return service.newHybridWangXinApi();
        } else {
            // The flag is cleared before binding, so the wait below lasts until a connection
            // callback sets it again.
            connectIsFinish = false;
            boolean bound = context.bindService(new Intent("com.milavan.wireless.wangxin.init").setPackage(context.getPackageName()), new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    synchronized(syncLock) {
                        service = null;
                        connectIsFinish = true;
                        syncLock.notifyAll();
                    }
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder serviceIBinder) {
                    keepOnly(context, this);
                    synchronized(syncLock) {
                        try {
                            // If the cast throws, finally still sets the flag and notifies, so the
                            // waiting thread wakes and falls through to the liveness check below.
                            WangXinConnector.service = (WangXinProvider)serviceIBinder;
                        } catch (Throwable e) {
                            AppLog.e("IM_BIND", "cast exception error", e);
                            return;
                        } finally {
                            connectIsFinish = true;
                            syncLock.notifyAll();
                        }
                    }
                }
            }, Context.BIND_AUTO_CREATE);
            synchronized(syncLock) {
                // The flag is rechecked every second. If bindService returned false, no callback
                // will come, so the wait is skipped.
                while (bound && !connectIsFinish) {
                    try {
                        syncLock.wait(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (service != null && ((IBinder)service).isBinderAlive()) {
                return service.newHybridWangXinApi();
            } else {
                return null;
            }
        }
    }

    //get wangxin service,and  run operations after connect
    private static void connectAndRun(final Context context, final Callback callback) {
        // An alive binder runs the callback at once on the caller's thread; otherwise the callback
        // runs later, in onServiceConnected.
        if (service != null && ((IBinder)service).isBinderAlive()) {
            callback.done(service);
            return;
        }
        context.bindService(new Intent("com.milavan.wireless.wangxin.init").setPackage(context.getPackageName()), new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // This only clears the field; unlike getApi's connection it sets no flag, because
                // no thread waits on this bind.
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder serviceIBinder) {
                keepOnly(context, this);
                try {
                    WangXinConnector.service = (WangXinProvider)serviceIBinder;
                    callback.done(service);
                } catch (ClassCastException e) {
                    AppLog.e("IM_BIND", "cast exception error", e);
                }

            }
        }, Context.BIND_AUTO_CREATE);

    }

    /**
     * The method is static synchronized, so calls from both connection types are serialized on the
     * class. Example: setup's connection connects, then getApi's connects, so the first is unbound
     * and the second is kept.
     */
    private static synchronized void keepOnly(Context context, ServiceConnection connection) {
        if (boundConnection != null && boundConnection != connection) {
            try {
                boundContext.unbindService(boundConnection);
            } catch (IllegalArgumentException e) {
                AppLog.e("IM_BIND", "unbind error", e);
            }
        }
        boundContext = context;
        boundConnection = connection;
    }

    interface Callback<T> {
        void done(T t);
    }
}
