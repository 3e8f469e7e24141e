/*
 * Keeps two listener lists, one for login results and one for cookie-refresh results, and fires
 * each listener only once. Every notify method copies its list, clears it, then calls each
 * listener, logging and skipping any exception so that one failing listener does not stop the
 * rest. A listener must therefore register again to hear the next event. All methods are
 * synchronized on the instance, so adds and removes cannot interleave with a notification, and
 * listeners run while that lock is held.
 */
package com.milavan.wireless.components.login;

import android.preference.PreferenceManager;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginRegister {
    public static transient volatile IpChange $ipChange;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile LoginRegister instance;
    private IRecentQueryHistoryAPI mRecentQueryHistoryAPI;
    private List<ILoginCallback> mListeners;
    private List<IRefreshCookieCallBack> refreshCallbacks;

    public LoginRegister() {
        this.mRecentQueryHistoryAPI = RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance());
        this.mListeners = new ArrayList<>();
        this.refreshCallbacks = new ArrayList<>();
    }

    public static LoginRegister getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){return (LoginRegister) ipChange.ipc$dispatch("c18e69b7",new Object[0]);}
        if (instance == null) {
            synchronized (LoginRegister.class) {
                if (instance == null) {
                    instance = new LoginRegister();
                }
            }
        }
        return instance;
    }


    public synchronized void addLoginCallback(ILoginCallback loginCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("82cfdbfb",new Object[]{this,loginCallback});return;}
        // Duplicates are filtered with contains, so a listener added twice is notified once.
        if (!mListeners.contains(loginCallback)) {
            mListeners.add(loginCallback);
        }
    }

    public synchronized void addRefreshCallback(IRefreshCookieCallBack refreshCookieCallBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("61e54b65",new Object[]{this,refreshCookieCallBack});return;}
        if (!refreshCallbacks.contains(refreshCookieCallBack)) {
            refreshCallbacks.add(refreshCookieCallBack);
        }
    }

    public synchronized void removeRefreshCallback(IRefreshCookieCallBack refreshCookieCallBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("3da6c726",new Object[]{this,refreshCookieCallBack});return;}
        // Removing a callback that was never added leaves the list unchanged.
        refreshCallbacks.remove(refreshCookieCallBack);
    }


    public synchronized void removeLoginCallback(ILoginCallback loginCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("9385a8bc",new Object[]{this,loginCallback});return;}
        mListeners.remove(loginCallback);
    }

    public synchronized void notifyLoginOK() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("c13dafbc",new Object[]{this});return;}
        List<QueryRecord> queryRecords = null;

        // Recent queries are requested with a limit of 20 and mapped to QueryRecord pairs of
        // company code and mail number; this happens before any listener is called.
        List<RecentQueryDTO> queryDtos = mRecentQueryHistoryAPI.getRecent(20);
        queryRecords = new ArrayList<QueryRecord>();
        for (int i = 0; i < queryDtos.size(); i++) {
            RecentQueryDTO recentQueryDTO = queryDtos.get(i);
            QueryRecord queryRecord = new QueryRecord(recentQueryDTO.getCompanyCode(), recentQueryDTO.getMailNo());
            queryRecords.add(queryRecord);
        }
        PreferenceManager.getDefaultSharedPreferences(MilavanApplication.getInstance().getApplicationContext()).getBoolean("hasSynAddress", false);


        // Copy then clear before calling out: a listener that re-registers inside onLoginOK goes
        // into the fresh list for the next login instead of being called again in this loop, and
        // the loop is not disturbed by the change to mListeners.
        List<ILoginCallback> cbList = new ArrayList<ILoginCallback>();
        cbList.addAll(mListeners);
        mListeners.clear();
        for (ILoginCallback callback : cbList) {
            try {
                callback.onLoginOK(this);
            } catch (Exception e) {
                Log.e("milavan", "callback.onLoginOK fail", e);
            }
        }

        cbList.clear();

    }

    public synchronized void notifyLoginFailed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("c14bc73d",new Object[]{this});return;}
        // Same one-shot pattern as notifyLoginOK, but without reading recent queries.
        List<ILoginCallback> cbList = new ArrayList<ILoginCallback>();
        cbList.addAll(mListeners);
        mListeners.clear();
        for (ILoginCallback callback : cbList) {
            try {
                callback.onLoginFailed(this);
            } catch (Exception e) {
                Log.e("milavan", "callback.onLoginFailed fail", e);
            }
        }
        cbList.clear();
    }

    // Each refresh callback is notified once and then removed.
    public synchronized void onRefreshResult(boolean isSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("bf503366",new Object[]{this,new Boolean(isSuccess)});return;}
        // Both branches copy and clear the list first, so a callback that calls addRefreshCallback
        // from refreshSuccess or refreshFail, for example to retry, is kept for the next refresh
        // result.
        if (isSuccess) {
            List<IRefreshCookieCallBack> cbList = new ArrayList<IRefreshCookieCallBack>(refreshCallbacks);
            refreshCallbacks.clear();
            Iterator<IRefreshCookieCallBack> iListener = cbList.iterator();
            while (iListener.hasNext()) {
                IRefreshCookieCallBack loginCallback = iListener.next();
                try {
                    loginCallback.refreshSuccess();
                } catch (Exception e) {
                    Log.e("milavan", "callback.onLoginFailed fail", e);
                }
                // This only empties the local copy; refreshCallbacks was already cleared above.
                iListener.remove();
            }
        } else {
            List<IRefreshCookieCallBack> cbList = new ArrayList<IRefreshCookieCallBack>(refreshCallbacks);
            refreshCallbacks.clear();
            Iterator<IRefreshCookieCallBack> iListener = cbList.iterator();
            while (iListener.hasNext()) {
                IRefreshCookieCallBack loginCallback = iListener.next();
                try {
                    loginCallback.refreshFail();
                } catch (Exception e) {
                    Log.e("milavan", "callback.onLoginFailed fail", e);
                }
                iListener.remove();
            }
        }

    }

}
