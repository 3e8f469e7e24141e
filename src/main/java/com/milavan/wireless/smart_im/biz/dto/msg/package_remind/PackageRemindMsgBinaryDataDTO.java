package com.milavan.wireless.smart_im.biz.dto.msg.package_remind;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;

/**
 * The body of a package reminder card: its tag and its lines of text.
 */
public class PackageRemindMsgBinaryDataDTO implements IMsgBinaryDataDTO {

    public String tagText;

    public JSONArray textList;
}
