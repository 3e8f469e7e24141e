/*
 * Declares a single top-level string constant shared within this module.
 */
package com.milavan.wireless.pickup.view.activity

/**
 * Being internal, any file in this module can reference it.
 */
internal val TAG = "QuickPickQrCodeTAG"
