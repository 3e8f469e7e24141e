/*
 * Acts as a debug bridge driven by EventBus events: init registers this object on the default bus.
 * After that, incoming events can open a WebSocket, send JavaScript log events over it as JSON
 * printLog messages, or post a DebugUrlEvent in a debug environment. destroy closes the socket
 * handler and unregisters. Handlers use mEventBus, which is set only in init, so init must run
 * before any event arrives.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.wireless.EnvironmentManager;
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase;
import com.milavan.wireless.components.bifrost.debug.WebSocketLogInfo;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.packagelist.SceneParams;
import com.milavan.wireless.utils.debug.DebugWebSocketData;
import com.taobao.cainiao.dynamic_logistic.entity.event.LogisticJsLogEvent;
import com.taobao.cainiao.dynamic_logistic.service.DebugService;
import com.taobao.cainiao.logistic.entity.DebugUrlEvent;

import de.greenrobot.event.EventBus;

import org.jetbrains.annotations.NotNull;

public class DebugServiceImpl implements DebugService {

    /**
     * Created lazily by connectWebSocket and reused for later connects; while it is null, log
     * events are dropped.
     */
    private WebSocketHandler mWebSocketHandler = null;
    private EventBus mEventBus = null;

    @Override
    public void init() {
        mEventBus = EventBus.getDefault();
        // Keeps repeated init calls from registering the same object on the bus twice.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public void connectWebSocket(@NotNull String socketUrl) {
        if (mWebSocketHandler == null) {
            mWebSocketHandler = new WebSocketHandler();
        }
        mWebSocketHandler.connect(socketUrl);
    }

    public void onEvent(DebugWebSocketData debugInfo) {
        // Connects only when the event carries a non-empty ws url and its updateType equals the
        // fixed code string.
        if (!TextUtils.isEmpty(debugInfo.ws) && TextUtils.equals("2423543", debugInfo.updateType)) {
            connectWebSocket(debugInfo.ws);
        }
    }

    public void onEvent(LogisticJsLogEvent event) {
        if(mWebSocketHandler != null && event != null && event.log != null) {
            WebSocketSendBase obj = convertToLogObject(event.log);
            mWebSocketHandler.sendMessage(JSON.toJSONString(obj));
        }
    }

    /**
     * Wraps the log as a printLog message: the message text goes through transformLogContent, and
     * the level is copied unchanged.
     */
    public WebSocketSendBase convertToLogObject(ContextLog log) {
        WebSocketSendBase logObject = new WebSocketSendBase();
        logObject.type = "printLog";
        WebSocketLogInfo logInfo = new WebSocketLogInfo();
        logInfo.transformLogContent(log.message);
        logInfo.level = log.level;
        logObject.data = logInfo;
        return logObject;
    }

    public void onEvent(SceneParams p) {
        // Needs both the matching type code and a debug environment; any other scene event is
        // ignored.
        if (p.type == 2423543 && EnvironmentManager.INSTANCE.getEnv2().isDebug()) {
            DebugUrlEvent debugUrlEvent = new DebugUrlEvent();
            debugUrlEvent.debug = true;
            debugUrlEvent.bizId = p.bizId;
            debugUrlEvent.sceneName = p.sceneName;
            mEventBus.post(debugUrlEvent);
        }
    }

    @Override
    public void destroy() {
        if (mWebSocketHandler != null) {
            mWebSocketHandler.onDestroy();
        }
        mWebSocketHandler = null;
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }
}
