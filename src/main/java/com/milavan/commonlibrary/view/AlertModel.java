package com.milavan.commonlibrary.view;

import java.util.ArrayList;

public class AlertModel {
    /**
     * "alertTitle"：弹框的标题
     */
    public String alertTitle;

    /**
     * "alertImage"：弹框中的图片
     */
    public String alertImage;

    /**
     * imagePixel 原图宽、高（单位 px）
     */
    public int imageWidthPixel;
    /**
     * Both sizes are pixels of the source image and stay 0 when the sender leaves them out.
     */
    public int imageHeightPixel;

    /**
     * "alertContent"：弹框的内容，可能有多行
     */
    public String alertContent;

    /**
     * "alertStyle"：弹框的图标
     * 0：unknown（不显示）
     * 1：success（勾）
     * 2：attention（感叹号）
     * 3：warning（警示）
     * 4：image（图片，结合alertImage字段，url为空时丢弃）
     */
    public String alertStyle;

    /**
     * buttons 弹框按钮数组
     */
    public ArrayList<AlertButtonModel> buttons;

    public AlertModel() {
    }

}
