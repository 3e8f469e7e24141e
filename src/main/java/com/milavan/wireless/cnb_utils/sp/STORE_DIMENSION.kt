package com.milavan.wireless.cnb_utils.sp

/**
 * Whose store a file is: the app's (GLOBAL), or the signed-in user's (USER_ID, one file a user).
 */
enum class STORE_DIMENSION {
    GLOBAL, USER_ID
}
