/*
 * Event carrying one JSON string, stored unparsed, with no success flag.
 */
package com.milavan.wireless.eventbus.event;

public class WindVaneAccsEvent {
    public String json;
    public WindVaneAccsEvent(final String json){
        this.json = json;
    }
}
