/* Stand-in for the mini-app map's tile layer: tiles of the given size fetched from a URL pattern
 * (filled with the tile's x, y and zoom), as a page gives it (parsed from its JSON). */
package com.alibaba.triver.map.wrap.model;

public class TileOverlay {
    public String url;
    public int tileWidth = 256;
    public int tileHeight = 256;
    public float zIndex;

    public String getMergeUrl() {
        return url;
    }
}
