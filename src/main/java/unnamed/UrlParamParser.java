/*
 * Splits the query string of a URL into a map from parameter names to raw values.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlParamParser {

    public static Map<String, String> saxURLRequest(String strURL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String strUrlParam = truncateUrlPage(strURL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        String[] arrSplit = null;

        // An empty query such as "a?" splits into one empty piece, which is skipped below.
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual;
            arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                // Values are kept undecoded, and only the text between the first and second '='
                // survives, so "a=b=c" maps a to "b". A repeated name keeps its last value.
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                // A bare name such as "flag" maps to "". Empty pieces from "&&" are skipped.
                if (arrSplitEqual.length > 0 && !TextUtils.isEmpty(arrSplitEqual[0])) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    private static String truncateUrlPage(String strURL) {
        String strAllParam = null;
        strURL = strURL.trim();
        // Only the text between the first and second '?' counts, and a "#fragment" stays part of
        // the last value. strURL must not be null.
        String[] arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            // A URL with no '?' gives null, and the caller then returns an empty map.
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }
}
