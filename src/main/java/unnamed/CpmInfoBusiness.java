/*
 * Sends a CPM info request: sendCpmInfo copies seven string arguments into a SendCpmInfoRequest
 * and passes it to the inherited startRequest with request type 0, expecting a P4pCpmInfoResponse.
 */
package unnamed;

import android.app.Application;

import com.taobao.alimama.net.pojo.request.SendCpmInfoRequest;
import com.taobao.alimama.net.pojo.response.P4pCpmInfoResponse;
import com.taobao.business.mtop.MunionRemoteBusiness;

@Deprecated
public class CpmInfoBusiness extends MunionRemoteBusiness {
    public static final int REQUEST_TYPE = 0;

    public CpmInfoBusiness(Application application) {
        super(application);
    }

    /**
     * obj is not copied into the request; userAgent goes to setUseragent, and every other string
     * goes to the setter that matches its name.
     */
    public void sendCpmInfo(Object obj, String cna, String utdid, String e, String ext, String referer, String accept, String userAgent) {
        SendCpmInfoRequest sendCpmInfoRequest = new SendCpmInfoRequest();
        sendCpmInfoRequest.setCna(cna);
        sendCpmInfoRequest.setUtdid(utdid);
        sendCpmInfoRequest.setE(e);
        sendCpmInfoRequest.setExt(ext);
        sendCpmInfoRequest.setReferer(referer);
        sendCpmInfoRequest.setAccept(accept);
        sendCpmInfoRequest.setUseragent(userAgent);
        startRequest(0, sendCpmInfoRequest, P4pCpmInfoResponse.class);
    }
}
