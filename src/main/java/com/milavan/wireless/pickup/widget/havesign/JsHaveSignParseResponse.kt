/*
 * Holds a non-null list of HaveSignData entries plus a showTip flag that defaults to true.
 */
package com.milavan.wireless.pickup.widget.havesign

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

data class JsHaveSignParseResponse(var packageList: ArrayList<HaveSignData>, var showTip: Boolean = true): Serializable, IMTOPDataObject {}
