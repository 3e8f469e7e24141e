/* Stand-in for the WeApp page protocol: the page's root view and error view, its initial data, forms,
 * menus and title, the component modules it refers to, tracking parameters and its update kind. */
package com.taobao.weapp.protocol;

import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.data.dataobject.WeAppFormDO;
import com.taobao.weapp.data.dataobject.WeAppMenuDO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeAppProtocol implements Serializable {
    public Map<String, WeAppFormDO> forms;
    public WeAppComponentDO view;
    public WeAppComponentDO errorView;
    public Map<String, Object> data = new HashMap<String, Object>();
    public List<WeAppMenuDO> menus;
    public String title;
    public Map<String, String> publicRefs;
    public Map<String, String> innerRefs;
    public Map<String, String> utParam;
    public String updateType;

    /** Drops the page's data once the page is gone. */
    public void destroy() {
        if (data != null) {
            data.clear();
        }
    }
}
