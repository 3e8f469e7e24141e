package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.ACCSManager;

/**
 * <h1> 异步指令结果发送工具</h1>
 *  处理ACCS异步指令执行结果上报
 *
 */

public class ResponseSender {
    /**
     * 发送异步消息执行结果
     *
     * @param errCode    错误码
     * @param errMsg     错误消息
     * @param success    是否执行成功
     * @param message    原始指令
     * @param command    原始命令ID
     * @param response   结果数据，不需要则为空
     */
    public static void sendResponse(int command, String errMsg, String errCode, CommandMessage message, boolean success, JSON response) {
        JSONObject data = new JSONObject();
        data.put("version", "1.0");
        data.put("appVersion",AppContext.getInstance().getAppVersion());
        data.put("appkey",AppContext.getInstance().getAppkey());
        data.put("command", command);
        data.put("data", response);
        data.put("session", message.session);
        data.put("errCode", errCode);
        data.put("user",AppContext.getInstance().getUserNick());
        data.put("errMsg", errMsg);
        data.put("serialNumber", message.serialNumber);
        data.put("success", success);
        data.put("deviceId", AppContext.getInstance().getDeviceId());
        data.put("taskId", message.taskId);
        sendData(AppContext.getInstance().getContext(), message.userId, message.serviceId, data.toString().getBytes(), message.taskId);
    }

    public static void sendData(Context context, String userId, String serviceId, byte[] bytes, int taskId) {
        ACCSManager.sendData(AppContext.getInstance().getContext(),  userId, serviceId, bytes, taskId + "");
    }
}
