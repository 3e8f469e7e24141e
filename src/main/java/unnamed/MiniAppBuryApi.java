/*
 * Sends a mini app enter report as an MTOP request when a remote config flag allows it; the
 * response or a matching error then goes to the BuryApiBase handlers, which unregister and log.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto.MtopMilavanNbopenMiniappUserEnterRequest;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto.MtopMilavanNbopenMiniappUserEnterResponse;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public class MiniAppBuryApi extends BuryApiBase<MtopMilavanNbopenMiniappUserEnterResponse> {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CNMiniAppBuryApi";

    public void reportAppEnter(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An empty or null app id is only logged; nothing is sent.
            if (TextUtils.isEmpty(str)) {
                MilavanLog.i("cnminiBuryTag", "buryApp:必要参数为空");
            } else if (!isEnabled()) {
                // Reached when common/enter_mini_app_bury is not "1"; its default "0" keeps
                // reporting off.
                MilavanLog.i(TAG, "appEnterBury bury mtop api not called");
            } else {
                MtopMilavanNbopenMiniappUserEnterRequest mtopMilavanNbopenMiniappUserEnterRequest = new MtopMilavanNbopenMiniappUserEnterRequest();
                mtopMilavanNbopenMiniappUserEnterRequest.setAppId(str);
                // A null source is sent as an empty string, while the app id goes as given.
                if (str2 == null) {
                    str2 = "";
                }
                mtopMilavanNbopenMiniappUserEnterRequest.setSource(str2);
                MilavanLog.i("cnminiBuryTag", "buryApp:" + JSON.toJSONString(mtopMilavanNbopenMiniappUserEnterRequest));
                // Without mMtopUtil the request is built and logged but not sent.
                if (this.mMtopUtil != null) {
                    // getRequestType supplies the same value that BuryApiBase compares against an
                    // error event's request type.
                    this.mMtopUtil.request(mtopMilavanNbopenMiniappUserEnterRequest, getRequestType(), MtopMilavanNbopenMiniappUserEnterResponse.class);
                }
            }
        } else {
            ipChange.ipc$dispatch("6d16ba5f", new Object[]{this, str, str2});
        }
    }

    private boolean isEnabled() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? TextUtils.equals("1", OrangeConfigManager.getInstance().getConfig("common", "enter_mini_app_bury", "0")) : ((Boolean) ipChange.ipc$dispatch("bdfffdda", new Object[]{this})).booleanValue();
    }

    @Override // com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 285282560;
        }
        return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
    }
}
