/*
 * Holds a single string constant used as a log tag.
 */
package com.milavan.commonlibrary.base.windvane

object H5ResourceCenter2 {
    const val TAG = "H5ResourceCenter"
}
