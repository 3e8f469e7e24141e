/*
 * Result event with an int version; the one-argument constructor leaves it at 0.
 */
package unnamed;

public class VersionEvent extends ApiResultEvent {

    public int version;

    public VersionEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public VersionEvent(boolean isSuccess,int version) {
        super(isSuccess);
        this.version=version;
    }

}
