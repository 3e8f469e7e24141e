/*
 * Carries the same picture, title and subtitle fields as InternalDialogOnePayload, but with a top
 * and a bottom button.
 */
package com.milavan.wireless.internal.msg.data.payload

import com.alibaba.fastjson.annotation.JSONCreator
import com.milavan.wireless.internal.msg.data.ButtonEntity

/**
 * Width and height are typed Number, so they accept integer or decimal values; every field stays
 * null until fastjson sets it.
 */
class InternalDialogTwoPayload @JSONCreator constructor() : InternalBasePayload() {
    /**
     * 背景图
     */
    var picture: String? = null
    /**
     * 背景图宽
     */
    var pictureWidth: Number? = null
    /**
     * 背景图高
     */
    var pictureHeight: Number? = null
    /**
     * 主标题
     */
    var title: String? = null
    /**
     * 主标题色
     */
    var titleColor: String? = null
    /**
     * 副标题
     */
    var subtitle: String? = null
    /**
     * 副标题色
     */
    var subtitleColor: String? = null
    /**
     * 顶部按钮
     */
    var topButton: ButtonEntity? = null
    /**
     * 底部按钮
     */
    var bottomButton: ButtonEntity? = null
}
