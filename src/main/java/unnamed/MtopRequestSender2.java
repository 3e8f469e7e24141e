/*
 * Sends MTOP requests through RemoteBusiness, using the app's ttid, one shared listener and the
 * WUA option. It also recognises the NEED_LOGIN return code.
 */
package unnamed;

import android.content.Context;

import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopListener;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRequestSender2 {

    private Context mContext;
    private CNMtopListener listener = new CNMtopListener();

    public MtopRequestSender2(Context context) {

        this.mContext = context;
    }

    /**
     * 返回App ttid
     *
     * @return App ttid
     */
    private String getTTID() {
        return AppUtils.getTTID(this.mContext);
    }

    public void sendRequest(IMTOPDataObject mtopRequest, int requestType, Class<?> clazz) {
        // Any missing argument, missing context or negative request type drops the request
        // silently, so the caller gets neither a response nor an error.
        if (mtopRequest == null || requestType < 0 || clazz == null || mContext == null || listener == null) {
            return;
        }
        LogProxy.info(MtopRequestSender2.class.getSimpleName(), "mMtopListener==null ? " + (listener == null ? true : false));
        RemoteBusiness remoteBusiness = RemoteBusiness.build(mContext, mtopRequest, getTTID()).registeListener(listener);
        // The request context and useWua are set on the built business before startRequest, which
        // takes the request type and the response class to parse into.
        remoteBusiness.reqContext(mContext).useWua();
        remoteBusiness.startRequest(requestType, clazz);
    }

    public static boolean isNeedLogin(String retCode) {
        return "NEED_LOGIN".equals(retCode);
    }
}
