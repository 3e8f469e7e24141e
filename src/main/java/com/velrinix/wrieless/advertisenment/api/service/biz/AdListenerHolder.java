/*
 * Bundles one ad caller's callback with the options its request needs, so request checks and
 * response dispatch can read them from one object. Each constructor fills only the listener field
 * for its listener kind plus the values it takes, and leaves the other listener fields null; later
 * code tells the kinds apart by which field is set. For typed listener kinds the constructor also
 * reads the bean class from the listener's generic interface into responseClass. AdRequestChecker
 * requires that class, and AdsResponseHelper parses ads with it.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import unnamed.CheckNeedReqResult;

public class AdListenerHolder {
    public static transient volatile IpChange $ipChange;
    public CheckNeedReqResult dataFetcher;
    public GetAdInfoJsonListener jsonListener;
    public GetAdInfoListener listener;
    /**
     * Bean class that ads are converted into for this holder. It stays null for the JSON listener
     * kinds, for the list-only constructors and when extraction fails, and notifyListeners then
     * takes its JSON branch instead.
     */
    public Class<? extends BaseAdsBean> responseClass;
    /**
     * When above zero, a fully processed response records a request for this scene id with
     * AdsMshowRequestStrategy; the default zero skips that step.
     */
    public long sceneId;
    public long pitId;
    public List<AdUTArgs> utArgs;
    /**
     * Defaults to true. isNeedCache returns it for pits this holder is registered under, which
     * decides whether those pits go through filterNewAds and AdCache.
     */
    public boolean needCache = true;
    public GetStationAdInfoListener stationListener;
    public List<StationBooth> stationBooths;
    public long boothId;
    public NewGetAdInfoListener newListener;
    public NewGetAdInfoJsonListener newJsonListener;


    public AdListenerHolder() {
    }

    /**
     * A null listener leaves both listener and responseClass null, so the request checks later
     * reject the holder.
     */
    public AdListenerHolder(GetAdInfoListener listener2) {
        this.listener = listener2;
        if (listener2 != null) {
            this.responseClass = extractResponseClass((Class) listener2.getClass());
        }
    }

    public AdListenerHolder(GetAdInfoListener listener2, boolean needCache2) {
        this(listener2);
        this.needCache = needCache2;
    }

    /**
     * The argument is a GetStationAdInfoListener, so this(listener2) resolves to the
     * station-listener constructor below, and responseClass comes from the station listener's
     * generic type.
     */
    public AdListenerHolder(GetStationAdInfoListener listener2, long boothId2, boolean needCache2) {
        this(listener2);
        this.boothId = boothId2;
        this.needCache = needCache2;
    }

    /**
     * request is dereferenced without a check, so it must be non-null; its pit becomes pitId.
     */
    public AdListenerHolder(GetAdInfoListener listener2, AdRequest request) {
        this.listener = listener2;
        this.pitId = request.pit;
        if (listener2 != null) {
            this.responseClass = extractResponseClass((Class) listener2.getClass());
        }
    }

    public AdListenerHolder(GetStationAdInfoListener listener2) {
        this.stationListener = listener2;
        if (listener2 != null) {
            this.responseClass = extractResponseClass((Class) listener2.getClass());
        }
    }

    /**
     * No responseClass is read here, because JSON listeners receive strings rather than typed
     * beans.
     */
    public AdListenerHolder(NewGetAdInfoJsonListener listener2, boolean needCache2) {
        this.newJsonListener = listener2;
        this.needCache = needCache2;
    }

    public AdListenerHolder(NewGetAdInfoListener listener2, AdRequest request) {
        this.newListener = listener2;
        this.pitId = request.pit;
        if (listener2 != null) {
            this.responseClass = extractResponseClass((Class) listener2.getClass());
        }
    }

    public AdListenerHolder(GetAdInfoJsonListener listener2, boolean needCache2) {
        this.jsonListener = listener2;
        this.needCache = needCache2;
    }

    public AdListenerHolder(NewGetAdInfoListener listener2, boolean needCache2) {
        this.newListener = listener2;
        this.needCache = needCache2;
        if (listener2 != null) {
            this.responseClass = extractResponseClass((Class) listener2.getClass());
        }
    }

    public AdListenerHolder(List<AdUTArgs> args) {
        this.utArgs = args;
    }

    public AdListenerHolder(List<StationBooth> stationBooths2, boolean needCache2) {
        this.stationBooths = stationBooths2;
        this.needCache = needCache2;
    }


    /**
     * Takes the listener's runtime class, whatever the declared parameter type says, and returns
     * the first type argument of its first generic interface. Example: a class declared as
     * implementing GetAdInfoListener<FooBean> yields FooBean.class. The result is null when the
     * first listed interface is not parameterized, when the class declares no interfaces itself
     * (those of a superclass are not seen), or when the argument is not a plain Class, since that
     * cast throws and is caught and logged.
     */
    private Class<? extends BaseAdsBean> extractResponseClass(Class<? extends BaseAdsBean> listenerClass) {
        Class clazz;
        // When $ipChange is set, the call goes to its ipc$dispatch with this and the argument, and
        // that result is returned in place of the local logic.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                Type[] ts = listenerClass.getGenericInterfaces();
                if (ts == null || ts.length <= 0 || !(ts[0] instanceof ParameterizedType)) {
                    clazz = null;
                } else {
                    Type[] types = ((ParameterizedType) ts[0]).getActualTypeArguments();
                    if (types == null || types.length <= 0) {
                        clazz = null;
                    } else {
                        clazz = (Class) types[0];
                    }
                }
                return clazz;
            } catch (Exception e) {
                Logger2.logError("", "ClazzAndListener getGenericTypeArgument error:" + e.getMessage());
                return null;
            }
        } else {
            return (Class) ipChange.ipc$dispatch("3dfbfaa2", new Object[]{this, listenerClass});
        }
    }
}
