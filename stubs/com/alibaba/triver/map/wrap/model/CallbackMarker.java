/* Stand-in for the mini-app map's tap event data: the id of the marker, callout or control tapped. */
package com.alibaba.triver.map.wrap.model;

public class CallbackMarker {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
