/*
 * Builds the logged-in personal center page as a JSON array for the DinamicX renderer, using
 * presenter data plus three ad-engine slots. refreshData starts the presenter requests and two
 * slot requests. Each slot reply is parsed by handlePitDataRsp into one of three lists, and the
 * invite-banner reply decides whether the operation-banner slot is fetched. Every reply,
 * bind-status change or tapped tip ends in notifyDataChange, which groups the content items, caps
 * red points and tips, appends banners and a bottom placeholder, then binds, caches and shows the
 * result. Tapped red points and tips are remembered per user in shared preferences and stripped on
 * later renders.
 */
package com.milavan.wireless.mvp.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.PrivacyManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.callback.CNBindTBQueryCallback;
import com.milavan.wireless.components.event.RefreshDataEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.cubex.utils.CubeXCacheHelper;
import com.milavan.wireless.cubex.utils.DxDataBinder;
import com.milavan.wireless.cubex.utils.DxWhiteList;
import com.milavan.wireless.mvp.model.entity.PersonalBannerItemBeanV2;
import com.milavan.wireless.mvp.model.entity.PersonalGroupItemVOV2;
import com.milavan.wireless.mvp.model.entity.PersonalItemBeanV2;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.dxevent.DXEventListenerMgr;
import com.milavan.wireless.utils.dxevent.IDXEventListener;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Also registers as a DX event listener (see onCreate/onDestroy), so taps inside rendered cells
 * reach handleEvent.
 */
public class NewPersonalCenterFragmentV2 extends NewPersonalCenterFragment implements IDXEventListener {

    /**
     * Starts as true, so the first render counts this binding before queryTaoBindStatus answers.
     * It stays true if the query fails.
     */
    private boolean mTaoBindStatus = true;

    /**
     * Parsed reply of PIT_ID_BANNER. A non-empty list whose first item has an expiredTime
     * suppresses the operation banner.
     */
    private List<PersonalBannerItemBeanV2> mInviteBannerItem;
    /**
     * Parsed reply of PIT_ID_OPT_BANNER, trimmed to getMaxBannerItemCount() entries.
     */
    private List<PersonalBannerItemBeanV2> mOperationBannerItem;

    /**
     * Page-wide cap on how many non-parent items may keep a red point or tip in one render.
     */
    private static final int MAX_COUNT = 2;

    /**
     * Running count for filterTipsAndRedPoint. It is reset at the start of each convertDOToVO
     * pass, so the cap applies across all groups in arrival order rather than per group.
     */
    private int redPointAndTipsCount = 0;

    /**
     * Parsed content items from PIT_ID_NORMAL_CONTENT. While this is null or empty,
     * notifyDataChange renders nothing, even if banners have arrived.
     */
    private List<PersonalItemBeanV2> mItemBeanV2;

    /**
     * Slot ids are sent as numbers through Long.valueOf in requestPidData, and handlePitDataRsp
     * switches on the same strings.
     */
    private static final String PIT_ID_BANNER = "1312";
    /**
     * 运营banner位
     */
    private static final String PIT_ID_OPT_BANNER = "1332";
    /**
     * Slot for the grouped page items that convertDOToVO turns into sections.
     */
    private static final String PIT_ID_NORMAL_CONTENT = "1316";

    /**
     * Static and not final. newInstance whitelists this value and may substitute it into the
     * arguments.
     */
    private static String NewSceneName = "pegasus_2412503";

    /**
     * Key looked up in the params map, not a scene name itself.
     */
    private static final String SceneName = "sceneName";

    /**
     * The scene name is whitelisted on every call, even when the map has no sceneName key. The key
     * is overwritten only if the caller already supplied it.
     */
    public static NewPersonalCenterFragmentV2 newInstance(Map<String, Object> bundle) {
        DxWhiteList.getInstance().addToWhiteList(NewSceneName);

        if (bundle.containsKey(SceneName)) {
            bundle.put(SceneName, NewSceneName);
        }

        // Arguments come from the parent's createBundleFromParams, so the substituted scene name
        // is what the parent later reads.
        NewPersonalCenterFragmentV2 fragment = new NewPersonalCenterFragmentV2();
        fragment.setArguments(createBundleFromParams(bundle));
        return fragment;
    }

    /**
     * Logged-out users get no requests, so the page keeps whatever it showed last.
     */
    @Override
    public void refreshData() {
        //只有登录了 才请求
        if(RuntimeUtils.isLogin()) {
            // Only two slots are requested here. PIT_ID_OPT_BANNER is requested from
            // handlePitDataRsp once the invite-banner reply shows it is needed.
            oldApi();
            requestPidData(PIT_ID_NORMAL_CONTENT);
            requestPidData(PIT_ID_BANNER);
        }
    }

