package unnamed;

/**
 * Reads a remote switch for the Weex adapters: a group, a key and the value to use when none is set.
 */
public interface ConfigAdapter {
    String getConfig(String group, String key, String defaultValue);
}
