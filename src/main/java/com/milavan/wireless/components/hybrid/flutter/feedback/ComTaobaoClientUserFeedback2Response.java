/*
 * The reply type for feedback, whose data holds a single id string; getData overrides BaseOutDo to
 * return that data field.
 */
package com.milavan.wireless.components.hybrid.flutter.feedback;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserFeedback2Response extends BaseOutDo {

    public Feedback2ResponseData data;

    @Override
    public Object getData() {
        return this.data;
    }

    public static class Feedback2ResponseData implements IMTOPDataObject {

        public String id;

    }


}
