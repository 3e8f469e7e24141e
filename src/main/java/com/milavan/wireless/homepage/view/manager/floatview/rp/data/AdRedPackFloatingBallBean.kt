/*
 * Data holder that adds a mutable showNum count to BaseAdsBean and is marked Serializable and an
 * MTOP data object.
 */
package com.milavan.wireless.homepage.view.manager.floatview.rp.data

import android.annotation.SuppressLint
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean
import java.io.Serializable
import mtopsdk.mtop.domain.IMTOPDataObject

@SuppressLint("ParcelCreator")
data class AdRedPackFloatingBallBean(var showNum: Int) : BaseAdsBean(), Serializable, IMTOPDataObject {
}
