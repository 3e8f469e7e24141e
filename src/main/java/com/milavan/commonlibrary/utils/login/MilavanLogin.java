/*
 * Singleton front end over the login4android SDK. init sets up the SDK and a private broadcast
 * receiver. The login and logout methods queue the caller's callback, then hand the SDK call to a
 * RunQueueContext. When the receiver hears a result, it fetches the station user type on success,
 * notifies the long-lived root callback, then drains every queued callback with the same event.
 * Queued callbacks are one-shot: copyCallback empties the queue on each dispatch. init must run
 * first, because the receiver and UserTypeBusiness both need applicationContext.
 */
package com.milavan.commonlibrary.utils.login;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.milavan.commonlibrary.net.request.user.UserTypeBusiness;
import com.milavan.commonlibrary.utils.SystemUtil;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.RunQueueContext;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.ISession;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import unnamed.LoginHelper;

public class MilavanLogin implements IMilavanLogin {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * object.
     */
    private static IMilavanLogin instance = null;
    /**
     * Set by init and null until then; receiver registration and UserTypeBusiness both read it.
     */
    Context applicationContext;
    private Application application;
    /**
     * Null when no receiver is registered, which lets unregisterLocalReceiver skip a second
     * unregister.
     */
    private BroadcastReceiver localReceiver;
    /**
     * Set by registerGlobalCallback. Unlike queued callbacks it is not cleared after an event, so
     * it hears every result until unregisterGlobalCallback.
     */
    ILoginCallBack rootCallback;
    /**
     * Queued one-shot callbacks, stored as QueueLoginCallback wrappers; entry i wraps
     * rawCallbackList entry i.
     */
    private final List<ILoginCallBack> callbackList = new LinkedList<>();
    /**
     * The callbacks as passed in, kept in step with callbackList under lock so removeCallback can
     * find the matching wrapper.
     */
    private final List<ILoginCallBack> rawCallbackList = new LinkedList<>();
    /**
     * Guards only the two callback lists; receiver registration synchronizes on this instead.
     */
    private final Object lock = new Object();

    private MilavanLogin() {
    }

    public static synchronized IMilavanLogin getInstance() {
        if (instance == null) {
            instance = new MilavanLogin();
        }
        return instance;
    }

    private IMilavanLogin registerLocalReceiver() {
        synchronized (this) {
            // Calling init again replaces the receiver. Dropping the old one first keeps a single
            // receiver, otherwise each event would reach the listeners twice.
            if (localReceiver != null) {
                unregisterLocalReceiver();
            }
            // Bridges SDK broadcasts to listeners. isInLogin is not overridden, so it keeps the
            // no-op inherited from LoginCallBack.
            localReceiver = new DefaultLoginBroadcastReceiver(new LoginCallBack() {

                        @Override
                        public void onSuccess() {
                            // Runs on every successful login before any listener is told, using
                            // the context saved by init.
                            new UserTypeBusiness(applicationContext).getStationUserType();
                            if (rootCallback != null) {
                                rootCallback.onSuccess();
                            }
                            // The root callback has already been told; the queued ones are now
                            // drained and cleared.
                            doOnSuccess();
                        }

                        @Override
                        public void onFailed() {
                            if (rootCallback != null) {
                                rootCallback.onFailed();
                            }
                            doOnFailed();
                        }

                        @Override
                        public void onCancel() {
                            if (rootCallback != null) {
                                rootCallback.onCancel();
                            }
                            doOnCancel();
                        }

                        @Override
                        public void onLogout() {
                            if (rootCallback != null) {
                                rootCallback.onLogout();
                            }
                            doOnLogout();
                        }
                    }
            );
            // Registered against the application context so it is not tied to any single activity.
            LoginBroadcastHelper.registerLoginReceiver(applicationContext, localReceiver);
        }
        return this;
    }

    private IMilavanLogin unregisterLocalReceiver() {
        synchronized (this) {
            if (localReceiver != null) {
                LoginBroadcastHelper.unregisterLoginReceiver(applicationContext, localReceiver);
                localReceiver = null;
            }
        }
        return this;
    }

