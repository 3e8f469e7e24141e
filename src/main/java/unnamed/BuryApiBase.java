/*
 * Base for report requests built on BaseMtopModel: the first success event of type T, or an error
 * whose request type matches, unregisters the model from the event bus and logs the outcome under
 * cnminiBuryTag.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class BuryApiBase<T extends BaseOutDo> extends BaseMtopModel {
    public static transient volatile IpChange $ipChange;

    public void onEvent(T t) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            unRegisterEventBus();
            MilavanLog.i("cnminiBuryTag", "bury success");
        } else {
            ipChange.ipc$dispatch("21326c58", new Object[]{this, t});
        }
    }

    public void onEvent(ApiError apiErrorEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Errors carrying a different request type are ignored and leave the registration in
            // place.
            if (apiErrorEvent.getRequestType() == getRequestType()) {
                unRegisterEventBus();
                MilavanLog.i("cnminiBuryTag", "bury error:" + apiErrorEvent.getRetMsg());
            }
        } else {
            ipChange.ipc$dispatch("d28d8d7b", new Object[]{this, apiErrorEvent});
        }
    }
}
