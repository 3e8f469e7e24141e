package com.milavan.wireless.smart_im.ui

/**
 * Told when a sliding row opens to show its actions and when it closes again.
 */
interface SlideViewExpandListener {
    fun onExpand()

    fun onClose()
}
