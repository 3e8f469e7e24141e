package com.milavan.wireless.pickup.view.map

/**
 * The map side that owns the markers made by [AbsPickUpMapMarkerView.createMarker]: redraws a
 * marker's icon when its view has changed (a late image load calls refreshFrame).
 */
interface MarkerController {
    fun refresh(markerView: AbsPickUpMapMarkerView)
}
