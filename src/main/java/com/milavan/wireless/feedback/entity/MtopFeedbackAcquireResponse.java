/*
 * Reply to the acquire call. It extends the mtopsdk BaseOutDo, and the questionnaire is reached as
 * getData().data.
 */
package com.milavan.wireless.feedback.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopFeedbackAcquireResponse extends BaseOutDo implements Serializable, IMTOPDataObject {


    public static class FeedbackResponse implements Serializable, IMTOPDataObject {
        /**
         * This field is public and is not initialised, so it can be null even when the outer data
         * is present.
         */
        public FeedbackData data;
    }

    private FeedbackResponse data;

    public FeedbackResponse getData()
    {
        return data;
    }


    public void setData(FeedbackResponse data)
    {
        this.data = data;
    }
}
