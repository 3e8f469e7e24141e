/*
 * Extends the basic station record with an arrival count, notice and phone text, a list of service
 * entries, activity and pickup descriptions, and selection and usage flags. It also holds a
 * sending-ability number that isSendMailSupport reduces to yes or no.
 */
package com.milavan.cainiaostation.net.domain;

import com.milavan.commonlibrary.net.dto.MBStationServiceDTO;

import java.io.Serializable;
import java.util.List;

public class MBStationDTO extends MBStationBasicDTO implements Serializable {


    /**
     * 驿站今日已到货量
     */
    public int arrivedOrderCount;

    /**
     * 驿站介绍
     */
    public String stationNotice;

    /**
     * 电话号码
     */
    public String telephone;
    /**
     * 服务
     */
    public List<MBStationServiceDTO> stationServiceInfos;
    /**
     * 活动
     */
    public String stationActivityName;
    /**
     * 活动
     */

    public String stationActivityDesc;
    /**
     * 取件服务描述
     */
    public String pickupServiceDesc;
    public String areaCode;
    /**
     * 寄件能力
     */
    public int sendMailAbility;

    /**
     * 是否用过驿站,为true则为用过
     */
    public boolean isUsed;

    public boolean collectService;

    public String deliveryAddress;

    public String picUrl;

    public boolean canScanPick;

    public boolean isLastSelect;

    public boolean isSelect;

    public boolean platformPrice;


    /**
     * Any positive sendMailAbility counts as support, so 2 gives true; zero or a negative value
     * gives false.
     */
    public boolean isSendMailSupport(){
        return sendMailAbility>0;
    }
}
