/*
 * Process-wide singleton that drives the Taobao login SDK and fans its results out to callers.
 * Each init method stores the application, registers one login broadcast receiver and may also
 * initialize the SDK. Because the receiver is registered on the stored context, an init call must
 * come before any login or logout. Login and logout requests queue the caller's callback, wrapped
 * in CNWXQueueLoginCallback, then start the SDK call on the main queue through ThreadGuard. When
 * the receiver reports success, failure, cancel or logout, the global callback hears it first. All
 * queued callbacks are then drained together and each gets that one event, so a callback waiting
 * on a login would receive onLogout if a logout broadcast came first.
 */
package com.milavan.intranet.library.logins;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.milavan.intranet.library.util.CNWXLibSystemUitl;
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

import unnamed.TaskQueues;
import unnamed.ThreadGuard;

public class CNWXCommonLogin implements ICNWXLogin{
    /**
     * Created lazily by getInstance and never reset.
     */
    private static ICNWXLogin instance = null;

    private Context applicationContext;
    private Application application;
    /**
     * At most one registered receiver; each init replaces it.
     */
    private BroadcastReceiver localReceiver;

    /**
     * Single global listener, told of every event before queued callbacks and kept after dispatch,
     * unlike the queue.
     */
    private ICNWXLoginCallBack rootCallback;

    private CNWXCommonLogin(){

    }

    /**
     * Synchronized on the class so concurrent first calls cannot build two instances.
     */
    public synchronized static ICNWXLogin getInstance(){
        if (null == instance){
            instance = new CNWXCommonLogin();
        }
        return instance;
    }

    /**
     * Any earlier receiver is unregistered first, so calling init twice does not deliver each
     * broadcast twice. The new receiver's callback notifies rootCallback and then drains the queue
     * for the same event.
     */
    private synchronized ICNWXLogin registerLocalReceiver(){
        if (null != localReceiver){
            unregisterLocalReceiver();
        }

        localReceiver = new CNWXDefaultLoginBroadcastReceiver(new CNWXCommonLoginCallBack() {
            @Override
            public void onSuccess() {
                if (rootCallback != null){
                    rootCallback.onSuccess();
                }
                doOnSuccess();
            }

            @Override
            public void onFailed() {
                if (rootCallback != null){
                    rootCallback.onFailed();
                }
                doOnFailed();
            }

            @Override
            public void onCancel() {
                if (rootCallback != null){
                    rootCallback.onCancel();
                }
                doOnCancel();
            }

            @Override
            public void onLogout() {
                if (rootCallback != null){
                    rootCallback.onLogout();
                }
                doOnLogout();
            }
        });
        // Uses applicationContext, so init must have stored it before this runs.
        LoginBroadcastHelper.registerLoginReceiver(applicationContext,
                localReceiver);
        return this;
    }

    private synchronized ICNWXLogin unregisterLocalReceiver(){
        if (null != localReceiver){
            LoginBroadcastHelper.unregisterLoginReceiver(applicationContext, localReceiver);
            localReceiver = null;
        }
        return this;
    }

    /**
     * Registers the receiver before Login.init so events raised during SDK setup are not missed.
     * The version comes from the stored context, and the data provider's SSO-login flag is
     * switched on.
     */
    private void intUI(final LoginEnvType envType, String appKey) {
        registerLocalReceiver();
        Login.init(applicationContext, appKey, CNWXLibSystemUitl.getAppVerson(applicationContext), envType);
        DataProviderFactory.getDataProvider().setNeedSsoLogin(true);
    }


    /**
     * Unlike intUI, passes the caller's version, session and app provider straight to Login.init
     * and leaves the SSO flag untouched.
     */
    private void intSSOLogin(Application application, String appKey, String appVersion, LoginEnvType envType, ISession provider, DefaultTaobaoAppProvider appProvider) {
        registerLocalReceiver();
        Login.init(application, appKey, appVersion, envType, provider, appProvider);
    }

    @Override
    public void init(Application application) {
        this.application = application;
        this.applicationContext = application.getApplicationContext();
        registerLocalReceiver();
    }

    @Override
    public ICNWXLogin init(Application application, LoginEnvType envType, String appKey) {
        this.application = application;
        this.applicationContext = application.getApplicationContext();
        intUI(envType, appKey);
        return this;
    }

    @Override
    public ICNWXLogin init(final Application application,
                           String appKey,
                           String appVersion,
                           LoginEnvType envType,
                           ISession provider,
                           DefaultTaobaoAppProvider appProvider) {
        this.application = application;
        this.applicationContext = application.getApplicationContext();
        intSSOLogin(application, appKey, appVersion, envType, provider, appProvider);
        return this;
    }

    @Override
    public ICNWXLogin registerLoginReceiver(Activity activity, BroadcastReceiver receiver) {
        if (null != activity) {
            LoginBroadcastHelper.registerLoginReceiver(activity, receiver);
        }
        return this;
    }

    @Override
    public ICNWXLogin unregisterLoginReceiver(Activity activity, BroadcastReceiver receiver) {
        if (null != activity) {
            LoginBroadcastHelper.unregisterLoginReceiver(activity, receiver);
        }
        return this;
    }

    @Override
    public ICNWXLogin registerGlobalCallback(ICNWXLoginCallBack rootCallback) {
        this.rootCallback = rootCallback;
        return this;
    }

    @Override
    public ICNWXLogin unregisterGlobalCallback() {
        this.rootCallback = null;
        return this;
    }

    @Override
    public void autoLogin(ICNWXLoginCallBack callBack) {
        toLogin(callBack, false);
    }

