/*
 * Prints section banners and framed blocks, either through a Gradle Logger at error level or
 * directly to standard error. Each method first hands the call to `$ipChange` when that field is
 * set, and then does none of its own output.
 */
package unnamed

import com.android.alibaba.ip.runtime.IpChange

import org.gradle.api.logging.Logger

object SectionLogger {

    fun printBanner(tag: String, isStart: Boolean, logger: Logger) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("e1b3094d", arrayOf(this, tag, isStart, logger))
            return
        }
        // isStart picks the shape of the banner: a start banner ends with >>>> and an end banner
        // begins with <<<<, so a pair of them brackets the lines logged in between.
        if (isStart) {
            // All output here uses error level, so Gradle shows it even without --info or --debug.
            logger.error("\n=========================================== $tag ======================================== >>>>\n")
        } else {
            logger.error("\n<<<< ======================================= $tag ===========================================\n")
        }
    }

    fun printBannerToStderr(tag: String, isStart: Boolean) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("ecf9db5d", arrayOf(this, tag, isStart))
            return
        }
        if (isStart) {
            // This uses print, not println, because the string already carries its own leading and
            // trailing newlines.
            System.err.print("\n=========================================== $tag ======================================== >>>>\n")
        } else {
            System.err.print("\n<<<< ======================================= $tag ===========================================\n")
        }
    }

    fun printBlock(info: String, logger: Logger) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("15b8bffd", arrayOf(this, info, logger))
            return
        }
        // The same rule line is written before and after info, so the block stays framed even when
        // info is empty.
        logger.error(
            "\n=================================================================================== >>>>\n"
        )
        logger.error(info)
        logger.error(
            "\n=================================================================================== >>>>\n"
        )
    }

    fun printRaw(info: String) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("219ffb13", arrayOf(this, info))
            return
        }
        // No newline is added, so callers must include their own.
        System.err.print(info)
    }

    @Volatile
    @Transient
    @JvmField
    var `$ipChange`: IpChange? = null
}
