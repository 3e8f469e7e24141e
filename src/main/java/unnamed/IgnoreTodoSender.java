/*
 * Sends a POST request to ignore a to-do task, identified by its task key and carrying an
 * extension JSON object. The last location saved in SharedPreUtils is attached when available. The
 * response is parsed as IgnoreToDoResponse and reported to the caller's listener.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.mtop.request.IgnoreTodoRequest;
import com.milavan.wireless.mtop.response.IgnoreToDoResponse;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MethodEnum;

public class IgnoreTodoSender {
    public static void send(String taskKey,
                            JSONObject extension,
                            IRemoteBaseListener listener) {
        IgnoreTodoRequest request = new IgnoreTodoRequest();
        request.setTaskKey(taskKey);
        // extension must be non-null, since toString is called on it directly.
        request.setExtension(extension.toString());
        CNGeoLocation2D location2D = SharedPreUtils.getInstance().getCNLocation();
        // Coordinates are attached only when both are strictly positive: latitude 30.2 and
        // longitude 120.1 are sent as "30.2" and "120.1", while a zero or negative value on either
        // drops both.
        if (location2D != null && location2D.latitude > 0 && location2D.longitude > 0) {
            request.setLat(String.valueOf(location2D.latitude));
            request.setLng(String.valueOf(location2D.longitude));
        }
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.useWua();
        mtopBusiness.reqMethod(MethodEnum.POST);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(IgnoreToDoResponse.class);
    }
}
