package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Trace 参数设置
 */
public class TraceHandler implements CommandHandler {
    CommandMessage task;

    @Override
    public CommandHandler handle(JSON data, CommandMessage task) {
        this.task=task;
        TraceParams params = new TraceParams();
        JSONObject jsonObject = (JSONObject) data;
        params.prefix = jsonObject.getString("prefix");
        params.timestamp = jsonObject.getLong("timestamp");
        params.traceModules = jsonObject.getString("traceModules");
        TraceIdGenerator.getInstance().init(params.prefix, params.timestamp);
        return this;
    }


    class TraceParams {
        public String prefix;
        public long timestamp;
        public String traceModules;
    }
}
