package unnamed;

/**
 * Told when the map's GL surface is created, changed or destroyed.
 */
public interface MapSurfaceCallback {
}
