/*
 * Pairs a file address with a default image; either field may be null.
 */
package com.milavan.wireless.homepage.data.entity

import java.io.Serializable
import mtopsdk.mtop.domain.IMTOPDataObject

data class LotteInfo(
        var base64FileUrl: String?,
        var defaultImage: String?
): Serializable,IMTOPDataObject
