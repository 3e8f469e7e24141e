/*
 * Empty open base that passes Serializable and IMTOPDataObject to subclasses such as
 * InternalNotificationMsg.
 */
package com.milavan.wireless.internal.msg.data

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

open class InternalBaseMsg:  Serializable, IMTOPDataObject{

}
