/*
 * Turns a DinamicX tracking event into a statistics call. The first event arg must be a
 * JSONObject. It is converted to UtTrackingEntity and, when type, page and event are all
 * non-empty, it is sent as an exposure record for type expose or as a click for type click. Other
 * types are ignored. A wrong arg type or a conversion error is logged and the event is dropped.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cubex.entity.UtTrackingEntity;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.Arrays;

import unnamed.StatisticsTracker;

public class TrackingEventHandler extends DXAbsEventHandler {

    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = -6978262094117317365L;
    public static final String TAG = "DXGgTrackingEventHandler";
    //曝光type
    private static final String EXPOSE_TYPE = "expose";
    //点击type
    private static final String CLICK_TYPE = "click";

    @Override
    public void prepareBindEventWithArgs(Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, objArr, dXRuntimeContext});
        } else {
            super.prepareBindEventWithArgs(objArr, dXRuntimeContext);
        }
    }

    @Override
    public void handleEvent(DXEvent dXEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dXEvent, objArr, dXRuntimeContext});
            return;
        }
        // Logged at warn level on every call, before any arg checks, so each event appears in the
        // logs even when it is then ignored.
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggTracking");
        // Only objArr[0] is read, and any further args are ignored.
        if (objArr != null && objArr.length != 0 && objArr[0] != null) {
            MilavanLog.d(TAG, "#ggTracking data=" + Arrays.toString(objArr));
            try {
                // A first arg that is not a JSONObject throws ClassCastException here, and the
                // catch below logs it.
                reportTracking(((JSONObject) objArr[0]).toJavaObject(UtTrackingEntity.class));
            } catch (Exception e) {
                MilavanLog.e(TAG, "#Exception is" + e.toString());
            }
        }
    }

    private void reportTracking(UtTrackingEntity utTrackingEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b191ebc6", new Object[]{this, utTrackingEntity});
        } else if (utTrackingEntity != null && !TextUtils.isEmpty(utTrackingEntity.type) && !TextUtils.isEmpty(utTrackingEntity.utPage) && !TextUtils.isEmpty(utTrackingEntity.utEvent)) {
            // TextUtils.equals is case-sensitive. For example, "expose" goes to
            // ctrlClickEventWithMap and "click" goes to ctrlClick, but "EXPOSE" matches neither
            // and is dropped.
            if (TextUtils.equals(utTrackingEntity.type, EXPOSE_TYPE)) {
                StatisticsTracker.ctrlClickEventWithMap(utTrackingEntity.utPage, utTrackingEntity.utEvent, utTrackingEntity.utArgs);
            } else if (TextUtils.equals(utTrackingEntity.type, CLICK_TYPE)) {
                StatisticsTracker.ctrlClick(utTrackingEntity.utPage, utTrackingEntity.utEvent, utTrackingEntity.utArgs);
            }
        }
    }

    // 热修复调用父类方法的入口
    public static Object ipc$super(TrackingEventHandler handler, String name, Object... args) throws InstantReloadException {
        // Only one superclass method name is accepted. Any other name throws
        // InstantReloadException with the name and its hash.
        if (name.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/cubex/utils/ba"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    /**
     * Private bridge so the static ipc$super can run the superclass implementation on a given
     * instance.
     */
    private void super$prepareBindEventWithArgs(Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        super.prepareBindEventWithArgs(objArr, dXRuntimeContext);
    }
}
