package unnamed;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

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
}
