/*
 * Describes a failed Mtop request by its request type and one of three error categories. Return
 * code, message and reload flag are set by callers afterwards. The category given at construction
 * decides the legacy isSystemError flag and whether a default message is filled in. The isXxx
 * predicates compare against that stored category.
 */
package com.milavan.wireless.dorado.module.channel.mtop;

/**
 * Mtop请求的异常事件
 *
 * 使用：
 * copyErrorProperties(errorEvent,model)
 */
public class MtopErrorEvent {
    /**
     * 网络异常错误
     */
    public static final int ERROR_TYPE_NETWORK = 1000;
    /**
     * 系统网络错误码
     */
    @Deprecated
    public static final String SYS_NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";

    /**
     * 系统异常
     */
    public static final int ERROR_TYPE_SYSTEM = 2000;
    @Deprecated
    public static final String SYS_SERVICE_TIMEOUT = "FAIL_SYS_SERVICE_TIMEOUT";

    /**
     * 业务异常
     */
    public static final int ERROR_TYPE_BIZ = 3000;

    public String dataId;

    private int requestType;//请求类型
    //异常分类
    private int errorType;
    @Deprecated
    private boolean isSystemError = false;

    private boolean isNeedReload = false;
    /**
     * @param requestType 请求类型
     * @param type 异常分类
     */
    public MtopErrorEvent(int requestType,int type) {
        this.requestType = requestType;
        this.errorType = type;
        // Network and system errors both set isSystemError and a fixed default retMsg, while
        // business errors leave retMsg null until setRetMsg. A type matching no case leaves
        // isSystemError false and retMsg null, and makes all three isXxx predicates return false.
        switch (type){
            case ERROR_TYPE_NETWORK:
            case ERROR_TYPE_SYSTEM:
                isSystemError = true;
                retMsg = "\u60a8\u7684\u7f51\u7edc\u4e0d\u592a\u987a\u7545";
                break;
            case ERROR_TYPE_BIZ:
                isSystemError = false;
                break;
        }
    }
    /**
     * Defaults to a business error, so new MtopErrorEvent(5) gives isBizError() true and
     * getRetMsg() null.
     */
    public MtopErrorEvent(int requestType) {
        this(requestType,ERROR_TYPE_BIZ);
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Deprecated，内部结构已经由{@link #errorType}记录异常类型
     */
    @Deprecated
    public boolean isSystemError() {
        return isSystemError;
    }

    //错误码
    private String retCode;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public boolean isNeedReload() {
        return isNeedReload;
    }

    public void setNeedReload(boolean isNeedReload) {
        this.isNeedReload = isNeedReload;
    }

    private String retMsg;

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getRetMsg() {
        return retMsg;
    }

    /**
     * Compares only the constructor's type, so for ERROR_TYPE_NETWORK isSystemError() is true
     * while isSystemErrorType() is false.
     */
    public boolean isNetworkError(){
        return errorType == ERROR_TYPE_NETWORK;
    }

    public boolean isSystemErrorType(){
        return errorType == ERROR_TYPE_SYSTEM;
    }

    public boolean isBizError(){
        return errorType == ERROR_TYPE_BIZ;
    }

}
