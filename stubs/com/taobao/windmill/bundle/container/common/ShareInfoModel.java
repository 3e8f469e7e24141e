/* Stand-in for the mini-app container's share info: what a page of the app shares (title,
 * description, picture and extra parameters). */
package com.taobao.windmill.bundle.container.common;

import java.io.Serializable;
import java.util.Map;

public class ShareInfoModel implements Serializable {
    public String title;
    public String description;
    public String imageUrl;
    public Map<String, Object> extraParams;
}
