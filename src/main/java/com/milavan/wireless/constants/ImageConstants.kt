/*
 * Groups fixed remote image addresses as compile-time string constants. ImageUrls holds nine of
 * them, a mix of webp and png files, and callers refer to them by number. The other three nested
 * objects, ReservedGroup, SpareGroup and ExtraGroup, declare no members and hold no values.
 * Nothing here is read at runtime from configuration, so changing an address means editing this
 * file.
 */
package com.milavan.wireless.constants

/**
 * 图片URL配置
 */
object ImageConstants {

    /**
     * 图片URL常量
     */
    object ImageUrls {
        /**
         * Because these are const val, each value is inlined where it is used, so callers must be
         * recompiled to see a changed address.
         */
        const val IMAGE_URL_1 = "https://img.alicdn.com/imgextra/i1/O1CN01TnQGZf1GM34bGo3v5_!!6000000000607-49-tps-795-468.webp"
        const val IMAGE_URL_2 = "https://img.alicdn.com/imgextra/i3/O1CN01U6dOR11GfHhtPatPY_!!6000000000649-49-tps-795-468.webp"
        const val IMAGE_URL_3 = "https://img.alicdn.com/imgextra/i4/O1CN01fzGuxO29sNu2VRWsf_!!6000000008123-2-tps-698-492.png"
        const val IMAGE_URL_4 = "https://img.alicdn.com/imgextra/i4/O1CN01ha6H4U1eQfqrKnf0d_!!6000000003866-2-tps-1286-1148.png"
        const val IMAGE_URL_5 = "https://img.alicdn.com/imgextra/i4/O1CN015dOb7s1MXOa3oquQY_!!6000000001444-2-tps-764-204.png"
        const val IMAGE_URL_6 = "https://img.alicdn.com/imgextra/i3/O1CN01OQpFZB22ia77Vw8HS_!!6000000007154-2-tps-1080-242.png"
        const val IMAGE_URL_7 = "https://img.alicdn.com/imgextra/i3/O1CN01wckekK1lNeY2uk5zK_!!6000000004807-2-tps-360-360.png"
        const val IMAGE_URL_8 = "https://img.alicdn.com/imgextra/i1/O1CN01gOHGrI27IXftAXXBf_!!6000000007774-2-tps-920-290.png"
        const val IMAGE_URL_9 = "https://img.alicdn.com/imgextra/i2/O1CN01JxUaqc1LY1VaOFu7E_!!6000000001310-2-tps-1125-591.png"
    }

    /**
     * 空的常量分组
     */
    object ReservedGroup

    /**
     * 空的常量分组
     */
    object SpareGroup

    /**
     * 空的常量分组
     */
    object ExtraGroup
}
