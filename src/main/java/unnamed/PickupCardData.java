/*
 * Pickup card fields; a non-zero placeholderResId overrides picUrl.
 */
package unnamed;

import android.text.TextUtils;

public class PickupCardData extends CardData {
    public String authCode;
    public String siteName;
    public String picUrl;
    public String address;
    public int placeholderResId;

    /**
     * False for an empty code or the needSms marker.
     */
    public boolean hasAuthCode() {
        return TextUtils.isEmpty(authCode) || "needSms".equals(authCode) ? false : true;
    }
    }
