/* Stand-in for the mini-app kit's cached action sheet: the menu settings a page last set
 * ("menuList", "defaultMenuTitle"), kept on the app. */
package com.alibaba.triver.kit.api.model;

import java.util.Map;

public class ActionSheetCache {
    private Map<String, Object> data;

    public ActionSheetCache(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
