package com.milavan.wireless.cnb_interface.cnb_storage

import com.milavan.wireless.cnb_interface.ICNBService

/**
 * The app's default key-value store, and stores of their own name.
 */
interface ICNBStorageService : ICNBService, ISharedStorage {

    fun customStorage(name: String): ISharedStorage
}
