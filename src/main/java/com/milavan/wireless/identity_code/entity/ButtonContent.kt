/*
 * Holds a button's label and an optional link URL.
 */
package com.milavan.wireless.identity_code.entity

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

/**
 * linkUrl defaults to null, so callers may pass only the text.
 */
data class ButtonContent(var text:String,
                         var linkUrl: String? = null) : Serializable ,IMTOPDataObject
