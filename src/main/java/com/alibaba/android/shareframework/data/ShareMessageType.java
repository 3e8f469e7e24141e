package com.alibaba.android.shareframework.data;

/**
 * 对外分享消息类型
 * 分享消息种类
 */
public class ShareMessageType {
    /**   文本 */
    public static final int TEXT = 0x01;
    /**  图片 */
    public static final int IMAGE = 0x02;
    /**   媒体 */
    public static final int MEDIA = 0x03;
    /**   网页 */
    public static final int WEBPAGE = 0x04;
    /** 其他（包括表情，音乐，视频，文件等）*/
    public static final int OTHER = 0x05;
    /**   微信小程序 */
    public static final int MINIPROGRAM = 0x06;
}
