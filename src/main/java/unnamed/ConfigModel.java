package unnamed;

/**
 * What the mini-app container reads from an app's config.
 */
public class ConfigModel {

    /** One app config as read (the manifest parser's result is one). */
    public static class Config {
    }
}
