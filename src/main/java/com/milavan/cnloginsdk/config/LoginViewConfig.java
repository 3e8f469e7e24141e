/*
 * Mutable bean holding the login page's UI settings, which CnLoginSdk.setLoginViewConfig passes on
 * to CnLoginSdkConfig. Only showTitle and showBack start as true. Every other field starts at the
 * Java default, so an unset colour, logo or length reads 0, unset text reads null and
 * showAgreement reads false. Setters store values as given, with no validation or locking.
 */
package com.milavan.cnloginsdk.config;

/**
 *
 * 登录页面UI参数配置,用于控制UI
 *
 */
public class LoginViewConfig {
    /**
     * Logo
     */
    private int logo;

    /**
     * Defaults to true, so the title shows unless setShowTitle(false) is called.
     */
    private boolean showTitle = true;

    /**
     * Also defaults to true, unlike showAgreement.
     */
    private boolean showBack = true;
    private int titleColor;
    private String title;
    private String subtitle;
    private int backgroundColor;
    private int buttonColor;
    private String buttonText;
    private int navColor;
    private int navTextColor;

    private String hintText;
    private String inputHint;
    private int inputColor;

    private String footerText;
    private int footerColor;

    private String agreementText;
    private String agreementUrl;
    /**
     * Starts false, so the agreement is hidden until enabled even if its text and URL are set.
     */
    private boolean showAgreement;
    /**
     * Starts at 0; nothing here treats 0 as unlimited or rejects negatives.
     */
    private int maxLength;

    private String extraText;
    private int extraColor;

    public int getLogo() {
        return logo;
    }

    /**
     * The int is stored unchanged; this class never checks it.
     */
    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Colours are plain ints; an unset one reads 0, so a consumer cannot tell "not set" from an
     * explicit 0.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null is accepted and kept, matching the unset default.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getNavColor() {
        return navColor;
    }

    public void setNavColor(int navColor) {
        this.navColor = navColor;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public void setNavTextColor(int navTextColor) {
        this.navTextColor = navTextColor;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getInputHint() {
        return inputHint;
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
    }

    public int getInputColor() {
        return inputColor;
    }

    public void setInputColor(int inputColor) {
        this.inputColor = inputColor;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public int getFooterColor() {
        return footerColor;
    }

    public void setFooterColor(int footerColor) {
        this.footerColor = footerColor;
    }

    public String getAgreementText() {
        return agreementText;
    }

    public void setAgreementText(String agreementText) {
        this.agreementText = agreementText;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    /**
     * The URL is kept as given, with no format check.
     */
    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public boolean isShowAgreement() {
        return showAgreement;
    }

    public void setShowAgreement(boolean showAgreement) {
        this.showAgreement = showAgreement;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Any int is kept, including 0 or a negative value.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public int getExtraColor() {
        return extraColor;
    }

    /**
     * Like every colour setter here, it stores the value without conversion.
     */
    public void setExtraColor(int extraColor) {
        this.extraColor = extraColor;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    /**
     * Passing false overrides the true default set at construction.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
