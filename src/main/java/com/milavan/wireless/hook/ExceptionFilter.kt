package com.milavan.wireless.hook

import com.milavan.wireless.ServiceLocator

/**
 * The exceptions the main thread's handler may swallow outside debug builds: those whose class
 * name the remote config lists ("hook", "filter_exceptions", comma separated); none by default.
 */
object ExceptionFilter {

    fun shouldFilter(e: Throwable): Boolean {
        val names = ServiceLocator.config.getArrayFromString("hook", "filter_exceptions", ",") ?: return false
        return names.contains(e.javaClass.name)
    }
}
