package com.milavan.wireless.smart_im.biz.dto.msg.package_remind;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;

/**
 * Render data of a package reminder card.
 */
public class PackageRemindDxData extends IDxRenderDTO {

    public String tagText;

    public JSONArray textList;
}
