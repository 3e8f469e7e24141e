package com.milavan.wireless.widget.shuffle;

/**
 * The side a card of the shuffle is swiped or dismissed towards.
 */
public enum Direction {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
