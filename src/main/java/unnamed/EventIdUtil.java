package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Turns a template event name into the 64-bit id the DinamicX engine registers its handlers
 * under: the FNV-1a hash of the name's UTF-8 bytes, so one name always gives one id.
 */
public class EventIdUtil {

    private static final long FNV_OFFSET_BASIS = 0xcbf29ce484222325L;

    private static final long FNV_PRIME = 0x100000001b3L;

    public static long toEventId(String eventName) {
        long hash = FNV_OFFSET_BASIS;
        if (eventName == null) {
            return hash;
        }
        for (byte b : eventName.getBytes(StandardCharsets.UTF_8)) {
            hash ^= (b & 0xff);
            hash *= FNV_PRIME;
        }
        return hash;
    }
}
