/*
 * Turns a page protocol model into two parallel row lists for the logistics detail list: a
 * row-type list and a per-row data map list. bindPageModel picks which template groups to show,
 * and bindTemplateGroups turns them into rows: an optional tab holder row, one row per group, then
 * one banner row. clearItems runs at the start of every build, so each build replaces the earlier
 * rows. While groups are bound, the mapSwitchOn flag records whether any group entry carries a
 * map-related tag.
 */
package com.taobao.cainiao.logistic.ui.view.viewholder.protocol;

import android.text.TextUtils;

import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.newview.LogisticDetailNewRecycleAdapter;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LogisticProtocolUtils;

public class LogisticDetailItemBuilder {
    /**
     * Parallel to componentDataList: the entry at index i here is the row type for the data map at
     * index i there, so both lists must always grow and clear together.
     */
    private List<Object> itemTypeList;
    public boolean showPackageTab = true;
    /**
     * Set by the last bindTemplateGroups scan, not by the flag passed in, and reset to false by
     * every clearItems call.
     */
    private boolean mapSwitchOn = false;
    private List<Map<String, Object>> componentDataList;

    public boolean isMapSwitchOn() {
        return mapSwitchOn;
    }

    /**
     * Builds a two-row skeleton: a tab holder row whose map carries showPackageTab, then a loading
     * row with an empty data map.
     */
    public void addLoadingItems(){
        clearItems();
        itemTypeList.add(LogisticDetailNewRecycleAdapter.LogisticListItemType.NO_MAP_TAB_HOLDER_COMPONENT);
        Map tabHolderMap = new HashMap();
        tabHolderMap.put("showPackageTab", showPackageTab);
        componentDataList.add(tabHolderMap);

        itemTypeList.add(LogisticDetailNewRecycleAdapter.LogisticListItemType.TAB_LOADING_HOLDER_COMPONENT);
        Map loadTabHolderMap = new HashMap();
        componentDataList.add(loadTabHolderMap);
    }

    /**
     * Does nothing when the model or its uiProtocolData is null, so the rows from an earlier build
     * stay in place.
     */
    public void bindPageModel(LogisticMtopUIPageProtocolModel model, Boolean mapSwitchOn){
        if(model != null && model.uiProtocolData != null){
            clearItems();
            List<LogisticMtopGroupTemplateModel> bodyData = model.uiProtocolData.body;

            LogisticsPackageDO packageDO = model.globalData.formerModel;
            boolean cnbuyMode = LogisticProtocolUtils.INSTANCE.isCnbuyMode(model);

            // the second head entry is shown at the top of the list
            if(!mapSwitchOn && !cnbuyMode && model.uiProtocolData.head.size() > 1){
                // The head entry goes into the model's own body list, not a copy, so it becomes
                // the first template group row.
                bodyData.add(0, model.uiProtocolData.head.get(1));
            }

            // The mapSwitchOn argument here only decides whether the tab holder row is added. The
            // field is set again by the tag scan.
            bindTemplateGroups(bodyData, model.globalData.formerModel, mapSwitchOn);
        }
    }

    /**
     * Example: three groups with mapSwitchOn true give five rows: tab holder, three template
     * groups and banner. A null or empty list gives no rows at all, not even the banner.
     */
    private void bindTemplateGroups(List<LogisticMtopGroupTemplateModel> models,  LogisticsPackageDO packageDO, Boolean mapSwitchOn){
        // Resets the field to false before the tag scan below, so it only reflects these groups.
        clearItems();
        if(models == null || models.isEmpty()) {
            return;
        }

        if(mapSwitchOn){
            itemTypeList.add(LogisticDetailNewRecycleAdapter.LogisticListItemType.NO_MAP_TAB_HOLDER_COMPONENT);
            Map tabHolderMap = new HashMap();
            tabHolderMap.put("showPackageTab", showPackageTab);
            componentDataList.add(tabHolderMap);
        }

        for(int index = 0; index < models.size(); ++index){
            LogisticMtopGroupTemplateModel model = models.get(index);
            itemTypeList.add(LogisticDetailNewRecycleAdapter.LogisticListItemType.TEMPLATE_GROUP_COMPONENT);
            Map templateData = new HashMap();

            // Any entry tagged as the single-segment time line or as the map switch turns the
            // field on. A time-line entry is also flagged to hide when the map scrolls.
            for(int darwIndex = 0; darwIndex < model.group.size(); darwIndex++){
                if(TextUtils.equals(model.group.get(darwIndex).tag,  "guoguo_ld_single_seg_time_line_info")){
                    model.group.get(darwIndex).hideByMapScroll = true;
                    this.mapSwitchOn = true;
                }else if(TextUtils.equals(model.group.get(darwIndex).tag, "guoguo_logistic_map_change_switch")){
                    this.mapSwitchOn = true;
                }
            }
            // The same group object is stored under both keys, so changes made through one key
            // show through the other.
            templateData.put("logisticDetailComponentData_Origin", model);
            templateData.put("logisticDetailComponentData", model);
            templateData.put("logisticDetailAllData", packageDO);

            componentDataList.add(templateData);
        }

        // Stays null when there is no package or no extPackageAttr, yet the banner row is still
        // added with a null value.
        LdAdsCommonEntity bannerDO = null;
        if(packageDO != null && packageDO.extPackageAttr != null){
            bannerDO = LogisticDetailAdsTypeManager.getAdsEntity(packageDO.extPackageAttr.ADS_SERVICE_V2,"bannerDTO");
        }


        // Added after every non-empty group list, so the banner is always the last row.
        itemTypeList.add(LogisticDetailNewRecycleAdapter.LogisticListItemType.BANNER_COMPONENT);
        Map banerData = new HashMap();
        banerData.put("logistics_banner_adsdo", bannerDO);
        componentDataList.add(banerData);
    }

    /**
     * Lists that already exist are cleared in place, not replaced, so any caller holding them sees
     * them empty.
     */
    private void clearItems(){
        mapSwitchOn = false;
        if(componentDataList == null){
            componentDataList = new ArrayList<>();
        }else{
            componentDataList.clear();
        }

        if(itemTypeList == null){
            itemTypeList = new ArrayList<>();
        }else {
            itemTypeList.clear();
        }
    }

    /**
     * Adopts the caller's lists as they are. Later builds clear and refill those same list
     * objects, and both must keep equal lengths.
     */
    public void setItemLists(List<Map<String, Object>> componentData, List<Object> types){
        componentDataList = componentData;
        itemTypeList = types;
    }

    /**
     * Returns the live list, which the next build clears and refills.
     */
    public List<Object> getItemTypeList() {
        return itemTypeList;
    }

    public List<Map<String, Object>> getComponentDataList() {
        return componentDataList;
    }
}
