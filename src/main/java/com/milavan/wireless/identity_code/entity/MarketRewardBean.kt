/*
 * Serializable MTOP data object holding the needGetReward flag and two strings, all defaulted.
 */
package com.milavan.wireless.identity_code.entity

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

data class MarketRewardBean (
        var needGetReward: Boolean = false,
        var bizType: String = "",
        var asac: String = ""
) : Serializable, IMTOPDataObject
