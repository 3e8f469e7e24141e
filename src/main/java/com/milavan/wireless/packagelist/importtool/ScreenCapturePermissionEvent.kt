/*
 * Carries whether screen-capture permission was obtained, as one boolean.
 */
package com.milavan.wireless.packagelist.importtool

data class ScreenCapturePermissionEvent(val success: Boolean)
