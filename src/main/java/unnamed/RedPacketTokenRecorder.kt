package unnamed

/**
 * Records the red-packet tokens of the recommend items shown, kept apart for the logistics detail
 * page and the home page.
 */
class RedPacketTokenRecorder {

    companion object {

        private val logisticsTokens = ArrayList<String>()

        private val homeTokens = ArrayList<String>()

        @Synchronized
        fun recordToken(fromLogistics: Boolean, token: String) {
            if (fromLogistics) logisticsTokens.add(token) else homeTokens.add(token)
        }
    }
}
