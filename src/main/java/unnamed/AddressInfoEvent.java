/*
 * Result event holding an AppUpdateInfo as addressInfo and a force flag. Only the success flag
 * comes from the constructor; the other two are filled through setters and stay null and false
 * until then.
 */
package unnamed;

public class AddressInfoEvent extends ApiResultEvent {
    private AppUpdateInfo addressInfo;
    private boolean force;

    public AppUpdateInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AppUpdateInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public AddressInfoEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
