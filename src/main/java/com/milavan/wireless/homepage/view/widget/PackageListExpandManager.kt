/*
 * Keeps a per-user set of package-list group ids and builds the displayed list from the full list
 * by dropping the member rows of groups in that set, keeping their header and footer divider.
 * setPackageListSection must run first, because it binds the section that toggleGroup edits and
 * loads the saved ids under a key built from the user id. Each list given to buildExpandedList is
 * kept as rawDataList, and the next call compares against it to flag items whose numeric group id
 * went down. toggleGroup and updateCloseExpandGroupData change the set and save it as a
 * comma-joined string.
 */
package com.milavan.wireless.homepage.view.widget

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.homepage.v9.PackageListSection
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO
import com.milavan.wireless.packagelist.entity.PackageAnchorRelationFilter
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo
import com.milavan.wireless.packagelist.entity.dynamic.PackageETADynamicDTO
import com.milavan.wireless.packagelist.preLoad.HomepagePackageListJsManagerHolder
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorVersion
import com.milavan.wireless.utils.SharedPreUtils

object PackageListExpandManager {
    /**
     * Lets Java callers reach the singleton through a static field.
     */
    @JvmField val instance: PackageListExpandManager = this

    private val TAG = PackageListExpandManager::class.java.simpleName

    var packageAnchorDTO: PackageAnchorDTO? = null
    var packageConditionList: MutableList<PackageConditionVo> = mutableListOf<PackageConditionVo>()
    var anchorRelationFilter: PackageAnchorRelationFilter? = null

    /**
     * Set only by setPackageListSection; toggleGroup throws if it is called before that.
     */
    private lateinit var packageListSection: PackageListSection
    private var storageKey = ""
    /**
     * Last list passed to buildExpandedList, used as the baseline for animation checks and as the
     * source of member rows when toggleGroup restores a group.
     */
    private var rawDataList: List<PackageNativeDataItem> = mutableListOf<PackageNativeDataItem>()
    var expandedDataList: MutableList<PackageNativeDataItem> = mutableListOf<PackageNativeDataItem>()
    // 折叠的GroupId,会保存到本地
    var expandedGroupIds: MutableSet<String> = mutableSetOf<String>()
        private set
    // 固定存储分组Id与ID的map
    private var tempIdGroupIdMap = mutableMapOf<String, String>()
    /**
     * tempIds flagged for animation by the latest build; cleared at the start of every build and
     * by consumeRefreshAnimationList.
     */
    var animatingTempIds: MutableSet<String> = mutableSetOf<String>()

    fun setPackageListSection(packageListSection: PackageListSection) {
        this.packageListSection = packageListSection
        storageKey = ServiceLocator.getInstance().userId + TAG
        val cacheGroupIdJsonArray = SharedPreUtils.getInstance().getStringStorage(storageKey)
        if (cacheGroupIdJsonArray.isNotEmpty()) {
            // Mirrors the joinToString(",") used when saving; an empty stored value leaves the set
            // as it is.
            expandedGroupIds = cacheGroupIdJsonArray.split(",").toMutableSet()
        }
    }

