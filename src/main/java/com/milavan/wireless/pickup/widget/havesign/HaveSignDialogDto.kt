/*
 * Holds the dialog's title and package list; HaveSignDialogBuilder creates it with both null, then
 * withTitle and withData fill them.
 */
package com.milavan.wireless.pickup.widget.havesign

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

data class HaveSignDialogDto(var title: String?, var data: ArrayList<HaveSignData>?) : GuoguoDialogBaseDto(), Serializable, IMTOPDataObject {}
