/*
 * Sends the relation request through the inherited request sender. The request is tagged with the
 * API_RELATION_GET ordinal, and the response is expected as GuoguoRelationData. On destroy, the
 * object detaches itself from the default EventBus. When the static $ipChange hook is set, each
 * method forwards its call and arguments to that hook instead.
 */
package com.milavan.wireless.mtop.impl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.datamodel.GuoguoRelationData;
import com.milavan.wireless.mtop.request.GuoguoRelationGetRequest;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

public class RelationGetApi extends BaseMtopModel {
    public static transient volatile IpChange $ipChange;

    /**
     * The returned ordinal goes out with each relation request this class sends.
     */
    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ECNMtopRequestType.API_RELATION_GET.ordinal() : ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
    }

    /**
     * Each call builds a new GuoguoRelationGetRequest; nothing here suppresses duplicate sends.
     */
    public void requestRelation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8172ff8a", new Object[]{this});
        } else {
            this.requestSender.send(new GuoguoRelationGetRequest(), getRequestType(), GuoguoRelationData.class);
        }
    }

    /**
     * Unregisters only when registered, so calling it more than once does nothing.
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
    public static Object ipc$super(RelationGetApi api, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/mtop/impl/g"));
    }

    /**
     * Without the hook, any event delivered here is accepted and ignored.
     */
    public void onEvent(Object event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("48084a5e", new Object[]{this, event});
        }
    }
}
