package com.milavan.wireless.replacetake.campus.bitmap_creator.element_data

/**
 * A station row: the name of the station the packages wait at.
 */
class StationElement(val stationName: String?) : DrawableElement
