/* Stand-in for the mini-app kit's error page data: the error's code and messages, its picture, and
 * what the page's button does (go back, reload, update). */
package com.alibaba.triver.kit.api.model;

public class ErrorInfo {

    public enum buttonActionType {
        back, refresh, update
    }

    public String title;
    public String errorCode;
    public String errorMsg;
    public String subTitle;
    public String displayMsg;
    public String errorLogo;
    public String buttonText;
    public String buttonUrl;
    public buttonActionType actionType;
}
