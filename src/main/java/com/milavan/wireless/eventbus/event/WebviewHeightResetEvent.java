/*
 * Event carrying a single int height and no success flag.
 */
package com.milavan.wireless.eventbus.event;

public class WebviewHeightResetEvent{
    public int height;

    public WebviewHeightResetEvent(int height){
        this.height = height;
    }
}
