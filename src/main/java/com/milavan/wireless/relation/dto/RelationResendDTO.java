package com.milavan.wireless.relation.dto;

/**
 * The "waiting for confirmation" page of a relative's binding: whom it was sent to, the error
 * shown, and whether the resend button is enabled.
 */
public class RelationResendDTO {

    public static final String DEFAULT_AVATAR = "https://static.example/wireless/defaultavatar/defaultAvatar.png";

    public String avator;
    public String phoneNumber;
    public String errorMsg;
    public boolean btnEnable;
    /** The resend button's text colours and texts when enabled and while counting down. */
    public int enableColor, disenableColor;
    public String enableContent, disEnableContent;

    /** Fills what was left empty: the default avatar and no error text. */
    public void resetDefaultInfo() {
        if (avator == null || avator.isEmpty()) {
            avator = DEFAULT_AVATAR;
        }
        if (errorMsg == null) {
            errorMsg = "";
        }
    }
}
