package unnamed;

import android.preference.PreferenceManager;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton holding one-shot login and refresh listeners. Every notify call fires the current
 * listeners and then forgets them.
 */
public class LoginManager {
    private static volatile LoginManager instance;
    private RecentQueryHistory recentQueryStore;
    private List<LoginListener> mListeners;
    private List<RefreshListener2> refreshListeners;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public LoginManager() {
        recentQueryStore = RecentQueryHistoryStore.getInstance(SharedPreUtils.getInstance());
        mListeners = new ArrayList<LoginListener>();
        refreshListeners=new ArrayList<RefreshListener2>();
    }

    /**
     * A listener already present (by equals) is not added again, so it is called at most once per
     * round.
     */
    public synchronized void addLoginListener(LoginListener loginListener) {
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
        // Takes up to 20 recent queries and maps each one to a company-code and mail-number entry.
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

        // Listeners are copied and the list is cleared before any callback runs. A callback that
        // re-registers therefore lands in the next round, not in this loop.
        List<LoginListener> success = new ArrayList<LoginListener>();
        success.addAll(mListeners);
        mListeners.clear();

        for (LoginListener callback : success) {
            // A throwing callback is logged and does not stop the remaining ones.
            try {
                callback.onLoginOK(this);
            } catch (Exception e) {
                Log.e("milavan", "callback.onLoginOK fail", e);
            }
        }
        success.clear();
    }

    public synchronized void notifyLoginFailure() {
        // Same copy-then-clear order as on success, so failure also ends the round for every
        // listener.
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

    /**
     * Each refresh listener is removed through the iterator right after its call, including one
     * that threw.
     */
    public synchronized void notifyRefreshResult(boolean isSuccess){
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
            iterator.remove();
        }
    }
}
