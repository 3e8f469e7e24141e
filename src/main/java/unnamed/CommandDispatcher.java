package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 命令分发
 *
 */

public class CommandDispatcher {
    /**
     * 指令处理器表
     */
    private ConcurrentHashMap<Integer, CommandHandler> commandHandlers = new ConcurrentHashMap<>();

    private CommandDispatcher() {

    }

    private static Map<String, ServiceHandler> serviceHandlers = new Hashtable<>();

    public static final CommandDispatcher getInstance(){
        return CommandDispatcher.Holder.INSTANCE;
    }

    public void init(){
        registerHandler(1, new LogUploadHandler());
        registerHandler(3,new TlogConfigHandler());
        registerHandler(9,new TraceHandler());
        registerHandler(11, new RealtimeStrategyHandler());
        registerHandler(65526, new ServiceCallHandler());
    }
    /**
     * 解析并分发异步指令
     * @param data
     * @param userId
     * @param serviceId
     */
    public void  dispatch(String data, String userId, String serviceId) {
        if(!TextUtils.isEmpty(data)){
            JSONObject jsonObject = JSON.parseObject(data);
            int command = jsonObject.getIntValue("command");

            if (commandHandlers.get(command) != null) {
                CommandMessage message = new CommandMessage();
                message.userId = userId;
                message.serviceId = serviceId;
                message.serialNumber = jsonObject.getIntValue("serialNumber");
                message.taskId = jsonObject.getIntValue("taskId");
                message.command = command;
                message.session = jsonObject.getString("session");
                commandHandlers.get(command).handle((JSON) jsonObject.get("data"), message);
            }
        }
    }

    /**
     * 注册指令处理器
     * @param command
     * @param commandHandler
     */
    public void registerHandler(int command,CommandHandler commandHandler){
        commandHandlers.put(command, commandHandler);
    }

    public static ServiceHandler getServiceHandler(String serviceName) {
        if (serviceName == null) {
            return null;
        }
        return serviceHandlers.get(serviceName);
    }

    static class Holder {
        private static final CommandDispatcher INSTANCE = new CommandDispatcher();

        private Holder() {
        }
    }
}