    /**
     * Default setup: TTID and version come from SystemUtil, and SSO login is switched on in the
     * SDK's data provider after Login.init.
     */
    private void intUI(LoginEnvType env) {
        registerLocalReceiver();
        Login.init(applicationContext, SystemUtil.getTTID(application), SystemUtil.getAppVerson(applicationContext),
                env);
        DataProviderFactory.getDataProvider().setNeedSsoLogin(true);
    }

    /**
     * Setup where the caller supplies TTID, version, session and app provider; unlike intUI, SSO
     * is not switched on here.
     */
    private void intSSOLogin(Application application, String ttid, String appVersion, LoginEnvType env,
                             ISession iSession, DefaultTaobaoAppProvider taobaoAppProvider) {
        registerLocalReceiver();
        Login.init(application, ttid, appVersion, env, iSession, taobaoAppProvider);
    }

    /**
     * Must be called before any login or logout call; calling it again re-registers the receiver
     * and re-runs Login.init.
     */
    @Override
    public IMilavanLogin init(Application application, LoginEnvType env) {
        this.application = application;
        this.applicationContext = application.getApplicationContext();
        this.intUI(env);
        return this;
    }

    @Override
    public IMilavanLogin init(Application application, String ttId, String appVersion,
                              LoginEnvType env, ISession session, DefaultTaobaoAppProvider taobaoProvider) {
        this.application = application;
        this.applicationContext = application.getApplicationContext();
        this.intSSOLogin(application, ttId, appVersion, env, session, taobaoProvider);
        return this;
    }

    /**
     * A null activity is silently ignored; the receiver must later be unregistered with the same
     * activity.
     */
    @Override
    public IMilavanLogin registerLoginReceiver(Activity activity, BroadcastReceiver receiver) {
        if (activity != null) {
            LoginBroadcastHelper.registerLoginReceiver(activity, receiver);
        }
        return this;
    }

    @Override
    public IMilavanLogin unregisterLoginReceiver(Activity activity, BroadcastReceiver receiver) {
        if (activity != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(activity, receiver);
        }
        return this;
    }

    /**
     * Replaces any previous root callback rather than adding to it.
     */
    @Override
    public IMilavanLogin registerGlobalCallback(ILoginCallBack callback) {
        this.rootCallback = callback;
        return this;
    }

    @Override
    public IMilavanLogin unregisterGlobalCallback() {
        this.rootCallback = null;
        return this;
    }

    /**
     * Same checks as login, but asks the SDK to log in without showing UI.
     */
    @Override
    public void autoLogin(ILoginCallBack callback) {
        this.toLogin(callback, false);
    }

    @Override
    public void login(ILoginCallBack callback) {
        this.toLogin(callback, true);
    }

    /**
     * Unlike login, skips the logged-in and in-progress checks and always triggers a login with
     * UI.
     */
    @Override
    public void forceLogin(ILoginCallBack callback) {
        this.toForceLogin(callback, true);
    }

    /**
     * Removes by position: the first matching entry in rawCallbackList is found, and the wrapper
     * at the same index goes with it. If a callback was queued twice, one call removes only the
     * first copy. A callback already drained by a dispatch is simply not found.
     */
    @Override
    public void removeCallback(ILoginCallBack callback) {
        synchronized (lock) {
            if (null != callback) {
                int index = rawCallbackList.indexOf(callback);
                if (index >= 0) {
                    rawCallbackList.remove(index);
                    callbackList.remove(index);
                }
            }
        }
    }

    @Override
    public void forceAutoLogin(ILoginCallBack callback) {
        this.toForceLogin(callback, false);
    }

    /**
     * Queues the callback and passes the caller's context to Login.logout; no login call is made
     * here, so the callback hears whichever event is dispatched next.
     */
    @Override
    public void logoutThenLogin(ILoginCallBack callback, @NotNull final Context context) {
        this.addCallback(callback);
        RunQueueContext runQueueContext = new RunQueueContext(DispatchUtil.a());
        runQueueContext.a(new Runnable() {
            @Override
            public void run() {
                Login.logout(context);
            }
        });
    }

