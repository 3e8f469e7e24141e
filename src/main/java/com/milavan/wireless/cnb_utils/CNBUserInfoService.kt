package com.milavan.wireless.cnb_utils

import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUserInfoService
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.SharedPreUtils

/**
 * The signed-in user, read through RuntimeUtils (null while no session is valid), and the app
 * edition the user runs.
 */
class CNBUserInfoService : ICNBUserInfoService {

    override val userId: String?
        get() = RuntimeUtils.getInstance().userId

    override val appEditionVersion: String?
        get() = SharedPreUtils.getInstance().currentEditionVersion
}
