package com.milavan.wireless.components.bifrost.hybrid

import com.facebook.react.modules.core.DeviceEventManagerModule

/** The script module that takes the app's named events. */
typealias RCTDeviceEventEmitter = DeviceEventManagerModule.RCTDeviceEventEmitter
