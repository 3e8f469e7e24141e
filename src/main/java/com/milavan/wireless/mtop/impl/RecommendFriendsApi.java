/*
 * Sends the recommend-friends request through the inherited request sender. The request is tagged
 * with the API_GET_RECOMMEND_FRIENDS ordinal, and the response is expected as
 * GuoguoRecommendFriendsData. On destroy, the object detaches itself from the default EventBus.
 * When the static $ipChange hook is set, each method forwards its call to that hook instead.
 */
package com.milavan.wireless.mtop.impl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.datamodel.GuoguoRecommendFriendsData;
import com.milavan.wireless.mtop.request.RecommendFriendRequest;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

public class RecommendFriendsApi extends BaseMtopModel {
    public static transient volatile IpChange $ipChange;

    /**
     * The returned ordinal goes out with every request this class sends.
     */
    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ECNMtopRequestType.API_GET_RECOMMEND_FRIENDS.ordinal() : ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
    }

    /**
     * Each call builds and sends a fresh RecommendFriendRequest; repeated calls send repeated
     * requests.
     */
    public void requestRecommendFriends() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8164e809", new Object[]{this});
        } else {
            this.requestSender.send(new RecommendFriendRequest(), getRequestType(), GuoguoRecommendFriendsData.class);
        }
    }

    /**
     * Unregisters only when registered, so repeated calls do nothing.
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
     * Always throws InstantReloadException with the method name and its hash code.
     */
    public static Object ipc$super(RecommendFriendsApi api, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/mtop/impl/f"));
    }

    /**
     * Without the hook, any event delivered here is accepted and dropped; the body only forwards
     * through $ipChange.
     */
    public void onEvent(Object event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("48084a5e", new Object[]{this, event});
        }
    }
}
