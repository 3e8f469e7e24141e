/* Stand-in for the mini-app (windmill) open-platform SDK's licences of one app: by API kind, the
 * licence of each API name. */
package com.taobao.windmill.bundle.wopc.model;

import java.util.HashMap;
import java.util.Map;

public class LicenseList {

    private final Map<String, Map<String, License>> licenses = new HashMap<>();

    public void addLicense(String type, License license) {
        Map<String, License> ofType = licenses.get(type);
        if (ofType == null) {
            ofType = new HashMap<>();
            licenses.put(type, ofType);
        }
        ofType.put(license.name, license);
    }

    /** The licence of the API of that kind; null when the app holds none for it. */
    public License getLicense(String type, String name) {
        Map<String, License> ofType = licenses.get(type);
        return ofType == null ? null : ofType.get(name);
    }
}
