package com.taobao.cainiao.logistic.request.model;

import java.io.Serializable;

/**
 * The condition of the logistic detail's commerce (red packet) ad query, sent as JSON: the point
 * where the package ends.
 */
public class LogisticDetailCommerceOption implements Serializable {
    public Option option;

    public LogisticDetailCommerceOption(Option option) {
        this.option = option;
    }
}
