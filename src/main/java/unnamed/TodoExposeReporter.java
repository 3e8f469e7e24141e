/*
 * Sends one to-do exposure report over MTOP as a POST request. The report carries the key, an
 * optional JSON extension and, when the stored location is usable, latitude and longitude as
 * strings. The reply is delivered to the caller's listener.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.homepage.data.api.request.ReportTodoExposeRequest;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.mtop.network.base.BaseMtopResponse;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MethodEnum;

public class TodoExposeReporter {
    public transient static volatile IpChange $ipChange;

    public static void reportTodoExpose(String key, JSONObject data, IRemoteBaseListener listener) {
        // When the hook is set, the three arguments are handed to it and no request is sent.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("688183b8", new Object[]{key, data, listener});
            return;
        }
        ReportTodoExposeRequest request = new ReportTodoExposeRequest();
        request.setKey(key);
        // The JSON text of data becomes the extension; null data sends none.
        request.setExtension(data == null ? null : data.toString());
        CNGeoLocation2D location2D = SharedPreUtils.getInstance().getCNLocation();
        // Coordinates are sent only when both are strictly positive. For example, 30.27 and 120.15
        // are sent as "30.27" and "120.15", while a zero or negative value in either one drops
        // both fields.
        if (null != location2D && location2D.latitude > 0.0 && location2D.longitude > 0.0) {
            request.setLat(String.valueOf(location2D.latitude));
            request.setLng(String.valueOf(location2D.longitude));
        }
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.useWua();
        // The request method is forced to POST, and the listener is registered before startRequest
        // so that callbacks reach it.
        mtopBusiness.reqMethod(MethodEnum.POST);
        mtopBusiness.registerListener(listener);
        // The reply is parsed only as the base response type, since no report-specific response
        // class is used.
        mtopBusiness.startRequest(BaseMtopResponse.class);
    }
}
