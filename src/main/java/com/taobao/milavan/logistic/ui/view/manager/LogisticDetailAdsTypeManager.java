/*
 * Names the ad pit types as string constants and offers static helpers over LdAdsCommonEntity
 * lists keyed by pitId. mergeAds folds a source list into a target list in place. The find methods
 * return the first entry matching a type name or a pit id, either in a given list or in a
 * package's ADS_SERVICE_V2 list. The package variants only read that list after
 * LogisticsPackageUtil2.hasAdsService accepts the package.
 */
package com.taobao.milavan.logistic.ui.view.manager;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticDetailAdsTypeManager {
    public static final String BANNER_DTO_TYPE = "bannerDTO";
    public static final String BASIC_ATMOSPHERE_TYPE = "logistic_detail_basic_atmosphere";
    public static final String BASIC_DTO_TYPE = "basicDTO";
    public static final String BUBBLE_DTO_TYPE = "bubbleDTO";
    /**
     * Public, mutable static list filled by an instance initializer of an anonymous ArrayList
     * subclass. It holds five of the type names below, and other code can add to it or remove from
     * it.
     */
    public static List<String> commonTypeNames = new ArrayList<String>() {
        public static transient volatile IpChange $ipChange;

        {
            add("basicDTO");
            add("newbasicDTO");
            add("bannerDTO");
            add("logistic_detail_basic_atmosphere");
            add("taoLdCoupon");
        }
    };
    public static final String HANG_DTO_TYPE = "hangDTO";
    public static final String LD_ADS_MARKET_ACTIVITY_TYPE = "ldAdsMarketActivityDTO";
    public static final String MAP_BUBBLE_ATMOSPHERE_TYPE = "logistic_detail_map_bubble_atmosphere";
    public static final String NEW_BASIC_DTO_TYPE = "newbasicDTO";
    public static final String RECOMMEND_NAV_TYPE = "logistic_detail_recommend_nav";
    public static final String TAO_LD_COUPON_TYPE = "taoLdCoupon";
    public static transient volatile IpChange $ipChange;

    /**
     * Mutates targetLdAdsList in place and may leave null slots in it. Example: target [A(pit 1),
     * B(pit 2)], source [B2(pit 2), C(pit 3)], excludePitIds ["2"]. A is kept and B is replaced by
     * B2 if B2 has a pitTypeName. Leftover C is appended, giving [A, B2, C].
     */
    public static void mergeAds(List<LdAdsCommonEntity> targetLdAdsList, List<LdAdsCommonEntity> sourceLdAdsList, List<String> excludePitIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f509d3b", new Object[]{targetLdAdsList, sourceLdAdsList, excludePitIds});
            return;
        }
        // If the source holds two entries with one pitId, the later one overwrites the earlier in
        // this map.
        Map<Long, LdAdsCommonEntity> sourcePitIdToLdAdsMap = new HashMap<>();
        for (LdAdsCommonEntity sourceLdAds : sourceLdAdsList) {
            sourcePitIdToLdAdsMap.put(Long.valueOf(sourceLdAds.pitId), sourceLdAds);
        }
        if (targetLdAdsList.isEmpty()) {
            // With an empty target, the whole source is copied in source order, duplicates
            // included, and excludePitIds is not consulted.
            targetLdAdsList.addAll(sourceLdAdsList);
            return;
        }
        for (int index = 0; index < targetLdAdsList.size(); index++) {
            // Exclusions are strings matched against String.valueOf(pitId), so pit 12 matches
            // "12". Null target slots are skipped and consume no source entry.
            if (targetLdAdsList.get(index) != null && excludePitIds.contains(String.valueOf(targetLdAdsList.get(index).pitId))) {
                LdAdsCommonEntity sourceLdAds = sourcePitIdToLdAdsMap.remove(Long.valueOf(targetLdAdsList.get(index).pitId));
                if (sourceLdAds != null && !TextUtils.isEmpty(sourceLdAds.pitTypeName)) {
                    // The slot is replaced rather than removed, so the indexes of the other
                    // entries never shift during the loop.
                    targetLdAdsList.set(index, sourceLdAds);
                } else {
                    // An excluded pit with no usable source entry is blanked to null instead of
                    // removed.
                    targetLdAdsList.set(index, null);
                }
            } else if (targetLdAdsList.get(index) != null) {
                // For a pit that is not excluded, the target entry wins, and the source entry with
                // that pit is discarded.
                sourcePitIdToLdAdsMap.remove(Long.valueOf(targetLdAdsList.get(index).pitId));
            }
        }
        // A source entry whose pit matches a non-null target entry is never appended. Every other
        // source entry is appended here in HashMap order, not source order.
        if (!sourcePitIdToLdAdsMap.isEmpty()) {
            for (Map.Entry<Long, LdAdsCommonEntity> entry : sourcePitIdToLdAdsMap.entrySet()) {
                targetLdAdsList.add(entry.getValue());
            }
        }
    }

    /**
     * Returns the first non-null entry whose pitTypeName equals the given name. It returns null
     * for a null or empty list, an empty name, or no match.
     */
    public static LdAdsCommonEntity findByTypeName(List<LdAdsCommonEntity> ldAdsList, String pitTypeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LdAdsCommonEntity) ipChange.ipc$dispatch("f1230efe", new Object[]{ldAdsList, pitTypeName});
        } else if (ldAdsList == null || ldAdsList.size() == 0 || TextUtils.isEmpty(pitTypeName)) {
            return null;
        } else {
            for (LdAdsCommonEntity ldAds : ldAdsList) {
                if (ldAds != null && pitTypeName.equals(ldAds.pitTypeName)) {
                    return ldAds;
                }
            }
            return null;
        }
    }

    /**
     * Matches on exact pitId and returns the first hit. Null entries are skipped, and a null or
     * empty list gives null.
     */
    public static LdAdsCommonEntity findByIdName(List<LdAdsCommonEntity> ldAdsList, long commonPitId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LdAdsCommonEntity) ipChange.ipc$dispatch("9b0d4d4a", new Object[]{ldAdsList, new Long(commonPitId)});
        } else if (ldAdsList == null || ldAdsList.size() == 0) {
            return null;
        } else {
            for (LdAdsCommonEntity ldAds : ldAdsList) {
                if (ldAds != null && commonPitId == ldAds.pitId) {
                    return ldAds;
                }
            }
            return null;
        }
    }

    public static LdAdsCommonEntity findInPackageByTypeName(LogisticsPackageDO packageDO, String pitTypeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LdAdsCommonEntity) ipChange.ipc$dispatch("94472380", new Object[]{packageDO, pitTypeName});
        } else if (!LogisticsPackageUtil2.hasAdsService(packageDO)) {
            return null;
        } else {
            // The ADS_SERVICE_V2 list is read only after hasAdsService returned true. Any other
            // package yields null.
            return findByTypeName(packageDO.extPackageAttr.ADS_SERVICE_V2, pitTypeName);
        }
    }

    public static LdAdsCommonEntity findInPackageById(LogisticsPackageDO packageDO, long commonPitId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LdAdsCommonEntity) ipChange.ipc$dispatch("1191e554", new Object[]{packageDO, new Long(commonPitId)});
        } else if (!LogisticsPackageUtil2.hasAdsService(packageDO)) {
            return null;
        } else {
            return findByIdName(packageDO.extPackageAttr.ADS_SERVICE_V2, commonPitId);
        }
    }
}