    fun buildExpandedList(dataList: List<PackageNativeDataItem>?): List<PackageNativeDataItem>? {
        // The reset comes before the empty check, so a null or empty list also drops earlier
        // animation state.
        animatingTempIds.clear()
        tempIdGroupIdMap = mutableMapOf<String, String>()
        if (dataList == null || dataList.isEmpty()) {
            return dataList
        }

        // On the first build there is no previous list, so the last snapshot serves as the
        // baseline for group comparisons.
        if (rawDataList.isEmpty()) {
            val lastSnapShot = HomepagePackageListJsManagerHolder.getInstance().snapshotModel
            if (lastSnapShot != null && lastSnapShot.packageDataItemArray != null) {
                rawDataList = lastSnapShot.packageDataItemArray.toMutableList()
            }
        }

        // 初始化临时Id - GroupId 关系,取旧list的值
        if (!rawDataList.isNullOrEmpty()) {
            for (dataItem in rawDataList) {
                if (dataItem ==null || TextUtils.isEmpty(dataItem.tempId) || TextUtils.isEmpty(dataItem.groupId)) {
                    continue
                }
                tempIdGroupIdMap[dataItem.tempId] = dataItem.groupId
            }
        }

        expandedDataList = mutableListOf<PackageNativeDataItem>()
        // When agent anchor merging is off, the agent group is taken out of the set, so all its
        // rows are shown.
        if (!PackageAnchorVersion.isAgentAnchorMergeEnable() && expandedGroupIds.contains(PackageListGroupIdEnum.AGENT_SIGN.value)) {
            expandedGroupIds.remove(PackageListGroupIdEnum.AGENT_SIGN.value)
        }

        for (item in dataList) {
            // Null entries are skipped; every kept item gets its animation flag set or cleared
            // here.
            var currentItem = PackageListExpandManager.markRefreshAnimation(item ?: continue)
            if (TextUtils.isEmpty(currentItem.groupId) || !expandedGroupIds.contains(currentItem.groupId)) {
                expandedDataList.add(currentItem)
                continue
            }
            // Only the header and footer divider of a group in the set stay; its member rows are
            // dropped.
            if(!currentItem.isGroupHeader && !isGroupFooterDivider(currentItem)){
                continue
            }
            // The header's or footer's packageData is rewritten to show the image list and, when
            // showAddItem is true, to hide the add entry; if parsing yields null, the JSON stays
            // unchanged.
            var packageETADynamicDTO: PackageETADynamicDTO? = null
            val packageJson = currentItem.packageData
            if (packageJson != null) {
                packageETADynamicDTO = PackageETADynamicDTO.parse(packageJson)
                val dtoData = packageETADynamicDTO?.data
                dtoData?.put("showImageList", "true")
                val isShowAdd = packageETADynamicDTO?.data?.get("showAddItem")
                if (isShowAdd == true) {
                    packageETADynamicDTO?.data?.put("showAdd", false.toString())
                }
            }
            if (packageETADynamicDTO != null) {
                currentItem.packageData = JSON.toJSONString(packageETADynamicDTO)
            }
            currentItem = markRefreshAnimation(currentItem)
            expandedDataList.add(currentItem)
        }
        // Stored after building so the next call compares against this list.
        rawDataList = dataList
        return expandedDataList
    }

    private fun isGroupFooterDivider(item:PackageNativeDataItem?):Boolean{
        return TextUtils.equals(item?.bizzType,"PKG_GROUP_FOOTER_DIVIDER")
    }


    private fun markRefreshAnimation(
        item: PackageNativeDataItem): PackageNativeDataItem {
        val groupIncreased = isGroupIncreased(item)
        if (groupIncreased) {
            item.needRefreshAnimation = true
            animatingTempIds.add(item.tempId)
        } else {
            item.needRefreshAnimation = false
        }
        return item
    }

