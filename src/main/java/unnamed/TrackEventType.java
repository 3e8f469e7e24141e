/*
 * String names for tracking events: show, click, close, and the MSHOW and STATION_MSHOW variants.
 */
package unnamed;

public class TrackEventType {
    public static final String EVENT_SHOW = "SHOW";
    public static final String EVENT_MSHOW = "MSHOW";
    public static final String EVENT_CLICK = "CLICK";
    public static final String EVENT_CLOSE = "CLOSE";
    public static final String EVENT_STATION_MSHOW = "STATION_MSHOW";


}
