/*
 * Parent type making subclasses Serializable and MTOP data objects.
 */
package com.milavan.wireless.internal.msg.data.payload

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

open class InternalBasePayload : Serializable, IMTOPDataObject
