/*
 * Singleton that runs login through the login library and passes the results to waiting callers.
 * init stores the application context and registers a DefaultLoginBroadcastReceiver around an
 * EmptyLoginCallback, then calls Login.init; that callback's success, failure, cancel and logout
 * methods forward to the callback field when it is set and then drain callbackList. login, and
 * forceLogin when no session is valid or in progress, queue the caller's callback as a
 * QueuedLoginCallback and hand Login.login to a ThreadGuard for the main queue. The add methods
 * fill the LoginListener and RefreshListener2 lists, and the notify methods empty them.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.milavan.commonlibrary.net.request.user.UserTypeBusiness;
import com.milavan.commonlibrary.utils.login.DefaultLoginBroadcastReceiver;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LoginManager implements LoginApi {
    /**
     * Created lazily by getInstance, which is synchronized on the class; with the private
     * constructor, only one instance is ever built.
     */
    private static volatile LoginManager instance;
    /**
     * Source of the recent queries that notifyLoginSuccess reads.
     */
    private RecentQueryHistory recentQueryStore;
    /**
     * Each listener is notified once by notifyLoginSuccess or notifyLoginFailure and then removed,
     * so it must register again for the next login.
     */
    private List<LoginListener> mListeners;
    /**
     * Emptied by notifyRefreshResult after one call per listener; addRefreshListener skips
     * duplicates.
     */
    private List<RefreshListener2> refreshListeners;
    /**
     * Pending login callbacks, always stored as QueuedLoginCallback wrappers and guarded by lock
     * rather than by the instance monitor.
     */
    private final List<LoginCallback> callbackList = new LinkedList<>();
    private final Object lock = new Object();
    private Application application;
    /**
     * Set by init before the receiver is registered, so registering and unregistering need init to
     * have run first.
     */
    private Context applicationContext;
    /**
     * registerReceiver unregisters the previous receiver first, so at most one is registered at a
     * time.
     */
    private BroadcastReceiver localReceiver;
    private LoginCallback callback;

    private LoginManager() {
        recentQueryStore = RecentQueryHistoryStore.getInstance(SharedPreUtils.getInstance());
        mListeners = new ArrayList<LoginListener>();
        refreshListeners=new ArrayList<RefreshListener2>();
    }

    public synchronized static LoginManager getInstance() {
        if (null == instance) {
            instance = new LoginManager();
        }

        return instance;
    }

    /** Whether a user is signed in (a session with its id and the user id). */
    public static boolean isLogin() {
        return com.milavan.wireless.utils.RuntimeUtils.isLogin();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** Starts the app's login. */
    public static void login() {
        // Passes no callback, so nothing is queued and the login UI is requested without a status
        // check.
        getInstance().login(null);
    }

    public static String getUserId() {
        return com.milavan.wireless.utils.RuntimeUtils.getInstance().getUserId();
    }

    /**
     * Replaces any earlier receiver and registers the new one with the application context.
     */
    private synchronized LoginApi registerReceiver() {
        if (localReceiver != null) {
            unregisterReceiver();
        }

        localReceiver = new DefaultLoginBroadcastReceiver(new EmptyLoginCallback() {
            @Override
            public void onSuccess() {
                // Each success event first starts a station user-type request, before any callback
                // runs.
                new UserTypeBusiness(applicationContext).getStationUserType();
                if (callback != null) {
                    callback.onSuccess();
                }
                doOnSuccess();
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onFailed();
                }
                doOnFailed();
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
                doOnCancel();
            }

            @Override
            public void onLogout() {
                if (callback != null) {
                    callback.onLogout();
                }
                doOnLogout();
            }
        });

        LoginBroadcastHelper.registerLoginReceiver(applicationContext, localReceiver);
        return this;
    }

    /**
     * Does nothing when no receiver is held, and clearing the field makes a repeated call
     * harmless.
     */
    private synchronized LoginApi unregisterReceiver() {
        if (localReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(applicationContext, localReceiver);
            localReceiver = null;
        }

        return this;
    }

    private void initLogin(Application application, String appKey, String appSecret, LoginEnvType
            env, DefaultTaobaoAppProvider provider) {
        // The receiver is registered before Login.init, so it is already in place for any
        // broadcast sent from then on.
        registerReceiver();
        Login.init(application, appKey, appSecret, env, provider);
    }

    @Override
    public LoginApi init(Application application, String appKey, String appSecret, LoginEnvType
            env, DefaultTaobaoAppProvider provider) {
        this.application = application;
        this.applicationContext = application.getApplicationContext();
        initLogin(application, appKey, appSecret, env, provider);
        return this;
    }

    @Override
    public void forceLogin(LoginCallback loginCallback) {
        // Goes through loginIfNeeded, so a valid session answers onSuccess at once and a login in
        // progress answers isInLogin.
        loginIfNeeded(loginCallback, true);
    }

    @Override
    public void login(LoginCallback loginCallback) {
        // Skips forceLogin's status check and always asks for the login UI.
        startLogin(loginCallback, true);
    }

    @Override
    public void removeCallback(LoginCallback loginCallback) {
        synchronized (lock) {
            if (null != loginCallback) {
                // The list holds wrappers, so the one wrapping this callback is removed.
                Iterator<LoginCallback> iterator = callbackList.iterator();
                while (iterator.hasNext()) {
                    if (((QueuedLoginCallback) iterator.next()).wraps(loginCallback)) {
                        iterator.remove();
                        // Stops at the first match, so a callback queued twice still leaves one
                        // wrapper in the list.
                        break;
                    }
                }
            }
        }
    }

    private void startLogin(LoginCallback loginCallback, final boolean showLoginUI) {
        // The callback is queued before Login.login is handed off, so it is already in the list
        // when the login runs.
        if (null != loginCallback) {
            addCallback(loginCallback);
        }

        new ThreadGuard(TaskQueues.getMainQueue()).runOnQueue(new Runnable() {
            @Override
            public void run() {
                Login.login(showLoginUI);
            }
        });
    }

    private void loginIfNeeded(LoginCallback loginCallback, final boolean showLoginUI) {
        // A valid session calls onSuccess directly and a login in progress calls isInLogin
        // directly, both unwrapped and unqueued; only otherwise is the callback queued and a login
        // started.
        if (LoginStatusChecker.isLogin()) {
            if (null != loginCallback) {
                loginCallback.onSuccess();
            }
        } else if (LoginStatus.isLogining()) {
            if (null != loginCallback) {
                loginCallback.isInLogin();
            }
        } else {
            if (null != loginCallback) {
                addCallback(loginCallback);
            }

            new ThreadGuard(TaskQueues.getMainQueue()).runOnQueue(new Runnable() {
                @Override
                public void run() {
                    Login.login(showLoginUI);
                }
            });
        }
    }

    /**
     * Null is ignored, and the same callback can be added more than once, in which case it is
     * notified once per copy.
     */
    private void addCallback(LoginCallback loginCallback) {
        synchronized (lock) {
            if (null != loginCallback) {
                callbackList.add(new QueuedLoginCallback(loginCallback));
            }
        }
    }

    /**
     * Snapshot and clear happen together under lock, so each queued callback gets only the first
     * event after it was added.
     */
    private List<LoginCallback> copyCallback() {
        synchronized (lock) {
            List<LoginCallback> ret = new ArrayList<>(callbackList);
            callbackList.clear();
            return ret;
        }
    }

    private void doOnSuccess() {
        // Example: login(A) and then login(B) before a success broadcast gives each one onSuccess;
        // a later failure broadcast finds the list empty.
        List<LoginCallback> tempCallbackList = copyCallback();
        if (!tempCallbackList.isEmpty()) {
            for (LoginCallback callback : tempCallbackList) {
                callback.onSuccess();
            }
        }
    }

    private void doOnFailed() {
        List<LoginCallback> tempCallbackList = copyCallback();
        if (!tempCallbackList.isEmpty()) {
            for (LoginCallback callback : tempCallbackList) {
                callback.onFailed();
            }
        }
    }

    private void doOnCancel() {
        List<LoginCallback> tempCallbackList = copyCallback();
        if (!tempCallbackList.isEmpty()) {
            for (LoginCallback callback : tempCallbackList) {
                callback.onCancel();
            }
        }
    }

    private void doOnLogout() {
        List<LoginCallback> tempCallbackList = copyCallback();
        if (!tempCallbackList.isEmpty()) {
            for (LoginCallback callback : tempCallbackList) {
                callback.onLogout();
            }
        }
    }

    public synchronized void addLoginListener(LoginListener loginListener) {
        // contains uses equals, so a listener equal to one already present is not added again.
        if (!mListeners.contains(loginListener)) {
            mListeners.add(loginListener);
        }
    }

    public synchronized void addRefreshListener(RefreshListener2 refreshListener) {
        if (!refreshListeners.contains(refreshListener)) {
            refreshListeners.add(refreshListener);
        }
    }

    public synchronized void notifyLoginSuccess() {
        List<RecentQueryDTO> recentQueries = recentQueryStore.getRecentQueries(20);
        List<RecentMailEntry> mailEntryList = new ArrayList<RecentMailEntry>();
        for (int i = 0; i < recentQueries.size(); i++) {
            RecentQueryDTO dto = recentQueries.get(i);
            RecentMailEntry recentMailEntry = new RecentMailEntry(dto.getCompanyCode(), dto.getMailNo());
            mailEntryList.add(recentMailEntry);
        }

        boolean hasSynAddress = PreferenceManager.getDefaultSharedPreferences(MilavanApplication.getInstance().getApplicationContext()).getBoolean("hasSynAddress", false);

        if (!hasSynAddress) {
        }

        // The list is copied and cleared before any listener is called, so a listener that adds
        // itself again inside onLoginOK stays for the next login.
        List<LoginListener> success = new ArrayList<LoginListener>();
        success.addAll(mListeners);
        mListeners.clear();

        for (LoginListener callback : success) {
            // A listener that throws is logged and skipped, so the rest still run.
            try {
                callback.onLoginOK(this);
            } catch (Exception e) {
                Log.e("milavan", "callback.onLoginOK fail", e);
            }
        }
        success.clear();
    }

    public synchronized void notifyLoginFailure() {
        List<LoginListener> fail = new ArrayList<LoginListener>();
        fail.addAll(mListeners);
        mListeners.clear();
        for (LoginListener callback : fail) {
            try {
                callback.onLoginFailed(this);
            } catch (Exception e) {
                Log.e("milavan", "callback.onLoginFailed fail", e);
            }
        }
        fail.clear();
    }

    public synchronized void notifyRefreshResult(boolean isSuccess){
        // Each listener is called once, with refreshSuccess or refreshFail chosen by isSuccess,
        // and then removed through the iterator.
        Iterator<RefreshListener2> iterator=this.refreshListeners.iterator();
        while (iterator.hasNext()){
            RefreshListener2 listener=iterator.next();
            try {
                if (isSuccess){
                    listener.refreshSuccess();
                }else {
                    listener.refreshFail();
                }
            }catch (Exception e){
                Log.e("milavan", "callback.onLoginFailed fail", e);
            }
            // Removal comes after the try block, so a listener that threw is dropped as well.
            iterator.remove();
        }
    }
}
