package com.milavan.wireless.pickup.view.fragment

/**
 * The V3 pickup page's drawer state and heights, shared by the page, its station list and the
 * web component in the list. States: 3 map, 300 map detail, 4 middle, 5 detail.
 */
object PickUpFragmentConfig {
    @JvmStatic
    var state = 4

    @JvmStatic
    var detailHeight = 0

    private var midHeight = 0
    private var mapHeight = 0

    // Top of the station card's middle list (the one holding the web component) in the drawer.
    private var top = 0

    @JvmStatic
    fun setMidHeight(height: Int) {
        midHeight = height
    }

    // States 3 and 300 share this height.
    @JvmStatic
    fun setMapHeight(height: Int) {
        mapHeight = height
    }

    @JvmStatic
    fun updateTop(top: Int) {
        this.top = top
    }

    @JvmStatic
    fun computeTargetTop(): Int = top

    /** The web component fills what the drawer shows of the card below its middle list's top. */
    @JvmStatic
    fun getWebViewHeight(): Int {
        val height = when (state) {
            5 -> detailHeight
            3, 300 -> mapHeight
            else -> midHeight
        }
        return maxOf(height - top, 0)
    }

    /** In the detail state the inner list stops scrolling, so the web view keeps its touches. */
    @JvmStatic
    fun isDisallowInterceptTouch(): Boolean = state == 5
}
