package com.taobao.milavan.logistic.ui.jsnewview.type;

/**
 * 功能描述：重要信息模版中 一共包含三个组件样式 分别是上下，左右，单行文本
 */

public class ServiceImportantInfoStyleType {
    //上下类型
    public final static int UpDown = 1;
    //左右类型
    public final static int LeftRight = 2;
    //单行文本
    public final static int SingleText = 3;
}
