/*
 * Result event whose address id and event type string are fixed at construction, next to the
 * success flag.
 */
package unnamed;

public class AddressChangeEvent extends ApiResultEvent {

    public final String addressId;
    public final String eventType;

    public AddressChangeEvent(boolean isSuccess, String addressId, String eventType) {
        super(isSuccess);
        this.addressId = addressId;
        this.eventType = eventType;
    }
}
