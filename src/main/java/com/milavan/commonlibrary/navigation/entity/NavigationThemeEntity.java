/*
 * Carries bottom-bar theme values as public fields: icon and background strings, normal and
 * selected text colors, a text-drawable padding and a divider color. It can be written to an
 * Android Parcel and rebuilt from one through CREATOR.
 */
package com.milavan.commonlibrary.navigation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NavigationThemeEntity implements Parcelable, IMTOPDataObject {

    public String img_normal;
    public String img_selected;
    public String anim_img_selected;
    public String bg_normal;
    public String bg_selected;
    public String text_color_normal;
    public String text_color_selected;
    public int bottombar_text_drawable_padding;
    public String dividerColor;

    public NavigationThemeEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. A new field
        // has to be added at the same position in both places, or every later value is read into
        // the wrong field.
        dest.writeString(this.img_normal);
        dest.writeString(this.img_selected);
        dest.writeString(this.anim_img_selected);
        dest.writeString(this.bg_normal);
        dest.writeString(this.bg_selected);
        dest.writeString(this.text_color_normal);
        dest.writeString(this.text_color_selected);
        dest.writeInt(this.bottombar_text_drawable_padding);
        dest.writeString(this.dividerColor);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Reads the values back in the same order writeToParcel wrote them, including the int between
     * the text colors and dividerColor.
     */
    protected NavigationThemeEntity(Parcel in) {
        this.img_normal = in.readString();
        this.img_selected = in.readString();
        this.anim_img_selected = in.readString();
        this.bg_normal = in.readString();
        this.bg_selected = in.readString();
        this.text_color_normal = in.readString();
        this.text_color_selected = in.readString();
        this.bottombar_text_drawable_padding = in.readInt();
        this.dividerColor = in.readString();
    }

    /**
     * The Parcelable framework looks up this static field to rebuild instances. newArray returns
     * an array filled with nulls.
     */
    public static final Parcelable.Creator<NavigationThemeEntity> CREATOR = new Parcelable
            .Creator<NavigationThemeEntity>() {
        @Override
        public NavigationThemeEntity createFromParcel(Parcel source) {
            return new NavigationThemeEntity(source);
        }

        @Override
        public NavigationThemeEntity[] newArray(int size) {
            return new NavigationThemeEntity[size];
        }
    };
}
