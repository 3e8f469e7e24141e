/*
 * Carries five nullable strings as an ad bean that can be Java-serialized and sent as an MTOP data
 * object.
 */
package com.milavan.wireless.homepage.view.widget.bottom

import android.annotation.SuppressLint
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean
import java.io.Serializable
import mtopsdk.mtop.domain.IMTOPDataObject

/**
 * Only content is a var, and because it is a constructor property, reassigning it changes the
 * generated equals and hashCode.
 */
@SuppressLint("ParcelCreator")
data class BottomFloatDataBean(
    var content: String?,
    val iconUrl: String?,
    val btnText: String?,
    val linkUrl: String?,
    val highlight: String?
) : BaseAdsBean(), Serializable, IMTOPDataObject
