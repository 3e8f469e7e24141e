/*
 * Asks the server whether the current device counts as new and reports the answer to one
 * INewDeviceCallback. validateNewDevice stores the callback and sends the request through the
 * inherited mMtopUtil, and replies arrive as event-bus onEvent calls. On data or on a matching
 * error, the handler calls the callback, clears it and unregisters. Only the first such outcome
 * per call is delivered.
 */
package com.milavan.wireless.mtop.impl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.impl.callback.INewDeviceCallback;
import com.milavan.wireless.mtop.request.MtopMilavanGuoguoUserNewDeviceValidateRequest;
import com.milavan.wireless.mtop.response.MtopMilavanGuoguoUserNewDeviceValidateResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopRequestType;

public class DeviceValidateApi extends BaseAPI {
    public static transient volatile IpChange $ipChange;

    /**
     * This is held only between a request and its first reply. Null means nothing is waiting,
     * which turns both onEvent handlers into no-ops.
     */
    private INewDeviceCallback newDeviceCallback;

    public void validateNewDevice(INewDeviceCallback callback) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("10f18b4b", new Object[]{this, callback});
            return;
        }

        // The callback is stored before sending so that a fast reply finds it. A second call made
        // before any reply replaces the earlier callback, which then receives nothing.
        this.newDeviceCallback = callback;
        MtopMilavanGuoguoUserNewDeviceValidateRequest request = new MtopMilavanGuoguoUserNewDeviceValidateRequest();
        mMtopUtil.request(request, getRequestType(), MtopMilavanGuoguoUserNewDeviceValidateResponse.class);
    }

    public void onEvent(MtopMilavanGuoguoUserNewDeviceValidateResponse response) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("39078ada", new Object[]{this, response});
            return;
        }

        // A response with null data is ignored and leaves the callback waiting, so a later error
        // event can still end the call.
        if (response != null && response.getData() != null && newDeviceCallback != null) {
            newDeviceCallback.onSuccess(response.getData());
            newDeviceCallback = null;
            unRegisterEventBus();
        }
    }

    public void onEvent(MtopErrorEvent event) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("5219cf71", new Object[]{this, event});
            return;
        }

        // Error events from every API share one class, so only those tagged with this API's
        // request type are handled here.
        if (event.getRequestType() == getRequestType() && newDeviceCallback != null) {
            newDeviceCallback.onError(event.getRetCode(), event.getRetMsg());
            newDeviceCallback = null;
            unRegisterEventBus();
        }
    }

    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            // The handler's result comes back as an Object and is unboxed through Number.
            return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }

        // The same ordinal tags the outgoing request and is compared in the error handler, so both
        // sides always agree.
        return CNMtopRequestType.API_NEW_DEVICE.ordinal();
    }

    /**
     * This never returns normally. It always throws, and the message names the method and its hash
     * code.
     */
    public static Object ipc$super(DeviceValidateApi instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/mtop/impl/DeviceValidateApi"));
    }
}
