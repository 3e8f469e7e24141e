/* Stand-in for the WeApp engine's resource registry: the layouts the app gives the engine (0 until set). */
package com.taobao.weapp;

public class WeAppResourceManager {

    private static final WeAppResourceManager INSTANCE = new WeAppResourceManager();

    private int emptyViewLayout;

    public static WeAppResourceManager getInstance() {
        return INSTANCE;
    }

    public int getEmptyViewLayout() {
        return emptyViewLayout;
    }

    public void setEmptyViewLayout(int layoutId) {
        this.emptyViewLayout = layoutId;
    }
}
