/*
 * Implements the tracker logging interface by turning each message into a JSON object stamped with
 * the app session id. The String overloads wrap their text under an info key and pass it on to the
 * JSON overload of the same level. Debug, warning and error JSON go to TLog as serialised strings,
 * tagged with module.name() and the caller. Info JSON bypasses TLog: it is wrapped in a log-type
 * CNMonitorDataItem and queued with MonitorManager. Each logging method and helper forwards to
 * ipc$dispatch when $ipChange is set.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.milavan.wireless.model.CNMonitorEnum;
import com.milavan.wireless.tracker.CNModule;
import com.milavan.wireless.tracker.CNTrackerSession;
import com.milavan.wireless.tracker.api.ICNTLogTacker;
import com.taobao.tao.log.TLog;

public class TLogTracker implements ICNTLogTacker {
    public static transient volatile IpChange $ipChange;

    public TLogTracker() {
    }

    @Override
    public void logd(CNModule module, String caller, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6c925c38", new Object[]{this, module, caller, msg});
            return;
        }
        // wrapInfo returns a JSONObject, so this resolves to the JSON overload and does not
        // recurse into itself. If wrapInfo's return type changed to String, this call would
        // recurse without end.
        this.logd(module, caller, wrapInfo(msg));
    }

    @Override
    public void logi(CNModule module, String caller, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c2535993", new Object[]{this, module, caller, msg});
            return;
        }
        this.logi(module, caller, wrapInfo(msg));
    }

    @Override
    public void logw(CNModule module, String caller, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e5a2ebc5", new Object[]{this, module, caller, msg});
            return;
        }
        this.logw(module, caller, wrapInfo(msg));
    }

    @Override
    public void loge(CNModule module, String caller, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4a85c217", new Object[]{this, module, caller, msg});
            return;
        }
        this.loge(module, caller, wrapInfo(msg));
    }

    @Override
    public void logd(CNModule module, String caller, JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7b441ec2", new Object[]{this, module, caller, data});
            return;
        }
        // data must not be null, because addSession writes into it before serialising.
        TLog.logd(module.name(), caller, JSONObject.toJSONString(this.addSession(data)));
    }

    @Override
    public void logi(CNModule module, String caller, JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("44a36007", new Object[]{this, module, caller, data});
            return;
        }
        // The data item is built from the session-stamped JSON. setTimeIntoArgs runs before the
        // item is handed to MonitorManager.
        CNMonitorDataItem monitorDataItem = new CNMonitorDataItem(module.name(), caller, this.addSession(data));
        monitorDataItem.type = CNMonitorEnum.TypeLog;
        monitorDataItem.setTimeIntoArgs();

        MonitorManager.getInstance().addMonitorData(monitorDataItem);
    }

    @Override
    public void logw(CNModule module, String caller, JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("787ae395", new Object[]{this, module, caller, data});
            return;
        }
        TLog.logw(module.name(), caller, JSONObject.toJSONString(this.addSession(data)));
    }

    @Override
    public void loge(CNModule module, String caller, JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a38a5f03", new Object[]{this, module, caller, data});
            return;
        }
        TLog.loge(module.name(), caller, JSONObject.toJSONString(this.addSession(data)));
    }

    private static JSONObject wrapInfo(String info) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("dd21611d", new Object[]{info});
        } else {
            // Example: "started" becomes {"info":"started"}, and after addSession it also carries
            // a session entry.
            JSONObject data = new JSONObject();
            data.put("info", info);
            return data;
        }
    }

    private JSONObject addSession(JSONObject json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("e4b98046", new Object[]{this, json});
        }
        // Mutates the caller's object in place, replacing any existing session entry. A null json
        // throws NullPointerException here.
        json.put("session", CNTrackerSession.appSessionId);
        return json;
    }
}
