/*
 * Fetches the server's app edition and applies it on the device. requestGuoguoVersion sends the
 * request under this class's request type. A GuoguoVersionResult delivered to onEvent passes its
 * result string to applyServerVersion. That method accepts only one of the three known editions;
 * when the value differs from the stored one, it stores it, refreshes the request header and posts
 * an edition-change event on the default EventBus. ApiError events with the same request type are
 * only logged. When the static $ipChange hook is set, every method hands its call and arguments to
 * that hook instead of running its own body.
 */
package com.milavan.wireless.mtop.impl;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import unnamed.ApiError;
import com.milavan.wireless.components.event.EditionChangeEvent;
import com.milavan.wireless.components.event.ServerVersionEvent;
import com.milavan.wireless.mtop.datamodel.GuoguoVersionResult;
import com.milavan.wireless.mtop.request.GuoguoVersionGetRequest;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.MtopHeaderUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class GuoguoVersionGetApi extends BaseMtopModel {
    /**
     * Each method reads this hook first and runs its own code only while it is null.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "GuoguoVersionGetApi";
    /**
     * Accepted edition names; a server value outside this list is dropped without storing or
     * posting anything.
     */
    private String[] editions = {"ORIGINAL", "CAMPUS", "HOMETOWN"};

    /**
     * The returned ordinal tags the outgoing request and is compared against ApiError events to
     * pick out this class's failures.
     */
    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ECNMtopRequestType.API_GUOGUO_GET_APP_VERSION.ordinal() : ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
    }

    /**
     * Treats every delivered result as a success and reads data.result directly; the result's
     * request type is not checked here.
     */
    public void onEvent(GuoguoVersionResult guoguoVersionResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fe2da3b9", new Object[]{this, guoguoVersionResult});
        } else {
            applyServerVersion(true, guoguoVersionResult.data.result);
        }
    }

    /**
     * ApiError events whose request type differs from this class's are ignored; matching ones are
     * only logged with their message, and the stored edition stays unchanged.
     */
    public void onEvent(ApiError apiErrorEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d28d8d7b", new Object[]{this, apiErrorEvent});
        } else if (apiErrorEvent.getRequestType() == getRequestType()) {
            MilavanLog.e(TAG, "get app version error" + apiErrorEvent.getRetMsg());
        }
    }

    /**
     * Example: "CAMPUS" while "ORIGINAL" is stored saves CAMPUS, refreshes the header, posts
     * EditionChangeEvent, then ServerVersionEvent; if "CAMPUS" is already stored, only
     * ServerVersionEvent is posted. A false flag, an empty string or an unknown name posts
     * nothing.
     */
    private void applyServerVersion(boolean success, String version) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (success && !TextUtils.isEmpty(version) && Arrays.asList(this.editions).contains(version)) {
                // Calls equals on the stored value, so getCurrentEditionVersion must not return
                // null here.
                if (!SharedPreUtils.getInstance().getCurrentEditionVersion().equals(version)) {
                    MilavanLog.i(TAG, "get server app version " + version);
                    // Only on a real change: store first, then refresh the header, then notify
                    // listeners with the new edition.
                    SharedPreUtils.getInstance().setCurrentEditionVersion(version);
                    MtopHeaderUtil.setMtopUserEdition();
                    EditionChangeEvent editionChangeEvent = new EditionChangeEvent();
                    editionChangeEvent.version = version;
                    EventBus.getDefault().post(editionChangeEvent);
                }
                // Posted for every accepted edition, whether or not it changed.
                ServerVersionEvent serverVersionEvent = new ServerVersionEvent();
                serverVersionEvent.version = version;
                EventBus.getDefault().post(serverVersionEvent);
            }
        } else {
            ipChange.ipc$dispatch("c32dbb89", new Object[]{this, new Boolean(success), version});
        }
    }

    /**
     * The response class passed here is the type taken by the onEvent(GuoguoVersionResult)
     * subscriber above.
     */
    public void requestGuoguoVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8181170b", new Object[]{this});
        } else {
            this.requestSender.send(new GuoguoVersionGetRequest(), getRequestType(), GuoguoVersionResult.class);
        }
    }

    /**
     * Unregisters only when registered, so a second call or a call without prior registration does
     * nothing.
     */
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
        } else if (EventBus.getDefault().isRegistered(this)) {
            MilavanLog.i(TAG, "unregister eventBus");
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code; no
     * superclass method is ever dispatched.
     */
    public static Object ipc$super(GuoguoVersionGetApi api, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/mtop/impl/h"));
    }
}
