/*
 * Result type for the submit call with no fields, so data carries nothing but being present or
 * null.
 */
package com.milavan.wireless.feedbackV2.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbmensaResearchAppSubmitResponseData implements IMTOPDataObject {
    public transient static volatile IpChange $ipChange;

    public MtopMilavanNbmensaResearchAppSubmitResponseData() {
    }
}
