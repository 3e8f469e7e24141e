package unnamed;

/**
 * CdssConfig under the name the sync channel and its requests use: the app context, utdid, user
 * and extra request parameters that the sync SDK was set up with.
 */
public class AppGlobals extends CdssConfig {
}
