/*
 * Holds the StudentInfo model returned by the student-judge query and can cross Android components
 * as a Parcelable. The model is written and read back as a nested Parcelable, and CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package com.milavan.wireless.homepage.rpc.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.homepage.data.api.response.StudentInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationUserStudentJudgeResponseData implements Parcelable, IMTOPDataObject {

    public StudentInfo model;

    public StudentInfo getModel() {
        return model;
    }

    protected MtopMilavanStationUserStudentJudgeResponseData(Parcel in) {
        // StudentInfo's class loader lets the nested parcelable's creator be found when
        // unmarshalling; a null model written by writeParcelable reads back as null.
        model = in.readParcelable(StudentInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(model, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MtopMilavanStationUserStudentJudgeResponseData> CREATOR = new Creator<MtopMilavanStationUserStudentJudgeResponseData>() {
        @Override
        public MtopMilavanStationUserStudentJudgeResponseData createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public MtopMilavanStationUserStudentJudgeResponseData[] newArray(int size) {
            return createArray(size);
        }

        public MtopMilavanStationUserStudentJudgeResponseData parseParcel(Parcel source) {
            return new MtopMilavanStationUserStudentJudgeResponseData(source);
        }

        public MtopMilavanStationUserStudentJudgeResponseData[] createArray(int size) {
            return new MtopMilavanStationUserStudentJudgeResponseData[size];
        }
    };

    /**
     * Leaves model null until it is assigned directly.
     */
    public MtopMilavanStationUserStudentJudgeResponseData() {
    }
}
