/*
 * Sets up sampling rules for metrics and logs once, enabling each optional config backend only
 * when its class can be loaded at runtime. initOnce initializes whichever backends are present,
 * then applies the rules through initConfigRules. It sets a static flag last, so later calls do
 * nothing. initConfigRules passes the same Config.getSampleConfig() value to both SampleRules and
 * SystemConfig, and does so only when the orange class is present.
 */
package com.alibaba.mtl.appmonitor.sample;

import android.content.Context;

import com.alibaba.mtl.log.config.Config;

/**
 * SDK metric信息、日志取样规则配置中心类，对接orange系统、aukis系统
 */
public class SampleConfigCenter {
    private static boolean initialized = false;
    /**
     * 配置中心初始化工作，只执行一次
     */
    public static void initOnce(Context context){
        if(!initialized){
            // 初始化 orange 配置服务
            if (isClassPresent("com.taobao.orange.OrangeConfig")) {
                com.alibaba.mtl.appmonitor.sample.OrangeConfigAdapter.init(context);
            }
            // 初始化 aukis 系统
            if (isClassPresent("com.taobao.wswitch.business.ConfigContainer")) {
                com.alibaba.mtl.appmonitor.sample.AuksConfigCenter.init(context);
            }
            // 日志抽样规则初始化
            initConfigRules(context);
            // The flag is set only after every step returns, so if an init throws, the next call
            // runs all steps again.
            initialized = true;
        }
    }
    
    /**
     * 设置日志和metric的抽样规则
     */
    public static void initConfigRules(Context context){
        // 初始化log的抽样规则，以及 metric 抽样规则
        if (isClassPresent("com.taobao.orange.OrangeConfig")) {
          com.alibaba.mtl.appmonitor.sample.SampleRules.getInstance().updateConfig(Config.getSampleConfig());
          com.alibaba.mtl.appmonitor.sample.SystemConfig.updateConfig(Config.getSampleConfig());
        }
    }
    
    /**
     * 检查 Class是否存在
     */
    private static boolean isClassPresent(String className) {
        boolean result = false;
        try {
            // 加载Class
            Class.forName(className);
            result = true;
        } catch (ClassNotFoundException e) {
        }
        return result;
    }
}
