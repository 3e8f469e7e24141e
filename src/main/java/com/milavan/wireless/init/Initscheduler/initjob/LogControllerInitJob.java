/*
 * Configures the MilavanLogController singleton from the log config string that
 * OrangeConfigInitDataUtils returns. A blank string selects fixed defaults. Otherwise the string
 * is parsed as a JSON object, and its level, tag, appKey, open and expireTime entries are copied
 * onto the controller, each with a fallback when empty.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.fastjson.JSON;
import com.milavan.wireless.commonlib.log.MilavanLogController;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

import java.util.HashMap;
import java.util.Map;

public class LogControllerInitJob implements IInitJob {

    @Override
    public void execute(String jobName) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String logConfig = OrangeConfigInitDataUtils.getLogConfig();
        MilavanLogController crLogController = MilavanLogController.getInstance();
        // The blank branch sets only level, open and tag, so expireTime and appKey keep whatever
        // the controller already holds.
        if (StringUtil.isBlank(logConfig)) {
            crLogController.setLevel("verbose");
            crLogController.setOpen(true);
            crLogController.setTag("package");
        } else {
            // Example: {"level":"error"} yields level "error", tag "", appKey "", expireTime ""
            // and open true; malformed JSON makes fastjson throw, and nothing in this method
            // catches it.
            Map<String, String> originMap = JSON.parseObject(logConfig, HashMap.class);
            String levelConfig = TextUtils.isEmpty(originMap.get("level")) ? "verbose" : originMap.get("level");
            String tagConfig = TextUtils.isEmpty(originMap.get("tag")) ? "" : originMap.get("tag");
            String appKeyConfig = TextUtils.isEmpty(originMap.get("appKey")) ? "" : originMap.get("appKey");
            // a missing "open" value counts as open
            boolean isOpenConfig = TextUtils.isEmpty(originMap.get("open")) || originMap.get("open").equals("true");
            String expireTimeConfig = TextUtils.isEmpty(originMap.get("expireTime")) ? "" : originMap.get("expireTime");
            crLogController.setTag(tagConfig);
            // Any non-empty "open" value other than exactly "true", for example "True" or "false",
            // turns the controller off.
            crLogController.setOpen(isOpenConfig);
            crLogController.setLevel(levelConfig);
            crLogController.setExpireTime(expireTimeConfig);
            crLogController.setAppKey(appKeyConfig);
        }
    }
}
