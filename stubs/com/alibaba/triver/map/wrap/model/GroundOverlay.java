/* Stand-in for the mini-app map's ground overlay: an image laid over the box of its points, as a
 * page gives it (parsed from its JSON). */
package com.alibaba.triver.map.wrap.model;

import java.util.List;

public class GroundOverlay {
    public List<Point> includePoints;
    public String image;
    public float alpha = 1f;
    public float zIndex;
}
