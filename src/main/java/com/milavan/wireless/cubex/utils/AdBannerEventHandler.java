/*
 * Closes an ad banner when its DinamicX event fires. It hides the big banner and, if a fourth
 * argument is given, a second banner. It then records a click statistic and reports the close to
 * the ad engine. The argument array is positional: index 0 is the ad id, indexes 1 and 2 are the
 * page and control for the statistic, and index 3 names the second banner widget.
 */
package com.milavan.wireless.cubex.utils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.m;

import unnamed.StatisticsTracker;

public class AdBannerEventHandler extends DXAbsEventHandler {
    /**
     * Static patch hook shared by every instance. While it is null, each instanceof check below
     * fails and the local body runs.
     */
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = 2264441440012105511L;

    public AdBannerEventHandler() {
    }

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, objects, dxRuntimeContext});
        } else {
            super.prepareBindEventWithArgs(objects, dxRuntimeContext);
        }
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxEvent, objects, runtimeContext});
        } else if (objects != null && objects.length != 0) {
            // The big banner is hidden on every non-empty event, whatever the argument count.
            m bigBanner = (m) runtimeContext.aMR().LK("big_banner");
            this.hideBanner(bigBanner, runtimeContext);
            // The second banner's widget id sits at index 3, so it is hidden only when at least
            // four arguments are given.
            if (objects.length >= 4) {
                String smallBannerId = objects[3].toString();
                m smallBanner = (m) runtimeContext.aMR().LK(smallBannerId);
                this.hideBanner(smallBanner, runtimeContext);
            }

            // For example, ["ad42","Page_X","close"] records the click and reports "ad42", but
            // hides only the big banner.
            if (objects.length >= 3) {
                String page = objects[1].toString();
                String ctrlId = objects[2].toString();
                StatisticsTracker.ctrlClickOn(page, ctrlId);
            }

            // Only index 0 is needed here, so the close is reported for any non-empty array.
            String id = objects[0].toString();
            AdEngine.getInstance().reportAdsClose(id);
        }

    }

    private void hideBanner(m bannerContainer, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ff236373", new Object[]{this, bannerContainer, runtimeContext});
        } else if (bannerContainer != null) {
            bannerContainer.setVisibility(2);
            bannerContainer.bvz();
            bannerContainer.hM(runtimeContext.getContext());
        }
    }

    // Lets patched code reach the superclass implementation.
    public static Object ipc$super(AdBannerEventHandler handler, String methodName, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted, and it forwards to the superclass
        // prepareBindEventWithArgs. Any other name throws InstantReloadException carrying the name
        // and its hash.
        if (methodName.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/cubex/utils/am"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    private void super$prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }
}
