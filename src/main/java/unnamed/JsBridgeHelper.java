/*
 * Forwards an asynchronous JS method call to a JSBridge. With a null bridge the call is dropped
 * and the callback is never invoked.
 */
package unnamed;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;

public class JsBridgeHelper {
    public static void invokeJsAsync(JSBridge jsBridge, String groupName, String methodName, Object args, final NaitveCallback callback){
        if(jsBridge == null){
            return;
        }
        jsBridge.invokeJSAsyncMethod(groupName, methodName, args, callback);
    }
}
