// Stand-in for the map engine (no registry serves it): the native engine, named as a type only.
package com.autonavi.ae.gmap;

public class GLMapEngine {
}
