package unnamed;

/**
 * The server unit information that the gateway's unit service stores.
 */
public class UnitInfo {
}
