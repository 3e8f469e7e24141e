package unnamed;

/**
 * Reads numbers from text; text that is not a number gives 0.
 */
public class TypeConverter {

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
