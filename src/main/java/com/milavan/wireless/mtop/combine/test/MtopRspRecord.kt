package com.milavan.wireless.mtop.combine.test

/**
 * One API's response kept for the combine check: rspType 0 is the API called on its own, 1 its
 * part of a combined call.
 */
data class MtopRspRecord(val apiName: String, val rspContent: String, val rspType: Int)
