/*
 * One geofence: a latitude and longitude centre, a station id and an integer radius, Serializable
 * and implementing IMTOPDataObject.
 */
package com.milavan.wireless.components.bifrost.model

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

data class GeoFenceModel(var latitude: Double, var longitude: Double, var stationId: String, var radius: Int) : Serializable, IMTOPDataObject
