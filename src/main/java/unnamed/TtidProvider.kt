/*
 * Resolves the ttid string from a chain of sources: the zip comment value first, then the ttid
 * string resource, then a built-in default.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.milavan.wireless.R
import com.milavan.wireless.components.channel.ZipCommentTtid

class TtidProvider {
    companion object {
        private const val DEFAULT_TTID = "701283"

        /**
         * 获取 ttid（优先使用 ZipComment，其次 strings.xml，最后使用默认值）
         */
        fun getTtid(context: Context): String? {
            val ttidFromZipComment = ZipCommentTtid.getTtid(context)
            // An empty zip comment value counts as absent, so the resource is tried next.
            if (!TextUtils.isEmpty(ttidFromZipComment)) {
                return ttidFromZipComment
            }
            val ttidFromStrings = context.getString(R.string.ttid)
            // An empty resource string falls back to DEFAULT_TTID.
            return if (TextUtils.isEmpty(ttidFromStrings)) DEFAULT_TTID else ttidFromStrings
        }

        /** getTtid, as the Java start-up code calls it. */
        @JvmStatic
        fun getTtidOrDefault(context: Context): String? = getTtid(context)
    }
}
