/*
 * Holds optional begin and end times, targets and two flags; each field starts null until set.
 */
package com.milavan.wireless.internal.msg.data

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

class Config : Serializable, IMTOPDataObject {
    var beginTime: Long ?= null
    var endTime: Long ?= null
    var immediate: Boolean?= null
    var targets: List<String>?= null
    var manualClose: Boolean?= null
}