    // 只有当tempId未变化,但是变大了的时候才显示动画
    private fun isGroupIncreased(item: PackageNativeDataItem?): Boolean {
        if (item != null && !TextUtils.isEmpty(item.groupId) && !TextUtils.isEmpty(item.tempId) && (!tempIdGroupIdMap.isEmpty()) && (!TextUtils.isEmpty(
                tempIdGroupIdMap.get(item.tempId)
            ))
        ) {
            try {
                val oldGroupId = tempIdGroupIdMap.get(item.tempId)?.toIntOrNull()
                val newGroupId = item.groupId.toIntOrNull()
                // Example: old group "3" and new group "1" give true; equal ids, a larger new id
                // or a non-numeric id give false.
                val isIncrease = (oldGroupId != null && newGroupId != null && newGroupId < oldGroupId)
                if (isIncrease) {
                    MilavanLog.i(
                        TAG,
                        "compareTemIdGroup 动画的item ${item.tempId}  的上一次group是 $oldGroupId ,最新的是${newGroupId}"
                    )
                }
                return isIncrease
            } catch (e: Exception) {
                TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/homepage/view/widget/PackageListExpandManager",
                    "",
                    "compareTemIdGroup",
                    0
                )
                MilavanLog.e(TAG, "compareTemIdGroup error $e")
                return false
            }
        } else {
            return false
        }
    }

    fun updateList(listData: List<PackageNativeDataItem>) {
        // toggleGroup looks up header positions in this list.
        expandedDataList = listData.toMutableList()
    }

    fun toggleGroup(groupId: String) {
        // Removing the id restores the group: its member rows from rawDataList are inserted into
        // the section right after the header.
        if (expandedGroupIds.contains(groupId)) {
            expandedGroupIds.remove(groupId)
            val insertList = mutableListOf<PackageNativeDataItem>()
            // 代表折叠
            // 1 从原始集合中找到当前所有Group对应包裹列表
            for (index in rawDataList.indices) {
                val item = rawDataList[index]
                if (item?.groupId == groupId && !item.isGroupHeader && !isGroupFooterDivider(item)) {
                    item.needRefreshAnimation = false
                    insertList.add(item)
                }
            }
            // 2 找到扩展集合中Header的位置
            var headerIndex = -1
            // If several headers share the id, the last one's index is used.
            expandedDataList.forEachIndexed { index, item ->
                if (item?.groupId == groupId && item.isGroupHeader) {
                    headerIndex = index
                }
            }
            // 3 插入数据源
            if (headerIndex != -1 && insertList.isNotEmpty()) {
                packageListSection.addItem(headerIndex + 1,insertList.size,insertList)
            }
        } else {
            // Adding the id hides the group's rows after its header in the section.
            expandedGroupIds.add(groupId)
            // 代表展开
            // 1 从当前集合中找到当前所有Group对应包裹列表
            var headerIndex = -1
            var removePackageSize = 0
            expandedDataList.forEachIndexed { index, item ->
                if (item?.groupId == groupId && !isGroupFooterDivider(item)) {
                    // The first matching item is taken as the header, so the header must come
                    // before its rows; every later match except the footer divider is counted.
                    // Example: header at 4 with three rows gives removeItem(5, 3).
                    if (headerIndex == -1) {
                        headerIndex = index
                    } else {
                        removePackageSize++
                    }
                }
            }
            // 2 从数据源删除
            if (headerIndex != -1 && removePackageSize != 0) {
                packageListSection.removeItem(headerIndex + 1,removePackageSize)
            }
        }
        // 将折叠的GroupId保存到本地
        val jsonIds = expandedGroupIds.joinToString(",")
        SharedPreUtils.getInstance().saveStorage(storageKey,jsonIds)
    }

    fun isGroupCollapsed(groupId:String?):Boolean{
        // Returns false for null or empty ids and for ids in expandedGroupIds.
        return groupId != null && !TextUtils.isEmpty(groupId) && !expandedGroupIds.contains(groupId)
    }

    // 更新关闭前，被关闭的是展开的tab，需进行更新其如果是展开Group，需将其变为关闭，并刷新界面
    fun updateCloseExpandGroupData(tempIdList: Set<String>): List<PackageNativeDataItem> {
        if (expandedGroupIds.isEmpty()) {
            return expandedDataList
        }
        val expandedGroupBefore = expandedGroupIds.size
        // Each raw item whose tempId or tempIdV2 is in the given set removes its group id from
        // expandedGroupIds.
        rawDataList.forEach { dataItem ->
            if ((tempIdList.contains(dataItem?.tempIdV2) || tempIdList.contains(dataItem?.tempId))) {
                dataItem?.groupId?.let { expandedGroupIds.remove(it) }
            }
        }
        // An unchanged size means no given item belonged to a group in the set, so nothing is
        // saved or rebuilt.
        if (expandedGroupIds.size == expandedGroupBefore) {
            return expandedDataList
        }
        val jsonIds = expandedGroupIds.joinToString(",")
        SharedPreUtils.getInstance().saveStorage(storageKey,jsonIds)
        MilavanLog.i(TAG, "已经更新close group数据，展开Group个数：${expandedGroupBefore - expandedGroupIds.size}")
        // Rebuilding from rawDataList compares it with itself, so unless a tempId appears under
        // two groups, no item is flagged for animation.
        return buildExpandedList(rawDataList)?.toList() ?: emptyList()
    }

    fun consumeRefreshAnimationList(): List<PackageNativeDataItem>? {
        // Returns the list with its flags cleared only when the last build flagged something;
        // otherwise returns null.
        if (animatingTempIds.size > 0) {
            val clearedList = copyWithoutAnimation(expandedDataList)
            animatingTempIds.clear()
            return clearedList
        } else {
            animatingTempIds.clear()
            return null
        }
    }

    /**
     * The returned list is new, but it holds the same item objects, whose flags are cleared in
     * place.
     */
    fun copyWithoutAnimation(list: List<PackageNativeDataItem>): List<PackageNativeDataItem> {
        val copyList: MutableList<PackageNativeDataItem> =
            ArrayList<PackageNativeDataItem>()
        for (item in list) {
            if (item != null) {
                item.needRefreshAnimation = false
            }
            copyList.add(item)
        }
        return copyList
    }

}
