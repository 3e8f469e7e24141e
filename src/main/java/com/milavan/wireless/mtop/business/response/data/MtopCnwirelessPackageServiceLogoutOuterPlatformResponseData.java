/*
 * Keeps a package-private Boolean result behind getResult and setResult. The boxed value may be
 * null, which is distinct from false.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData implements IMTOPDataObject{
    Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
