/*
 * Holds one global switch, off by default, as a public static field.
 */
package unnamed;

public class Flags {

    public static boolean enabled = false;

}
