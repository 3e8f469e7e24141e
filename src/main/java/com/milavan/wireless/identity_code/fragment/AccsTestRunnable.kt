/*
 * Runs AccsService.test() as a Runnable, with one shared instance exposed to Java as a static
 * field.
 */
package com.milavan.wireless.identity_code.fragment

import com.milavan.wireless.components.service.AccsService

/**
 * @function: ACCS test task
 */
class AccsTestRunnable: Runnable {
    override fun run() {
        AccsService.test()
    }

    companion object{
        @JvmField
        val instance = AccsTestRunnable()
    }
}
