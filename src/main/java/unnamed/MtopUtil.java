package unnamed;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sends a request object to the gateway; the answer, parsed into the class given, goes to the
 * listener under the request type.
 */
public interface MtopUtil {
    void sendRequest(IMTOPDataObject request, int requestType, Class<?> outClass, IRemoteBaseListener listener);
}
