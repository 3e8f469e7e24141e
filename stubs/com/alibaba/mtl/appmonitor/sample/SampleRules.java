// Stand-in for the monitor SDK's sampling rules (com.alibaba.mtl.appmonitor.sample): keeps the
// last sampling config it is given; nothing is sampled out (the monitor stand-in sends nothing).
package com.alibaba.mtl.appmonitor.sample;

public class SampleRules {
    private static final SampleRules INSTANCE = new SampleRules();
    private volatile String config;

    public static SampleRules getInstance() {
        return INSTANCE;
    }

    public void updateConfig(String config) {
        this.config = config;
    }

}
