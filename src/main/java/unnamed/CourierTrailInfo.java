package unnamed;

/**
 * One position of a courier on the way to an order: the order id and its latitude and longitude.
 */
public class CourierTrailInfo {

    public String orderId;

    public double lat;

    public double lon;
}
