package com.milavan.wireless

/**
 * The holder form some screens use for the service locator: AppHolder.instance is ServiceLocator.
 */
object AppHolder {
    @JvmField val instance: ServiceLocator = ServiceLocator
}
