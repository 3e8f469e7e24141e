// Stand-in for the map engine (no registry serves it): an engine interface that the app's own map code names as a type.
package com.autonavi.amap.mapcore.interfaces;

public interface IProjection {
}
