/*
 * Wraps one RPVerifyStatus in a public field that the constructor sets.
 */
package unnamed;

import com.milavan.wireless.components.rpverify.RPVerifyStatus;

public class RpVerifyStatusHolder {

    public RPVerifyStatus status;

    public RpVerifyStatusHolder(RPVerifyStatus status){
        this.status = status;
    }
}
