/*
 * Null or empty page names are always skipped, and other names only when they appear in the
 * configured page list. That list is loaded once, on the first non-empty call.
 */
package unnamed

object PageNameFilter {

    private var pageNameList: MutableList<String>? = null

    fun shouldSkipPage(pageName: String?): Boolean {
        if (pageName == null || pageName.isEmpty()) {
            return true
        }

        initConfig()
        val list = this.pageNameList
        if (list != null) {
            return list.contains(pageName)
        }
        return false
    }

    private fun initConfig() {
        if (pageNameList == null) {
            pageNameList = MonitorConfig.pageNameList
        }
    }
}
