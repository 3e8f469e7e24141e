// Stand-in for the map search SDK (no registry serves it): a walking way.
package com.amap.api.services.route;

public class WalkPath extends Path {
}
