package com.milavan.wireless.replacetake.campus.bitmap_creator.element_data

/**
 * One piece of a share card, drawn by its painter below the piece before it.
 */
interface DrawableElement
