/*
 * Validates an ad request and its listener before a query and reports failures to the listener
 * kind the caller uses. Each check method first requires its own listener field, returning false
 * with only a log entry when it is missing, then reports a null request to that listener. The
 * class-typed variants also require claListener.responseClass. The report methods log an exception
 * and pass its message to a listener.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

/**
 * ads request helper
 */
public class AdsRequestHelper {
    /**
     * When set, every check and report method forwards its arguments to this hook and returns its
     * result instead of running locally.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    /**
     * Checks the jsonListener path; claListener itself must be non-null. With no listener there is
     * nobody to notify, so it only logs and returns false; a null request is reported to the
     * listener with -1 and 60005.
     */
    public static boolean checkRequestAndListener(AdRequest request, ClazzAndListener claListener) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("d3ed548b", new Object[]{request, claListener})).booleanValue();
        }
        if (claListener.jsonListener == null) {
            LogHelper.warn("checkRequestAndListener", "listener can not be NULL！");
            return false;
        }
        if (request == null) {
            LogHelper.warn("checkRequestAndListener", "AdRequest is NULL！");
            claListener.jsonListener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        }
        return true;
    }

    /**
     * Same two checks as checkRequestAndListener, applied to newJsonListener.
     */
    public static boolean checkRequestAndJListener(AdRequest request, ClazzAndListener claListener) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("1445d5aa", new Object[]{request, claListener})).booleanValue();
        }
        if (claListener.newJsonListener == null) {
            LogHelper.warn("newCheckRequestAndJListener", "listener can not be NULL！");
            return false;
        }
        if (request == null) {
            LogHelper.warn("newCheckRequestAndJListener", "AdRequest is NULL！");
            claListener.newJsonListener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        }
        return true;
    }

    /**
     * Checks listener, then request, then responseClass through checkClazzAndListener; the first
     * failure returns false, and later checks run only when earlier ones pass, so the listener is
     * notified at most once.
     */
    public static boolean checkRequestAndClazzListener(AdRequest request, ClazzAndListener claListener) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("549e56c9", new Object[]{request, claListener})).booleanValue();
        }
        if (claListener.listener == null) {
            LogHelper.warn("checkRequestAndListener", "listener can not be NULL！");
            return false;
        }
        if (request == null) {
            LogHelper.warn("checkRequestAndListener", "AdRequest is NULL！");
            claListener.listener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        }
        if (!checkClazzAndListener(claListener)) {
            return false;
        }
        return true;
    }

    /**
     * Same sequence as checkRequestAndClazzListener for newListener, ending in
     * checkNewClazzAndListener.
     */
    public static boolean checkNewRequestAndClazzListener(AdRequest request, ClazzAndListener claListener) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("94f6d7e8", new Object[]{request, claListener})).booleanValue();
        }
        if (claListener.newListener == null) {
            LogHelper.warn("newCheckRequestAndListener", "listener can not be NULL！");
            return false;
        }
        if (request == null) {
            LogHelper.warn("newCheckRequestAndListener", "AdRequest is NULL！");
            claListener.newListener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        }
        if (!checkNewClazzAndListener(claListener)) {
            return false;
        }
        return true;
    }

    /**
     * Fails when responseClass is null, notifying listener only if one is set, and logging either
     * way.
     */
    public static boolean checkClazzAndListener(ClazzAndListener claListener) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("f98bb324", new Object[]{claListener})).booleanValue();
        }
        if (claListener.responseClass == null) {
            LogHelper.warn("checkClazzAndListener", "query with listener MUST have GenericType！");
            if (claListener.listener != null) {
                claListener.listener.onFail(-1, 60005, "listener MUST have GenericType！");
            }
            return false;
        }
        return true;
    }

    /**
     * Same as checkClazzAndListener, but the failure goes to newListener.
     */
    public static boolean checkNewClazzAndListener(ClazzAndListener claListener) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("13fcac43", new Object[]{claListener})).booleanValue();
        }
        if (claListener.responseClass == null) {
            LogHelper.warn("newCheckClazzAndListener", "query with listener MUST have GenericType！");
            if (claListener.newListener != null) {
                claListener.newListener.onFail(-1, 60005, "listener MUST have GenericType！");
            }
            return false;
        }
        return true;
    }

    /**
     * Logs e and, when claListener and its listener exist, reports -2 and 60001 with
     * e.getMessage(), which may be null; other listener kinds are not notified.
     */
    public static void reportException(Exception e, ClazzAndListener claListener) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("ee8abe2a", new Object[]{e, claListener});
            return;
        }
        LogHelper.error("getException", "query getException:", e);
        if (claListener != null && claListener.listener != null) {
            claListener.listener.onFail(-2, 60001, e.getMessage());
        }
    }

    /**
     * Same as reportException for a bare GetAdInfoJsonListener; a null listener gets only the log
     * entry.
     */
    public static void reportJsonException(Exception e, GetAdInfoJsonListener listener) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("dab0391", new Object[]{e, listener});
            return;
        }
        LogHelper.error("getJsonException", "query getException:", e);
        if (listener != null) {
            listener.onFail(-2, 60001, e.getMessage());
        }
    }
}
