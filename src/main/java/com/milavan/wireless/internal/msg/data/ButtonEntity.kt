/*
 * Holds a button's text, link and recommend flag; isRecommend stays true unless set.
 */
package com.milavan.wireless.internal.msg.data

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

class ButtonEntity : Serializable, IMTOPDataObject {
    var isRecommend: Boolean = true
    var link: String? = null
    var text: String? = null
}
