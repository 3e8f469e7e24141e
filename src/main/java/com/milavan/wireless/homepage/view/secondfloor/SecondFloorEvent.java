/*
 * Event object holding one emptiness flag that is set only at construction.
 */
package com.milavan.wireless.homepage.view.secondfloor;

public class SecondFloorEvent {

    public boolean isEmpty;

    public SecondFloorEvent(boolean empty) {
        isEmpty = empty;
    }

}
