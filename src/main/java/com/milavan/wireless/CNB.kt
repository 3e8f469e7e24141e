package com.milavan.wireless

/** The service locator under the short name some callers use. */
typealias CNB = ServiceLocator
