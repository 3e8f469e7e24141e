/*
 * Handles a tap on the station banner. It opens a package bottom sheet, reports the ad click to
 * AdEngine and logs a tracking event. The first event arg is the popup type, which must parse as
 * an integer, and the second is the click argument. Package info starts as the locally stored
 * value and is replaced by the server's packageInfoList from the first bizData item when that is
 * present. Any error, such as a non-numeric popup type, is caught and logged, and the steps after
 * it are skipped.
 */
package com.milavan.wireless.cubex.utils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.log.MilavanLog;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class StationDingOpenEventHandler extends DXAbsEventHandler {

    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = -3102990187507069483L;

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
        try {
            // Fewer than two args do nothing. A null element throws on toString, and the outer
            // catch logs it.
            if (objArr != null && objArr.length > 1) {
                String popupType = objArr[0].toString();
                String clickArg = objArr[1].toString();
                String packageInfoJson = PackageDialogHelper.INSTANCE.getStoredPackageInfo();
                try {
                    // Any missing step in the bizData.items[0].packageInfoList path throws and is
                    // caught just below, so the stored package info stays in use.
                    String serverPackageInfo = dXRuntimeContext.getData().getJSONObject("bizData").getJSONArray("items").getJSONObject(0).getString("packageInfoList");
                    if (serverPackageInfo != null) {
                        packageInfoJson = serverPackageInfo;
                    }
                } catch (Exception e) {
                    MilavanLog.e("DXGgStationDingOpenEventHandler", "get packageInfoListJsonStr from server error", e);
                }
                // parseInt runs before the click report, so a popup type such as "a1" aborts
                // before the ad click and tracking are recorded.
                PackageDialogHelper.INSTANCE.showBottomSheet(Integer.parseInt(popupType), packageInfoJson);
                AdEngine.getInstance().reportAdsClick(clickArg);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("popupType", popupType);
                // The page and event names are fixed. Only popupType changes from call to call.
                StatisticsTracker.ctrlClick("Page_CNHome_Top", "station_ding_banner_click", hashMap);
            }
        } catch (Exception e2) {
            MilavanLog.e("DXGgStationDingOpenEventHandler", "handleEvent", e2);
        }
    }

    // 热修复调用父类方法的入口
    public static Object ipc$super(StationDingOpenEventHandler handler, String name, Object... args) throws InstantReloadException {
        // Only one superclass method name is accepted. Any other name throws
        // InstantReloadException with the name and its hash.
        if (name.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/cubex/utils/az"));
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