    /**
     * Fires the presenter requests without waiting for them. Their results come back through the
     * parent's presenter callbacks, not through notifyDataChange here.
     */
    @Override
    public void oldApi() {
        mPresenter.getUserInfo();//获取用户信息

        mPresenter.requestOrderData();

        mPresenter.requestAggregateInfo();
        mPresenter.requestOperationModules();

        mPresenter.requestExtraInfo();
    }

    /**
     * Re-renders only when the reported binding differs from mTaoBindStatus. Repeated identical
     * answers cost nothing, and an error leaves the last known value in place.
     */
    private void queryTaoBindStatus() {
        AuthorizationCenter.getInstance().queryTaobaoBind(new CNBindTBQueryCallback() {
            @Override
            public void onQuery(boolean isBoolean) {
                //绑定状态发生了变化
                if (mTaoBindStatus != isBoolean) {//状态发生变化
                    // Store before notifying, because notifyDataChange reads mTaoBindStatus
                    // through updateImportPackageInfo.
                    mTaoBindStatus = isBoolean;
                    notifyDataChange();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Sums linked accounts into the header bean's import_package_count as a string. Example: this
     * binding true, isKuaishouBound false, getBindCount() 2 gives "3".
     */
    private void updateImportPackageInfo() {

        int bind_count = 0;

        if(mTaoBindStatus) {
            bind_count += 1;
        }

        boolean kuaishouBindStatus = AuthorizationCenter.getInstance().isKuaishouBound();
        if(kuaishouBindStatus) {
            bind_count += 1;
        }

        // Added on top of the two flags, so the count can exceed two.
        bind_count += PrivacyManager.getBindCount();
        // With no header bean the count is computed but not stored, and the head section is
        // skipped later anyway.
        if(mPersonalHeaderBean != null) {
            mPersonalHeaderBean.import_package_count = String.valueOf(bind_count);
        }
    }

    /**
     * Runs once per slot reply, per bind change and per tapped tip, and rebuilds the whole array
     * from the stored lists each time. The order of sections is: content groups, invite banner,
     * operation banner, bottom placeholder.
     */
    @Override
    public void notifyDataChange() {
        if (mItemBeanV2 == null || mItemBeanV2.isEmpty()) {
            return;
        }

        // Must come before convertDOToVO, which serializes mPersonalHeaderBean into the head
        // section.
        updateImportPackageInfo();

        JSONArray datas = convertDOToVO(mItemBeanV2);

        // Both banners can appear together, for example when the operation banner was fetched
        // earlier and the invite banner has since become empty.
        if(mInviteBannerItem != null && !mInviteBannerItem.isEmpty()) {
            datas.add(convertBannerBeanToVO(mInviteBannerItem, "banner"));
        }
        if(mOperationBannerItem != null && !mOperationBannerItem.isEmpty()) {
            datas.add(convertBannerBeanToVO(mOperationBannerItem, "operation_banner"));
        }

        // The config default is "1", so the placeholder is added unless the config says otherwise.
        if(TextUtils.equals("1", OrangeConfigManager.getInstance().getConfig("common", "my_use_bottom_place_holder", "1"))) {
            JSONObject bottomPlaceHolderData = new JSONObject();
            bottomPlaceHolderData.put("group_type", "bottom_place_holder");
            datas.add(bottomPlaceHolderData);
        }

        // Binding may return a different array, so the cache and setEmpty use its result.
        datas = DxDataBinder.bindDxData(mSceneName, datas);

        // Cached under "render_" plus the scene name, so a later launch can render the same
        // snapshot before replies arrive.
        CubeXCacheHelper.putCacheAsync("render_"+ mSceneName, datas.toString());
        setEmpty(false, datas);
    }

    /**
     * Turns a JSON array string into beans of clazz. Null or empty input gives an empty list, and
     * entries that map to null are dropped.
     */
    private <T> List<T> parsePitData(String data, Class<T> clazz) {
        List<T> dataList = new ArrayList<>();

        if (AppUtils.isDebug()) {
            MilavanLog.d(TAG, "parsePitData content=" + data);
        }

        // A null or empty reply yields an empty list, which the callers treat as "no data".
        if (TextUtils.isEmpty(data)) {
            return dataList;
        }

        // In release builds a bad payload is logged and whatever parsed before the failure is
        // returned. Debug builds rethrow so the payload problem surfaces at once.
        try {
            JSONArray contentArray = JSONObject.parseArray(data);
            for (int i = 0; i < contentArray.size(); i++) {
                com.alibaba.fastjson.JSONObject jsonObject = contentArray.getJSONObject(i);
                T itemBean = jsonObject.toJavaObject(clazz);
                if (itemBean != null) {
                    dataList.add(itemBean);
                }
            }
        } catch (Throwable throwable) {
            MilavanLog.e(TAG, "parsePitData err=" + throwable.getMessage() + " content=" + data);
            if (AppUtils.isDebug()) {
                throw throwable;
            }
        }

        return dataList;
    }

    /**
     * Produces {group_type, bizData:{items:[...]}}. The items array is attached before it is
     * filled, and the filled contents show up in the output because the same array object is
     * shared. A null list gives an empty items array.
     */
    private JSONObject convertBannerBeanToVO(List<PersonalBannerItemBeanV2> dataList, String group_type) {
        JSONObject header = new JSONObject();
        header.put("group_type", group_type);

        JSONArray groupSubItems = new JSONArray();

        JSONObject bizData = new JSONObject();
        bizData.put("items", groupSubItems);
        header.put("bizData", bizData);

        if (dataList != null) {
            for (PersonalBannerItemBeanV2 itemBeanV2 : dataList) {
                groupSubItems.add(JSON.toJSON(itemBeanV2));
            }
        }

        return header;
    }

    /**
     * Groups content items by group_id and emits one JSON section per group in first-seen order.
     * Head, banner and the group type checked at 293 get special handling.
     */
    private JSONArray convertDOToVO(List<PersonalItemBeanV2> dataList) {
        JSONArray contentArray = new JSONArray();

        if (dataList == null || dataList.isEmpty()) {
            return contentArray;
        }

        // LinkedHashMap keeps groups in the order their first item appeared in the reply, which
        // fixes section order and the hasBanner logic below.
        Map<String, PersonalGroupItemVOV2> compositeDataMap = new LinkedHashMap<>();

        // Reset here so that each render re-applies the MAX_COUNT cap from zero.
        redPointAndTipsCount = 0;


        for (int i = 0; i < dataList.size(); i++) {
            PersonalItemBeanV2 itemBeanV2 = dataList.get(i);
            if (itemBeanV2 == null) {
                continue;
            }

            // Already-tapped red points and tips are cleared and the cap is applied before the
            // item is placed into its group.
            PersonalItemBeanV2 daTaItem = filterTipsAndRedPoint(itemBeanV2);

            PersonalGroupItemVOV2 groupItemVo = compositeDataMap.get(daTaItem.group_id);
            if (groupItemVo == null) {
                groupItemVo = new PersonalGroupItemVOV2();
                compositeDataMap.put(daTaItem.group_id, groupItemVo);
            }

            // A later parent item with the same group_id replaces the earlier one. Any item whose
            // is_parent_group is not "1", including empty, becomes a sub-item.
            if (TextUtils.equals(daTaItem.is_parent_group, "1")) {
                groupItemVo.main_item = daTaItem;

                // Debug builds fail fast, because an empty group_type would give a section that
                // matches no template.
                if (AppUtils.isDebug() && TextUtils.isEmpty(groupItemVo.main_item.group_type)) {
                    throw new RuntimeException("main_item group_type is emtpy , groupId=" + groupItemVo.main_item.group_id);
                }
            } else {
                groupItemVo.sub_items.add(daTaItem);
            }
        }

        // Set only by a common_header_banner group that keeps a sub-item. The interests group sees
        // it only if that banner group came earlier in map order.
        boolean hasBanner = false;

        Collection<PersonalGroupItemVOV2> groupItems = compositeDataMap.values();
        for (PersonalGroupItemVOV2 groupItemVOV2 : groupItems) {
            // Groups with no sub-items are dropped unless they are the head group. As a result,
            // every group reaching the banner branch below has at least one sub-item.
            if (groupItemVOV2.sub_items.isEmpty() && !TextUtils.equals("head", groupItemVOV2.main_item.group_type)) {//只要有子节点，或者就是头部
                continue;
            }

            /**
             * 如果是下面的分组，需要把子元素数量保留下一个
             */
            if(TextUtils.equals(groupItemVOV2.main_item.group_type, "common_header_banner")) {



                // Safe to read index 0: the check at 253 guarantees a non-empty list for a
                // non-head group.
                PersonalItemBeanV2 commonBannerItem = groupItemVOV2.sub_items.get(0);

                // When the first sub-item has bizType "1", the binding decides which single item
                // stays. Example: [A(bizType 1), B] gives [A] when not bound, [B] when bound, and
                // the whole group is dropped if bound and B is absent.
                if(TextUtils.equals(commonBannerItem.bizType, "1")) {
                    if (!AuthorizationCenter.getInstance().isKuaishouBound()) {//没有绑定快手
                        groupItemVOV2.sub_items.clear();
                        groupItemVOV2.sub_items.add(commonBannerItem);
                    } else {//绑定了快手
                        if(groupItemVOV2.sub_items.size() > 1) {
                            PersonalItemBeanV2 kuaishouItemBeanV2 = groupItemVOV2.sub_items.get(1);
                            groupItemVOV2.sub_items.clear();
                            groupItemVOV2.sub_items.add(kuaishouItemBeanV2);
                        } else {
                            // 没有第二个子元素时该分组不展示
                            groupItemVOV2.sub_items.clear();
                            // Skipping here leaves hasBanner at its previous value, so a dropped
                            // banner group does not set the flag.
                            continue;
                        }
                    }
                } else {
                    // Any other bizType keeps only the first sub-item, whatever the binding.
                    groupItemVOV2.sub_items.clear();
                    groupItemVOV2.sub_items.add(commonBannerItem);
                }



                // Always true after the branches above, since each path that reaches here leaves
                // exactly one sub-item.
                hasBanner = !groupItemVOV2.sub_items.isEmpty();

            }

            // kuaishou_banner 分组不单独展示
            if(TextUtils.equals(groupItemVOV2.main_item.group_type, "kuaishou_banner")) {
                // Its items are used only through the common_header_banner selection, never as a
                // section of their own.
                continue;
            }

            // Tells the interests template whether a banner section precedes it, as the string "1"
            // or "0".
            if (TextUtils.equals(groupItemVOV2.main_item.group_type, "interests")) {

                groupItemVOV2.main_item.kuaishoubanner = hasBanner ? "1" : "0";
            }

            // The head section carries the fragment's header bean rather than the group. Its
            // sub-items are handed to the bean as tip and red-point entries.
            if (TextUtils.equals(groupItemVOV2.main_item.group_type, "head")) {

                // Without a header bean there is no head section at all.
                if(mPersonalHeaderBean != null) {
                    mPersonalHeaderBean.setTipsAndRedPointItems(groupItemVOV2.sub_items);

                    JSONObject header = new JSONObject();
                    header.put("headerItem", JSON.toJSON(mPersonalHeaderBean));
                    header.put("group_type", groupItemVOV2.main_item.group_type);
                    contentArray.add(header);
                }
                continue;
            }

            // Every remaining group is serialized whole as bizData, with its main_item's
            // group_type used as the section type.
            JSONObject header = new JSONObject();
            header.put("bizData", JSON.toJSON(groupItemVOV2));
            header.put("group_type", groupItemVOV2.main_item.group_type);
            contentArray.add(header);


        }

        return contentArray;
    }

    /**
     * 过滤，不能超过
     *
     * @param itemBeanV2
     */
    private PersonalItemBeanV2 filterTipsAndRedPoint(PersonalItemBeanV2 itemBeanV2) {

        /**
         * 如果已经显示过了 红点和tips就不显示
         */
        if (checkTipsOrRedPointHasShow(itemBeanV2.show_red_point_id)) {
            // Ids already tapped by this user, as stored by handleTipsAndRedPoint, are blanked
            // first. A tapped badge therefore never takes one of the MAX_COUNT slots.
            itemBeanV2.show_red_point = "";
            itemBeanV2.show_red_point_id = "";
        }
        if (checkTipsOrRedPointHasShow(itemBeanV2.show_tips_id)) {
            itemBeanV2.show_tips_content = "";
            itemBeanV2.show_tips_id = "";
        }

        // Parent items and items with no is_parent_group flag are never counted or capped.
        if (TextUtils.isEmpty(itemBeanV2.is_parent_group) || TextUtils.equals("1", itemBeanV2.is_parent_group)) {
            return itemBeanV2;
        }

        // Items with no remaining ids pass through without using a slot, even if show_red_point or
        // show_tips_content is set.
        if (TextUtils.isEmpty(itemBeanV2.show_red_point_id) && TextUtils.isEmpty(itemBeanV2.show_tips_id)) {
            return itemBeanV2;
        }

        // A red point and its tip share a single slot. Example: three sub-items each with
        // show_red_point "1" and an id keep badges on the first two, and the third has all four
        // fields blanked.
        if (TextUtils.equals("1", itemBeanV2.show_red_point)) {
            // 第三个红点全部不显示
            redPointAndTipsCount++;

            // Uses <=, so counts 1 and 2 keep their badge and count 3 onward is cleared.
            if (redPointAndTipsCount <= MAX_COUNT) {
                return itemBeanV2;
            }

            // Both the red point and the tip are blanked together.
            itemBeanV2.show_red_point = "";
            itemBeanV2.show_red_point_id = "";
            itemBeanV2.show_tips_content = "";
            itemBeanV2.show_tips_id = "";

        } else {
            // No red point and no tip id means nothing to count. A red-point id with
            // show_red_point not "1" lands here and passes unchanged.
            if (TextUtils.isEmpty(itemBeanV2.show_tips_id)) {
                return itemBeanV2;
            }

            // Tip-only items draw from the same counter as red points.
            redPointAndTipsCount++;

            if (redPointAndTipsCount <= MAX_COUNT) {
                return itemBeanV2;
            }
            itemBeanV2.show_red_point = "";
            itemBeanV2.show_red_point_id = "";
            itemBeanV2.show_tips_content = "";
            itemBeanV2.show_tips_id = "";
        }

        return itemBeanV2;
    }

    /**
     * Looks up the flag under userId + "_" + id, so each logged-in user has separate tapped state.
     * Empty ids are treated as not shown.
     */
    private boolean checkTipsOrRedPointHasShow(String tipOrRedPointId) {

        if (TextUtils.isEmpty(tipOrRedPointId)) {
            return false;
        }

        return SharedPreUtils.getInstance().getBooleanStorage(LoginUserInfoUtils.getInstance().getUserId() + "_" + tipOrRedPointId, false);
    }

    /**
     * 给模拟的数据加上右边的位置
     *
     * @param itemBeanV2s
     */
    private void mockMarginRightAp(List<PersonalItemBeanV2> itemBeanV2s) {

        // Stamps the same indexOffset string on every item of the list. A null list is ignored,
        // but null elements are not skipped.
        if (itemBeanV2s == null) {
            return;
        }

        for (int i = 0; i < itemBeanV2s.size(); i++) {
            PersonalItemBeanV2 personalItemBeanV2 = itemBeanV2s.get(i);
            personalItemBeanV2.indexOffset = "321ap";
        }
    }

    /**
     * Stores each slot's parsed list into its own field. The caller then re-renders, so the page
     * updates once per reply.
     */
    private void handlePitDataRsp(String data, String pitId) {
        switch (pitId) {

            case PIT_ID_NORMAL_CONTENT:
                mItemBeanV2 = parsePitData(data, PersonalItemBeanV2.class);
                break;
            case PIT_ID_BANNER:
                mInviteBannerItem = parsePitData(data, PersonalBannerItemBeanV2.class);
                // With no invite banner, or when its first item lacks expiredTime, the operation
                // banner is requested. Its reply arrives later and triggers another render.
                if(mInviteBannerItem == null || mInviteBannerItem.isEmpty() || TextUtils.isEmpty(mInviteBannerItem.get(0).expiredTime)) {
                    requestPidData(PIT_ID_OPT_BANNER);
                } else {
                    // An active invite banner empties any operation banner kept from an earlier
                    // reply, so both are not shown together.
                    if(mOperationBannerItem != null) {
                        mOperationBannerItem.clear();
                    }
                }
                break;
            case PIT_ID_OPT_BANNER:
                mOperationBannerItem = parsePitData(data, PersonalBannerItemBeanV2.class);

                // Example: 5 parsed items with the default limit 3 removes indices 4 then 3,
                // leaving 3. Removing from the end keeps lower indices valid.
                int maxCount = getMaxBannerItemCount();

                if(mOperationBannerItem != null && mOperationBannerItem.size() > maxCount) {

                    for(int i = mOperationBannerItem.size() - 1; i >= maxCount; i--) {

                        mOperationBannerItem.remove(i);
                    }
                }
                break;
            default:
                if (AppUtils.isDebug()) {
                    throw new IllegalArgumentException("unknown pitId =" + pitId);
                }
                MilavanLog.e(TAG, "unknown pitId=" + pitId);
                break;
        }
    }

    /**
     * Returns an empty list outside debug builds. Debug builds get one banner bean per listed
     * image, each with the same action URL.
     */
    private List<PersonalBannerItemBeanV2> mockBannerItemData() {

        List<String> defaultBannerItemImageList = new ArrayList<>();

        if (!AppUtils.isDebug()) {
            return new ArrayList<>();
        }

        defaultBannerItemImageList.add("https://gw.alicdn.com/imgextra/i2/O1CN01MWe3js1lbOX5hOU3h_!!6000000004837-2-tps-1035-258.png");
        defaultBannerItemImageList.add("https://gw.alicdn.com/imgextra/i4/O1CN01h7GajY1QGgh7vL7Uj_!!6000000001949-2-tps-1034-227.png");
        defaultBannerItemImageList.add("https://gw.alicdn.com/imgextra/i4/O1CN01sgH8GF21l2jGK4zLi_!!6000000007024-2-tps-1035-258.png");
        defaultBannerItemImageList.add("https://gw.alicdn.com/imgextra/i1/O1CN01IBVCfp1b67KzXUDtv_!!6000000003415-2-tps-347-103.png");

        List<PersonalBannerItemBeanV2> dataList = new ArrayList<>();

        for (String defaultBannerItemImage : defaultBannerItemImageList) {
            PersonalBannerItemBeanV2 bannerItemBeanV2 = new PersonalBannerItemBeanV2();
            bannerItemBeanV2.bgImg = defaultBannerItemImage;
            bannerItemBeanV2.actionUrl = "https://www.taobao.com";
            dataList.add(bannerItemBeanV2);
        }


        return dataList;
    }

    /**
     * Reads the limit from config with default "3", and falls back to 3 when the value is not an
     * integer.
     */
    private int getMaxBannerItemCount() {
        String maxCountStr = OrangeConfigManager.getInstance().getConfig("common", "max_banner_item_count", String.valueOf(3));
        try {
            return Integer.parseInt(maxCountStr);
        } catch (Throwable throwable) {
            return 3;
        }
    }

    /**
     * 请求pid
     */
    private void requestPidData(final String pitId) {

        // Long.valueOf assumes pitId is numeric, which holds for the three slot constants.
        final AdRequest adRequest = new AdRequest();
        adRequest.pit = Long.valueOf(pitId);
        adRequest.appName = "GUOGUO";

        // Uses the IfEnabled variant first. For the content slot, an empty result is retried with
        // getAdInfoJsonByPitId.
        AdEngine.getInstance().getAdInfoJsonByPitIdIfEnabled(adRequest, new GetAdInfoJsonListener() {
            @Override
            public void notifyAdUpdate(String s) {

                // The empty-reply retry applies only to the content slot. Banner slots accept
                // empty replies as they are.
                if (TextUtils.equals(pitId, PIT_ID_NORMAL_CONTENT)) { //如果返回的结果为空

                    try {
                        JSONArray contentArray = JSONArray.parseArray(s);
                        if (contentArray.isEmpty()) {
                            // The retry response, empty or not, is handled and rendered directly
                            // without a further retry.
                            AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
                                @Override
                                public void notifyAdUpdate(String s) {
                                    handlePitDataRsp(s, pitId);
                                    notifyDataChange();
                                }

                                @Override
                                public void onFail(int i, int i1, String s) {
                                    MilavanLog.e(TAG, "requestPidData fail2 =i" + i + " i1=" + i1 + " s=" + s);
                                }
                            });
                            // Returning here keeps the empty first reply from clearing mItemBeanV2
                            // before the retry answers.
                            return;
                        }
                    } catch (Throwable throwable) {
                        // A reply that cannot be parsed as an array is logged and still falls
                        // through to handlePitDataRsp below.
                        MilavanLog.e(TAG, "requestPidData fail2 e=" + throwable.getMessage() + " s=" + s);
                    }
                }


                // The parse must come before notifyDataChange so the render reads the new list.
                handlePitDataRsp(s, pitId);
                notifyDataChange();
            }

            @Override
            public void onFail(int i, int i1, String s) {
                // Failures are only logged, so the field keeps its last value and no re-render
                // happens.
                MilavanLog.e(TAG, "requestPidData fail =i" + i + " i1=" + i1 + " s=" + s);
            }
        });


    }

    private static final String TAG = "PersonalFragmentV2";

    /**
     * Passes the array through unchanged.
     */
    @Override
    public JSONArray processData(JSONArray datas) {
        return datas;
    }

    /**
     * Returns an empty array outside debug builds. Debug builds get a header plus four sample
     * groups and two banner sections.
     */
    private JSONArray mockData() {

        JSONArray contentArray = new JSONArray();
        if (!AppUtils.isDebug()) {
            return contentArray;
        }

        // The head section is added only when a header bean exists, as in convertDOToVO.
        if (mPersonalHeaderBean != null) {
            JSONObject header = new JSONObject();
            header.put("headerItem", JSON.toJSON(mPersonalHeaderBean));
            header.put("group_type", "head");
            contentArray.add(header);
        }


        {
            JSONObject header = new JSONObject();

            PersonalGroupItemVOV2 groupItemVO = new PersonalGroupItemVOV2();
            groupItemVO.main_item.content_title = "我的权益";

            for (int i = 0; i < 4; i++) {
                PersonalItemBeanV2 itemBean = new PersonalItemBeanV2();
                itemBean.icon_url = "https://gw.alicdn.com/imgextra/i2/O1CN01bxitVT1KtGMs8HerH_!!6000000001221-2-tps-128-128.png";
                itemBean.content_title = "收货偏" + i;
                itemBean.right_arrow_icon = "https://gw.alicdn.com/imgextra/i4/O1CN01aCdx8W1pFBnt5cPi3_!!6000000005330-2-tps-60-60.png";
                itemBean.show_tips_content = "NEWNEWNEW" + i;
                itemBean.ut_event_name = "UT" + i;
                itemBean.show_red_point = "1";
                groupItemVO.sub_items.add(itemBean);
            }


            header.put("bizData", JSON.toJSON(groupItemVO));
            header.put("group_type", "interests");
            contentArray.add(header);
        }

        {
            JSONObject header = new JSONObject();

            PersonalGroupItemVOV2 groupItemVO = new PersonalGroupItemVOV2();
            groupItemVO.main_item.content_title = "我的订单1";
            groupItemVO.main_item.right_content_title = "查看全部";
            groupItemVO.main_item.click_action_url = "https//www.taobao.com";
            groupItemVO.main_item.right_arrow_icon = "https://gw.alicdn.com/imgextra/i4/O1CN01aCdx8W1pFBnt5cPi3_!!6000000005330-2-tps-60-60.png";

            for (int i = 0; i < 5; i++) {
                PersonalItemBeanV2 itemBean = new PersonalItemBeanV2();
                itemBean.icon_url = "https://gw.alicdn.com/imgextra/i1/O1CN01ceqFMz22rk92yjwRM_!!6000000007174-2-tps-98-98.png";
                itemBean.content_title = "我订单" + i;
                itemBean.right_arrow_icon = "https://gw.alicdn.com/imgextra/i4/O1CN01aCdx8W1pFBnt5cPi3_!!6000000005330-2-tps-60-60.png";
                itemBean.show_tips_content = "NEWNEWNEWNEW" + i;
                itemBean.ut_event_name = "UT" + i;
                itemBean.show_red_point = "1";
                groupItemVO.sub_items.add(itemBean);
            }

            header.put("bizData", JSON.toJSON(groupItemVO));
            header.put("group_type", "orders");
            contentArray.add(header);
        }


        {
            JSONObject header = new JSONObject();

            PersonalGroupItemVOV2 groupItemVO = new PersonalGroupItemVOV2();
            groupItemVO.main_item.content_title = "菜鸟驿站设置";

            for (int i = 0; i < 4; i++) {
                PersonalItemBeanV2 itemBean = new PersonalItemBeanV2();
                itemBean.icon_url = "https://gw.alicdn.com/imgextra/i2/O1CN01s88iHe25rgwuIOM2U_!!6000000007580-2-tps-96-96.png";
                itemBean.content_title = "收货偏好" + i;
                itemBean.right_arrow_icon = "https://gw.alicdn.com/imgextra/i4/O1CN01aCdx8W1pFBnt5cPi3_!!6000000005330-2-tps-60-60.png";
                itemBean.ut_event_name = "UT" + i;
                itemBean.show_red_point = "1";
                itemBean.show_tips_content = "小飘条NEWNEW" + i;
                itemBean.right_content_title = "可设置送货上门";
                groupItemVO.sub_items.add(itemBean);
            }

            header.put("bizData", JSON.toJSON(groupItemVO));
            header.put("group_type", "common");
            contentArray.add(header);
        }


        {
            JSONObject header = new JSONObject();

            PersonalGroupItemVOV2 groupItemVO = new PersonalGroupItemVOV2();
            groupItemVO.main_item.content_title = "菜鸟驿站设置Ex";

            for (int i = 0; i < 4; i++) {
                PersonalItemBeanV2 itemBean = new PersonalItemBeanV2();
                itemBean.icon_url = "https://gw.alicdn.com/imgextra/i2/O1CN01s88iHe25rgwuIOM2U_!!6000000007580-2-tps-96-96.png";
                itemBean.content_title = "收货偏好" + i;
                itemBean.right_arrow_icon = "https://gw.alicdn.com/imgextra/i4/O1CN01aCdx8W1pFBnt5cPi3_!!6000000005330-2-tps-60-60.png";
                itemBean.ut_event_name = "UT" + i;
                itemBean.show_red_point = "1";
                itemBean.show_tips_content = "小飘条" + i;
                itemBean.right_content_title = "可设置送货上门";
                groupItemVO.sub_items.add(itemBean);
            }

            header.put("bizData", JSON.toJSON(groupItemVO));
            header.put("group_type", "common");
            contentArray.add(header);
        }

        // Overwrites the real banner fields as a side effect, so a later notifyDataChange would
        // render these sample banners.
        this.mInviteBannerItem = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PersonalBannerItemBeanV2 itemBean = new PersonalBannerItemBeanV2();
            itemBean.bgImg = "https://gw.alicdn.com/imgextra/i1/O1CN01IBVCfp1b67KzXUDtv_!!6000000003415-2-tps-347-103.png";
            this.mInviteBannerItem.add(itemBean);
        }

        contentArray.add(convertBannerBeanToVO(mInviteBannerItem, "banner"));

        this.mOperationBannerItem = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PersonalBannerItemBeanV2 itemBean = new PersonalBannerItemBeanV2();
            itemBean.bgImg = "https://gw.alicdn.com/imgextra/i1/O1CN01IBVCfp1b67KzXUDtv_!!6000000003415-2-tps-347-103.png";
            itemBean.actionUrl = "https://www.baidu.com";
            this.mOperationBannerItem.add(itemBean);
        }

        contentArray.add(convertBannerBeanToVO(mOperationBannerItem, "operation_banner"));

        return contentArray;
    }

    @Override
    public void onDestroy() {

        // Unregister before the parent tears down, so no DX event reaches a destroyed fragment.
        DXEventListenerMgr.getInstance().unregistListener(this);
        super.onDestroy();
    }

    /**
     * Registration must precede any rendering, so taps on the first rendered cells are recorded.
     */
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        DXEventListenerMgr.getInstance().registListener(this);

        // Runs in parallel with loadInitialData. A changed binding triggers its own render once
        // content exists.
        queryTaoBindStatus();

        mPresenter.loadInitialData();

    }

