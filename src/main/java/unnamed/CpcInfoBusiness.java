/*
 * Sends a CPC info request: sendCpcInfo copies nine string arguments into a SendCpcInfoRequest and
 * passes it to the inherited startRequest with request type 0 and P4pCpcInfoResponse as the
 * expected response class.
 */
package unnamed;

import android.app.Application;

import com.taobao.alimama.net.pojo.request.SendCpcInfoRequest;
import com.taobao.alimama.net.pojo.response.P4pCpcInfoResponse;
import com.taobao.business.mtop.MunionRemoteBusiness;

@Deprecated
public class CpcInfoBusiness extends MunionRemoteBusiness {
    public static final int REQUEST_TYPE = 0;

    public CpcInfoBusiness(Application application) {
        super(application);
    }

    /**
     * obj is not copied into the request; each string goes to the setter that matches its
     * parameter name.
     */
    public void sendCpcInfo(Object obj, String cna, String utdid, String e, String ext, String referer, String accept, String utkey, String utsid, String host) {
        SendCpcInfoRequest sendCpcInfoRequest = new SendCpcInfoRequest();
        sendCpcInfoRequest.setCna(cna);
        sendCpcInfoRequest.setUtdid(utdid);
        sendCpcInfoRequest.setE(e);
        sendCpcInfoRequest.setExt(ext);
        sendCpcInfoRequest.setReferer(referer);
        sendCpcInfoRequest.setAccept(accept);
        sendCpcInfoRequest.setUtkey(utkey);
        sendCpcInfoRequest.setUtsid(utsid);
        sendCpcInfoRequest.setHost(host);
        // The literal 0 here has the same value as REQUEST_TYPE.
        startRequest(0, sendCpcInfoRequest, P4pCpcInfoResponse.class);
    }
}
