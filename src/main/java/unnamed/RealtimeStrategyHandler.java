package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * <h1>
 *     解析日志实时推送策略(上传频率、文件数量、文件大小、网络、重试次数、持续时间),并执行策略
 * </h1>
 *
 */

public class RealtimeStrategyHandler implements CommandHandler {
    CommandMessage task;

    @Override
    public CommandHandler handle(JSON data, CommandMessage task) {
        this.task=task;
        JSONObject jsonObject = (JSONObject) data;
        LogRealtimeConfig strategy=LogRealtimeConfig.getInstance();
        //设置任务
        strategy.setTask(task);

        final String model = jsonObject.getString("model");

        if (null != model && model.equals("realtime"))//startPushLog
        {
            JSONObject MsJSONObj = jsonObject.getJSONObject("strategy");
            if (MsJSONObj != null && MsJSONObj.size() > 0) {
                Map<String, Integer> MModel = new HashMap<String, Integer>(MsJSONObj.size());

                MModel.put("interval", MsJSONObj.getInteger("interval") != null ? MsJSONObj.getInteger("interval") : -1);
                MModel.put("logNum", MsJSONObj.getInteger("logNum") != null ? MsJSONObj.getInteger("logNum") : -1);
                MModel.put("logSize", MsJSONObj.getInteger("logSize") != null ? MsJSONObj.getInteger("logSize") : -1);

                String[] networks = null;
                JSONArray networkJSONOKArray = MsJSONObj.getJSONArray("network");
                if (networkJSONOKArray != null) {
                    networks = new String[networkJSONOKArray.size()];
                    for (int i = 0; i < networkJSONOKArray.size(); i++) {
                        networks[i] = networkJSONOKArray.getString(i);
                    }
                }

                Integer retryTimes = MsJSONObj.getInteger("retryTimes");

                Long duration = MsJSONObj.getLong("duration");
                if (duration != null) {
                    strategy.setDuration(duration);
                }
                strategy.setNetworks(networks);
                strategy.applyStrategy(MModel);
                if (retryTimes != null) {
                    strategy.setRetryTimes(retryTimes);
                }
                strategy.start();
            }
        } else//stop pushLog
        {
            strategy.stop();
        }
        return this;
    }

}
