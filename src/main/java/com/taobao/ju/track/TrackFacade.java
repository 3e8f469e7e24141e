/*
 * Gives static access to three kinds of tracker, each built from the shared application context
 * and a tracker name. The outer getters keep one lazily created instance per name in a map. Each
 * nested facade keeps a single instance for one settable name and rebuilds it after that name
 * changes. The two caches are separate, so the same name can yield two distinct instances. init
 * should run first, since each tracker is constructed with whatever appContext holds at that
 * moment.
 */
package com.taobao.ju.track;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import unnamed.ParamTracker;
import unnamed.PageTracker;
import unnamed.SpmTracker;
import unnamed.TrackConfig;

public final class TrackFacade {
    /**
     * 设置日志状态
     */
    public static void setLogEnabled(boolean logDebug) {
        // Passes the flag straight to TrackConfig; this facade keeps no log state of its own.
        TrackConfig.setLogEnabled(logDebug);
    }

    /**
     * Used by every tracker created here, in both the named caches and the nested facades;
     * trackers built before init runs receive null.
     */
    private static Context appContext;

    public static void init(Context context) {
        // Replacing the context later does not rebuild trackers already cached; only trackers
        // created afterwards get the new one.
        appContext = context;
    }

    /**
     * Created on first use and keyed by tracker name; reads and writes happen only under the lock
     * on PageTracker.class.
     */
    private static Map<String, PageTracker> pageTrackers;

    public static PageTracker getPageTracker(String trackerName) {
        // The lock covers both the lazy map creation and the check-then-insert, so two threads
        // asking for the same new name get one instance.
        synchronized (PageTracker.class) {
            if (pageTrackers == null)
                pageTrackers = new HashMap<String, PageTracker>();
            // A repeated name returns the stored instance: two calls with "home" construct one
            // tracker and return it twice. A null name is also accepted as a HashMap key.
            if (pageTrackers.containsKey(trackerName))
                return pageTrackers.get(trackerName);
            final PageTracker pageTracker = new PageTracker(appContext, trackerName);
            pageTrackers.put(trackerName, pageTracker);
            return pageTracker;
        }
    }

    /**
     * Per-name cache of SPM trackers, built and read under the lock on SpmTracker.class.
     */
    private static Map<String, SpmTracker> spmTrackers;

    /**
     * The synchronized modifier also holds TrackFacade.class here, so callers take that lock
     * before SpmTracker.class; the lookup-or-create itself matches getPageTracker.
     */
    public synchronized static SpmTracker getSpmTracker(String trackerName) {
        synchronized (SpmTracker.class) {
            if (spmTrackers == null)
                spmTrackers = new HashMap<String, SpmTracker>();
            if (spmTrackers.containsKey(trackerName))
                return spmTrackers.get(trackerName);
            final SpmTracker spmTracker = new SpmTracker(appContext, trackerName);
            spmTrackers.put(trackerName, spmTracker);
            return spmTracker;
        }
    }

    /**
     * Per-name cache of parameter trackers, guarded by the lock on ParamTracker.class.
     */
    private static Map<String, ParamTracker> paramTrackers;

    /**
     * Takes TrackFacade.class and then ParamTracker.class, like getSpmTracker; a repeated name
     * returns the cached instance.
     */
    public synchronized static ParamTracker getParamTracker(String trackerName) {
        synchronized (ParamTracker.class) {
            if (paramTrackers == null)
                paramTrackers = new HashMap<String, ParamTracker>();
            if (paramTrackers.containsKey(trackerName))
                return paramTrackers.get(trackerName);
            final ParamTracker paramTracker = new ParamTracker(appContext, trackerName);
            paramTrackers.put(trackerName, paramTracker);
            return paramTracker;
        }
    }

    /**
     * Keeps one page tracker for a single configurable name, separate from the named cache in the
     * outer class. Every query below fetches it through getPageTracker, so a name change takes
     * effect on the next call.
     */
    public static final class PageFacade {
        private static PageTracker pageTracker;
        private static String trackerName;

        private PageFacade() {
        }

        /**
         * Lazily builds the tracker from the current appContext and trackerName; if setTrackerName
         * was never called, the name passed is null.
         */
        public synchronized static PageTracker getPageTracker() {
            if (pageTracker == null) {
                pageTracker = new PageTracker(appContext, trackerName);
            }
            return pageTracker;
        }

        /**
         * Clearing the cached tracker forces the next getPageTracker to construct a new one with
         * this name. Both steps run under the class lock, so the getter never pairs the new name
         * with the old tracker.
         */
        public synchronized static void setTrackerName(String trackerName) {
            pageTracker = null;
            PageFacade.trackerName = trackerName;
        }

        /**
         * Each query below is a one-line delegation, and each one may create the tracker as a side
         * effect of calling getPageTracker.
         */
        public static boolean hasPoint(final String pageName) {
            return getPageTracker().hasPoint(pageName);
        }

