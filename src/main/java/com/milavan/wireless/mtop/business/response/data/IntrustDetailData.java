/*
 * Carries details of one intrust record: fee, contact and student number fields, pingjia tag text,
 * lottery banner settings and praise data.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IntrustDetailData implements IMTOPDataObject {
    /**
     * fee is a primitive double, so it reads 0.0 when it is not set.
     */
    public double fee;
    /**
     * 消耗了多久
     */
    public String consumedHours;
    public String intrustPicURL;
    /**
     * intrustName and intrustPicURL are plain Strings with no default, so they start null.
     */
    public String intrustName;
    /**
     * 代领收取人电话
     */
    public String intrustMobile;
    /**
     * 评价标签文案
     */
    public Map<String, String> pingjiaTagConstants;

    /**
     * 代领学号
     */
    public String intrustStudentNo;

    /**
     * 锦鲤码
     */
    public String lotteryBannerContent;

    /**
     * 是否显示锦鲤码
     */
    public Boolean showLotteryBanner;

    /**
     * 已评价赞的次数
     */
    public Integer intrustPraiseNumber;

    /**
     * 加入到已点赞名单的分数
     */
    public String addedToIntrustPingjiaScore;
    /**
     * 加入到已点赞名单的标签
     */
    public List<String> addedToIntrustPingjiaTags;
}
