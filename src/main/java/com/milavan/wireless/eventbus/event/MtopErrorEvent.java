/*
 * Describes a failed request as an error event, classified by a type code that is normally one of
 * three constants: network, system or business. The constructor derives the system flag and a
 * localized default message from that type. The return code, the reload flag and the message can
 * be filled in afterwards through setters. The three predicates compare the stored type against
 * the constants.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.pnf.dex2jar0;

import unnamed.ApiError;

// Also the ApiError that the older API classes subscribe to.
public class MtopErrorEvent extends ApiError {

    public static final int ERROR_TYPE_NETWORK = 1000;
    public static final int ERROR_TYPE_MTOP_SYSTEM = 2000;
    public static final int ERROR_TYPE_BIZ = 3000;

    @Deprecated
    public static final String ERR_CODE_NETWORK = "ANDROID_SYS_NETWORK_ERROR";

    @Deprecated
    public static final String ERR_CODE_FAIL_SYS_SERVICE_TIMEOUT = "FAIL_SYS_SERVICE_TIMEOUT";

    //发生错误的请求类型
    private int requestType;

    //错误类型:正式使用上面三个错误类型
    private int errorType;


    //下面属性来自mtop

    private String retMsg;

    @Deprecated
    private boolean isSystemError = false;

    private String retCode;

    private boolean isNeedReload = false;




    //初始化只需要传两个过来
    public MtopErrorEvent(int requestType, int errorType) {
        super(requestType, errorType);
        this.requestType = requestType;
        this.errorType = errorType;

        // Network and system types get a message from string resources right away, while the
        // business type leaves retMsg null until setRetMsg supplies one. Any other value, such as
        // 0, matches no case, so isSystemError stays false and retMsg stays null.
        switch (errorType) {
            case ERROR_TYPE_NETWORK:
                isSystemError = true;
                // Needs the application instance to exist whenever an event of this type is built.
                retMsg = MilavanApplication.getInstance().getString(R.string.common_network_error);
                break;
            case ERROR_TYPE_MTOP_SYSTEM:
                isSystemError = true;
                retMsg = MilavanApplication.getInstance().getString(R.string.common_mtop_system_error);
                break;
            case ERROR_TYPE_BIZ:
                isSystemError = false;
                break;
            default:
        }
    }

    //业务错误
    public MtopErrorEvent(int requestType) {
        // Shorthand for a business error: MtopErrorEvent(5) is the same as MtopErrorEvent(5,
        // 3000).
        this(requestType,ERROR_TYPE_BIZ);
    }

    public int getRequestType() {
        return requestType;
    }


    @Deprecated
    public boolean isSystemError() {
        return isSystemError;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public boolean isNeedReload() {
        return isNeedReload;
    }

    public void setNeedReload(boolean needReload) {
        isNeedReload = needReload;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getRetMsg() {
        return retMsg;
    }


    public boolean isNetworkError() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return errorType == ERROR_TYPE_NETWORK;
    }

    public boolean isMtopSystemError() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return errorType == ERROR_TYPE_MTOP_SYSTEM;
    }

    public boolean isBizError() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return errorType == ERROR_TYPE_BIZ;
    }
}
