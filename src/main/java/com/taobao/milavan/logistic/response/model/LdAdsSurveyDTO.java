/*
 * Survey ad data of eight strings, passed between Android components as a Parcelable.
 * writeToParcel writes the strings in declaration order and the Parcel constructor reads them back
 * in that same order. Null strings survive the round trip because Parcel's writeString and
 * readString accept null.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LdAdsSurveyDTO implements Parcelable, IMTOPDataObject {

    public String id;
    public String title;
    public String surveyLink;
    public String surveyTitle;
    public String surveyDesc;
    public String surveyLogo;
    public String reportId;
    public String utLdArgs;

    public LdAdsSurveyDTO() {
    }

    /**
     * Keep this order identical to writeToParcel; ADSService rebuilds one of these through
     * readParcelable as surveyDTO.
     */
    protected LdAdsSurveyDTO(Parcel in) {
        id = in.readString();
        title = in.readString();
        surveyLink = in.readString();
        surveyTitle = in.readString();
        surveyDesc = in.readString();
        surveyLogo = in.readString();
        reportId = in.readString();
        utLdArgs = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(surveyLink);
        dest.writeString(surveyTitle);
        dest.writeString(surveyDesc);
        dest.writeString(surveyLogo);
        dest.writeString(reportId);
        dest.writeString(utLdArgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray only allocates an empty array of the requested size for the framework.
     */
    public static final Creator<LdAdsSurveyDTO> CREATOR = new Creator<LdAdsSurveyDTO>() {
        @Override
        public LdAdsSurveyDTO createFromParcel(Parcel in) {
            return new LdAdsSurveyDTO(in);
        }

        @Override
        public LdAdsSurveyDTO[] newArray(int size) {
            return new LdAdsSurveyDTO[size];
        }
    };
}
