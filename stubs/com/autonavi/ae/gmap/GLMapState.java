// Stand-in for the map engine (no registry serves it): the engine's map state, named as a type only.
package com.autonavi.ae.gmap;

public class GLMapState {
}
