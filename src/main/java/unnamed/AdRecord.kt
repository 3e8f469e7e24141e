/*
 * Mutable record of timestamps, an id and strings; extraInfo changes only through setConfig, and
 * extraData accepts any value.
 */
package unnamed

class AdRecord {
    var adsDataSource: String? = ""

    var startTimestamp:Long = 0

    var endTimestamp:Long = 0

    var utLdArgs:String? = ""

    var id: Long = 0
    var extraInfo: AdInfo2? = null
        private set
    var extraData: Any? = null

    fun setConfig(info: AdInfo2?) {
        this.extraInfo = info
    }
}
