/*
 * Pairs a string key with a show flag; both are public and mutable.
 */
package unnamed;

public class KeyVisibilityEntry {
    public String key;
    public boolean show;

    public KeyVisibilityEntry(String key, boolean show) {
        this.key = key;
        this.show = show;
    }
}
