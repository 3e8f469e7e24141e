/*
 * Holds one ad result for the quick scroll guide, which reads dismissDelay as whole seconds and
 * uses the base class's tracking arguments.
 */
package com.milavan.wireless.homepage.view.widget.quickguide

import android.annotation.SuppressLint

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

@SuppressLint("ParcelCreator")
data class QuickGuideDataBean(
        var packageNumThreshold: String?,
        val dismissDelay: String?
) : BaseAdsBean(), Serializable, IMTOPDataObject
