/*
 * Sends remark-dialog monitoring events to MonitorManager, always under module "CN_Package_List"
 * and point "packageRemark". Failures carry one of the error-code constants and a message, while
 * successes carry only the argument map. When $ipChange is set, both methods forward to
 * ipc$dispatch instead.
 */
package com.milavan.wireless.packagelist.remarkdialog;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MonitorManager;

import java.util.Map;

public class RemarkTracker {
    public static final String IMAGE_UPLOAD_ERROR_CODE = "ERROR_IMAGE_UPLOAD_ERROR";
    public static final String JS_ERROR_CODE = "ERROR_CODE_JS_ERROR";
    public static final String SAVE_REMARK_ERROR_CODE = "ERROR_SAVE_REMARK_ERROR";
    public static transient volatile IpChange $ipChange;

    /**
     * Records a failure. errorCode is expected to be one of the constants above, and args supplies
     * extra dimensions such as those from RemarkJsHandler.buildParams.
     */
    public static void reportError(String errorCode, String errorMsg, Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            MonitorManager.getInstance().recordFailure("CN_Package_List", "packageRemark", errorCode, errorMsg, args);
        } else {
            ipChange.ipc$dispatch("916bb61e", new Object[]{errorCode, errorMsg, args});
        }
    }

    public static void reportRemarkEvent(Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            MonitorManager.getInstance().recordSuccess("CN_Package_List", "packageRemark", args);
        } else {
            ipChange.ipc$dispatch("69dec077", new Object[]{args});
        }
    }
}
