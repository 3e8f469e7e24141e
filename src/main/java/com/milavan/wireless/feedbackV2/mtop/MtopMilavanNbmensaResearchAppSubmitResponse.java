/*
 * Wraps the submit call's result: it extends BaseOutDo and keeps one
 * MtopMilavanNbmensaResearchAppSubmitResponseData in data, read and written through getData and
 * setData. Both accessors forward to $ipChange when it is set, in the same way as the request
 * class.
 */
package com.milavan.wireless.feedbackV2.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbmensaResearchAppSubmitResponse extends BaseOutDo {
    public transient static volatile IpChange $ipChange;

    /**
     * Starts null and stays null until setData runs; getData returns it unchanged, so callers must
     * handle null.
     */
    private MtopMilavanNbmensaResearchAppSubmitResponseData data;

    @Override
    public MtopMilavanNbmensaResearchAppSubmitResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The key embeds the data class's full path in its descriptor, so the string has to
            // change if that class is renamed or moved.
            return (MtopMilavanNbmensaResearchAppSubmitResponseData) ipChange.ipc$dispatch("getData.()Lcom/milavan/wireless/feedbackV2/mtop/MtopMilavanNbmensaResearchAppSubmitResponseData;", new Object[]{this});
        }
        return this.data;
    }

    public void setData(MtopMilavanNbmensaResearchAppSubmitResponseData mtopMilavanNbmensaResearchAppSubmitResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/milavan/wireless/feedbackV2/mtop/MtopMilavanNbmensaResearchAppSubmitResponseData;)V", new Object[]{this, mtopMilavanNbmensaResearchAppSubmitResponseData});
            return;
        }
        this.data = mtopMilavanNbmensaResearchAppSubmitResponseData;
    }

    /**
     * Throws InstantReloadException for any non-null str, with a message holding str, its hash
     * code and a fixed class path; a null str throws NullPointerException at hashCode first.
     * Neither the response nor args is read.
     */
    public static Object ipc$super(MtopMilavanNbmensaResearchAppSubmitResponse response, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/cainiao/wireless/feedbackV2/mtop/MtopCainiaoNbmensaResearchAppSubmitResponse"));
    }
}
