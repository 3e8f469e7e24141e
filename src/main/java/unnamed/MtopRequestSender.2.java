package unnamed;

import android.content.Context;

import com.milavan.wireless.dorado.module.channel.mtop.MtopListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopRequestSender {
    private Context mContext;
    private MtopListener listener = new MtopListener();


    public MtopRequestSender(Context context) {
        this.mContext = context;
    }

    /**
     * Null when extraParams has no "ttid" entry.
     */
    private String getTTID() {
        String ttid=AppGlobals.extraParams.get("ttid");
        return  ttid;
    }

    /**
     * Does nothing on a null request, null response class or null context, or on a negative
     * request type.
     */
    public void send(IMTOPDataObject request, int requestType, Class<?> responseClass, Object dataId) {
        if (request == null || requestType < 0 || responseClass == null || mContext == null || listener == null) {
            return;
        }

        RemoteBusiness remoteBusiness = RemoteBusiness.build(mContext, request, getTTID())
                .registeListener(listener);
        // Always POST, with the retry count set to 3.
        remoteBusiness.reqMethod(MethodEnum.POST);
        remoteBusiness.retryTime(3);

        MtopBuilder mtopBuilder = remoteBusiness.reqContext(mContext);
        mtopBuilder.useWua();

        // dataId is attached as the request context only when it is non-null.
        if (dataId != null) {
            mtopBuilder.reqContext(dataId);
        }

        remoteBusiness.startRequest(requestType, responseClass);
    }
}
