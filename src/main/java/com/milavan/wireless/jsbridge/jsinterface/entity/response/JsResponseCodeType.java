/*
 * Lists the result codes sent back in a JS response, each pairing a numeric code with a Chinese
 * description that callers read through the two getters.
 */
package com.milavan.wireless.jsbridge.jsinterface.entity.response;

/**
 * JS响应包括一些错误码，在这里列举一下
 *
 */
public enum JsResponseCodeType {
    /**
     * 普通错误
     */
    CNJSResponseError(-1, "普通错误类型"),
    /**
     * 成功
     */
    CNJSResponseSuccess(0, "成功"),
    /**
     * 参数不对
     */
    CNJSResponseParameterException(-1, "参数错误"),
    /**
     * 方法不存在
     */
    CNJSResponseErrCNJSResponseMethodInexistenceor(1, "方法不存在"),
    /**
     * 事件未注册
     */
    CNJSResponseEventUnRegister(2, "事件未注册");

    /**
     * 错误码
     */
    private int codeType;

    /**
     * 错误的描述
     */
    private String detailMessage;

    /**
     * Codes are not unique: the general error and the parameter error both carry -1, so a code
     * number alone cannot identify one constant.
     */
    JsResponseCodeType(int code, String message) {
        this.codeType = code;
        this.detailMessage = message;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    @Override
    public String toString() {
        // For the success constant this yields JsResponseCodeType{codeType=0, detailMessage='成功'}.
        return "JsResponseCodeType{" +
                "codeType=" + codeType +
                ", detailMessage='" + detailMessage + '\'' +
                '}';
    }
}
