package com.taobao.milavan.logistic.ui.jsnewview.type;

/**
 * 功能描述：服务卡片 处理date 内容除时间之外的其他信息
 */

public class ServiceBaseInfoSubTitleStyleType {
    /**
     * Selects the sub-title layout. Values run from 1 to 3.
     */
    public final static int SingleTitleType = 1;//主描述 内容
    public final static int TitleImgValueType = 2;//主描述 +  logo URL
    public final static int CardComponentType = 3;//主描述 +  其他组件
}
