package unnamed;

import android.content.Context;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway requests of the app's own APIs, sent through RemoteBusiness with the app context.
 */
public class MtopUtilImpl implements MtopUtil {

    private final Context mContext;

    public MtopUtilImpl(Context context) {
        mContext = context;
    }

    @Override
    public void sendRequest(IMTOPDataObject request, int requestType, Class<?> outClass, IRemoteBaseListener listener) {
        if (request == null || outClass == null || mContext == null) {
            return;
        }
        RemoteBusiness.build(mContext, request, null)
                .registeListener(listener)
                .startRequest(requestType, outClass);
    }
}
