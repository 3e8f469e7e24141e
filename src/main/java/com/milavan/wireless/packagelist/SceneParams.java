/*
 * Plain holder for a scene request: its name, service type, business id, a debug switch and extra
 * parameters used in debug mode.
 */
package com.milavan.wireless.packagelist;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class SceneParams {
    public static transient volatile IpChange $ipChange;

    public boolean debug; // 是否开启debug模式
    public String sceneName; // 场景名称

    public int type; // 服务类型
    public String bizId;

    public HashMap<String, Object> debugParams; // debug模式下传的参数

    public SceneParams() {
    }
}
