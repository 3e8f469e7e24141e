/*
 * Holds how one navigation item looks: image, background and text-color strings for the normal and
 * selected states, a selected-state animation image, an int padding between icon and text, and a
 * divider color. The class can travel through Android Parcels and is marked as an MTOP data
 * object. The Parcel constructor and writeToParcel must handle the fields in the same order.
 */
package com.milavan.commonlibrary.navigation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NavigatonThemeEntity implements Parcelable,IMTOPDataObject {

    public String img_normal;
    public String img_selected;

    public String anim_img_selected;

    public String bg_normal;
    public String bg_selected;
    public String text_color_normal;
    public String text_color_selected;

    public int bottombar_text_drawable_padding;//图标和文字padding

    public String dividerColor;

    public NavigatonThemeEntity(){

    }

    /**
     * Reads must follow writeToParcel field for field, including the int read between
     * text_color_selected and dividerColor. A field added in only one of the two methods shifts
     * every later value.
     */
    protected NavigatonThemeEntity(Parcel in) {
        img_normal = in.readString();
        img_selected = in.readString();

        anim_img_selected = in.readString();

        bg_normal = in.readString();
        bg_selected = in.readString();
        text_color_normal = in.readString();
        text_color_selected = in.readString();
        bottombar_text_drawable_padding = in.readInt();
        dividerColor = in.readString();

    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<NavigatonThemeEntity> CREATOR = new Creator<NavigatonThemeEntity>() {
        @Override
        public NavigatonThemeEntity createFromParcel(Parcel in) {
            return new NavigatonThemeEntity(in);
        }

        @Override
        public NavigatonThemeEntity[] newArray(int size) {
            return new NavigatonThemeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img_normal);
        dest.writeString(img_selected);

        dest.writeString(anim_img_selected);

        dest.writeString(bg_normal);
        dest.writeString(bg_selected);
        dest.writeString(text_color_normal);
        dest.writeString(text_color_selected);
        // The padding is written as an int, so the constructor reads it with readInt at the same
        // position.
        dest.writeInt(bottombar_text_drawable_padding);
        dest.writeString(dividerColor);

    }
}
