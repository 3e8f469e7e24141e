/*
 * Compares dot-separated version strings numerically, segment by segment, and reports any
 * unparsable segment to the monitor.
 */
package unnamed

import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorManager

class VersionUtils {
    companion object{
        /**
         * Returns -1, 0 or 1 at the first differing segment; a missing segment counts as 0, so
         * "1.2" equals "1.2.0", and "1.10" against "1.9" gives 1 because 10 > 9.
         */
        fun compareVersion(version1: String, version2: String): Int {
            val arr1 = version1.split(".")
            val arr2 = version2.split(".")
            val maxLen = Math.max(arr1.size, arr2.size)
            for (i in 0 until maxLen) {
                val num1 = if (i < arr1.size) {
                    // A non-numeric segment such as "1a" is treated as 0 after being recorded with
                    // both inputs; an empty input string also takes this path.
                    try {
                        arr1[i].toInt()
                    } catch (e: Exception) {
                        MonitorManager.getInstance().recordExceptionWithThrowable(
                            CNBMonitorExceptionPoint.Dynamic, "compareVersion1", e, hashMapOf(
                                "version1" to version1,
                                "version2" to version2
                            )
                        )
                        0
                    }
                } else 0
                val num2 = if (i < arr2.size) {
                    try {
                        arr2[i].toInt()
                    } catch (e: Exception) {
                        MonitorManager.getInstance().recordExceptionWithThrowable(
                            CNBMonitorExceptionPoint.Dynamic, "compareVersion2", e, hashMapOf(
                                "version1" to version1,
                                "version2" to version2
                            )
                        )
                        0
                    }
                } else 0
                if (num1 < num2) {
                    return -1
                } else if (num1 > num2) {
                    return 1
                }
            }
            // All segments were equal, including the zero-padded ones.
            return 0
        }
    }
}
