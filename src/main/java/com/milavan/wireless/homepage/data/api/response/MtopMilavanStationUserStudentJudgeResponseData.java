/*
 * Carries the student-judge payload, which is a single StudentInfo model. It implements Parcelable
 * so it can be written into and restored from a Parcel, and IMTOPDataObject so it can serve as the
 * data of an MTOP response.
 */
package com.milavan.wireless.homepage.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationUserStudentJudgeResponseData implements Parcelable, IMTOPDataObject {

    public StudentInfo model;

    protected MtopMilavanStationUserStudentJudgeResponseData(Parcel in) {
        // Uses StudentInfo's class loader to rebuild the model. The read order must match
        // writeToParcel, which writes only model.
        this.model = in.readParcelable(StudentInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeParcelable(this.model, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The no-argument constructor leaves model null until it is assigned.
     */
    public MtopMilavanStationUserStudentJudgeResponseData() {
    }

    /**
     * Parcelable requires this public static CREATOR. createFromParcel delegates to the Parcel
     * constructor above.
     */
    public static final Creator<MtopMilavanStationUserStudentJudgeResponseData> CREATOR = new Creator<MtopMilavanStationUserStudentJudgeResponseData>(){

        @Override
        public MtopMilavanStationUserStudentJudgeResponseData createFromParcel(Parcel parcel) {
            return new MtopMilavanStationUserStudentJudgeResponseData(parcel);
        }

        @Override
        public MtopMilavanStationUserStudentJudgeResponseData[] newArray(int i) {
            return new MtopMilavanStationUserStudentJudgeResponseData[i];
        }
    };
}
