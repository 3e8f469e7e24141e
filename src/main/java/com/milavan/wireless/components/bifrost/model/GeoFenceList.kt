/*
 * Wraps a mutable ArrayList of GeoFenceModel entries as one Serializable object that also
 * implements IMTOPDataObject.
 */
package com.milavan.wireless.components.bifrost.model

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

data class GeoFenceList(var fences: ArrayList<GeoFenceModel>) : Serializable, IMTOPDataObject
