/*
 * Holds the hotpatch module name and four point keys for starting, stopping, updating and rolling
 * back a patch, all plain string constants.
 */
package com.milavan.wireless.appmonitor;

public class MonitorHotpatch {
    public static final String MONITORPOINT_start_patch = "StartPatch";// 启动patch
    public static final String MONITORPOINT_stop_patch = "StopPatch";// 停止patch
    public static final String MONITORPOINT_update_patch = "UpdatePatch";// 更新patch
    public static final String MONITORPOINT_rollback_patch = "RollbackPatch";// 回滚patch
    /**
     * Monitor module.
     */
    public static final String MODULE = "Hotpatch";
}
