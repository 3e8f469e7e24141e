/*
 * Declares a service that reports the app version name and the current environment stage, each
 * stage carrying a description and a numeric code.
 */
package com.milavan.wireless.hybrid.service;

import unnamed.BaseService;

public interface ModelInfoService extends BaseService {

    String getAppVerName();

    Stage getCurrentEnv();

    public enum Stage {
        ONLINE("线上", 4),
        PRE("预发", 3),
        DAILY("日常", 1);


        public String desc;
        public int code;

        /**
         * Looks up a stage by its code; any code not listed, such as 2, falls back to ONLINE.
         */
        public static Stage getEnum(int code) {
            for (Stage stage : values()) {
                if (stage.code == code) {
                    return stage;
                }
            }
            return ONLINE;
        }

        Stage(String desc, int code) {
            this.desc = desc;
            this.code = code;
        }
    }

}
