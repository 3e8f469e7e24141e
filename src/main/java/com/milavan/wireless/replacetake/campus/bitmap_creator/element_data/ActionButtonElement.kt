package com.milavan.wireless.replacetake.campus.bitmap_creator.element_data

/**
 * The button drawn on a card, with its words.
 */
class ActionButtonElement(val text: String) : DrawableElement
