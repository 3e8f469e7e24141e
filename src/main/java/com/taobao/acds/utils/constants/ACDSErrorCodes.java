/*
 * Error codes for the ACDS layer, each int code followed by its message constant. Interface fields
 * are implicitly public static final compile-time constants, so callers inline the values and must
 * be recompiled when one changes.
 */
package com.taobao.acds.utils.constants;

public interface ACDSErrorCodes {
    int NET_ERROR_CODE = 1;
    String NET_ERROR_MSG = "net_error";
    
    int DB_ERROR_CODE = 2;
    String DB_ERROR_MSG = "db_error";
    
    int ACDS_ERROR_CODE = 3;
    String ACDS_ERROR_MSG = "acds_error";
    
    int AIDL_ERROR_CODE = 4;
    String AIDL_ERROR_MSG = "aidl_error";
    
    int SERVER_ERROR_CODE = 5;
    String SERVER_ERROR_MSG = "server_error";
    
    int READ_DATA_ERROR_CODE = 6;
    String READ_DATA_ERROR_MSG = "数据读取异常";
    
    /**
     * Unlike the small positive codes above, the codes from here on are negative or in the
     * hundreds and thousands. Match them by exact value, not by range.
     */
    int NEED_LOGIN_CODE = -303;
    String NEED_LOGIN_MSG = "需要登录";
    
    int NO_NETWORK_CODE = -304;
    String NO_NETWORK_MSG = "网络连接失败";
    
    int PARAM_ERROR_CODE = 2008;
    String PARAM_ERROR_MSG = "参数错误";
    
    int FLUSH_CONTROL_CODE = 4004;
    String FLUSH_CONTROL_MSG = "防刷";
    
    int FLOW_CONTROL_CODE = 4001;
    String FLOW_CONTROL_MSG = "限流";
    
    int TIMEOUT_CODE = 2099;
    String TIMEOUT_MSG = "超时";
    
    int USER_CHANGE_CODE = 2001;
    String USER_CHANGE_MSG = "用户消息不匹配";
    
    int SERVER_DATA_ERROR_CODE = 500;
    String SERVER_DATA_ERROR_MSG = "数据异常";
}