    /**
     * 收到刷新事件后延迟刷新界面
     *
     * @param event
     */
    @Override
    public void onEvent(RefreshDataEvent event) {

        // The refresh is posted 500 ms later on the list view and is skipped when the view is not
        // yet created.
        if (mRecyclerView != null) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            }, 500);
        }
    }

    /**
     * Always returns false, whatever the tip handling did.
     */
    @Override
    public boolean handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        handleTipsAndRedPoint(dxExpressionEvent, objects, dxRuntimeContext);
        return false;
    }

    /**
     * Expects the item's data as a JSONObject at objects[2]. Any shorter or different argument
     * array is ignored.
     */
    private boolean handleTipsAndRedPoint(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {

        if (objects == null || objects.length < 3 || (!(objects[2] instanceof JSONObject))) {
            return false;
        }


        JSONObject jsonObject = (JSONObject) objects[2];

        // Each id found is saved as true under userId + "_" + id, the same key
        // checkTipsOrRedPointHasShow reads.
        String showRedPointId = jsonObject.getString("show_red_point_id");

        if (!TextUtils.isEmpty(showRedPointId)) {
            SharedPreUtils.getInstance().saveStorage(LoginUserInfoUtils.getInstance()
                    .getUserId() + "_" + showRedPointId, true);
        }

        String showTipsId = jsonObject.getString("show_tips_id");

        if (!TextUtils.isEmpty(showTipsId)) {
            SharedPreUtils.getInstance().saveStorage(LoginUserInfoUtils.getInstance()
                    .getUserId() + "_" + showTipsId, true);
        }

        // A re-render follows only when an id was saved. filterTipsAndRedPoint then blanks the
        // tapped badge and frees its slot for the next item.
        if (!TextUtils.isEmpty(showRedPointId) || !TextUtils.isEmpty(showTipsId)) {

            //通知更新
            notifyDataChange();
        }


        // Always false, whether or not anything was saved.
        return false;
    }

}
