// Stand-in for the map search SDK (no registry serves it): the ways a ride route search found.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RideRouteResult extends RouteResult {
    private List<RidePath> paths = new ArrayList<RidePath>();

    public List<RidePath> getPaths() {
        return paths;
    }

    public void setPaths(List<RidePath> paths) {
        this.paths = paths;
    }
}
