/*
 * Holds one third-party company entry from a configuration, with its login, menu and page links,
 * and makes it Parcelable so Android components can pass it between them. The Parcel constructor
 * and writeToParcel move the thirteen fields in the same fixed order. Adding, removing or
 * reordering a field must therefore be done in both places, or every later field is read from the
 * wrong slot. Most getters turn a null field into an empty string, or into false for the menu
 * flag, so callers can use the values without null checks.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Package com.milavan.wireless.mtop.business.datamodel
 * @Description: 三方配置文件的三方公司
 */
public class ThirdCompany implements Parcelable,IMTOPDataObject{
    private String companyCode;//公司唯一标识
    private String companyName;//公司名称
    private String icon;//图标链接
    private int iconResId;//内置资源图标id 默认为0
    private String loginUrl;//登录页面入口
    private String loginSuccessUrl;//登录成功页面前缀
    private String domain;//domain
    /**
     * Boxed, so an unset flag stays null until getMenuShow reports it as false.
     */
    private Boolean menuShow;//主页菜单是否展示
    private String menuIcon;//主页菜单icon
    private String menuShowName;//主页菜单名字
    private String protocolUrl;//要展示的协议地址
    private String guideUrl;//要展示的引导页地址
    private String clickTag;//点击上报内容

    public ThirdCompany() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, because the Parcel stores no
     * field names. A mismatch shifts values without any error: swapping the icon and companyName
     * reads would put the icon link into the name.
     */
    public ThirdCompany(Parcel in) {
        companyCode = in.readString();
        companyName = in.readString();
        icon = in.readString();
        iconResId = in.readInt();
        loginUrl = in.readString();
        loginSuccessUrl = in.readString();
        domain = in.readString();
        // readValue pairs with the writeValue call in writeToParcel, which stores a type tag, so a
        // null menuShow comes back as null instead of failing.
        menuShow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        menuIcon = in.readString();
        menuShowName = in.readString();
        protocolUrl = in.readString();
        guideUrl = in.readString();
        clickTag = in.readString();
    }

    /**
     * The Parcelable contract requires this field; the framework calls it to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Creator<ThirdCompany> CREATOR = new Creator<ThirdCompany>() {
        @Override
        public ThirdCompany createFromParcel(Parcel in) {
            return new ThirdCompany(in);
        }

        @Override
        public ThirdCompany[] newArray(int size) {
            return new ThirdCompany[size];
        }
    };

    /**
     * Unlike the other string getters, this returns null when the code is unset. In that case
     * ThirdCompanyConfig's lookup never matches the entry, because its equals call gets null.
     */
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLoginUrl() {
        return loginUrl == null ? "" : loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getLoginSuccessUrl() {
        return loginSuccessUrl == null ? "" : loginSuccessUrl;
    }

    public void setLoginSuccessUrl(String loginSuccessUrl) {
        this.loginSuccessUrl = loginSuccessUrl;
    }

    public String getDomain() {
        return domain == null ? "" : domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * An unset flag reads as false, so an entry whose config omits menuShow looks the same as one
     * with it set to false.
     */
    public Boolean getMenuShow() {
        return menuShow == null ? false : menuShow;
    }

    public void setMenuShow(Boolean menuShow) {
        this.menuShow = menuShow;
    }

    public String getMenuIcon() {
        return menuIcon == null ? "" : menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuShowName() {
        return menuShowName == null ? "" : menuShowName;
    }

    public void setMenuShowName(String menuShowName) {
        this.menuShowName = menuShowName;
    }

    public String getProtocolUrl() {
        return protocolUrl == null ? "" : protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getGuideUrl() {
        return guideUrl == null ? "" : guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getClickTag() {
        return clickTag == null ? "" : clickTag;
    }

    public void setClickTag(String clickTag) {
        this.clickTag = clickTag;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; keep both lists in step
     * whenever fields change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyCode);
        dest.writeString(companyName);
        dest.writeString(icon);
        dest.writeInt(iconResId);
        dest.writeString(loginUrl);
        dest.writeString(loginSuccessUrl);
        dest.writeString(domain);
        dest.writeValue(menuShow);
        dest.writeString(menuIcon);
        dest.writeString(menuShowName);
        dest.writeString(protocolUrl);
        dest.writeString(guideUrl);
        dest.writeString(clickTag);
    }
}
