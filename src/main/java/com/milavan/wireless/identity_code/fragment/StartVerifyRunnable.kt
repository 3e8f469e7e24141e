/*
 * Defers fragment.startVerify(token) into a Runnable so it can be posted and run later.
 */
package com.milavan.wireless.identity_code.fragment

/**
 * @function: 开始执行验证
 */
class StartVerifyRunnable(private val token: String, private val fragment: IdentityCodeFragment): Runnable {
    override fun run() {
        fragment.startVerify(token)
    }
}
