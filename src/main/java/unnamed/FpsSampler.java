package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Share of visits, per page class name, whose frame rate the performance monitor samples.
 */
public class FpsSampler {
    private static final Map<String, Float> sampleRates = new ConcurrentHashMap<>();

    public static void setSampleRate(String pageName, float rate) {
        sampleRates.put(pageName, rate);
    }

    /** Pages with no rate set are not sampled. */
    public static float getSampleRate(String pageName) {
        Float rate = sampleRates.get(pageName);
        return rate == null ? 0f : rate;
    }
}
