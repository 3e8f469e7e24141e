package com.milavan.wireless.smart_im.ui.chat.port

import com.milavan.wireless.cubex.mvvm.view.BaseCubeXFragment
import com.milavan.wireless.smart_im.biz.view.RelationMainNavigatorView

/**
 * One tab of the relation page: the fragment it shows, the DX setting and CubeX scene it is
 * bound to, its title, and the navigator button that shows whether it is selected.
 */
abstract class RelationPageScene {

    private var navView: RelationMainNavigatorView? = null

    abstract fun generate(): BaseCubeXFragment

    abstract fun getSettingName(): String

    abstract fun getBindSceneName(): String

    abstract fun getTitle(): String

    fun bindNavtView(view: RelationMainNavigatorView) {
        navView = view
    }

    fun pageSelected(selected: Boolean) {
        navView?.setNavSelected(selected)
    }
}
