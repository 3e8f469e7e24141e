package com.milavan.wireless.cnb_utils.sp

import com.milavan.wireless.cnb_interface.cnb_storage.ICNBStorageService
import com.milavan.wireless.cnb_interface.cnb_storage.ISharedStorage

/**
 * The storage service: the default store of StorageRegistry, and a store of its own for each name.
 */
class CNBStorageService : ICNBStorageService, ISharedStorage by StorageRegistry.getStorage() {

    override fun customStorage(name: String): ISharedStorage = StorageRegistry.getStorage(fileName = name)
}
