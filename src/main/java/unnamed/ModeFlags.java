/*
 * Integer mode flag constants; only MODE_ENABLED, equal to 1, is visible outside the class.
 */
package unnamed;

public class ModeFlags {
  private static final int MODE_DISABLED = 0;
  public static final int MODE_ENABLED = 1;
}
