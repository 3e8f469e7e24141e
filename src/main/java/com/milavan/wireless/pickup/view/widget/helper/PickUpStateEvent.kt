package com.milavan.wireless.pickup.view.widget.helper

/**
 * Posted on the EventBus to move the V3 pickup page's drawer to a state (3 map, 4 middle, 5 detail).
 */
class PickUpStateEvent {
    var state: Int = 0
}
