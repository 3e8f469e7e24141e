/*
 * Records why an API request failed: the request type, one of three error categories, a return
 * code and message, and whether a reload is wanted. Callers fill in the code, the message and the
 * reload flag through setters after construction.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ggcompat.R;

public class ApiError {

    public static final int TYPE_NETWORK_ERROR = 1000;// 网络错误
    public static final int TYPE_MTOP_SYSTEM_ERROR = 2000;// mtop自身系统错误
    public static final int TYPE_BIZ_ERROR = 3000;// 服务器业务错误

    private int requestType;
    /**
     * Starts as the business category, but both constructors overwrite it.
     */
    private int errorType = TYPE_BIZ_ERROR;
    @Deprecated
    private boolean isSystemError = false;
    private String retCode;
    private String retMsg;
    private boolean isNeedReload = false;

    public ApiError(int requestType, int errorType) {
        this.requestType = requestType;
        this.errorType = errorType;
        // Only the network and mtop system categories get a localized default message and set the
        // deprecated isSystemError flag. Business errors and any unknown code leave retMsg null
        // until setRetMsg is called.
        switch (errorType) {
            case TYPE_MTOP_SYSTEM_ERROR:
                isSystemError = true;
                retMsg = MilavanApplication.getInstance().getString(R.string.common_mtop_system_error);
                break;
            case TYPE_NETWORK_ERROR:
                isSystemError = true;
                retMsg = MilavanApplication.getInstance().getString(R.string.common_network_error);
                break;
            case TYPE_BIZ_ERROR:
                isSystemError = false;
                break;
        }
    }

    public ApiError(int requestType) {
        this(requestType, TYPE_BIZ_ERROR);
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
        this.isNeedReload = needReload;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getRetMsg() {
        return retMsg;
    }

    /**
     * Returns false for network and system errors, and also for any errorType outside the three
     * constants.
     */
    public boolean isBizError() {
        return errorType == TYPE_BIZ_ERROR;
    }

}
