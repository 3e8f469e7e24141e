/*
 * Describes a DX template to render by type, name, version and URL. Because it extends
 * BaseAdsBean, the base bean's data travels in the same Parcel ahead of these four strings.
 */
package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * DX 模板渲染信息
 */
public class AdRpDxTemplateInfo extends BaseAdsBean implements Parcelable {

    /**
     * 类型
     */
    public String type;

    /**
     * DX模板名
     */
    public String dxTemplateName;

    /**
     * DX模板版本
     */
    public String dxTemplateVersion;

    /**
     * 模板地址
     */
    public String dxTemplateUrl;

    public AdRpDxTemplateInfo() {

    }

    /**
     * Sets all four strings; the base-class state is whatever BaseAdsBean's no-argument
     * constructor leaves.
     */
    public AdRpDxTemplateInfo(String type, String dxTemplateName, String dxTemplateVersion, String dxTemplateUrl) {
        this.type = type;
        this.dxTemplateName = dxTemplateName;
        this.dxTemplateVersion = dxTemplateVersion;
        this.dxTemplateUrl = dxTemplateUrl;
    }


    public AdRpDxTemplateInfo(Parcel in) {
        // Reads the base-class portion first because writeToParcel calls super.writeToParcel
        // before writing its own strings. The four strings then follow in write order.
        super(in);
        type = in.readString();
        dxTemplateName = in.readString();
        dxTemplateVersion = in.readString();
        dxTemplateUrl = in.readString();
    }

    public static final Creator<AdRpDxTemplateInfo> CREATOR = new Creator<AdRpDxTemplateInfo>() {
        @Override
        public AdRpDxTemplateInfo createFromParcel(Parcel in) {
            return new AdRpDxTemplateInfo(in);
        }

        @Override
        public AdRpDxTemplateInfo[] newArray(int size) {
            return new AdRpDxTemplateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first so the layout matches the Parcel constructor, which calls super(in)
        // before reading type.
        super.writeToParcel(dest, flags);

        dest.writeString(type);
        dest.writeString(dxTemplateName);
        dest.writeString(dxTemplateVersion);
        dest.writeString(dxTemplateUrl);
    }
}
