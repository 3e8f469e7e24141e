package unnamed;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

/**
 * Joins a gateway call to the listener that receives its answer.
 */
public class RemoteMtopService {

    public void registerListener(MtopBusiness mtopBusiness, IRemoteBaseListener listener) {
        if (mtopBusiness != null) {
            mtopBusiness.registerListener(listener);
        }
    }
}
