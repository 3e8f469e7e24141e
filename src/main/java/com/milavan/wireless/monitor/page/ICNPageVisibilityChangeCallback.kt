package com.milavan.wireless.monitor.page

interface ICNPageVisibilityChangeCallback {
    fun onPageVisible(page: CNPageInfo)

    fun onPageInvisible(page: CNPageInfo)
}
