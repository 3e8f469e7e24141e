/*
 * Result event pairing a checked flag with an AppUpdateInfo; both are public fields, and the
 * setters write the same fields.
 */
package unnamed;

public class AddressSelectEvent extends ApiResultEvent {

    public boolean isChecked;
    public AppUpdateInfo addressInfo;

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setAddressInfo(AppUpdateInfo info) {
        addressInfo = info;
    }

    public AddressSelectEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
