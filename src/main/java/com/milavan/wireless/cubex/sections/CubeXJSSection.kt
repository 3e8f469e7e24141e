package com.milavan.wireless.cubex.sections

import android.content.Context

/**
 * A CubeX section whose layout is driven by the page's JS ("cubexjs" layout type).
 */
open class CubeXJSSection(context: Context, index: Int, sceneName: String?, isCache: Boolean) :
    CubeXSection(context, index, sceneName, true)
