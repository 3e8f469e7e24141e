/*
 * Keeps a process-wide singleton that tracks at most one download session per integer session type
 * in a concurrent map, along with settings shared by all sessions. A caller first creates a
 * session with newSession or createSession, which ends any session already held for that type. It
 * then adds items by type and starts the session. A call that names a type with no session does
 * nothing apart from debug logging. Resume and range flags are handed to each new session, while
 * the values set by init are only stored here for other code to read through the getters.
 */
package com.alimm.xadsdk.business.splashad.download;

import android.content.Context;

import com.alimm.xadsdk.AdRequestManager;
import com.alimm.xadsdk.base.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RsDownloader {

    /**
     * Callback that returns a URL for a given url and type; init stores it, and
     * getFreeFlowUrlGetter hands it out.
     */
    public interface IFreeFlowUrlGetter {
        String getFreeFlowUrl(String url, String type);
    }

    /**
     * Holder idiom: the JVM runs class initialization lazily and once, so INSTANCE is built on the
     * first getInstance call without explicit locking.
     */
    private static class InstanceHolder {
        static final RsDownloader INSTANCE = new RsDownloader();
    }

    /**
     * Runs on the first getInstance, so AdRequestManager must already have a context by then or
     * this throws; the application context is kept so the singleton does not hold a shorter-lived
     * one.
     */
    private RsDownloader() {  //禁止通过 new 来生成实例
        sessions = new ConcurrentHashMap<>();
        mContext = AdRequestManager.getInstance().getContext().getApplicationContext();
    }

    public static RsDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final String TAG = "RsDownloader";

    /**
     * Predefined keys for the sessions map; methods accept any int, so other values also work as
     * types.
     */
    public static final int SESSION_TYPE_0 = 0;
    public static final int SESSION_TYPE_1 = 1;
    public static final int SESSION_TYPE_2 = 2;
    public static final int SESSION_TYPE_3 = 3;
    public static final int SESSION_TYPE_4 = 4;

    /**
     * One session per type; newSession replaces the entry and endSession removes it.
     */
    private final Map<Integer, RsDownloadSession> sessions;
    /**
     * No method here changes these two flags, so every new session gets true for both.
     */
    private boolean allowRangeDownload = true; //是否支持 range 分段下载
    private boolean allowResume = true; //是否支持断点续传
    /**
     * Stays false until init is called.
     */
    private boolean checkHeaderMd5 = false;

    private Context mContext;
    private IFreeFlowUrlGetter freeFlowUrlGetter;

    /**
     * Can be called at any time; it affects only later reads through the two getters.
     */
    public void init(boolean checkHeaderMd5, IFreeFlowUrlGetter freeFlowUrlGetter) {
        if(LogUtils.DEBUG){
            LogUtils.d(TAG, "init:  checkHeaderMd5 = " + checkHeaderMd5 + ", freeFlowUrlGetter = " + freeFlowUrlGetter);
        }
        this.checkHeaderMd5 = checkHeaderMd5;
        this.freeFlowUrlGetter = freeFlowUrlGetter;
    }

    /**
     * 若 sessionType 已存在，会自动调用 endSession 来进行清理工作
     */
    public RsDownloadSession newSession(int sessionType, String sessionName,
                                        RsDownloadSession.SessionCallback callback){
        // Ends and removes any earlier session for this type, so it is shut down before the put
        // below overwrites its map entry.
        endSession(sessionType);
        RsDownloadSession session = new RsDownloadSession(mContext, sessionType, sessionName);
        session.setDownloadAllowed(allowResume, allowRangeDownload);
        session.setSessionCallback(callback);
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "newSession: sessionType = " + sessionType + ", session = " + session);
        }
        sessions.put(sessionType, session);
        return session;
    }

    /**
     * The item is dropped without error if no session exists for this type.
     */
    public void addDownloadItem(int sessionType, DownloadItem item){
        RsDownloadSession session = sessions.get(sessionType);
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "addDownloadItem: sessionType = " + sessionType + ", item = " + item);
        }
        if (session != null) {
            session.addItem(item);
        }
    }


    /** An item as the cache manager describes it; it goes to the session like addDownloadItem. */
    public void addItem(int sessionType, RsItemInfo info) {
        // Copies the RsItemInfo fields into a DownloadItem; a null info throws
        // NullPointerException here.
        addDownloadItem(sessionType, new DownloadItem(info.mUrl, info.mFileName, info.md5, info.type, info.network));
    }

    public RsDownloadSession createSession(int sessionType, String sessionName,
                                           RsDownloadSession.SessionCallback callback) {
        return newSession(sessionType, sessionName, callback);
    }

    public void startSession(int sessionType){
        RsDownloadSession session = sessions.get(sessionType);
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "startSession: sessionType = " + sessionType + ", session = " + session);
        }
        if (session != null) {
            session.startSession();
        }
    }

    /**
     * Ends the session before removing it; if none is registered, nothing happens.
     */
    public void endSession(int sessionType){
        RsDownloadSession session = sessions.get(sessionType);
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "endSession: sessionType = " + sessionType + ", session = " + session);
        }
        if (session != null) {
            session.endSession();
            sessions.remove(sessionType);
        }
    }

    /**
     * 判断某 session 是否存活
     */
    public boolean isSessionAlive(int sessionType) {
        // Returns false both when no session is registered and when one exists but has not been
        // started.
        RsDownloadSession session = sessions.get(sessionType);
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "isSessionAlive: sessionType = " + sessionType + ", session = " + session);
        }
        if (session != null) {
            return session.isSessionStarted();
        }
        return false;
    }

    public boolean getCheckHeaderMd5(){
        return checkHeaderMd5;
    }

    public IFreeFlowUrlGetter getFreeFlowUrlGetter(){
        return freeFlowUrlGetter;
    }
}
