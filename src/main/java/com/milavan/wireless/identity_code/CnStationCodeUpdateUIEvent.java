/*
 * Carries the fields a station identity-code screen needs to show its state, and can be passed
 * through a Parcel. writeToParcel writes one int and six strings, and the Parcel constructor must
 * read them back in exactly that order. The nested Type enum pairs indexes 0 to 4 with display
 * labels, while UIState itself is a plain int.
 */
package com.milavan.wireless.identity_code;

import android.os.Parcel;
import android.os.Parcelable;

public class CnStationCodeUpdateUIEvent implements Parcelable {
    /**
     * ui state
     */
    public int UIState;
    /**
     * id code string
     */
    public String idCodeString;
    /**
     * bottom description text
     */
    public String bottomDescriptionText;
    /**
     * bottom description jump URL
     */
    public String bottomDescriptionJumpURL;
    /**
     * error description
     */
    public String errorDescription;

    /**
     * user full name
     */
    public String fullname;

    /**
     * user id card no.
     */
    public String idCardNumber;

    /**
     * Only fullname gets a non-null default; the other strings start as null.
     */
    public CnStationCodeUpdateUIEvent() {
        this.fullname = "";
    }

    /**
     * 内部提供UI状态枚举
     */
    public enum Type {
        CNStationCodeUIStateError(0, "错误"),
        CNStationCodeUIStateReady(1, "正常"),
        CNStationCodeUIStateExpired(2, "身份码过期"),
        CNStationCodeUIStateNeedCertify(3, "需要认证"),
        CNStationCodeUIStateRefreshing(4, "正在刷新");

        private int index;
        private String msg;

        /**
         * Each constant's index matches its declaration position, 0 to 4.
         */
        Type(int index, String msg) {
            this.index = index;
            this.msg = msg;
        }

        public int getIndex() {
            return this.index;
        }

        public String getMsg() {
            return this.msg;
        }
    }

    protected CnStationCodeUpdateUIEvent(Parcel in) {
        // This default is overwritten on the next lines by the value read from the parcel, which
        // may be null if null was written.
        this.fullname = "";
        // The read order here must stay in step with writeToParcel, or fields would shift into the
        // wrong members.
        UIState = in.readInt();
        idCodeString = in.readString();
        bottomDescriptionText = in.readString();
        bottomDescriptionJumpURL = in.readString();
        errorDescription = in.readString();
        fullname = in.readString();
        idCardNumber = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(UIState);
        dest.writeString(idCodeString);
        dest.writeString(bottomDescriptionText);
        dest.writeString(bottomDescriptionJumpURL);
        dest.writeString(errorDescription);
        dest.writeString(fullname);
        dest.writeString(idCardNumber);
    }

    /**
     * The Creator rebuilds events through the protected Parcel constructor, and the helper methods
     * only wrap that constructor and array creation.
     */
    public static final Creator<CnStationCodeUpdateUIEvent> CREATOR = new Creator() {
        @Override
        public CnStationCodeUpdateUIEvent createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public CnStationCodeUpdateUIEvent[] newArray(int size) {
            return newTypedArray(size);
        }

        public CnStationCodeUpdateUIEvent readFromParcel(Parcel in) {
            return new CnStationCodeUpdateUIEvent(in);
        }

        public CnStationCodeUpdateUIEvent[] newTypedArray(int size) {
            // The new array holds size null slots to be filled by the caller.
            return new CnStationCodeUpdateUIEvent[size];
        }
    };
}
