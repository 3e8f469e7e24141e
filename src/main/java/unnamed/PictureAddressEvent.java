/*
 * Result event with a public PictureAddressInfo field that callers fill in after construction.
 */
package unnamed;

import com.milavan.wireless.mtop.response.data.PictureAddressInfo;

public class PictureAddressEvent extends ApiResultEvent {
    public PictureAddressEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public PictureAddressInfo pictureAddress;
}
