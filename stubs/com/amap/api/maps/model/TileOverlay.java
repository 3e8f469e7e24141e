// Stand-in for the map SDK (no registry serves it): a tile layer on the map; with no renderer no tile is fetched.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class TileOverlay extends BaseOverlay {
    private final TileProvider provider;

    public TileOverlay(AMap map, TileOverlayOptions options) {
        super(map, "TileOverlay");
        provider = options.getTileProvider();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public TileProvider getTileProvider() {
        return provider;
    }

    public void clearTileCache() {
    }
}
