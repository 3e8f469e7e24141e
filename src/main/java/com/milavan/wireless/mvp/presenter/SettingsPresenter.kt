/*
 * Starts a whitelist query and, when a successful whitelist event reaches onEvent, tells the
 * attached settings screen to show its station entry.
 */
package com.milavan.wireless.mvp.presenter

import com.milavan.wireless.mvp.activities.SettingsActivity
import com.milavan.wireless.mvp.model.impl.GuoguoWhiteListAPI
import com.milavan.wireless.mvp.model.response.event.GuoguoWhiteListEvent
import com.milavan.wireless.mvp.presenter.base.BasePresenter

class SettingsPresenter : BasePresenter() {

    /**
     * Stays null until setView is called.
     */
    private var settingsView: SettingsActivity? = null

    fun setView(view: SettingsActivity) {
        settingsView = view
    }

    fun loadWhiteList() {
        val guoguoWhiteListAPI = GuoguoWhiteListAPI()
        guoguoWhiteListAPI.queryWhiteList()
    }

    fun onEvent(event: GuoguoWhiteListEvent) {
        if (event.isSuccess) {
            // Throws if setView was never called before a successful event arrives.
            settingsView!!.showStationLNN()
        }
    }
}
