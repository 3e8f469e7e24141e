/*
 * Requests second-floor resources for an icon, either as a prefetch or a normal load, and includes
 * the app edition read at send time. This class reads no reply; onDestroy unregisters it from the
 * default EventBus.
 */
package com.milavan.wireless.homepage.rpc.impl;

import com.milavan.wireless.homepage.rpc.request.MtopSecondFloorResourceRequest;
import com.milavan.wireless.homepage.rpc.response.MtopSecondFloorResourceResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

public class SecondFloorResourceApi extends BaseAPI {

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SECOND_FLOOR_RESOURCE.ordinal();
    }

    public void requestSecondFloorResource(boolean prefetch, String iconKey) {
        MtopSecondFloorResourceRequest request = new MtopSecondFloorResourceRequest();
        request.iconKey = iconKey;
        request.prefetch = prefetch;
        // The edition is read from SharedPreUtils on each call, so every request carries the
        // edition stored at that moment.
        request.edition = SharedPreUtils.getInstance().getCurrentEditionVersion();
        mMtopUtil.sendRequest(request, getRequestType(), MtopSecondFloorResourceResponse.class);
    }

    public void onDestroy() {
        // The isRegistered check lets onDestroy run safely more than once or before any
        // registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
