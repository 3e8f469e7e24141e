/*
 * Holds a single Boolean result behind a getter and setter, with an explicit public no-arg
 * constructor that does nothing.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData implements IMTOPDataObject {

    public MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData() {
    }

    /**
     * Package-private and boxed, so it can be null, which is a different case from false; callers
     * outside the package must use the accessors.
     */
    Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
