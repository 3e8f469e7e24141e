package unnamed;

/**
 * A courier position that also carries the courier's distance to the destination, in meters.
 */
public class CourierDistanceTrailInfo extends CourierTrailInfo {

    public double distance;
}
