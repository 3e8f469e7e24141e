package unnamed;

/**
 * The delivery address the user chose on the quick-shopping page: its Taobao address id and its
 * text, kept while the app runs.
 */
public class DeliveryAddressStore {

    private static final DeliveryAddressStore INSTANCE = new DeliveryAddressStore();

    private String addressId;
    private String addressDetail;

    public static DeliveryAddressStore getInstance() {
        return INSTANCE;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /** The chosen address id is a Taobao address id; null until one is chosen. */
    public String getTbAddressId() {
        return addressId;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }
}
