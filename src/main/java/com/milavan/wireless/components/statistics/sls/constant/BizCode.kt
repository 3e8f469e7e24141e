package com.milavan.wireless.components.statistics.sls.constant

/**
 * 可以在这里定义多个业务编码
 */
enum class BizCode(val code: Int) {

    /**
     * 默认情况
     */
    DEFAULT_BIZ_CODE(0),

    /**
     * 物流关系相关的采集
     */
    RELATION_BIZ_CODE(10)

}
