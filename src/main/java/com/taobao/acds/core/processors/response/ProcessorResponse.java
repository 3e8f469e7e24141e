/*
 * Base response in which success starts false, the error strings start empty and needMonitor
 * starts true.
 */
package com.taobao.acds.core.processors.response;

public class ProcessorResponse {

    public boolean success;
    public String errorCode = "";
    public String errorMsg = "";
    public String subCode;
    public String subMsg;
    public boolean needMonitor = true;

    public ProcessorResponse() {
        success = false;
    }

    @Override
    public String toString() {
        // The text leaves out subCode, subMsg and needMonitor, and prints errorCode under the
        // label bizErrorCode.
        return "ProcessorResponse{" +
                "success=" + success +
                ", bizErrorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