    @Override
    public void login(ICNWXLoginCallBack callBack) {
        toLogin(callBack, true);
    }

    @Override
    public void forceLogin(ICNWXLoginCallBack callBack) {
        toForceLogin(callBack, true);
    }

    @Override
    public void removeCallback(ICNWXLoginCallBack callBack) {
        // The index found in originalCallbackList also removes the wrapper in callbackList,
        // because addCallback appends to both lists together. A callback added twice loses only
        // its first entry, and null or unknown callbacks change nothing.
        synchronized (lock) {
            int index = originalCallbackList.indexOf(callBack);
            if (null != callBack && index >= 0) {
                originalCallbackList.remove(index);
                callbackList.remove(index);
            }
        }
    }

    @Override
    public void forceAutoLogin(ICNWXLoginCallBack callBack) {
        toForceLogin(callBack, false);
    }

    @Override
    public void logoutThenLogin(ICNWXLoginCallBack callBack, @NotNull final Context context) {
        addCallback(callBack);
        new ThreadGuard(TaskQueues.getMainQueue()).runOnQueue(new Runnable() {
            @Override
            public void run() {
                Login.logout(context);
            }
        });
    }

    @Override
    public void logout(ICNWXLoginCallBack callBack) {
        addCallback(callBack);
        new ThreadGuard(TaskQueues.getMainQueue()).runOnQueue(new Runnable() {
            @Override
            public void run() {
                Login.logout(null);
            }
        });
    }

    @Override
    public void logout() {
        new ThreadGuard(TaskQueues.getMainQueue()).runOnQueue(new Runnable() {
            @Override
            public void run() {
                Login.logout(null);
            }
        });
    }

    @Override
    public void isInLogin() {

    }

    private void toForceLogin(ICNWXLoginCallBack callBack, boolean usePassword) {
        if (callBack != null) {
            addCallback(callBack);
        }
        final boolean pwdLogin = usePassword;
        new ThreadGuard(TaskQueues.getMainQueue()).runOnQueue(new Runnable() {
            @Override
            public void run() {
                Login.login(pwdLogin);
            }
        });
    }

    private void toLogin(ICNWXLoginCallBack callBack, boolean usePassword) {
        // Already logged in: the caller gets onSuccess at once on the current thread, unwrapped
        // and not queued, and the global callback is not told.
        if (CNWXLibLoginInfo.isLogin()) {
            if (callBack != null) {
                callBack.onSuccess();
            }
            return;
        }

        // A login is in progress: the caller gets isInLogin directly and is not queued, so it will
        // not hear that login's result.
        if (LoginStatus.isLogining()){
            if (callBack != null) {
                callBack.isInLogin();
            }
            return;
        }

        // Only here is the callback queued, so it waits for the next broadcast.
        if (callBack != null) {
            addCallback(callBack);
        }

        final boolean pwdLogin = usePassword;
        new ThreadGuard(TaskQueues.getMainQueue()).runOnQueue(new Runnable() {
            @Override
            public void run() {
                Login.login(pwdLogin);
            }
        });
    }

    /**
     * Guards both callback lists so they stay in step across threads.
     */
    private final Object lock = new Object();
    /**
     * Wrapped callbacks, in the same order as originalCallbackList.
     */
    private final List<ICNWXLoginCallBack> callbackList = new LinkedList<ICNWXLoginCallBack>();
    // Callbacks as passed in, kept at the same positions as their wrappers in callbackList.
    private final List<ICNWXLoginCallBack> originalCallbackList = new LinkedList<ICNWXLoginCallBack>();

    /**
     * Null is ignored and duplicates are allowed; each added entry is notified once per drain.
     */
    private void addCallback(ICNWXLoginCallBack callBack) {
        synchronized (lock) {
            if (null != callBack) {
                callbackList.add(new CNWXQueueLoginCallback(callBack));
                originalCallbackList.add(callBack);
            }
        }
    }

    /**
     * Snapshots and clears both lists in one locked step, so each queued callback is notified at
     * most once. Callbacks added during dispatch wait for the next event.
     */
    private List<ICNWXLoginCallBack> copyCallback() {
        synchronized (lock) {
            List<ICNWXLoginCallBack> newList = new ArrayList<ICNWXLoginCallBack>(callbackList);
            callbackList.clear();
            originalCallbackList.clear();
            return newList;
        }
    }

    private void doOnSuccess() {
        // Callbacks run outside the lock; each wrapper hands its call to its own ThreadGuard
        // queue.
        List<ICNWXLoginCallBack> callbackCopy = copyCallback();
        if (!callbackCopy.isEmpty()) {
            for (ICNWXLoginCallBack callBack : callbackCopy) {
                callBack.onSuccess();
            }
        }
    }

    private void doOnFailed() {
        List<ICNWXLoginCallBack> callbackCopy = copyCallback();
        if (!callbackCopy.isEmpty()) {
            for (ICNWXLoginCallBack callBack : callbackCopy) {
                callBack.onFailed();
            }
        }
    }

    private void doOnCancel() {
        List<ICNWXLoginCallBack> callbackCopy = copyCallback();
        if (!callbackCopy.isEmpty()) {
            for (ICNWXLoginCallBack callBack : callbackCopy) {
                callBack.onCancel();
            }
        }
    }

    private void doOnLogout() {
        List<ICNWXLoginCallBack> callbackCopy = copyCallback();
        if (!callbackCopy.isEmpty()) {
            for (ICNWXLoginCallBack callBack : callbackCopy) {
                callBack.onLogout();
            }
        }
    }
}
