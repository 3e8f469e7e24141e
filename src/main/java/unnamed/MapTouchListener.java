package unnamed;

/**
 * Told of the touches on the map's GL surface.
 */
public interface MapTouchListener {
}
