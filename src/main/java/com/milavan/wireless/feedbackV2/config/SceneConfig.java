package com.milavan.wireless.feedbackV2.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages where a survey may be asked for: each scene names a page (by its kind and identity),
 * the event (onAppear or onDisappear) and how many seconds to wait before showing it. Read from the
 * orange group "feedbackv2", key "scene_config" (a JSON object {"scenes":[...]}).
 */
public class SceneConfig {
    public List<SceneItem> scenes = new ArrayList<SceneItem>();

    public static class SceneItem {
        /** native, H5, miniapp or inline. */
        public String pageType;
        /** The page's identity: a native page name, a URL or a mini-app page. */
        public String pageInfo;
        /** The position of an inline survey. */
        public String positionName;
        public String type;
        public long timeToWait;

        /** What identifies the page for its kind: the position of an inline survey, else the page info. */
        public String fetchPageInfoByPageType() {
            return TextUtils.equals(pageType, "inline") ? positionName : pageInfo;
        }
    }

    public static SceneConfig getConfig() {
        String text = OrangeConfigManager.getInstance().getConfig("feedbackv2", "scene_config", "");
        SceneConfig config = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                config = JSON.parseObject(text, SceneConfig.class);
            } catch (Exception e) {
                config = null;
            }
        }
        if (config == null) {
            config = new SceneConfig();
        }
        if (config.scenes == null) {
            config.scenes = new ArrayList<SceneItem>();
        }
        return config;
    }
}
