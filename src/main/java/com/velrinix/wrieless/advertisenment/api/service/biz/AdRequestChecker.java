/*
 * Validates an ad request together with the listener held in an AdListenerHolder before a query
 * runs, and passes query exceptions on to the caller's listener. Each check is tied to one
 * listener kind: checkRequestAndListener to jsonListener, checkNewRequestAndListener to
 * newJsonListener, checkRequestAndClazz to listener and checkNewRequestAndClazz to newListener;
 * the last two also need responseClass. A check returns false with no callback when its listener
 * is null, and otherwise reports the failure through onFail before returning false. Invalid input
 * is reported as -1 with 60005, and exceptions as -2 with 60001.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

public class AdRequestChecker {
    public static transient volatile IpChange $ipChange;

    /**
     * holder must be non-null because it is dereferenced first. The listener is checked before the
     * request, so that a null request can still be reported to that listener.
     */
    public static boolean checkRequestAndListener(AdRequest adRequest, AdListenerHolder holder) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the check is handed to it and its Boolean result is unboxed;
        // every method in this class opens with the same split.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (holder.jsonListener == null) {
                Logger2.logError("checkRequestAndListener", "listener can not be NULL！");
                return false;
            } else if (adRequest != null) {
                return true;
            } else {
                Logger2.logError("checkRequestAndListener", "AdRequest is NULL！");
                holder.jsonListener.onFail(-1, 60005, "AdRequest is NULL！");
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("7eddde56", new Object[]{adRequest, holder})).booleanValue();
        }
    }

    /**
     * Same rules as checkRequestAndListener, applied to newJsonListener instead.
     */
    public static boolean checkNewRequestAndListener(AdRequest adRequest, AdListenerHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (holder.newJsonListener == null) {
                Logger2.logError("newCheckRequestAndJListener", "listener can not be NULL！");
                return false;
            } else if (adRequest != null) {
                return true;
            } else {
                Logger2.logError("newCheckRequestAndJListener", "AdRequest is NULL！");
                holder.newJsonListener.onFail(-1, 60005, "AdRequest is NULL！");
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("988d2317", new Object[]{adRequest, holder})).booleanValue();
        }
    }

    /**
     * Fails fast in three steps: missing listener, then missing request, then missing
     * responseClass through checkClazzAndListener, which reports that last case to the same
     * listener.
     */
    public static boolean checkRequestAndClazz(AdRequest adRequest, AdListenerHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (holder.listener == null) {
                Logger2.logError("checkRequestAndListener", "listener can not be NULL！");
                return false;
            } else if (adRequest == null) {
                Logger2.logError("checkRequestAndListener", "AdRequest is NULL！");
                holder.listener.onFail(-1, 60005, "AdRequest is NULL！");
                return false;
            } else {
                if (!checkClazzAndListener(holder)) {
                    return false;
                }
                return true;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("b23c67d8", new Object[]{adRequest, holder})).booleanValue();
        }
    }

    /**
     * Mirrors checkRequestAndClazz for newListener, with checkNewClazzAndListener as the final
     * step.
     */
    public static boolean checkNewRequestAndClazz(AdRequest adRequest, AdListenerHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (holder.newListener == null) {
                Logger2.logError("newCheckRequestAndListener", "listener can not be NULL！");
                return false;
            } else if (adRequest != null) {
                return checkNewClazzAndListener(holder);
            } else {
                Logger2.logError("newCheckRequestAndListener", "AdRequest is NULL！");
                holder.newListener.onFail(-1, 60005, "AdRequest is NULL！");
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("cbebac99", new Object[]{adRequest, holder})).booleanValue();
        }
    }

    /**
     * Only the typed-listener constructors fill responseClass, so this fails for a holder whose
     * listener class exposes no readable generic type. onFail is called only when listener is set
     * and is skipped otherwise.
     */
    public static boolean checkClazzAndListener(AdListenerHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (holder.responseClass != null) {
                return true;
            }
            Logger2.logError("checkClazzAndListener", "query with listener MUST have GenericType！");
            if (holder.listener != null) {
                holder.listener.onFail(-1, 60005, "listener MUST have GenericType！");
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("3ccbfc1c", new Object[]{holder})).booleanValue();
    }

    /**
     * Same as checkClazzAndListener, except that the failure is reported to newListener.
     */
    public static boolean checkNewClazzAndListener(AdListenerHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (holder.responseClass != null) {
                return true;
            }
            Logger2.logError("newCheckClazzAndListener", "query with listener MUST have GenericType！");
            if (holder.newListener != null) {
                holder.newListener.onFail(-1, 60005, "listener MUST have GenericType！");
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("4d81c8dd", new Object[]{holder})).booleanValue();
    }

    /**
     * Logs the exception. If holder and its listener are both present, the exception message goes
     * to listener.onFail with -2 and 60001; a holder that carries only another listener kind gets
     * no callback, and a null holder is tolerated.
     */
    public static void handleException(Exception e, AdListenerHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Logger2.error("getException", "query getException:", e);
            if (holder != null && holder.listener != null) {
                holder.listener.onFail(-2, 60001, e.getMessage());
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("631d7e4e", new Object[]{e, holder});
    }

    /**
     * Counterpart of handleException for callers that hold a bare GetAdInfoJsonListener; with a
     * null listener the exception is only logged.
     */
    public static void handleJsonException(Exception e, GetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Logger2.error("getJsonException", "query getException:", e);
            if (listener != null) {
                listener.onFail(-2, 60001, e.getMessage());
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("dab0391", new Object[]{e, listener});
    }
}
