package unnamed;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * Joins a gateway call to the listener that receives its answer.
 */
public class RemoteMtopService {

    /** The gateway is built into the app, so a call can always go through this service. */
    public boolean isAvailable() {
        return true;
    }

    public void registerListener(MtopBusiness mtopBusiness, IRemoteBaseListener listener) {
        if (mtopBusiness != null) {
            mtopBusiness.registerListener(listener);
        }
    }

    /** A gateway call of the request, answered in the given format ("json", else the original JSON). */
    public MtopBusiness createBusiness(MtopRequest request, String type) {
        MtopBusiness business = MtopBusiness.build(request);
        business.setJsonType("json".equals(type) ? JsonTypeEnum.JSON : JsonTypeEnum.ORIGINALJSON);
        return business;
    }

    /** Makes the call on behalf of a mini app that is not the platform's own: its app key goes with it. */
    public void applyAppKey(MtopBusiness business, String appKey, String authCode) {
        business.addOpenApiParams(appKey, authCode);
    }
}