        public static boolean hasParam(final String pageName, final String key) {
            return getPageTracker().hasParam(pageName, key);
        }

        /**
         * Delegates to the tracker's getNames, the same call behind ParamFacade.getParamNames and
         * SpmFacade.getSpmNames.
         */
        public static String[] getSpmNames(String pageName) {
            return getPageTracker().getNames(pageName);
        }

        /**
         * This String overload calls getProperties, while the Activity overload further down calls
         * getPageProperties, so the two reach different tracker methods.
         */
        public static Properties getPageProperties(String pageName) {
            return getPageTracker().getProperties(pageName);
        }

        public static Map<String, String> getParamMap(String pageName) {
            return getPageTracker().getParamMap(pageName);
        }

        public static String getParamValue(String pageName, String key) {
            return getPageTracker().getParamValue(pageName, key);
        }

        /**
         * Forwards usedAs unchanged to the three-argument tracker lookup.
         */
        public static String getParamValue(String pageName, String key, String usedAs) {
            return getPageTracker().getParamValue(pageName, key, usedAs);
        }

        public static Map<String, String> getStatic(String pageName) {
            return getPageTracker().getStatic(pageName);
        }

        public static Map<String, String> getRefer(String pageName) {
            return getPageTracker().getRefer(pageName);
        }

        public static Map<String, String> getDynamic(String pageName) {
            return getPageTracker().getDynamic(pageName);
        }

        public static boolean isInternal(String pageName, String usedAs) {
            return getPageTracker().isInternal(pageName, usedAs);
        }

        public static boolean isStatic(String pageName, String usedAs) {
            return getPageTracker().isStatic(pageName, usedAs);
        }

        public static boolean isRefer(String pageName, String usedAs) {
            return getPageTracker().isRefer(pageName, usedAs);
        }

        public static boolean isDynamic(String pageName, String usedAs) {
            return getPageTracker().isDynamic(pageName, usedAs);
        }

        /**
         * The facade name and the tracker method differ here: this reaches isIgnored.
         */
        public static boolean isPageIgnored(String pageName) {
            return getPageTracker().isIgnored(pageName);
        }

        public static String getPageName(String pageName) {
            return getPageTracker().getPageName(pageName);
        }

        /**
         * The Activity overloads pass the activity instead of a page name to the tracker's
         * matching overload.
         */
        public static String getPageName(Activity activity) {
            return getPageTracker().getPageName(activity);
        }

        public static String getSpm(String pageName) {
            return getPageTracker().getSpm(pageName);
        }

        public static String getSpm(Activity activity) {
            return getPageTracker().getSpm(activity);
        }

        public static Properties getPageProperties(Activity activity) {
            return getPageTracker().getPageProperties(activity);
        }

        public static Map<String, String> getPageMap(Activity activity) {
            return getPageTracker().getPageMap(activity);
        }

        public static String getSpmAB(String pageName) {
            return getPageTracker().getSpmAB(pageName);
        }

        public static String getSpmAB(Activity activity) {
            return getPageTracker().getSpmAB(activity);
        }

        public static String getSpmAbTag(Activity activity) {
            return getPageTracker().getSpmAbTag(activity);
        }

        public static String getSpmCode(String pageName) {
            return getPageTracker().getSpmCode(pageName);
        }

        /**
         * The Bundle and Uri variants each come in Activity and page-name forms and forward both
         * arguments as given.
         */
        public static Map<String, String> getPageArgs(Activity activity, Bundle b) {
            return getPageTracker().getPageArgs(activity, b);
        }

        public static Map<String, String> getPageArgs(String pageName, Bundle b) {
            return getPageTracker().getPageArgs(pageName, b);
        }

        public static Map<String, String> getArgsMap(Activity activity, Uri uri) {
            return getPageTracker().getArgsMap(activity, uri);
        }

        public static Map<String, String> getArgsMap(String pageName, Uri uri) {
            return getPageTracker().getArgsMap(pageName, uri);
        }

    }

    /**
     * Same single-instance pattern as PageFacade, but with its own tracker and name, so setting
     * one facade's name leaves the others untouched.
     */
    public static class ParamFacade {
        private static ParamTracker paramTracker;
        private static String trackerName;

        private ParamFacade() {
        }

        /**
         * Builds from appContext and trackerName on first use, or after setTrackerName has cleared
         * the instance.
         */
        public synchronized static ParamTracker getParamTracker() {
            if (paramTracker == null) {
                paramTracker = new ParamTracker(appContext, trackerName);
            }
            return paramTracker;
        }

        /**
         * Call this before the first query to get a named tracker; otherwise the first one is
         * built with a null name and stays in use until this runs.
         */
        public synchronized static void setTrackerName(String trackerName) {
            paramTracker = null;
            ParamFacade.trackerName = trackerName;
        }

        public static boolean hasPoint(final String pageName) {
            return getParamTracker().hasPoint(pageName);
        }

