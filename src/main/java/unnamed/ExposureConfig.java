package unnamed;

/**
 * Bounds of a valid view exposure, in ms: an exposure counts when its duration lies between them.
 */
public class ExposureConfig {
    public static long minDuration = 500;
    public static long maxDuration = 60 * 60 * 1000;
}
