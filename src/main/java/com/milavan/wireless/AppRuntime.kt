package com.milavan.wireless

import android.app.Application

/**
 * The running app, for code that has no context of its own.
 */
class AppRuntime private constructor() {

    val application: Application
        get() = MilavanApplication.getInstance()

    companion object {
        val instance: AppRuntime by lazy { AppRuntime() }
    }
}
