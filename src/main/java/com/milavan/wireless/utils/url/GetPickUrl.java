/*
 * Appends one key=value pair to a URL, first replacing an empty URL with the first URL in the test
 * config or, failing that, a default base.
 */
package com.milavan.wireless.utils.url;

import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.config.CNConfigContainer;
import com.milavan.wireless.utils.config.PickTestConfig;

import java.util.ArrayList;
import java.util.List;

public class GetPickUrl {

    public static String appendParams(String url, String key, String value, boolean isFirst) {

        if (StringUtil.isEmpty(url)) {
            PickTestConfig testConfig = CNConfigContainer.getInstance().getStationIDs();

            List<String> configUrl = new ArrayList<String>();
            if (testConfig != null) {
                configUrl = testConfig.url;
            }

            if (configUrl.size() > 0) {
                url = configUrl.get(0);
            } else {
                url = "https://pickup.example";
            }
        }

        if (!StringUtil.isEmpty(value)) {

            if (isFirst) {
                url += "?";
            } else {
                url += "&";
            }

            url += key + "=" + value;
        }

        return url;
    }

}
