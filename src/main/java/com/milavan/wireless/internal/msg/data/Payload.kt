/*
 * Holds notification content; title, subtitle, picture and link start null, while duration is
 * non-null and defaults to 3.
 */
package com.milavan.wireless.internal.msg.data

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

class Payload : Serializable, IMTOPDataObject{
    var duration: Long = 3L
    var link: String? = null
    var picture: String? = null
    var subtitle: String? = null
    var title: String? = null
}
