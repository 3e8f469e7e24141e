// Stand-in for the map search SDK (no registry serves it): a rideing way.
package com.amap.api.services.route;

public class RidePath extends Path {
}
