package com.milavan.wireless.packagelist.assistant

import com.milavan.wireless.packagelist.assistant.entity.AssistantMessageVo
import com.milavan.wireless.packagelist.assistant.entity.AssistantTagVo

/**
 * What the assistant presenter asks of its dialog: show the conversation, go to a package in the
 * package list, play the title animation, show the quick entries and open the image picker.
 */
interface PackageAssistantView {
    fun onDataChanged(data: AssistantMessageVo)

    fun onJumpToPackageList(mailNo: String?, cpCode: String?)

    fun showTitleAnimator(url: String)

    fun showQuickEntry(quickEntryList: List<AssistantTagVo>?)

    fun imageSelector()
}
