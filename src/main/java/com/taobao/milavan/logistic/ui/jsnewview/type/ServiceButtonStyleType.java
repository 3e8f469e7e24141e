package com.taobao.milavan.logistic.ui.jsnewview.type;

/**
 * 功能描述：按钮样式type 取值定义
 */

public class ServiceButtonStyleType {
    //常规灰色
    public final static int NormalGray = 0;
    //高亮带边框
    public final static int LightHigh = 1;
    //超级高亮带边框
    public final static int LightSuperHigh = 2;
    //灰色高亮
    public final static int LightGray = 3;
}
