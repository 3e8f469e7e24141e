/*
 * Result event with an optional version string, which stays null when it is built with only the
 * success flag.
 */
package unnamed;

public class VersionResponse extends ApiResultEvent{

    public String version;
    public VersionResponse(boolean success) {
        super(success);
    }

    public VersionResponse(boolean success, String version) {
        super(success);
        this.version = version;
    }
}
