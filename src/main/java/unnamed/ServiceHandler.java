package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Handles the service-call commands sent to one service name: the command id, its JSON and the
 * command message it came in.
 */
public interface ServiceHandler {

    void handle(String serviceName, int commandID, JSONObject data, CommandMessage task);
}
