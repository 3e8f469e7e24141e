package unnamed

class AdRecord {
    var adsDataSource: String? = ""

    var startTimestamp:Long = 0

    var endTimestamp:Long = 0

    var utLdArgs:String? = ""

    var id: Long = 0
    /**
     * Public to read, but only setConfig assigns it, and it accepts null.
     */
    var extraInfo: AdInfo? = null
        private set
    var extraData: Any? = null

    fun setConfig(info: AdInfo?) {
        this.extraInfo = info
    }
}
