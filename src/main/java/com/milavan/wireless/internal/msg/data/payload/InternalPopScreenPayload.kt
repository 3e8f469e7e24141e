/*
 * Describes a pop-up made of one background picture with its size, plus a link for a click
 * anywhere on the image.
 */
package com.milavan.wireless.internal.msg.data.payload

import com.alibaba.fastjson.annotation.JSONCreator

class InternalPopScreenPayload @JSONCreator constructor() : InternalBasePayload() {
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
     * 整张图点击链接
     */
    var link: String? = null
}
