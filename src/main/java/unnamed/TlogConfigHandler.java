package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.LogLevel;

import java.io.File;
import java.util.Map;
import com.taobao.tao.log.TLogController;

/**
 * Tlog日志状态调整，iTlog日志的开关
 */
public class TlogConfigHandler implements CommandHandler {
    CommandMessage task;

    @Override
    public CommandHandler handle(JSON data, CommandMessage task) {
        this.task=task;
        TlogParams params = new TlogParams();
        JSONObject jsonObject = (JSONObject) data;
        params.tlogDestroy = jsonObject.getBooleanValue("tlog_destroy");
        params.tlogSwitch = jsonObject.getBooleanValue("tlog_switch");
        params.tlogLevel = jsonObject.getString("tlog_level");
        params.tlogModule = jsonObject.getString("tlog_module");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();

        //记录当前应用版本
        editor.putString("tlog_version",AppContext.getInstance().getAppVersion()).apply();

        if (params.tlogDestroy) {
            TLogController.getInstance().disable();
            LogFileUtils.deleteRecursively(new File(AppContext.getInstance().getLogDir()));
            editor.putBoolean("tlog_switch", params.tlogSwitch).apply();
            ResponseSender.sendResponse(4, "", "0", task, true, data);
            this.task.setData(params);
        } else {
            if (!params.tlogSwitch)//关闭Tlog
            {
                TLogController.getInstance().disable();
                editor.putBoolean("tlog_switch", params.tlogSwitch).apply();
            }
            LogLevel logLevel = LogFileUtils.parseLogLevel(params.tlogLevel);

            editor.putString("tlog_level", params.tlogLevel).apply();
            TLogController.getInstance().setLevel(logLevel);
            if ("off".equals(params.tlogModule)) {
                //关闭模块过滤Tlog模块
                TLogController.getInstance().cleanModuleFilter();
                editor.remove("tlog_module").apply();
            } else {
                Map<String, LogLevel> logLevelMap = LogFileUtils.parseModuleFilter(params.tlogModule);
                if (logLevelMap != null && logLevelMap.size() > 0) {
                    TLogController.getInstance().setModuleFilter(logLevelMap);
                    editor.putString("tlog_module", params.tlogModule).apply();
                }
            }

            ResponseSender.sendResponse(4, "", "0", task, true, data);
            this.task.setData(params);
        }
        return this;
    }

    class TlogParams {
        public boolean tlogDestroy;
        public boolean tlogSwitch;
        public String tlogLevel;
        public String tlogModule;
    }
}
