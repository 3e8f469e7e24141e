/*
 * Plain data holder for a single alert button, filled through public fields.
 */
package com.milavan.commonlibrary.view;

public class AlertButtonModel {

    /**
     * 弹框文字
     */
    public String title;

    /**
     * 先填0
     */
    public String style;

    /**
     * key 回调按返回时回调给前端
     */
    public String key;

}
