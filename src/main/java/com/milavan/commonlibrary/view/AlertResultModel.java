/*
 * Plain data holder with one public field and an empty constructor.
 */
package com.milavan.commonlibrary.view;

/**
 * 弹框结果回调，提供给前端
 **/
public class AlertResultModel {
    /**
     * key：点击按钮对应的key，若点击返回键，为空
     **/
    public String key;

    public AlertResultModel() {

    }
}
