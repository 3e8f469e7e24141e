package com.milavan.wirless.cn_new_detail.bean

/**
 * 新详情页入参 adParams 的内容：加载失败时跳转的商品链接
 */
class CNNDItemExtraData {
    var clickUrl: String? = null
}
