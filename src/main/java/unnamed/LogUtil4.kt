/*
 * Static logging wrappers at debug, info, warning and error levels, each in a tag-only form and a
 * form that also takes a module.
 */
package unnamed

import com.milavan.log.MilavanLog

/**
 * Each method hands its arguments, nulls included, straight to MilavanLog.
 */
class LogUtil4 {
    companion object {
        fun d(tag: String?, logContent: String?) {
            MilavanLog.d(tag, logContent)
        }

        /**
         * Module comes before tag here, matching the order MilavanLog receives them.
         */
        fun d(module: String?, tag: String?, logContent: String?) {
            MilavanLog.d(module, tag, logContent)
        }

        fun i(tag: String?, logContent: String?) {
            MilavanLog.i(tag, logContent)
        }

        fun i(module: String?, tag: String?, logContent: String?) {
            MilavanLog.i(module, tag, logContent)
        }

        fun w(tag: String?, logContent: String?) {
            MilavanLog.w(tag, logContent)
        }

        fun w(module: String?, tag: String?, logContent: String?) {
            MilavanLog.w(module, tag, logContent)
        }

        /**
         * Calls resolve by argument count, so a two-argument call never carries a module.
         */
        fun e(tag: String?, logContent: String?) {
            MilavanLog.e(tag, logContent)
        }
    
        fun e(module: String?, tag: String?, logContent: String?) {
            MilavanLog.e(module, tag, logContent)
        }
    }
}
