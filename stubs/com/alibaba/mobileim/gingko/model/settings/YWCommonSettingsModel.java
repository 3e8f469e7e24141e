// Stand-in for the IM SDK (com.alibaba.mobileim): an account's push setting while its desktop
// client is online (0: push, 1: no push).
package com.alibaba.mobileim.gingko.model.settings;

public class YWCommonSettingsModel {
    private int receiveWwPcOL;

    public YWCommonSettingsModel(int receiveWwPcOL) {
        this.receiveWwPcOL = receiveWwPcOL;
    }

    public int getReceiveWwPcOL() {
        return receiveWwPcOL;
    }
}
