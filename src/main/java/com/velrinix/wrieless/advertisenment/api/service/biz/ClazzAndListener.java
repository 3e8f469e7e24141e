/*
 * Bundles one ad-request callback with what the response handling needs: the bean class to parse
 * into, exposure tracking args, booth and pit ids, station booths and a cache flag. Each
 * constructor fills only the fields for its kind of caller and leaves the rest null or zero.
 * needCache stays true unless a constructor is passed a value for it. For typed listeners the bean
 * class is read by reflection from the listener's runtime class, so the callback itself declares
 * the response type. JSON listeners get no class.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ClazzAndListener {
    /**
     * Stays null for the JSON-listener, exposure and station-booth constructors, and also when
     * reflection cannot resolve a class.
     */
    public Class<? extends BaseAdsBean> responseClass;//响应对应的bean类型

    public GetAdInfoJsonListener jsonListener;//不需要bean的回调
    public GetAdInfoListener listener;
    public GetStationAdInfoListener stationListener;//驿站广告回调

    public NewGetAdInfoJsonListener newJsonListener;//不需要bean的回调
    public NewGetAdInfoListener newListener;

    public List<AdUTArgs> utArgs;//曝光打点参数
    public long boothId;
    public long pitId;

    public List<StationBooth> stationBooths;
    /**
     * True by default, and only the constructors that take a needCache argument change it.
     */
    public boolean needCache = true;


    public ClazzAndListener(GetAdInfoJsonListener jsonListener, boolean needCache) {
        this.jsonListener = jsonListener;
        this.needCache = needCache;
    }


    public ClazzAndListener(GetAdInfoListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            responseClass = getGenericTypeArgument((Class) this.listener.getClass());
        }
    }

    /**
     * request must be non-null, because its pit is read unconditionally. The listener may be null,
     * which leaves responseClass null.
     */
    public ClazzAndListener(GetAdInfoListener listener, AdRequest request) {
        this.listener = listener;
        this.pitId = request.pit;
        if (this.listener != null) {
            responseClass = getGenericTypeArgument((Class) this.listener.getClass());
        }
    }

    public ClazzAndListener(GetStationAdInfoListener listener) {
        this.stationListener = listener;
        if (stationListener != null) {
            responseClass = getGenericTypeArgument((Class) stationListener.getClass());
        }
    }

    public ClazzAndListener(NewGetAdInfoJsonListener newJsonListener, boolean needCache) {
        this.newJsonListener = newJsonListener;
        this.needCache = needCache;
    }

    public ClazzAndListener(NewGetAdInfoListener listener, AdRequest request) {
        this.newListener = listener;
        this.pitId = request.pit;
        if (this.newListener != null) {
            responseClass = getGenericTypeArgument((Class) this.newListener.getClass());
        }
    }

    public ClazzAndListener(NewGetAdInfoListener listener, boolean needCache) {
        this.newListener = listener;
        this.needCache = needCache;
        if (this.newListener != null) {
            responseClass = getGenericTypeArgument((Class) this.newListener.getClass());
        }
    }

    public ClazzAndListener(List<AdUTArgs> utArgs) {
        this.utArgs = utArgs;
    }

    public ClazzAndListener(List<StationBooth> stationBooths, boolean needCache) {
        this.stationBooths = stationBooths;
        this.needCache = needCache;
    }

    /**
     * Chains to the single-listener constructor first so responseClass is resolved, then overrides
     * the default cache flag.
     */
    public ClazzAndListener(GetAdInfoListener listener, boolean needCache) {
        this(listener);
        this.needCache = needCache;
    }

    /**
     * Uses the same chaining, and also records the booth id.
     */
    public ClazzAndListener(GetStationAdInfoListener listener, long boothId, boolean needCache) {
        this(listener);
        this.boothId = boothId;
        this.needCache = needCache;
    }

    /**
     * Reads the first type argument of the first generic interface that cls itself declares. For
     * example, a listener class whose first declared interface is SomeListener<FooBean> yields
     * FooBean.class. It returns null when the class declares no interfaces or the first one is
     * raw. Interfaces inherited only through a superclass are not seen.
     */
    private Class<? extends BaseAdsBean> getGenericTypeArgument(Class<? extends BaseAdsBean> cls) {
        Class<? extends BaseAdsBean> instance = null;
        try {
            Type type;
            Type[] genericInterfaces = cls.getGenericInterfaces();
            if (genericInterfaces == null || genericInterfaces.length <= 0) {
                return null;
            }

            type = genericInterfaces[0];
            if (!(type instanceof ParameterizedType)) {
                return null;
            }

            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] types = parameterizedType.getActualTypeArguments();
            if (types == null || types.length <= 0) {
                return null;
            }

            Type type2 = types[0];
            // If the argument is not a plain class, such as a parameterized type or a type
            // variable, this cast throws ClassCastException. The exception is caught and logged,
            // so the method returns null.
            instance = (Class) type2;
        } catch (Exception error) {
            LogHelper.warn("", "ClazzAndListener getGenericTypeArgument error:" + error.getMessage());
        }

        return instance;
    }
}
