/*
 * Profile of the person assigned to a proxy order: contact details, a praise count, two tag
 * collections and the assignment time. General tags are a plain list and evaluation tags are a
 * string-to-string map. Both start null, while the praise count starts at 0.
 */
package com.milavan.wireless.mtop.datamodel;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationProxyOrderTakingIntrustRes implements IMTOPDataObject {
    /**
     * 托管员头像地址
     */
    public String intrustPicURL;

    /**
     * 托管员姓名
     */
    public String intrustName;

    /**
     * 托管员电话
     */
    public String intrustMobile;

    /**
     * 托管员赞的数量
     */
    public int intrustPraiseNumber = 0;

    /**
     * 托管员的一般标签
     */
    public List<String> intrustGeneralTags;

    /**
     * 托管员的评价标签
     */
    public Map<String, String> pingjiaTagConstants;

    /**
     * 托管员学号
     */
    public String intrustStudentId;

    /**
     * 托管员分配时间
     */
    public String assignTime;
}
