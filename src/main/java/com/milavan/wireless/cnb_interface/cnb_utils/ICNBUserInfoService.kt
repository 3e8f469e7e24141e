package com.milavan.wireless.cnb_interface.cnb_utils

import com.milavan.wireless.cnb_interface.ICNBService

/**
 * The signed-in user: null user id while no one is signed in.
 */
interface ICNBUserInfoService : ICNBService {

    val userId: String?

    val appEditionVersion: String?
}
