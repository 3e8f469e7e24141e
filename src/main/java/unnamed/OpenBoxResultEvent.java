/*
 * Result event that adds the server code and message to the success flag. It is built by
 * OpenBoxModel from either a response or an ApiError.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class OpenBoxResultEvent extends BaseEvent {

    public transient static volatile IpChange $ipChange;

    public String message;
    public String code;

    public OpenBoxResultEvent(boolean isSucess, String code, String message) {
        super(isSucess);
        this.code = code;
        this.message = message;
    }
}