        public static boolean hasParam(final String pageName, final String key) {
            return getParamTracker().hasParam(pageName, key);
        }

        public static String[] getParamNames(String pageName) {
            return getParamTracker().getNames(pageName);
        }

        public static Properties getParamProperties(String pageName) {
            return getParamTracker().getProperties(pageName);
        }

        public static Map<String, String> getParamMap(String pageName) {
            return getParamTracker().getParamMap(pageName);
        }

        public static String getParamValue(String pageName, String key) {
            return getParamTracker().getParamValue(pageName, key);
        }

        public static String getParamValue(String pageName, String key, String usedAs) {
            return getParamTracker().getParamValue(pageName, key, usedAs);
        }

        public static Map<String, String> getStatic(String pageName) {
            return getParamTracker().getStatic(pageName);
        }

        public static Map<String, String> getRefer(String pageName) {
            return getParamTracker().getRefer(pageName);
        }

        public static Map<String, String> getDynamic(String pageName) {
            return getParamTracker().getDynamic(pageName);
        }

        public static boolean isInternal(String pageName, String usedAs) {
            return getParamTracker().isInternal(pageName, usedAs);
        }

        public static boolean isStatic(String pageName, String usedAs) {
            return getParamTracker().isStatic(pageName, usedAs);
        }

        public static boolean isRefer(String pageName, String usedAs) {
            return getParamTracker().isRefer(pageName, usedAs);
        }

        public static boolean isDynamic(String pageName, String usedAs) {
            return getParamTracker().isDynamic(pageName, usedAs);
        }

        /**
         * Reaches isIgnored, like isPageIgnored and isSpmIgnored in the sibling facades.
         */
        public static boolean isParamIgnored(String pageName) {
            return getParamTracker().isIgnored(pageName);
        }

    }

    /**
     * Third copy of the single-instance pattern, adding getSpm overloads that take usedAs.
     */
    public static class SpmFacade {
        private static SpmTracker spmTracker;
        private static String trackerName;

        private SpmFacade() {
        }

        /**
         * Like the other facade getters, lazily built under the SpmFacade class lock from
         * appContext and trackerName.
         */
        public synchronized static SpmTracker getSpmTracker() {
            if (spmTracker == null) {
                spmTracker = new SpmTracker(appContext, trackerName);
            }
            return spmTracker;
        }

        /**
         * Drops the cached tracker so the next call rebuilds it with the new name; any reference a
         * caller already holds still points at the old instance.
         */
        public synchronized static void setTrackerName(String trackerName) {
            spmTracker = null;
            SpmFacade.trackerName = trackerName;
        }

        public static boolean hasPoint(final String pageName) {
            return getSpmTracker().hasPoint(pageName);
        }

        public static boolean hasParam(final String pageName, final String key) {
            return getSpmTracker().hasParam(pageName, key);
        }

        public static String[] getSpmNames(String pageName) {
            return getSpmTracker().getNames(pageName);
        }

        /**
         * Reaches getProperties, matching PageFacade.getPageProperties(String) rather than its
         * Activity overload.
         */
        public static Properties getSpmProperties(String pageName) {
            return getSpmTracker().getProperties(pageName);
        }

        public static Map<String, String> getParamMap(String pageName) {
            return getSpmTracker().getParamMap(pageName);
        }

        public static String getParamValue(String pageName, String key) {
            return getSpmTracker().getParamValue(pageName, key);
        }

        public static String getParamValue(String pageName, String key, String usedAs) {
            return getSpmTracker().getParamValue(pageName, key, usedAs);
        }

        public static Map<String, String> getStatic(String pageName) {
            return getSpmTracker().getStatic(pageName);
        }

        public static Map<String, String> getRefer(String pageName) {
            return getSpmTracker().getRefer(pageName);
        }

        public static Map<String, String> getDynamic(String pageName) {
            return getSpmTracker().getDynamic(pageName);
        }

        public static boolean isInternal(String pageName, String usedAs) {
            return getSpmTracker().isInternal(pageName, usedAs);
        }

        public static boolean isStatic(String pageName, String usedAs) {
            return getSpmTracker().isStatic(pageName, usedAs);
        }

        public static boolean isRefer(String pageName, String usedAs) {
            return getSpmTracker().isRefer(pageName, usedAs);
        }

        public static boolean isDynamic(String pageName, String usedAs) {
            return getSpmTracker().isDynamic(pageName, usedAs);
        }

        public static boolean isSpmIgnored(String pageName) {
            return getSpmTracker().isIgnored(pageName);
        }

        /**
         * Unlike PageFacade.getSpm, both overloads here also forward usedAs to the tracker.
         */
        public static String getSpm(String pageName, String usedAs) {
            return getSpmTracker().getSpm(pageName, usedAs);
        }

        /**
         * The Activity form passes the activity and usedAs to the tracker's matching overload.
         */
        public static String getSpm(Activity activity, String usedAs) {
            return getSpmTracker().getSpm(activity, usedAs);
        }

    }
}
