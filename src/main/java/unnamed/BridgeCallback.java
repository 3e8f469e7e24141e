package unnamed;

import android.content.Context;

import com.taobao.windmill.module.base.JSInvokeContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import java.util.Map;

/**
 * Sends an async result back to JS, tagged with the callback id. It does nothing when bridge is
 * null.
 */
public class BridgeCallback extends JSInvokeContext<String> implements JsCallback{
	private final String mCallbackId;
	private final HybridBridge bridge;
	private final String moduleName;
	private final String methodName;

	public BridgeCallback(HybridBridge bridge, String moduleName, String methodName, String callbackId) {
		super(callbackId);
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

	/** The page that makes the call: the bridge's methods read it as the call's context. */
	public void setContext(Context context) {
		mContext = new WeakReference<>(context);
	}

	/** Tells the page of an event (a title-bar item's click): its name and data. */
	public void fireEvent(String event, Object data) {
		Map<String, Object> message = new HashMap<>();
		message.put("event", event);
		message.put("data", data);
		invoke(message);
	}

	/** A mini-app bridge's success, fail or complete result goes back the same way as invoke. */
	@Override
	protected void dispatch(Map<String, Object> data) {
		invoke(data);
	}
}
