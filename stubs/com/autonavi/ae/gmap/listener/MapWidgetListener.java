// Stand-in for the map engine (no registry serves it): told of the map widgets' changes, named as a type only.
package com.autonavi.ae.gmap.listener;

public interface MapWidgetListener {
}
