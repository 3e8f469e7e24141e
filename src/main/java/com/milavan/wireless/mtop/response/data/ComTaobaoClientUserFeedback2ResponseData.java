/*
 * Feedback submission result holding one id, which stays 0 when nothing assigns it.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserFeedback2ResponseData implements IMTOPDataObject {
    public long id = 0;

    public long getId() {
        return id;
    }
}
