package unnamed;

import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.utils.StringUtil;

/**
 * Text checks used by the send, station and logistic screens: empty, blank, the "null" text that
 * the backend sends for a missing value, and the station address with its "^^^" markers removed.
 */
public class AddressUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isBlank(String value) {
        return StringUtil.isBlank(value);
    }

    /** The text "null" (any case) stands for a missing value. */
    public static boolean isNullValue(String value) {
        return value != null && "null".equalsIgnoreCase(value.trim());
    }

    /** Not empty and not the "null" text. */
    public static boolean isValid(String value) {
        return !isEmpty(value) && !isNullValue(value);
    }

    /** Not blank and not the "null" text. */
    public static boolean isValidText(String value) {
        return !isBlank(value) && !isNullValue(value);
    }

    public static boolean isMailNoValid(String mailNo) {
        return QueryCpByMailNoApi.isValidMailNo(mailNo);
    }

    public static String formatAddress(String address) {
        return StringUtil.replaceStationAddress(address);
    }
}
