/*
 * Loads the ttid once from the "t" field of the zip comment JSON, decodes it with XorCodec and
 * caches it in volatile fields guarded by double-checked locking.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.milavan.wireless.components.channel.ZipUtils

class ZipCommentTtid {
    companion object {
        private val TAG: String = "ZipCommentTtid"

        private const val KEY = "ZIP_COMMENT_KEY_PLACEHOLDER"
        @Volatile
        private var ttidCache: String? = null
        @Volatile
        private var init = false

        fun getTtidCache(): String? {
            return ttidCache
        }

        fun isInit(): Boolean {
            return init
        }

        fun setInit(init: Boolean) {
            ZipCommentTtid.init = init
        }

        fun setTtidCache(ttidCache: String?) {
            Companion.ttidCache = ttidCache
        }

        /**
         * After the first call, init is set even when no value was found, so later calls return
         * the cached null without rereading; setInit(false) forces a reload.
         */
        fun loadTtid(context: Context): String? {
            if (isInit()) {
                return getTtidCache()
            }
            synchronized(ZipCommentTtid::class.java) {
                if (isInit()) {
                    return getTtidCache()
                }
                // A missing comment or field leaves the cache unchanged.
                val ttid: String? = ZipUtils.getZipCommentJson(context)?.optString("t")
                if (!TextUtils.isEmpty(ttid)) {
                    setTtidCache(XorCodec.decode(ttid, KEY))
                }
                setInit(true)
            }
            return getTtidCache()
        }
    }
}
