/*
 * Builds and starts a RemoteBusiness call for a request object, tagging it with the app's TTID
 * from the stored Context and routing replies to the one CNMtopListener this requester owns.
 * sendRequest, send, dispatch and a all pass their arguments to request unchanged, and
 * getMtopResponse reads from that same listener.
 */
package unnamed;

import android.content.Context;

import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopListener;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRequester {

    private Context mContext;
    /**
     * Created once per requester and registered on every call, so replies to all requests made
     * through this instance reach the same listener.
     */
    private CNMtopListener mtopListener = new CNMtopListener();

    public MtopRequester(Context context) {
        mContext = context;
    }

    /**
     * @return TTID
     */
    private String getTTID() {
        return AppUtils.getTTID(mContext);
    }

    /**
     * 通用mtop请求接口
     *
     * @param dataObject  mtop对象
     * @param requestType mtop请求类型
     * @param responseCls mtop响应类型
     */
    public void request(IMTOPDataObject dataObject, int requestType, Class<?> responseCls) {
        // A null argument, null context or negative request type makes the call a silent no-op:
        // nothing is sent and no error is reported. Enum ordinals are never negative, so they
        // always pass the range check.
        if (null != dataObject && requestType >= 0 && null != responseCls
                && null != mContext && null != mtopListener) {
            AppLogger.info(MtopRequester.class.getSimpleName(), "mMtopListener==null ? " + (mtopListener == null));
            RemoteBusiness mtopBusiness =
                    RemoteBusiness.build(mContext, dataObject, getTTID())
                            .registeListener(mtopListener);
            mtopBusiness.reqContext(mContext).useWua();
            mtopBusiness.startRequest(requestType, responseCls);
        }
    }

    /**
     * The same call as {@link #request}, under the names the APIs call it by.
     */
    public void sendRequest(IMTOPDataObject dataObject, int requestType, Class<?> responseCls) {
        request(dataObject, requestType, responseCls);
    }

    public void send(IMTOPDataObject dataObject, int requestType, Class<?> responseCls) {
        request(dataObject, requestType, responseCls);
    }

    public void dispatch(IMTOPDataObject dataObject, int requestType, Class<?> responseCls) {
        request(dataObject, requestType, responseCls);
    }

    public void a(IMTOPDataObject dataObject, int requestType, Class<?> responseCls) {
        request(dataObject, requestType, responseCls);
    }

    /**
     * The last answer text that the shared listener holds.
     */
    public String getMtopResponse() {
        return mtopListener.getMtopResponse();
    }

    /**
     * The constant is compared first, so a null retCode gives false instead of throwing.
     */
    public static boolean isNeedLogin(String retCode) {
        return "NEED_LOGIN".equals(retCode);
    }
}
