/*
 * Binds to an in-app service by action and package, caches the IWangXinService binder in a static
 * field, and keeps only one ServiceConnection bound. setup binds asynchronously and calls the
 * service's setup once connected. getApi reuses a live binder, or else binds and blocks the caller
 * until a connection callback reports back, and then creates a HybridWangXinApi. keepOnly unbinds
 * the earlier connection whenever a new one connects.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.milavan.wireless.wangxin.rn.HybridWangXinApi;

public class WangXinManager {
    private static volatile IWangXinService service;
    /**
     * getApi sets this to false before binding, and either connection callback sets it to true.
     * The wait loop ends only once it is true.
     */
    private static volatile boolean connectIsFinish = false;

    private static volatile Object syncLock = new Object();

    private static Context boundContext;
    private static ServiceConnection boundConnection;

    public static void setup(final Application app,
                             final String userNick,
                             final String token) {
        bindAndRun(app, new Callback2<IWangXinService>() {
            @Override
            public void done(IWangXinService service) {
                setupService(service);
            }

            public void setupService(IWangXinService service) {
                service.setup(app, userNick, token);
            }
        });
    }

    public static HybridWangXinApi getApi(final Context context) {
        // The cached service is the IBinder received on connection, so its liveness is checked
        // before it is reused.
        if (service != null && ((IBinder) service).isBinderAlive()) {
            return service.newHybridWangXinApi();
        }

        connectIsFinish = false;

        Intent intent = new Intent("com.milavan.wireless.wangxin.init");
        intent.setPackage(context.getPackageName());
        boolean bound = context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder appIMService) {
                keepOnly(context, this);
                synchronized (syncLock) {
                    try {
                        service = (IWangXinService) appIMService;
                    } catch (Throwable e) {
                        AppLogger.e("IM_BIND", "cast exception error", e);
                    } finally {
                        // Set in finally so the waiting thread is released even when the cast
                        // fails.
                        connectIsFinish = true;
                        syncLock.notifyAll();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (syncLock) {
                    service = null;
                    connectIsFinish = true;
                    syncLock.notifyAll();
                }
            }
        },
                Context.BIND_AUTO_CREATE);
        // When bindService returns false, no callback will arrive, so the method returns null
        // instead of waiting.
        if (!bound) {
            return null;
        }

        synchronized (syncLock) {
            while (!connectIsFinish) {
                try {
                    // Waits in one-second slices and rechecks the flag. An interruption is printed
                    // and the wait continues.
                    syncLock.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Checked again after the wait, because a disconnection also ends it and leaves service
        // null.
        if (service != null && ((IBinder) service).isBinderAlive()) {
            return service.newHybridWangXinApi();
        } else {
            return null;
        }
    }

    private static void bindAndRun(final Context context,
                                   final Callback2<IWangXinService> callback) {
        // With a live cached binder the callback runs at once on the calling thread; otherwise it
        // runs later from onServiceConnected.
        if (service != null && ((IBinder) service).isBinderAlive()) {
            callback.done(service);
            return;
        }

        Intent intent = new Intent("com.milavan.wireless.wangxin.init");
        intent.setPackage(context.getPackageName());
        // If the bind fails, no connection arrives and the callback never runs.
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder appIMService) {
                keepOnly(context, this);
                try {
                    service = (IWangXinService) appIMService;
                    callback.done(service);
                } catch (ClassCastException e) {
                    AppLogger.e("IM_BIND", "cast exception error", e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        },
        Context.BIND_AUTO_CREATE);
    }

    /**
     * Synchronized so that two connections cannot both replace the stored pair. Unbinding a
     * connection that is already released throws IllegalArgumentException, which is only logged.
     */
    private static synchronized void keepOnly(Context context, ServiceConnection connection) {
        if (boundConnection != null && boundConnection != connection) {
            try {
                boundContext.unbindService(boundConnection);
            } catch (IllegalArgumentException e) {
                AppLogger.e("IM_BIND", "unbind error", e);
            }
        }
        boundContext = context;
        boundConnection = connection;
    }

    interface Callback2<T> {
        void done(T service);
    }
}
