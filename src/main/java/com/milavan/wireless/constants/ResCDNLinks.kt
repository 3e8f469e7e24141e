/*
 * Holds CDN addresses of remote resources as compile-time string constants, grouped into nested
 * objects by resource kind. Only Picture has entries, and they are reached as
 * ResCDNLinks.Picture.imageUrlN.
 */
package com.milavan.wireless.constants

object ResCDNLinks {

    /**
     * Each entry is a const val, so it is inlined at every use site and can also be used in
     * annotations.
     */
    object Picture {
        /**
         * Only this entry declares String explicitly, and the others infer the same type from
         * their literals.
         */
        const val imageUrl1: String = "https://img.cdn.example/imgextra/i1/O1CN01TnQGZf1GM34bGo3v5_!!6000000000607-49-tps-795-468.webp"
        const val imageUrl2 = "https://img.cdn.example/imgextra/i3/O1CN01U6dOR11GfHhtPatPY_!!6000000000649-49-tps-795-468.webp"
        const val imageUrl3 = "https://img.cdn.example/imgextra/i4/O1CN01fzGuxO29sNu2VRWsf_!!6000000008123-2-tps-698-492.png"
        const val imageUrl4 = "https://img.cdn.example/imgextra/i4/O1CN01ha6H4U1eQfqrKnf0d_!!6000000003866-2-tps-1286-1148.png"
        const val imageUrl5 = "https://img.cdn.example/imgextra/i4/O1CN015dOb7s1MXOa3oquQY_!!6000000001444-2-tps-764-204.png"
        const val imageUrl6 = "https://img.cdn.example/imgextra/i3/O1CN01OQpFZB22ia77Vw8HS_!!6000000007154-2-tps-1080-242.png"
        const val imageUrl7 = "https://img.cdn.example/imgextra/i3/O1CN01wckekK1lNeY2uk5zK_!!6000000004807-2-tps-360-360.png"
        const val imageUrl8 = "https://img.cdn.example/imgextra/i1/O1CN01gOHGrI27IXftAXXBf_!!6000000007774-2-tps-920-290.png"
        const val imageUrl9 = "https://img.cdn.example/imgextra/i2/O1CN01JxUaqc1LY1VaOFu7E_!!6000000001310-2-tps-1125-591.png"
    }


    object Zip

    object Json

    object Html
}
