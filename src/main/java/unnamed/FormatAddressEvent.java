/*
 * Result event carrying the FormatAddressResponseData given at construction, plus a formatted
 * address string. Callers set that string afterwards, and it stays null until they do.
 */
package unnamed;

import com.milavan.wireless.mtop.response.data.FormatAddressResponseData;

public class FormatAddressEvent extends ApiResultEvent {

    private FormatAddressResponseData formatAddressData;
    private String formattedAddress;

    public FormatAddressEvent(boolean isSuccess, FormatAddressResponseData data) {
        super(isSuccess);
        this.formatAddressData = data;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public FormatAddressResponseData getFormatAddress() {
        return this.formatAddressData;
    }
}
