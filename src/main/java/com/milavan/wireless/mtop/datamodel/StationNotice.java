/*
 * Serializable MTOP data object for a station notice; assistTip and content start with non-empty
 * default strings until a caller or parser overwrites them.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StationNotice implements Serializable, IMTOPDataObject {

    public String title;

    public String assistTip = "立即戳我";

    public String linkUrl;

    public String content = "测试内容放到发的方法的发电放费发的方法的防抖动分发的发的发的发辅导费辅导费放到";

    public String picUrl;
}
