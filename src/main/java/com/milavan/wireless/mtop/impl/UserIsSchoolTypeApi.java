/*
 * Sends the is-school-type request through the inherited request sender. The request is tagged
 * with the API_GET_IS_SCHOOL_TYPE ordinal, and the response is expected as UserIsSchoolTypeData.
 * On destroy, the object detaches itself from the default EventBus. When the static $ipChange hook
 * is set, each method forwards its call and arguments to that hook instead.
 */
package com.milavan.wireless.mtop.impl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.datamodel.UserIsSchoolTypeData;
import com.milavan.wireless.mtop.request.GetUserIsSchoolTypeRequest;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

public class UserIsSchoolTypeApi extends BaseMtopModel {
    public static transient volatile IpChange $ipChange;

    /**
     * The returned ordinal goes out with each request this class sends.
     */
    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ECNMtopRequestType.API_GET_IS_SCHOOL_TYPE.ordinal() : ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
    }

    /**
     * Each call sends a fresh GetUserIsSchoolTypeRequest; repeated calls send repeated requests.
     */
    public void requestIsSchoolType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8156d088", new Object[]{this});
        } else {
            this.requestSender.send(new GetUserIsSchoolTypeRequest(), getRequestType(), UserIsSchoolTypeData.class);
        }
    }

    /**
     * Unregisters only when registered, so a second call does nothing.
     */
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
        } else if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Always throws InstantReloadException naming the method and its hash code.
     */
    public static Object ipc$super(UserIsSchoolTypeApi api, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/mtop/impl/e"));
    }

    /**
     * Without the hook, any event delivered here is accepted and dropped.
     */
    public void onEvent(Object event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("48084a5e", new Object[]{this, event});
        }
    }
}
