/*
 * Carries one component event to the web page and sends it as JSON through a single static
 * WVCallBackContext under the name "WV.Event.Component". The context must be registered before any
 * event fires. Until then, and after it is unregistered, events are logged and dropped. fireEvent
 * sends id, name, type and the row, section and currentItem indexes. fireOnLayoutEvent sends
 * geometry converted from pixels to dp.
 */
package android.taobao.windvane.wvc.event;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.wvc.parse.PixelUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WVMotionEvent {

    /**
     * ACTION_NONE has no eventTypeMap entry, so events under it report a null type.
     */
    public static final String ACTION_NONE = "";

    public static final String ACTION_CLICK = "onclick";
    public final static String ACTION_LOAD_MORE = "onloadmore";
    public static final String ACTION_TAB_CHANGE = "onchange";
    public static final String ACTION_COLLAPSE = "oncollapse";
    public static final String ACTION_EXPAND = "onexpand";
    public static final String ACTION_LAYOUT = "onlayout";

    private static final String TAG = "WVMotionEvent";
    /**
     * Maps an event name to the short type sent to JS; a name missing here yields a null type.
     */
    private static Map<String, String> eventTypeMap = new HashMap<>();
    static {
        eventTypeMap.put(ACTION_CLICK, "click");
        eventTypeMap.put(ACTION_LOAD_MORE, "loadmore");
        eventTypeMap.put(ACTION_TAB_CHANGE, "change");
        eventTypeMap.put(ACTION_COLLAPSE, "collapse");
        eventTypeMap.put(ACTION_EXPAND, "expand");

        eventTypeMap.put(ACTION_LAYOUT, "layout");
    }

    public String id;
    public String eventName;
    public int row;
    public int section;
    public int currentItem;

    /**
     * The field defaults are set first, then eventName is overwritten with the argument, which may
     * be null.
     */
    public WVMotionEvent(String eventName) {
        super();
        id = "";
        this.eventName = "";
        row = 0;
        section = 0;
        currentItem = 0;

        this.eventName = eventName;
    }

    /**
     * One context is shared by every event instance; registering again replaces the previous one.
     */
    static WVCallBackContext callBackContext;

    public static void registerCallBackContext(WVCallBackContext callBackContext) {
        WVMotionEvent.callBackContext = callBackContext;
    }
    public static void unregisterCallBackContext() {
        callBackContext = null;
    }

    /**
     * Loads the URL in the registered context's webview; does nothing when no context is
     * registered.
     */
    public static void fireLoadUrlEvent(String url) {
        if (callBackContext != null) {
            callBackContext.getWebview().loadUrl(url);
        }
    }

    public void fireEvent() {
        JSONObject resultData = new JSONObject();
        resultData.put("id", id);
        resultData.put("name", eventName);
        // For example "onclick" becomes type "click".
        resultData.put("type", eventTypeMap.get(eventName));
        resultData.put("row", row);
        resultData.put("currentItem", currentItem);
        resultData.put("section", section);

        if (callBackContext != null) {
            callBackContext.fireEvent("WV.Event.Component", resultData.toString());
        } else {
            TaoLog.e("Taponclick", "callBackContext == null");
        }

        if (TaoLog.getLogStatus()) {
            TaoLog.d("Taponclick", resultData.toString());
        }
    }

    public void fireOnLayoutEvent(int left, int top, int right, int bottom, int width, int height){
        JSONObject resultData = new JSONObject();
        resultData.put("id", id);
        resultData.put("name", eventName);
        resultData.put("type", eventTypeMap.get(eventName));

        // The "width" and "height" keys are filled from the right and bottom arguments, while the
        // width and height arguments go to layoutWidth and layoutHeight.
        resultData.put("x", PixelUtil.toDIPFromPixel(left));
        resultData.put("y", PixelUtil.toDIPFromPixel(top));
        resultData.put("width",  PixelUtil.toDIPFromPixel(right));
        resultData.put("height", PixelUtil.toDIPFromPixel(bottom));

        resultData.put("layoutWidth",  PixelUtil.toDIPFromPixel(width));
        resultData.put("layoutHeight",  PixelUtil.toDIPFromPixel(height));
        // Logged at error level on every call, whatever TaoLog's log status is.
        TaoLog.e(TAG,"into--[fireOnLayoutEvent] resultData:"+ resultData.toJSONString() + " (TOP+Height):" + (PixelUtil.toDIPFromPixel(top)+PixelUtil.toDIPFromPixel(height)));
        if (callBackContext != null) {
            callBackContext.fireEvent("WV.Event.Component", resultData.toString());
        } else {
            TaoLog.e("Taponclick", "callBackContext == null");
        }
        if (TaoLog.getLogStatus()) {
            TaoLog.d("Taponclick", resultData.toString());
        }
    }
}
