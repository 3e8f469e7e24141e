package unnamed;

import java.util.Map;

/**
 * Sends an async result back to JS, tagged with the callback id. It does nothing when bridge is
 * null.
 */
public class BridgeCallback implements JsCallback{
	private final String mCallbackId;
	private final HybridBridge bridge;
	private final String moduleName;
	private final String methodName;

	public BridgeCallback(HybridBridge bridge, String moduleName, String methodName, String callbackId) {
		mCallbackId = callbackId;
		this.bridge = bridge;
		this.moduleName = moduleName;
		this.methodName = methodName;
	}

	@Override
	public void invoke(Map map) {
		if (bridge != null){
			bridge.sendResult(moduleName,methodName,mCallbackId,map);
		}
	}
}
