/*
 * Builds the goods card model for the logistics detail page directly from a package object,
 * filling each of six card parts through its own helper. getGoodsCardData creates the card,
 * returns it untouched when the package is null, and otherwise calls each helper once. Each helper
 * creates a fresh part and reads only the package, so their order does not matter. When source
 * data is absent, a helper falls back to a fixed text or a default image, or leaves the field
 * unassigned.
 */
package com.taobao.milavan.logistic.hybrid.degrade;

import android.text.TextUtils;

import com.taobao.milavan.logistic.js.entity.LogisticsDetailGoodsCardData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsImageData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsLabelData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.util.CommonUtil;

public class LogisticDetailGoodsCardDegradeManager {


    /**
     * Never returns null. A null package gives a card with none of its six parts assigned, so
     * callers may see unset parts.
     */
    public static LogisticsDetailGoodsCardData getGoodsCardData(LogisticsPackageDO lpdo){
        LogisticsDetailGoodsCardData logisticsDetailGoodsCardData = new LogisticsDetailGoodsCardData();
        if (null == lpdo) {
            return logisticsDetailGoodsCardData;
        }
        logisticsDetailGoodsCardData.iconImage = getIconImageData(lpdo);
        logisticsDetailGoodsCardData.iconLabel = getIconLableData(lpdo);
        logisticsDetailGoodsCardData.titleLabel = getTitleLabelData(lpdo);
        logisticsDetailGoodsCardData.tagImage = getTitleTagImageData(lpdo);
        logisticsDetailGoodsCardData.subTitleLabel = getSubTitleLableData(lpdo);
        logisticsDetailGoodsCardData.desLabel = getDesLabelData(lpdo);
        return logisticsDetailGoodsCardData;
    }

    //des
    private static LogisticsLabelData getDesLabelData(LogisticsPackageDO lpdo) {
        LogisticsLabelData desData = new LogisticsLabelData();
        if (null != lpdo.status) {
            if (null != lpdo.status.statusSubtitle) {
                desData.text = lpdo.status.statusSubtitle;
            } else if ("SIGN".equals(lpdo.status.statusCode)) {
                // A signDate of "X" gives "X" followed by the sign suffix. Without extPackageAttr,
                // only the suffix remains.
                desData.text = (null != lpdo.extPackageAttr ? lpdo.extPackageAttr.signDate : "") + "签收";
            } else if ("AGENT_SIGN".equals(lpdo.status.statusCode)) {
                desData.text = "请尽快领取";
            } else if (null != lpdo.extPackageAttr && null != lpdo.extPackageAttr.TEMPORALITY_SERVICE
                    && lpdo.extPackageAttr.TEMPORALITY_SERVICE.size() > 0
                    && !TextUtils.isEmpty(lpdo.extPackageAttr.TEMPORALITY_SERVICE.get(0).desc)) {
                desData.text = lpdo.extPackageAttr.TEMPORALITY_SERVICE.get(0).desc;
            } else {
                desData.text = "包裹离目的地越来越近了";
            }
        }
        return desData;
    }

    //subTitle
    private static LogisticsLabelData getSubTitleLableData(LogisticsPackageDO lpdo) {
        LogisticsLabelData subTitleData = new LogisticsLabelData();
        if (!CommonUtil.isArrayEmpty(lpdo.goodsList)) {
            if (null != lpdo.goodsList.get(0) && !TextUtils.isEmpty(lpdo.goodsList.get(0).goodsName)) {
                subTitleData.text = lpdo.goodsList.get(0).goodsName;
            } else {
                subTitleData.text = "暂无物流";
            }
        } else {
            subTitleData.text = "暂无物流";
        }
        return subTitleData;

    }

    //titleTag
    private static LogisticsImageData getTitleTagImageData(LogisticsPackageDO lpdo) {
        LogisticsImageData titleTagData = new LogisticsImageData();
        if (null != lpdo.extPackageAttr && null != lpdo.extPackageAttr.SERVICE_BRAND
                && null != lpdo.extPackageAttr.SERVICE_BRAND.brandIconList
                && lpdo.extPackageAttr.SERVICE_BRAND.brandIconList.size() > 0
                && !TextUtils.isEmpty(lpdo.extPackageAttr.SERVICE_BRAND.brandIconList.get(0).iconUrl)) {
            titleTagData.imageUrl = lpdo.extPackageAttr.SERVICE_BRAND.brandIconList.get(0).iconUrl;
            titleTagData.eventMark = lpdo.extPackageAttr.SERVICE_BRAND.brandIconList.get(0).serviceUrl;
        }
        return titleTagData;
    }

    //title
    private static LogisticsLabelData getTitleLabelData(LogisticsPackageDO lpdo) {
        LogisticsLabelData titleLableData = new LogisticsLabelData();
        if (null != lpdo.status && !TextUtils.isEmpty(lpdo.status.statusDesc)) {
            titleLableData.text = lpdo.status.statusDesc;
        } else {
            titleLableData.text = "暂无物流";
        }
        return titleLableData;
    }


    //iconLable
    private static LogisticsLabelData getIconLableData(LogisticsPackageDO lpdo) {
        LogisticsLabelData iconLableData = new LogisticsLabelData();
        try {
            if (!TextUtils.isEmpty(lpdo.goodsNumber) && Integer.parseInt(lpdo.goodsNumber) > 1) {
                iconLableData.text = "共" + lpdo.goodsNumber + "件";
            }
        } catch (Exception e) {

        }
        return iconLableData;
    }

    //iconImage
    private static LogisticsImageData getIconImageData(LogisticsPackageDO lpdo) {
        LogisticsImageData iconImagaData = new LogisticsImageData();
        String url = "https://gw.alicdn.com/tfs/TB1SP66MpP7gK0jSZFjXXc5aXXa-210-210.png";
        if (!CommonUtil.isArrayEmpty(lpdo.goodsList) && !TextUtils.isEmpty(lpdo.goodsList.get(0).allPicUrl)) {
            url = lpdo.goodsList.get(0).allPicUrl;
        }
        iconImagaData.imageUrl = url;
        // The event mark is always the string "1000", whichever image was chosen.
        iconImagaData.eventMark = String.valueOf(1000);
        return iconImagaData;
    }
}
