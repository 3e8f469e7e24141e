/*
 * Gives static access to a service bound through the action "com.milavan.wireless.im.init",
 * limited to the app's own package. Its binder, cast to IMInitManagerInterface, is kept in one
 * static field that every method shares. Most calls go through callBindMethod, which runs the
 * request at once or binds and runs it on connect. getConversationList must return a value, so it
 * blocks its caller until the connection answers. keepOnly keeps a single binding, and each newly
 * connected one unbinds the one before it.
 */
package com.milavan.wireless.im;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.im.gg.IMEngineManager;
import com.milavan.wireless.im.rn.RNConversation;
import com.milavan.wireless.im.rn.RNOnConversationChangeListener;

import java.util.List;

import unnamed.AppLogger;

public class IMManager {

    /**
     * Callback given the live binder, either straight away or once the service connects.
     */
    public interface Action<T> {
        void done(T t);
    }

    /**
     * Set on connect and cleared on disconnect; callers reuse it only while isBinderAlive holds.
     */
    private static volatile IMInitManagerInterface binder;

    /**
     * Monitor for getConversationList's wait and for the notifyAll in its connection callbacks.
     */
    private static volatile Object syncLock = new Object();

    /**
     * Reset before each blocking bind and set once that connection connects or disconnects, which
     * ends the wait.
     */
    private static volatile boolean connectIsFinish = false;

    /**
     * The binding that keepOnly last kept, so it can be unbound when a different connection
     * connects.
     */
    private static Context boundContext;
    private static ServiceConnection boundConnection;

    public static void init(Context context, final String userId) {
        callBindMethod(context, new Action<IMInitManagerInterface>() {
            @Override
            public void done(IMInitManagerInterface binder) {
                binder.init(userId);
            }
        });
    }

    /**
     * Signs the in-app IM engine in for the user, setting the engine up first if it is not yet.
     * An empty user id signs nobody in.
     */
    public static void login(Context context, String userId) {
        IMEngineManager.getInstance().setup();
        IMEngineManager.getInstance().login(userId);
    }

    /**
     * Reports the engine's init state, not whether the service binder is bound.
     */
    public static boolean isLogin() {
        return IMServiceEngine.isInitSuccess();
    }

    public static void notifyUserChanged(Context context, final String userId) {
        callBindMethod(context, new Action<IMInitManagerInterface>() {
            @Override
            public void done(IMInitManagerInterface binder) {
                binder.notifyUserChanged(userId);
            }
        });
    }


    /**
     * Blocks until a bind answers. ServiceConnection callbacks arrive on the main thread, so the
     * caller must be on another thread. Returns null when the bind fails, the cast fails, or the
     * binder is dead after the wait.
     */
    public static List<RNConversation> getConversationList(Context context, final int index, final int size) {
        if (binder == null || !((IBinder) binder).isBinderAlive()) {
            connectIsFinish = false;
            Intent service = new Intent("com.milavan.wireless.im.init");
            service.setPackage(MilavanApplication.getInstance().getPackageName());
            boolean bound = context.bindService(service, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    keepOnly(context, this);
                    synchronized (syncLock) {
                        try {
                            binder = (IMInitManagerInterface) iBinder;
                        } catch (Throwable cinst) {
                            AppLogger.error("IM_BIND", "cast exception error", cinst);
                        } finally {
                            connectIsFinish = true;
                            syncLock.notifyAll();
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    synchronized (syncLock) {
                        binder = null;
                        connectIsFinish = true;
                        syncLock.notifyAll();
                    }
                }
            }, Context.BIND_AUTO_CREATE);
            // Block until the service connection reports back
            synchronized (syncLock) {
                // If bindService returned false, no callback will come, so the wait is skipped.
                // Otherwise the wait wakes every second to recheck the flag.
                while (bound && !connectIsFinish) {
                    try {
                        syncLock.wait(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Checks again, because a disconnect or a failed cast leaves no live binder, and then
            // the method returns null.
            if (binder != null && ((IBinder) binder).isBinderAlive()) {
                return binder.getConversationList(index, size);
            }

            return null;
        }
        // Fast path: the cached binder is alive, so no bind happens.
        return binder.getConversationList(index, size);
    }

    public static void registerConversationChangeListener(Context context, final RNOnConversationChangeListener changeListener) {

        callBindMethod(context, new Action<IMInitManagerInterface>() {
            @Override
            public void done(IMInitManagerInterface binder) {
                binder.registerConversationChange(changeListener);
            }
        });

    }

    public static void unregisterConversationChangeListener(Context context, final RNOnConversationChangeListener changeListener) {

        callBindMethod(context, new Action<IMInitManagerInterface>() {
            @Override
            public void done(IMInitManagerInterface binder) {
                binder.unregisterConversationChange(changeListener);
            }
        });

    }

    public static void readConversation(Context context, final String conversationId) {
        callBindMethod(context, new Action<IMInitManagerInterface>() {
            @Override
            public void done(IMInitManagerInterface binder) {
                binder.readConversation(conversationId);
            }
        });
    }

    public static void deleteConversation(Context context, final String conversationId) {
        callBindMethod(context, new Action<IMInitManagerInterface>() {
            @Override
            public void done(IMInitManagerInterface binder) {
                binder.deleteConversation(conversationId);
            }
        });
    }

    /**
     * If the binder is live, the action runs at once on the caller's thread. Otherwise it runs
     * later in onServiceConnected, on the main thread. Each call made while unbound issues its own
     * bindService; a connection that connects unbinds the one kept before it.
     */
    private static void callBindMethod(Context context, final Action action) {
        if (binder == null || !((IBinder) binder).isBinderAlive()) {
            Intent service = new Intent("com.milavan.wireless.im.init");
            service.setPackage(MilavanApplication.getInstance().getPackageName());
            context.bindService(service, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    keepOnly(context, this);
                    try {
                        binder = (IMInitManagerInterface) iBinder;
                        // Only ClassCastException is caught, so an exception thrown by the action
                        // itself escapes onServiceConnected.
                        action.done(binder);
                    } catch (ClassCastException cinst) {
                        AppLogger.error("IM_BIND", "cast exception error", cinst);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Clearing the binder makes the next call bind again. The kept connection in
                    // keepOnly is left unchanged.
                    binder = null;
                }
            }, Context.BIND_AUTO_CREATE);
        } else {
            action.done(binder);
        }
    }

    /**
     * Synchronized on the class, so two connections arriving together cannot both skip unbinding.
     * For example, A connects and is kept; B connects next, so A is unbound and B is kept.
     */
    private static synchronized void keepOnly(Context context, ServiceConnection connection) {
        if (boundConnection != null && boundConnection != connection) {
            try {
                boundContext.unbindService(boundConnection);
            } catch (IllegalArgumentException e) {
                AppLogger.error("IM_BIND", "unbind error", e);
            }
        }
        boundContext = context;
        boundConnection = connection;
    }

}
