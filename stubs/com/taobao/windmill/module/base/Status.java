/* Stand-in for the mini-app (windmill) bridge's call outcome; statusText() is the word the page reads. */
package com.taobao.windmill.module.base;

public enum Status {
    SUCCESS("success"),
    FAILED("failed"),
    EXCEPTION("exception"),
    NOT_SUPPORTED("not_supported"),
    NO_PERMISSION("no_permission"),
    PARAM_ERR("param_err");

    private final String text;

    Status(String text) {
        this.text = text;
    }

    public String statusText() {
        return text;
    }
}
