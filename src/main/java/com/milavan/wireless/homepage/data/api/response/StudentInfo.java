/*
 * Carries a guide text and a student flag as a response data object and moves them between Android
 * components through Parcel. writeToParcel writes the string and then one byte, and the Parcel
 * constructor reads them back in that same order, so the two must change together. CREATOR sends
 * createFromParcel and newArray through its own typed helper methods.
 */
package com.milavan.wireless.homepage.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 学生信息
 */

public class StudentInfo implements Parcelable, IMTOPDataObject {

    private String guideInfo; //引导信息
    private boolean isStudent;

    public StudentInfo() {
    }


    protected StudentInfo(Parcel in) {
        guideInfo = in.readString();
        // Any nonzero byte reads back as true, and writeToParcel writes only 0 or 1.
        this.isStudent = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guideInfo);
        dest.writeByte((byte) (this.isStudent ? 1 : 0));

    }


    public static final Creator<StudentInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createStudentInfo(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createStudentInfoArray(size);
        }

        public StudentInfo createStudentInfo(Parcel in) {
            return new StudentInfo(in);
        }

        public StudentInfo[] createStudentInfoArray(int size) {
            return new StudentInfo[size];
        }

    };

    public String getGuideInfo() {
        return guideInfo;
    }

    public void setGuideInfo(String guideInfo) {
        this.guideInfo = guideInfo;
    }


    public boolean isStudent() {
        return isStudent;
    }

    public void setIsStudent(boolean isStudent) {
        this.isStudent = isStudent;
    }
}
