// Stand-in for the map search SDK (no registry serves it): a way by bus, with its walking and bus lengths.
package com.amap.api.services.route;

public class BusPath extends Path {
    private float busDistance;
    private float walkDistance;
    private float cost;
    private boolean nightBus;

    public float getBusDistance() {
        return busDistance;
    }

    public void setBusDistance(float busDistance) {
        this.busDistance = busDistance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(float walkDistance) {
        this.walkDistance = walkDistance;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public boolean isNightBus() {
        return nightBus;
    }

    public void setNightBus(boolean nightBus) {
        this.nightBus = nightBus;
    }
}
