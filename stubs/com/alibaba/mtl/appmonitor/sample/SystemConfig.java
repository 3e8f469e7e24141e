// Stand-in for the monitor SDK's system sampling settings (com.alibaba.mtl.appmonitor.sample):
// keeps the last sampling config it is given.
package com.alibaba.mtl.appmonitor.sample;

public class SystemConfig {
    private static volatile String sConfig;

    public static void updateConfig(String config) {
        sConfig = config;
    }
}
