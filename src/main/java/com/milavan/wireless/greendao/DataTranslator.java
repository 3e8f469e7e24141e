package com.milavan.wireless.greendao;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.bean.PackageInfoDO;
import com.milavan.wireless.mtop.business.response.data.PackageBizTag;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mtop.business.response.data.PackageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the package rows stored by greenDAO (PackageInfoDO) back into the gateway's DTOs and the
 * DTOs into rows; the row keeps the package items and biz tags as JSON text.
 */
public class DataTranslator {

    public static PackageInfoDO convert2PackageDO(PackageInfoDTO dto) {
        return com.milavan.wireless.components.dao.DataTranslator.convert2PackageDO(dto);
    }

    public static PackageInfoDTO convert2PackageDTO(PackageInfoDO item) {
        PackageInfoDTO ret = new PackageInfoDTO();
        ret.setMailNo(item.getMailNo());
        ret.setOrderCode(item.getOrderCode());
        ret.setPartnerName(item.getPartnerName());
        ret.setPartnerCode(item.getPartnerCode());
        ret.setLogisticsStatus(item.getLogisticsStatus());
        ret.setLogisticsStatusDesc(item.getLogisticsStatusDesc());
        ret.setLogisticsGmtModified(item.getLogisticsGmtModified());
        ret.setPkgSource(item.getPkgSource());
        ret.setPkgSourceLogoUrl(item.getPkgSourceLogoUrl());
        ret.setPkgTypeLogoUrl(item.getPkgTypeLogoUrl());
        ret.setPartnerLogoUrl(item.getPartnerLogoUrl());
        ret.setPackageItem(item.getPackageItem() == null ? null : JSON.parseArray(item.getPackageItem(), PackageItem.class));
        ret.setLastLogisticDetail(item.getLastLogisticDetail());
        ret.setExpectTimeDesc(item.getExpectTimeDesc());
        ret.setStationPackage(item.getStationPackage() != null && item.getStationPackage());
        ret.setPackageBizTagList(item.getPackageBizTagList() == null ? null : JSON.parseArray(item.getPackageBizTagList(), PackageBizTag.class));
        ret.setSenderOrReceiverPackage(item.getSenderOrReceiverPackage());
        ret.setSenderName(item.getSenderName());
        ret.setReceiverName(item.getReceiverName());
        ret.setSignedDate(item.getSignedDate());
        ret.setReceiverAddr(item.getReceiverAddr());
        ret.setSenderAddr(item.getSenderAddr());
        ret.setShowAuthCode(item.getShowAuthCode() != null && item.getShowAuthCode());
        ret.setAuthCode(item.getAuthCode());
        ret.setStationDaishouType(item.getStationDaishouType());
        ret.setPostmanMobile(item.getPostmanMobile());
        ret.setPkgSourceLogoUrl360(item.getPkgSourceLogoUrl360());
        return ret;
    }

    /**
     * One DTO per stored row, in the rows' order; null gives an empty list.
     */
    public static List<PackageInfoDTO> convert2PackageDTOList(List<PackageInfoDO> list) {
        List<PackageInfoDTO> ret = new ArrayList<PackageInfoDTO>();
        if (list != null) {
            for (PackageInfoDO item : list) {
                ret.add(convert2PackageDTO(item));
            }
        }
        return ret;
    }
}
