// Stand-in for the map SDK (no registry serves it): gives the map its tiles.
package com.amap.api.maps.model;

public interface TileProvider {
    int getTileWidth();

    int getTileHeight();
}
