/*
 * Declares the identity-id parameter key, a file-private id prefix and a business code.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

const val NS_IDENTITY_ID_KEY = "nsIdentityId"
private const val NS_ID_PREFIX = "1000"

const val BIZ_CODE = "BARTER_PERSONAL_HOME"
