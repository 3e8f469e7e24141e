/*
 * Turns a byte array into a hex string with two characters per byte.
 */
package unnamed;

public class HexUtils {
  private static String hexString = "0123456789ABCDEF";

  public HexUtils() {
  }

  public static String bytesToHexString(byte[] bytes) {
    StringBuilder stringBuilder = new StringBuilder(128);
    if (bytes != null && bytes.length > 0) {
      byte[] source = bytes;
      int length = bytes.length;

      for (int index = 0; index < length; ++index) {
        byte b = source[index];
        // The mask with 255 makes the byte unsigned, and toHexString gives lowercase digits padded
        // to two: -1 gives "ff" and 10 gives "0a". Null or empty input returns null.
        String hex = Integer.toHexString(b & 255);
        if (hex.length() < 2) {
          stringBuilder.append(0);
        }

        stringBuilder.append(hex);
      }

      return stringBuilder.toString();
    } else {
      return null;
    }
  }
}
