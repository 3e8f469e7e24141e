/*
 * Integer codes for the kind of content being shared, numbered consecutively from 1 to 6.
 */
package com.alibaba.android.shareframework.data;

public class ShareContentType {

    //文本内容
    public static final int TEXT = 1;
    //图片
    public static final int IMAGE = 2;
    //音视频
    public static final int MEDIA = 3;
    //链接 webpage
    public static final int LINK = 4;
    //其他
    public static final int OTHER = 5;

    /**
     * 小程序
     */
    public static final int MINI_PROGRAM = 6;
}
