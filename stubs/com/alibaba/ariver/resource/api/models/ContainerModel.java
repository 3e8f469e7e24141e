/* Stand-in for the mini-app kernel's container settings of an app: its launch parameters. */
package com.alibaba.ariver.resource.api.models;

import com.alibaba.fastjson.JSONObject;

public class ContainerModel {
    private JSONObject launchParams;

    public JSONObject getLaunchParams() {
        return launchParams;
    }

    public void setLaunchParams(JSONObject launchParams) {
        this.launchParams = launchParams;
    }
}
