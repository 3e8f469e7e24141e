package com.milavan.wireless.pickup.view.fragment.phonenum

/**
 * Keeps the state of the pages that deal with expired phone numbers: which of them have been
 * created and which one last reported (1 the phone manager page, 2 the relation contacts page).
 */
object PhoneNumberExpiredMgr {

    private val createdPages = HashSet<Int>()

    @Volatile
    private var pageState = 0

    @JvmStatic
    fun notifyPageCreated(page: Int) {
        synchronized(createdPages) {
            createdPages.add(page)
        }
        pageState = page
    }

    fun updatePageState(page: Int) {
        pageState = page
    }
}
