package unnamed;

/**
 * Weibo text length: a Chinese (or other full-width) character counts 2, any other character 1, so
 * 140 Chinese characters make the 280 that a post holds.
 */
public class WeiboTextUtils {

    /** The length of the text in Weibo units; 0 for null. */
    public static int getLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xff ? 2 : 1;
        }
        return length;
    }

    /** The longest start of the text that is at most maxLength units long. */
    public static String truncate(String text, int maxLength) {
        if (text == null) {
            return null;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xff ? 2 : 1;
            if (length > maxLength) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
