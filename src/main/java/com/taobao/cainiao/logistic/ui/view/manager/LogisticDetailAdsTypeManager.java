/*
 * Looks up ad-slot entities in a list, either by their pitTypeName string or by their numeric
 * pitId, and merges a freshly fetched ad list into the list already on screen. The package-based
 * lookups first check LogisticDetailDataUtil.isHaveAdsService, then search
 * lpdo.extPackageAttr.ADS_SERVICE_V2 with the list-based lookups. The alias methods at the end
 * delegate unchanged. The merge edits the shown list in place, so any caller holding that list
 * sees slots replaced, set to null or appended.
 */
package com.taobao.cainiao.logistic.ui.view.manager;

import android.text.TextUtils;

import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticDetailAdsTypeManager {
    public static final String PIT_NAME_BUBBLE_DTO = "bubbleDTO";//气泡推广
    public static final String PIT_NAME_MAP_BUBBLE_ATMOSPHERE = "logistic_detail_map_bubble_atmosphere";//气泡推广
    public static final String PIT_NAME_MARKET_ACTIVITY_DTO = "ldAdsMarketActivityDTO";//营销签
    public static final String PIT_NAME_BANNER_DTO = "bannerDTO";//banner推广
    public static final String PIT_NAME_BASIC_DTO = "basicDTO";//天猫自然推广
    public static final String PIT_NAME_BASIC_NEW_DTO = "newbasicDTO";//天猫自然推广
    public static final String PIT_NAME_BASIC_ATMOSPHERE = "logistic_detail_basic_atmosphere";//公私域推广（天猫推广）
    public static final String PIT_NAME_TAO_COUPON = "taoLdCoupon";//公私域推广（淘宝红包）
    public static final String PIT_NAME_REC_NAV_DTO = "logistic_detail_recommend_nav";//导航推广
    /**
     *  hangDTO //推广服务 包裹状态高亮卡片
     */
    public static final String PIT_NAME_HANG_DTO = "hangDTO";//推广服务 包裹状态高亮卡片

    /**
     * Public, mutable static list built with an instance-initializer subclass of ArrayList; it
     * holds slot type names, and any edit to it changes what every later reader sees.
     */
    public static List<String> NEED_JUDGE_REFRESH = new ArrayList<String>() {
        {
            add(PIT_NAME_BASIC_DTO);
            add(PIT_NAME_BASIC_NEW_DTO);
            add(PIT_NAME_BANNER_DTO);
            add(PIT_NAME_BASIC_ATMOSPHERE);
            add(PIT_NAME_TAO_COUPON);
        }
    };


    /**
     * 根据广告位类型名查询并返回
     */
    public static LdAdsCommonEntity getTargetPitEntity(List<LdAdsCommonEntity> showEntityList, String pidOrType) {
        // Returns null rather than throwing for a null or empty list or an empty name, so callers
        // must null-check the result.
        if (showEntityList == null || showEntityList.size() == 0 || TextUtils.isEmpty(pidOrType)) {
            return null;
        }

        for (LdAdsCommonEntity entity : showEntityList) {
            if (entity == null) {
                continue;
            }

            // The first match wins: if two entities share a pitTypeName, the earlier one in the
            // list is returned. Calling equals on pidOrType keeps an entity with a null
            // pitTypeName from throwing.
            if (pidOrType.equals(entity.pitTypeName)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Same scan keyed on the numeric pitId; no id value is treated as absent, so any value, zero
     * included, can match.
     */
    public static LdAdsCommonEntity getTargetPitEntity(List<LdAdsCommonEntity> showEntityList, long pidOrType) {
        if (showEntityList == null || showEntityList.size() == 0) {
            return null;
        }
        for (LdAdsCommonEntity entity : showEntityList) {
            if (entity == null) {
                continue;
            }

            if (pidOrType == entity.pitId) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 根据广告位类型名查询并返回
     */
    public static LdAdsCommonEntity getTargetPitEntity(LogisticsPackageDO lpdo, String pidOrType) {
        // Guard before dereferencing lpdo.extPackageAttr; when the check fails the result is null,
        // the same as a miss.
        if (!LogisticDetailDataUtil.isHaveAdsService(lpdo)) {
            return null;
        }

        return getTargetPitEntity(lpdo.extPackageAttr.ADS_SERVICE_V2, pidOrType);
    }

    public static LdAdsCommonEntity getTargetPitEntity(LogisticsPackageDO lpdo, long pidOrType) {
        if (!LogisticDetailDataUtil.isHaveAdsService(lpdo)) {
            return null;
        }

        return getTargetPitEntity(lpdo.extPackageAttr.ADS_SERVICE_V2, pidOrType);
    }


    /**
     * 判断列表中对应最新的广告位广告，决定是否展示或者删除
     * @param showEntityList 原来的数据
     * @param newEntityList 最近请求获取到的
     * @param needJudgeRefresh 重新刷数据时需要判断广告逻辑的广告位
     */
    public static void updateTargetPitEntity(List<LdAdsCommonEntity> showEntityList, List<LdAdsCommonEntity> newEntityList, List<String> needJudgeRefresh) {
        // 先根据广告位建立映射关系
        HashMap<Long, LdAdsCommonEntity> markMap = new HashMap<>();
        // Keyed by pitId, so if newEntityList holds two entities with the same pitId, the later
        // one overwrites the earlier and only it is used below.
        for (LdAdsCommonEntity newEntity : newEntityList) {
            markMap.put(newEntity.pitId, newEntity);
        }

        // On first load every new entity is appended in its original order, including duplicates
        // that the map collapsed.
        if (showEntityList.isEmpty()) {
            // 没数据，则直接全部展示
            showEntityList.addAll(newEntityList);
        } else {
            // 遍历原来是否需要刷新，刷新判断如果有新数据，则替换showEntityList
            LdAdsCommonEntity tempEntity;
            // Walks by index so set() can replace entries in place; nothing is added or removed
            // inside this loop, so the size stays fixed.
            for (int index = 0; index < showEntityList.size(); index ++) {
                if (showEntityList.get(index) == null) {
                    continue;
                }
                // Slots not in needJudgeRefresh keep their old entity, and their pitId is dropped
                // from the map.
                if (!needJudgeRefresh.contains(String.valueOf(showEntityList.get(index).pitId))) {
                    markMap.remove(showEntityList.get(index).pitId);
                    continue;
                }

                // Example: a shown slot with pitId 7 passes the check above; if the new data holds
                // pitId 7 with a non-empty pitTypeName, it replaces the old entity. Otherwise the
                // slot becomes null, a hole that the lookups and later merges skip.
                tempEntity = markMap.remove(showEntityList.get(index).pitId);

                if (tempEntity != null && !TextUtils.isEmpty(tempEntity.pitTypeName)) {
                    showEntityList.set(index, tempEntity);
                } else {
                    showEntityList.set(index, null);
                }
            }

            // Leftovers are appended in HashMap order, not newEntityList order. New entities whose
            // pitId matches a shown slot that was not refreshed are not appended.
            if (!markMap.isEmpty()) {
                // 还有新的，一起放进去
                for (Map.Entry<Long, LdAdsCommonEntity> entry : markMap.entrySet()) {
                    // Only new slots whose pitId matched no checked shown entry reach this point.
                    showEntityList.add(entry.getValue());
                }
            }
        }
    }
    /** The same lookup as getTargetPitEntity by type name, under the name the pages call. */
    public static LdAdsCommonEntity findByTypeName(List<LdAdsCommonEntity> ldAdsList, String pitTypeName) {
        return getTargetPitEntity(ldAdsList, pitTypeName);
    }

    /**
     * Another alias of the type-name lookup, with the same null result on a miss or on empty
     * input.
     */
    public static LdAdsCommonEntity getAdsEntity(List<LdAdsCommonEntity> ldAdsList, String pitTypeName) {
        return getTargetPitEntity(ldAdsList, pitTypeName);
    }

    /** The same merge as updateTargetPitEntity, under the name the pages call. */
    public static void mergeAds(List<LdAdsCommonEntity> targetLdAdsList, List<LdAdsCommonEntity> sourceLdAdsList, List<String> excludePitIds) {
        // The third list is used as needJudgeRefresh, so the slots whose pitId appears in it are
        // the ones replaced or nulled.
        updateTargetPitEntity(targetLdAdsList, sourceLdAdsList, excludePitIds);
    }
}
