/*
 * Defines one compile-time string constant and no other code.
 */
package com.milavan.wireless.identity_code.mvvm

/**
 * Private at top level, so only code in this same file can read it.
 */
private const val userHasMobileKey = "user_has_mobile"
