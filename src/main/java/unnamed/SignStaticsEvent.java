/*
 * Result event holding sign statics data; data stays null after a failure.
 */
package unnamed;

import com.milavan.wireless.mtop.response.data.SignStaticsResponseData;

public class SignStaticsEvent  extends ApiResultEvent  {
    public SignStaticsResponseData data;

    public SignStaticsEvent(boolean isSuccess) {
        super(isSuccess);
    }

}