    /**
     * The callback is queued before the logout is handed off, so it is already waiting when the
     * next dispatch drains the queue.
     */
    @Override
    public void logout(ILoginCallBack callback) {
        this.addCallback(callback);
        RunQueueContext runQueueContext = new RunQueueContext(DispatchUtil.a());
        runQueueContext.a(new Runnable() {
            @Override
            public void run() {
                Login.logout(null);
            }
        });
    }

    /**
     * Nothing is queued, so only the root callback and callbacks already waiting hear the next
     * dispatch.
     */
    @Override
    public void logout() {
        RunQueueContext runQueueContext = new RunQueueContext(DispatchUtil.a());
        runQueueContext.a(new Runnable() {
            @Override
            public void run() {
                Login.logout(null);
            }
        });

    }

    @Override
    public void isInLogin() {

    }

    /**
     * A null callback just skips queueing; the login is triggered whatever the current login
     * state.
     */
    private void toForceLogin(ILoginCallBack callback, final boolean showLoginUI) {
        if (null != callback) {
            this.addCallback(callback);
        }
        RunQueueContext runQueueContext = new RunQueueContext(DispatchUtil.a());
        runQueueContext.a(new Runnable() {
            @Override
            public void run() {
                Login.login(showLoginUI);
            }
        });
    }

    /**
     * There are three cases. If already logged in, onSuccess is called at once. If a login is in
     * progress, isInLogin is called at once. Otherwise the callback is queued and a login is
     * triggered. In the first two cases the callback is never queued, so it hears nothing later: a
     * caller hitting the in-progress case gets isInLogin and no later success.
     */
    private void toLogin(ILoginCallBack callback, final boolean showLoginUI) {
        if (LoginHelper.isLogin()) {
            if (null != callback) {
                callback.onSuccess();
            }
        } else if (LoginStatus.isLogining()) {
            if (null != callback) {
                callback.isInLogin();
            }
        } else {
            if (null != callback) {
                this.addCallback(callback);
            }
            RunQueueContext runQueueContext = new RunQueueContext(DispatchUtil.a());
            runQueueContext.a(new Runnable() {
                @Override
                public void run() {
                    Login.login(showLoginUI);
                }
            });

        }
    }

    /**
     * Both lists grow together under the lock, which keeps their indices aligned for
     * removeCallback; duplicates stay as separate entries.
     */
    private void addCallback(ILoginCallBack callback) {
        synchronized (lock) {
            if (callback != null) {
                callbackList.add(new QueueLoginCallback(callback));
                rawCallbackList.add(callback);
            }
        }
    }

    /**
     * Snapshots the wrappers and empties both lists in one locked step, so each queued callback is
     * handed out by at most one dispatch.
     */
    private List<ILoginCallBack> copyCallback() {
        synchronized (lock) {
            ArrayList<ILoginCallBack> list = new ArrayList<>(callbackList);
            callbackList.clear();
            rawCallbackList.clear();
            return list;
        }
    }

    /**
     * Listeners run outside the lock on the snapshot. A callback that queues a new login during
     * this loop lands in the fresh list and waits for the next event instead of firing now.
     */
    final void doOnSuccess() {
        List<ILoginCallBack> list = copyCallback();
        if (!list.isEmpty()) {
            for (ILoginCallBack loginCallBack : list) {
                loginCallBack.onSuccess();
            }
        }
    }

    final void doOnFailed() {
        List<ILoginCallBack> list = copyCallback();
        if (!list.isEmpty()) {
            for (ILoginCallBack loginCallBack : list) {
                loginCallBack.onFailed();
            }
        }
    }

    final void doOnCancel() {
        List<ILoginCallBack> list = copyCallback();
        if (!list.isEmpty()) {
            for (ILoginCallBack loginCallBack : list) {
                loginCallBack.onCancel();
            }
        }
    }

    /**
     * Like the other dispatchers, this drains the whole queue, so callbacks queued by login also
     * get onLogout if a logout broadcast comes first.
     */
    final void doOnLogout() {
        List<ILoginCallBack> list = copyCallback();
        if (!list.isEmpty()) {
            for (ILoginCallBack loginCallBack : list) {
                loginCallBack.onLogout();
            }
        }
    }

}
