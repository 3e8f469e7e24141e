package com.milavan.wireless.replacetake.campus.bitmap_creator.element_data

/**
 * A package shown without its private details: its category, price tag and date lines.
 */
class PrivacyPackageElement(
    val imageUrl: String,
    val categoryName: String,
    val priceTag: String,
    val dateInfo: String,
    val showQrCode: Boolean
) : DrawableElement
