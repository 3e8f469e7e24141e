/*
 * Turns each package-list data item into an Android View for a list adapter. It picks a view class
 * from the item's type, parses the item's JSON payload into a typed object with fastjson, and
 * binds that object to the view. Views are reused by comparing a recycled view's tag, by identity,
 * with a sentinel object this factory holds for each row kind, so a recycled view is cast and
 * rebound only when this factory built it for the same kind. The presenter and tab listeners are
 * read at bind time, so setting them before building views lets every view receive them. Separate
 * helpers build the paging loading, error and empty rows.
 */
package com.milavan.wireless.packagelist.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.homepage.view.widget.list.PackageListAdapter;
import com.milavan.wireless.packagelist.entity.AccountAuthorizationHolderDTO;
import com.milavan.wireless.packagelist.entity.DXTemplateDOT;
import com.milavan.wireless.packagelist.entity.FoldStationGroupDOT;
import com.milavan.wireless.packagelist.entity.FoldingPackagesItemDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.packagelist.entity.PackageDataUseLicenceDTO;
import com.milavan.wireless.packagelist.entity.PackageDeliveryItem;
import com.milavan.wireless.newpackagelist.entity.PackageDividerDTO;
import com.milavan.wireless.newpackagelist.entity.PackageEmptyDTO;
import com.milavan.wireless.packagelist.entity.PackageExpectedTimeOrFavouriteDTO;
import com.milavan.wireless.newpackagelist.entity.PackageGroupFooterDTO;
import com.milavan.wireless.newpackagelist.entity.PackageGroupHeaderDTO;
import com.milavan.wireless.packagelist.entity.PackageGroupThirdStationHeaderDTO;
import com.milavan.wireless.newpackagelist.entity.PackageGroupTitleDTO;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.entity.PackageItemFeedbackDto;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.entity.PackageRecommendDatasDTO;
import com.milavan.wireless.packagelist.entity.PackageStrategyInfoDto;
import com.milavan.wireless.newpackagelist.entity.PackageTextButtonDTO;
import com.milavan.wireless.packagelist.entity.PackageThirdStationHeaderDTO;
import com.milavan.wireless.packagelist.entity.PackageTimeDeliveryCardDTO;
import com.milavan.wireless.packagelist.entity.SendPackageButtonGroupDTO;
import com.milavan.wireless.packagelist.entity.SendPackageInfoDTO;
import com.milavan.wireless.packagelist.entity.SendPackageNumLineDTO;
import com.milavan.wireless.packagelist.entity.SendPackageTextButtonDTO;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;
import com.milavan.wireless.packagelist.presentation.PackageListPresenterImpl;
import com.milavan.wireless.packagelist.view.adapter.AccountAuthorizationHolderView;
import com.milavan.wireless.packagelist.view.adapter.BasePackageView;
import com.milavan.wireless.packagelist.view.adapter.FoldStationPackageView;
import com.milavan.wireless.packagelist.view.adapter.FoldingMultiPackageView;
import com.milavan.wireless.packagelist.view.adapter.FoldingSinglePackageView;
import com.milavan.wireless.packagelist.view.adapter.PackageDXTemplateView;
import com.milavan.wireless.packagelist.view.adapter.PackageDXTemplateViewV2;
import com.milavan.wireless.packagelist.view.adapter.PackageDeliveryCardView;
import com.milavan.wireless.packagelist.view.adapter.PackageDividerView;
import com.milavan.wireless.packagelist.view.adapter.PackageEmptyView;
import com.milavan.wireless.packagelist.view.adapter.PackageExpectedTimeOrFavouriteView;
import com.milavan.wireless.packagelist.view.adapter.PackageGroupBottomView;
import com.milavan.wireless.packagelist.view.adapter.PackageGroupFooterView;
import com.milavan.wireless.packagelist.view.adapter.PackageGroupHeaderView;
import com.milavan.wireless.packagelist.view.adapter.PackageGroupRecentSignView;
import com.milavan.wireless.packagelist.view.adapter.PackageGroupThirdStationHeaderView;
import com.milavan.wireless.packagelist.view.adapter.PackageGroupTopView;
import com.milavan.wireless.packagelist.view.adapter.PackageInfoItemView;
import com.milavan.wireless.packagelist.view.adapter.PackageListFeedbackItemView;
import com.milavan.wireless.packagelist.view.adapter.PackageListGroupTitleItemView;
import com.milavan.wireless.packagelist.view.adapter.PackageListRecommendHeaderView;
import com.milavan.wireless.packagelist.view.adapter.PackageListRecommendItemView;
import com.milavan.wireless.packagelist.view.adapter.PackageListTextItemView;
import com.milavan.wireless.packagelist.view.adapter.PackageLoadingView;
import com.milavan.wireless.packagelist.view.adapter.PackageStrategyCard;
import com.milavan.wireless.packagelist.view.adapter.PackageThirdStationHeaderView;
import com.milavan.wireless.packagelist.view.adapter.PackageTimeDeliveryCardView;
import com.milavan.wireless.packagelist.view.adapter.PackageTipGuideView;
import com.milavan.wireless.packagelist.view.adapter.SendPackageGroupButtonGroupView;
import com.milavan.wireless.packagelist.view.adapter.SendPackageGroupFooterView;
import com.milavan.wireless.packagelist.view.adapter.SendPackageGroupHeaderView;
import com.milavan.wireless.packagelist.view.adapter.SendPackageInfoItemView;
import com.milavan.wireless.packagelist.view.adapter.SendPackageListTextItemView;
import com.milavan.wireless.packagelist.view.adapter.SendPackageNumLineView;
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorGroupOldBetterView;
import com.milavan.wireless.packagelist.view.adapter.anchor.base.PackageAnchorBaseView;
import com.milavan.wireless.packagelist.view.fragment.ConditionListEmptyView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.adapter.BaseLoadMoreAdapter;
import com.milavan.wireless.widget.view.LoadingErrorView;

import kotlin.jvm.functions.Function1;

/**
 * Holds no list data of its own. Its state is the sentinel tags, the two tab listeners, the
 * presenter and the DX downgrade flag, and createItemView reads all of them on each call.
 */
public class PackageListViewFactory {
    /**
     * Built from getClass().getSimpleName(), so a subclass logs under its own class name. Only the
     * anchor parse failure and the time-delivery card logging in createItemView use it.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Each sentinel is a bare Object compared with ==, so it matches only tags set by this same
     * factory instance. A recycled view tagged by another instance fails every check and is
     * rebuilt, not cast. Giving each view class its own sentinel is what keeps the casts in
     * createItemView type-correct.
     */
    private Object anchorViewTag = new Object();
    private Object unusedViewTag = new Object();
    private Object groupHeaderViewTag = new Object();
    private Object thirdStationHeaderViewTag = new Object();
    private Object thirdStationGroupHeaderViewTag = new Object();
    private Object packageInfoViewTag = new Object();
    private Object strategyCardViewTag = new Object();
    private Object feedbackViewTag = new Object();
    private Object groupFooterViewTag = new Object();
    private Object dividerViewTag = new Object();
    private Object textItemViewTag = new Object();
    private Object groupTitleViewTag = new Object();
    private Object groupBottomViewTag = new Object();
    private Object groupTopViewTag = new Object();
    private Object recommendItemViewTag = new Object();
    private Object sendButtonGroupViewTag = new Object();
    private Object sendNumLineViewTag = new Object();
    private Object timeDeliveryCardViewTag = new Object();
    private Object sendGroupHeaderViewTag = new Object();
    private Object sendInfoViewTag = new Object();
    private Object sendGroupFooterViewTag = new Object();
    private Object sendTextItemViewTag = new Object();
    private Object deliveryCardViewTag = new Object();
    private Object conditionEmptyViewTag = new Object();
    private Object foldingSingleViewTag = new Object();
    private Object foldingMultiViewTag = new Object();
    private Object expectedTimeViewTag = new Object();
    private Object tipGuideViewTag = new Object();
    private Object accountAuthViewTag = new Object();
    /**
     * Marks both DX template view classes. The downgrade flag is fixed in the constructor, so one
     * factory instance only ever puts this tag on one of the two classes, and the casts in the DX
     * branch cannot mix them.
     */
    private Object dxTemplateViewTag = new Object();
    private Object foldStationViewTag = new Object();

    /**
     * Both tab listeners are handed to anchor group views on every bind. A listener changed after
     * a view was built reaches that view the next time it is rebound.
     */
    private View.OnClickListener mOnTabClickListener;
    private PackageAnchorBaseView.OnParentAnchorClickListener mOnTabParentClickListener;

    // When set by the remote config, DX cards use the older PackageDXTemplateView.
    private boolean dxCardDowngraded = false;

    /**
     * Passed to every bound view through setPresenter. When a package info view is first created,
     * its type also decides that view's group-show flag.
     */
    private IPackageListPresent mPresenter;

    /**
     * Reads the remote switch once, so a later change in remote config only takes effect in a new
     * factory instance. A missing value falls back to the default "false", which leaves the V2 DX
     * view in use.
     */
    public PackageListViewFactory() {
        String dxCardDowngrade = OrangeConfigManager.getInstance().getConfig("common", "package_list_dx_card_downgrade",
            "false");
        // The comparison is exact and case-sensitive. For example, "true" turns the downgrade on,
        // while "TRUE", "1" or the default "false" all leave it off.
        if ("true".equals(dxCardDowngrade)) {
            dxCardDowngraded = true;
        }
    }

    /**
     * Only stores the two listeners. They are applied when an anchor item is bound in
     * createItemView, so calling this first gives the first anchor view its listeners.
     */
    public void setOnTabClickListeners(View.OnClickListener tabClickListener,
                                       PackageAnchorBaseView.OnParentAnchorClickListener tabParentClickListener) {
        mOnTabClickListener = tabClickListener;
        mOnTabParentClickListener = tabParentClickListener;
    }

    /**
     * Replaces the presenter used by later binds. Views already on screen keep the earlier
     * presenter until createItemView rebinds them.
     */
    public void setPresenter(IPackageListPresent presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Each case follows the same steps: parse coreModel.packageData into the DTO for that type,
     * return a blank untagged View when the result is null, reuse convertView only if its tag is
     * that type's sentinel, otherwise create and tag a new view, then bind presenter, mark and
     * data. A blank View carries no tag, so the next call for that slot never reuses it and builds
     * again. The fold case calls this method again for its child items.
     */
    public View createItemView(Context context, View convertView, ViewGroup parent,
                               PackageNativeDataItem coreModel, PackageListAdapter packageViewTypeRegistry) {
        // The raw type code is mapped to an enum, and the switch below picks one row kind for it.
        // Codes with no case of their own go to the default branch.
        PackageListType packageListType = PackageListType.get(coreModel.type);
        // Stays null until a matching recycled view or a newly created one is assigned. Cases that
        // end with break return it after the switch, while early returns skip that step.
        BasePackageView itemView = null;
        switch (packageListType) {
            case ANCHOR_5_0_TYPE:
                PackageAnchorGroupOldBetterView anchorGroupOldView = null;
                PackageAnchorDTO anchorData = null;
                // Only this parse failure is written to the Android log with the class tag. The
                // other cases print the stack trace, and the time-delivery case also sends a
                // message to MilavanLog.
                try {
                    anchorData = JSONObject.parseObject(coreModel.packageData, PackageAnchorDTO.class);
                } catch (Exception e) {
                    Log.e(TAG, "parse anchor error", e);
                }
                // The anchor row needs at least one anchor. For a payload such as {"anchors":[]},
                // size() is 0 and a blank View is returned, so no anchor group view is built or
                // bound.
                if (anchorData == null || anchorData.anchors == null || anchorData.anchors.size() == 0) {
                    return new View(context);
                }
                // The identity check against anchorViewTag proves this factory built convertView
                // as a PackageAnchorGroupOldBetterView, so the cast below cannot fail.
                if (convertView != null && convertView.getTag() == anchorViewTag) {
                    anchorGroupOldView = (PackageAnchorGroupOldBetterView) convertView;
                    itemView = anchorGroupOldView;
                }
                // Reached when there is no recycled view or when it belongs to another row kind.
                // The tag is set right after creation so a later call can recognise this view for
                // reuse.
                if (itemView == null) {
                    anchorGroupOldView = new PackageAnchorGroupOldBetterView(context);
                    itemView = anchorGroupOldView;
                    anchorGroupOldView.setTag(anchorViewTag);
                }
                // Presenter and listeners are set again on each bind, because a reused view may
                // still hold values from when it showed another anchor item.
                anchorGroupOldView.setPresenter(mPresenter);
                anchorGroupOldView.setOnAnchorClickListener(mOnTabParentClickListener,
                    mOnTabClickListener);

                anchorGroupOldView.setMark(coreModel.packageMark);
                anchorGroupOldView.setItemInfo(anchorData);
                // Returns directly instead of breaking, which gives the same result as the shared
                // return after the switch.
                return itemView;
            case GROUP_HEADER_5_0_TYPE:
                PackageGroupHeaderView headerView = null;
                PackageGroupHeaderDTO groupHeaderDTO = null;
                try {
                    groupHeaderDTO = JSONObject.parseObject(coreModel.packageData, PackageGroupHeaderDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A header whose showHeader field is false is turned into a blank View, the same
                // outcome as a failed parse. For example, {"showHeader":false} hides the group
                // header row.
                if (groupHeaderDTO == null || !groupHeaderDTO.showHeader) {
                    return new View(context);
                }
                if (convertView != null && convertView.getTag() == groupHeaderViewTag) {
                    headerView = (PackageGroupHeaderView) convertView;
                    itemView = headerView;
                }
                if (itemView == null) {
                    headerView = new PackageGroupHeaderView(context);
                    itemView = headerView;
                    headerView.setTag(groupHeaderViewTag);
                }
                headerView.setPresenter(mPresenter);
                headerView.setMark(coreModel.packageMark);
                headerView.setItemInfo(groupHeaderDTO);

                break;

            // Group-level third-station header. It has its own DTO, view class and sentinel,
            // separate from the THIRD_STATION_HEADER_TYPE case below, so recycled views are not
            // shared between the two.
            case THIRD_STATION_GROUP_HEADER_TYPE:
                PackageGroupThirdStationHeaderView thirdStationHeaderView = null;
                PackageGroupThirdStationHeaderDTO thirdStationHeaderData = null;
                try {
                    thirdStationHeaderData = JSONObject
                        .parseObject(coreModel.packageData, PackageGroupThirdStationHeaderDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (thirdStationHeaderData == null) {
                    return new View(context);
                }

                // Reuse is allowed only for a view tagged with thirdStationGroupHeaderViewTag,
                // which guarantees the cast to PackageGroupThirdStationHeaderView.
                if (convertView != null && convertView.getTag() == thirdStationGroupHeaderViewTag) {
                    thirdStationHeaderView = (PackageGroupThirdStationHeaderView) convertView;
                    itemView = thirdStationHeaderView;
                }
                if (itemView == null) {
                    thirdStationHeaderView = new PackageGroupThirdStationHeaderView(context);
                    itemView = thirdStationHeaderView;
                    thirdStationHeaderView.setTag(thirdStationGroupHeaderViewTag);
                }
                thirdStationHeaderView.setPresenter(mPresenter);
                thirdStationHeaderView.setMark(coreModel.packageMark);
                thirdStationHeaderView.setItemInfo(thirdStationHeaderData);
                break;

            // Standalone third-station header, bound from PackageThirdStationHeaderDTO and tagged
            // with thirdStationHeaderViewTag, which keeps it apart from the group variant above.
            case THIRD_STATION_HEADER_TYPE:
                PackageThirdStationHeaderView headerViewThirdStation = null;
                PackageThirdStationHeaderDTO thirdStationDTO = null;
                try {
                    thirdStationDTO = JSONObject
                        .parseObject(coreModel.packageData, PackageThirdStationHeaderDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (thirdStationDTO == null) {
                    return new View(context);
                }
                if (convertView != null && convertView.getTag() == thirdStationHeaderViewTag) {
                    headerViewThirdStation = (PackageThirdStationHeaderView) convertView;
                    itemView = headerViewThirdStation;
                }
                if (itemView == null) {
                    headerViewThirdStation = new PackageThirdStationHeaderView(context);
                    itemView = headerViewThirdStation;
                    headerViewThirdStation.setTag(thirdStationHeaderViewTag);
                }
                headerViewThirdStation.setPresenter(mPresenter);
                headerViewThirdStation.setMark(coreModel.packageMark);
                headerViewThirdStation.setItemInfo(thirdStationDTO);
                break;

            // Regular package row. Unlike most cases it also passes the snapshot flag of the data
            // item, and on creation it sets a group-show flag.
            case NORMAL_PACKAGE_5_0_TYPE:
                PackageInfoItemView packageView = null;
                PackageInfoDTO packageInfoData = null;
                try {
                    packageInfoData = JSONObject.parseObject(coreModel.packageData, PackageInfoDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (packageInfoData == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == packageInfoViewTag) {
                    packageView = (PackageInfoItemView) convertView;
                    itemView = packageView;
                }
                if (itemView == null) {
                    packageView = new PackageInfoItemView(context);
                    itemView = packageView;
                    // The group-show flag is set only when the view is created, from the
                    // presenter's class at that moment. It is false when the presenter is a
                    // PackageListPresenterImpl and true otherwise, including a null presenter.
                    // Reused views keep the value chosen at their creation.
                    packageView.setGroupShow(!(mPresenter instanceof PackageListPresenterImpl));
                    packageView.setTag(packageInfoViewTag);
                }
                packageView.setPresenter(mPresenter);
                packageView.setMark(coreModel.packageMark);
                // The snapshot flag is rebound on every call, so a recycled view moving between
                // snapshot and live data always carries the current item's value.
                packageView.setSnapShotData(coreModel.isSnapShotData);
                packageView.setItemInfo(packageInfoData);
                break;

            // Strategy card row, bound from PackageStrategyInfoDto. It follows the same parse,
            // blank-on-null, reuse-by-tag and bind sequence as the other data-backed rows.
            case PACKAGE_STRATEGY_CARD_TYPE:
                PackageStrategyCard strategyCard = null;
                PackageStrategyInfoDto strategyInfoDto = null;
                try {
                    strategyInfoDto = JSONObject
                        .parseObject(coreModel.packageData, PackageStrategyInfoDto.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (strategyInfoDto == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == strategyCardViewTag) {
                    strategyCard = (PackageStrategyCard) convertView;
                    itemView = strategyCard;
                }
                if (itemView == null) {
                    strategyCard = new PackageStrategyCard(context);
                    itemView = strategyCard;
                    strategyCard.setTag(strategyCardViewTag);
                }
                strategyCard.setPresenter(mPresenter);
                strategyCard.setMark(coreModel.packageMark);
                strategyCard.setItemInfo(strategyInfoDto);
                break;

            // Feedback card row, bound from PackageItemFeedbackDto and recycled only through
            // feedbackViewTag.
            case PACKAGE_FEEDBACK_CARD_TYPE:
                PackageListFeedbackItemView feedback = null;
                PackageItemFeedbackDto feedbackDto = null;
                try {
                    feedbackDto = JSONObject
                        .parseObject(coreModel.packageData, PackageItemFeedbackDto.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (feedbackDto == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == feedbackViewTag) {
                    feedback = (PackageListFeedbackItemView) convertView;
                    itemView = feedback;
                }
                if (itemView == null) {
                    feedback = new PackageListFeedbackItemView(context);
                    itemView = feedback;
                    feedback.setTag(feedbackViewTag);
                }
                feedback.setPresenter(mPresenter);
                feedback.setMark(coreModel.packageMark);
                feedback.setItemInfo(feedbackDto);
                break;

            // Group footer row. Any non-null parse result is bound, with no further field checks
            // before setItemInfo.
            case GROUP_FOOTER_5_0_TYPE:
                PackageGroupFooterView footerView = null;
                PackageGroupFooterDTO packageGroupFooterDTO = null;
                try {
                    packageGroupFooterDTO = JSONObject
                        .parseObject(coreModel.packageData, PackageGroupFooterDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (packageGroupFooterDTO == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == groupFooterViewTag) {
                    footerView = (PackageGroupFooterView) convertView;
                    itemView = footerView;
                }
                if (itemView == null) {
                    footerView = new PackageGroupFooterView(context);
                    itemView = footerView;
                    footerView.setTag(groupFooterViewTag);
                }
                footerView.setPresenter(mPresenter);
                footerView.setMark(coreModel.packageMark);
                footerView.setItemInfo(packageGroupFooterDTO);
                break;

            // Divider row. Even though a divider shows little content, it still needs a parsed
            // PackageDividerDTO, and a null result gives a blank View.
            case DIVIDER_5_0_TYPE:
                PackageDividerView divider = null;
                PackageDividerDTO packageDividerDTO = null;
                try {
                    packageDividerDTO = JSONObject
                        .parseObject(coreModel.packageData, PackageDividerDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (packageDividerDTO == null) {
                    return new View(context);
                }
                if (convertView != null && convertView.getTag() == dividerViewTag) {
                    divider = (PackageDividerView) convertView;
                    itemView = divider;
                }
                if (itemView == null) {
                    divider = new PackageDividerView(context);
                    itemView = divider;
                    divider.setTag(dividerViewTag);
                }
                divider.setPresenter(mPresenter);
                divider.setMark(coreModel.packageMark);
                divider.setItemInfo(packageDividerDTO);
                break;

            // Empty-state row inside the list. It uses the load-more adapter's shared empty tag
            // rather than a sentinel of this factory.
            case EMPTY_5_0_TYPE:
                PackageEmptyView empty = null;
                PackageEmptyDTO packageEmptyDTO = null;
                try {
                    packageEmptyDTO = JSONObject.parseObject(coreModel.packageData, PackageEmptyDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (packageEmptyDTO == null) {
                    return new View(context);
                }
                // BaseLoadMoreAdapter.EMPTY_TAG is also the tag that getEmptyItemView puts on the
                // layout it inflates, so views from both paths carry the same tag.
                if (convertView != null && convertView.getTag() == BaseLoadMoreAdapter.EMPTY_TAG) {
                    empty = (PackageEmptyView) convertView;
                    itemView = empty;
                }
                if (itemView == null) {
                    empty = new PackageEmptyView(context);
                    itemView = empty;
                    empty.setTag(BaseLoadMoreAdapter.EMPTY_TAG);
                }
                // Layout params are set on every bind, not just at creation: full parent width and
                // a fixed height of 316 dp converted to pixels through DensityUtil for this
                // context.
                empty.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
                    context, 316)));
                empty.setPresenter(mPresenter);
                empty.setMark(coreModel.packageMark);
                empty.setItemInfo(packageEmptyDTO);
                break;

            // Loading row with no payload, so nothing is parsed and no presenter or mark is bound.
            // It shares BaseLoadMoreAdapter.LOADING_TAG with getLoadingItemView.
            case LOADING_5_0_TYPE:
                PackageLoadingView loading = null;

                if (convertView != null && convertView.getTag() == BaseLoadMoreAdapter.LOADING_TAG) {
                    loading = (PackageLoadingView) convertView;
                    itemView = loading;
                }
                if (itemView == null) {
                    loading = new PackageLoadingView(context);
                    itemView = loading;
                    // Lottie is turned on only when the view is created. A recycled view tagged
                    // LOADING_TAG keeps whatever setting its creator gave it, and
                    // getLoadingItemView creates its views with Lottie off.
                    loading.setEnableLottie(true);
                    loading.setTag(BaseLoadMoreAdapter.LOADING_TAG);
                }
                // Reset on each call to full width and content height, so a recycled loading view
                // always gets these params.
                loading.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;

            // Text-button row, bound from PackageTextButtonDTO into PackageListTextItemView and
            // recycled through textItemViewTag.
            case TEXT_BUTTON_TYPE:
                PackageListTextItemView textItem = null;
                PackageTextButtonDTO textBtnDTO = null;
                try {
                    textBtnDTO = JSONObject
                        .parseObject(coreModel.packageData, PackageTextButtonDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (textBtnDTO == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == textItemViewTag) {
                    textItem = (PackageListTextItemView) convertView;
                    itemView = textItem;
                }
                if (itemView == null) {
                    textItem = new PackageListTextItemView(context);
                    itemView = textItem;
                    textItem.setTag(textItemViewTag);
                }
                textItem.setPresenter(mPresenter);
                textItem.setMark(coreModel.packageMark);
                textItem.setItemInfo(textBtnDTO);
                break;

            // This type is shown as a group title row: the payload parses as PackageGroupTitleDTO
            // and is bound to PackageListGroupTitleItemView.
            case DELIVERING_ANCHOR_5_0_TYPE:
                PackageListGroupTitleItemView groupTitle = null;
                PackageGroupTitleDTO titleDTO = null;
                try {
                    titleDTO = JSONObject.parseObject(coreModel.packageData, PackageGroupTitleDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (titleDTO == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == groupTitleViewTag) {
                    groupTitle = (PackageListGroupTitleItemView) convertView;
                    itemView = groupTitle;
                }
                if (itemView == null) {
                    groupTitle = new PackageListGroupTitleItemView(context);
                    itemView = groupTitle;
                    groupTitle.setTag(groupTitleViewTag);
                }
                groupTitle.setPresenter(mPresenter);
                groupTitle.setMark(coreModel.packageMark);
                groupTitle.setItemInfo(titleDTO);
                break;

            // Pure decoration with no payload, presenter or mark. Only the view instance is
            // chosen, and it is recycled through groupBottomViewTag.
            case BOTTOM_BACKGROUND_TYPE:
                PackageGroupBottomView groupBottomView = null;

                if (convertView != null && convertView.getTag() == groupBottomViewTag) {
                    groupBottomView = (PackageGroupBottomView) convertView;
                    itemView = groupBottomView;
                }
                if (itemView == null) {
                    groupBottomView = new PackageGroupBottomView(context);
                    itemView = groupBottomView;
                    groupBottomView.setTag(groupBottomViewTag);
                }
                break;

            // Like the bottom background, this row only creates or reuses a PackageGroupTopView
            // and binds no data.
            case TOP_BACKGROUND_TYPE:
                PackageGroupTopView groupTopView = null;

                if (convertView != null && convertView.getTag() == groupTopViewTag) {
                    groupTopView = (PackageGroupTopView) convertView;
                    itemView = groupTopView;
                }
                if (itemView == null) {
                    groupTopView = new PackageGroupTopView(context);
                    itemView = groupTopView;
                    groupTopView.setTag(groupTopViewTag);
                }
                break;

            // Built fresh on every call with no tag set, so convertView is ignored here and the
            // result never matches a reuse check in any case.
            case RECENT_SIGN_TITLE_TYPE:
                PackageGroupRecentSignView groupRecentSignView = null;

                groupRecentSignView = new PackageGroupRecentSignView(context);
                return groupRecentSignView;

            // Same handling as the recent-sign row: a new untagged view on every call, with no
            // payload, presenter or mark.
            case RECOMMEND_HEADER:
                PackageListRecommendHeaderView recommentHeader = null;

                recommentHeader = new PackageListRecommendHeaderView(context);
                return recommentHeader;

            // Recommendation content row. It is the only case that uses the adapter argument.
            case RECOMMEND_CONTENT_ITEM:
                PackageListRecommendItemView recommendTitle = null;
                PackageRecommendDatasDTO recommendDTO = null;
                try {
                    recommendDTO = JSONObject
                        .parseObject(coreModel.packageData, PackageRecommendDatasDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (recommendDTO == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == recommendItemViewTag) {
                    recommendTitle = (PackageListRecommendItemView) convertView;
                    itemView = recommendTitle;
                }
                if (itemView == null) {
                    recommendTitle = new PackageListRecommendItemView(context);
                    itemView = recommendTitle;
                    recommendTitle.setTag(recommendItemViewTag);
                }
                // The adapter is passed before the presenter and data, so the recommend view
                // already holds it when setItemInfo runs.
                recommendTitle.setAdapter(packageViewTypeRegistry);
                recommendTitle.setPresenter(mPresenter);
                recommendTitle.setMark(coreModel.packageMark);
                recommendTitle.setItemInfo(recommendDTO);
                break;

            // Send-package button group, bound from SendPackageButtonGroupDTO. The send footer
            // case below parses the same DTO class but uses a different view and sentinel.
            case SEND_PACKAGE_BUTTON_TYPE:
                SendPackageButtonGroupDTO buttonGroupDTO = null;
                SendPackageGroupButtonGroupView buttonGroupView = null;

                try {
                    buttonGroupDTO = JSONObject
                        .parseObject(coreModel.packageData, SendPackageButtonGroupDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (buttonGroupDTO == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == sendButtonGroupViewTag) {
                    buttonGroupView = (SendPackageGroupButtonGroupView) convertView;
                    itemView = buttonGroupView;
                }
                if (itemView == null) {
                    buttonGroupView = new SendPackageGroupButtonGroupView(context);
                    itemView = buttonGroupView;
                    buttonGroupView.setTag(sendButtonGroupViewTag);
                }

                buttonGroupView.setPresenter(mPresenter);
                buttonGroupView.setMark(coreModel.packageMark);
                buttonGroupView.setItemInfo(buttonGroupDTO);
                break;

            // Send-package order number line, bound from SendPackageNumLineDTO and recycled
            // through sendNumLineViewTag.
            case SEND_PACKAGE_ORDER_NUM_TYPE:
                SendPackageNumLineDTO numLineDTO = null;
                SendPackageNumLineView numLineView = null;

                try {
                    numLineDTO = JSONObject
                        .parseObject(coreModel.packageData, SendPackageNumLineDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (numLineDTO == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == sendNumLineViewTag) {
                    numLineView = (SendPackageNumLineView) convertView;
                    itemView = numLineView;
                }
                if (itemView == null) {
                    numLineView = new SendPackageNumLineView(context);
                    itemView = numLineView;
                    numLineView.setTag(sendNumLineViewTag);
                }

                numLineView.setPresenter(mPresenter);
                numLineView.setMark(coreModel.packageMark);
                numLineView.setItemInfo(numLineDTO);
                break;

            // Timed delivery card. Besides the usual parse handling it logs to MilavanLog both
            // when parsing fails and on each successful bind.
            case PACKAGE_TIME_DELIVERY_TYPE:
                PackageTimeDeliveryCardDTO timeDeliveryCardDTO = null;
                PackageTimeDeliveryCardView timeDeliveryCardView = null;

                try {
                    timeDeliveryCardDTO = JSONObject
                        .parseObject(coreModel.packageData, PackageTimeDeliveryCardDTO.class);
                } catch (Exception e) {
                    // The exception message is logged before the stack trace is printed, and the
                    // null DTO then leads to a blank View below.
                    MilavanLog.i(TAG, "TimeDeliveryCardData: catch exception:" + e.getMessage());
                    e.printStackTrace();
                }

                if (timeDeliveryCardDTO == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == timeDeliveryCardViewTag) {
                    timeDeliveryCardView = (PackageTimeDeliveryCardView) convertView;
                    itemView = timeDeliveryCardView;
                }
                if (itemView == null) {
                    timeDeliveryCardView = new PackageTimeDeliveryCardView(context);
                    itemView = timeDeliveryCardView;
                    timeDeliveryCardView.setTag(timeDeliveryCardViewTag);
                }
                // The whole parsed DTO is serialized back to JSON for the log on every bind, so
                // this costs one extra serialization per card shown.
                MilavanLog.i(TAG, "TimeDeliveryCardData:native:::" + JSON.toJSONString(timeDeliveryCardDTO));
                timeDeliveryCardView.setPresenter(mPresenter);
                timeDeliveryCardView.setMark(coreModel.packageMark);
                timeDeliveryCardView.setItemInfo(timeDeliveryCardDTO);

                break;

            // Send group header. It reuses PackageGroupHeaderDTO, but unlike GROUP_HEADER_5_0_TYPE
            // it does not check showHeader, so any non-null DTO is bound.
            case PACKAGE_SEND_HEAD_TYPE:
                PackageGroupHeaderDTO headerDTO = null;
                SendPackageGroupHeaderView sendPackageGroupHeaderView = null;

                try {
                    headerDTO = JSONObject
                        .parseObject(coreModel.packageData, PackageGroupHeaderDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (headerDTO == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == sendGroupHeaderViewTag) {
                    sendPackageGroupHeaderView = (SendPackageGroupHeaderView) convertView;
                    itemView = sendPackageGroupHeaderView;
                }
                if (itemView == null) {
                    sendPackageGroupHeaderView = new SendPackageGroupHeaderView(context);
                    itemView = sendPackageGroupHeaderView;
                    sendPackageGroupHeaderView.setTag(sendGroupHeaderViewTag);
                }

                sendPackageGroupHeaderView.setPresenter(mPresenter);
                sendPackageGroupHeaderView.setMark(coreModel.packageMark);
                sendPackageGroupHeaderView.setItemInfo(headerDTO);
                break;

            // Send-package info row, bound from SendPackageInfoDTO into SendPackageInfoItemView
            // and recycled through sendInfoViewTag.
            case PACKAGE_SEND_TYPE:
                SendPackageInfoDTO sendPackageInfoDTO = null;
                SendPackageInfoItemView sendPackageInfoItemView = null;

                try {
                    sendPackageInfoDTO = JSONObject
                        .parseObject(coreModel.packageData, SendPackageInfoDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (sendPackageInfoDTO == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == sendInfoViewTag) {
                    sendPackageInfoItemView = (SendPackageInfoItemView) convertView;
                    itemView = sendPackageInfoItemView;
                }
                if (itemView == null) {
                    sendPackageInfoItemView = new SendPackageInfoItemView(context);
                    itemView = sendPackageInfoItemView;
                    sendPackageInfoItemView.setTag(sendInfoViewTag);
                }

                sendPackageInfoItemView.setPresenter(mPresenter);
                sendPackageInfoItemView.setMark(coreModel.packageMark);
                sendPackageInfoItemView.setItemInfo(sendPackageInfoDTO);
                break;

            // Send group footer. Its payload parses as SendPackageButtonGroupDTO, the same class
            // as the send button row, but it is shown by SendPackageGroupFooterView with its own
            // sentinel.
            case PACKAGE_SEND_FOOT_TYPE:
                SendPackageButtonGroupDTO sendPackageButtonGroupDTO = null;
                SendPackageGroupFooterView sendPackageFooterView = null;

                try {
                    sendPackageButtonGroupDTO = JSONObject
                        .parseObject(coreModel.packageData, SendPackageButtonGroupDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (sendPackageButtonGroupDTO == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == sendGroupFooterViewTag) {
                    sendPackageFooterView = (SendPackageGroupFooterView) convertView;
                    itemView = sendPackageFooterView;
                }
                if (itemView == null) {
                    sendPackageFooterView = new SendPackageGroupFooterView(context);
                    itemView = sendPackageFooterView;
                    sendPackageFooterView.setTag(sendGroupFooterViewTag);
                }

                sendPackageFooterView.setPresenter(mPresenter);
                sendPackageFooterView.setMark(coreModel.packageMark);
                sendPackageFooterView.setItemInfo(sendPackageButtonGroupDTO);
                break;

            // Send-package text-button row, kept apart from TEXT_BUTTON_TYPE by its own DTO, view
            // class and sentinel.
            case PACKAGE_SEND_TEXT_BUTTON_TYPE:
                SendPackageTextButtonDTO sendPackageTextButtonDTO = null;
                SendPackageListTextItemView sendPackageListTextItemView = null;

                try {
                    sendPackageTextButtonDTO = JSONObject
                        .parseObject(coreModel.packageData, SendPackageTextButtonDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (sendPackageTextButtonDTO == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == sendTextItemViewTag) {
                    sendPackageListTextItemView = (SendPackageListTextItemView) convertView;
                    itemView = sendPackageListTextItemView;
                }
                if (itemView == null) {
                    sendPackageListTextItemView = new SendPackageListTextItemView(context);
                    itemView = sendPackageListTextItemView;
                    sendPackageListTextItemView.setTag(sendTextItemViewTag);
                }

                sendPackageListTextItemView.setPresenter(mPresenter);
                sendPackageListTextItemView.setMark(coreModel.packageMark);
                sendPackageListTextItemView.setItemInfo(sendPackageTextButtonDTO);
                break;
            // Delivery card row. It is the only case that changes the parsed object before binding
            // it.
            case PACKAGE_LIST_DELIVERY_TYPE:
                PackageDeliveryItem packageDeliveryItem = null;
                PackageDeliveryCardView packageDeliveryCardView = null;

                try {
                    packageDeliveryItem = JSONObject.parseObject(coreModel.packageData, PackageDeliveryItem.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (packageDeliveryItem == null) {
                    return new View(context);
                }

                if (convertView != null && convertView.getTag() == deliveryCardViewTag) {
                    packageDeliveryCardView = (PackageDeliveryCardView) convertView;
                    itemView = packageDeliveryCardView;
                }
                if (itemView == null) {
                    packageDeliveryCardView = new PackageDeliveryCardView(context);
                    itemView = packageDeliveryCardView;
                    packageDeliveryCardView.setTag(deliveryCardViewTag);
                }

                // Copies the raw JSON string onto the parsed item, so the card view receives both
                // the typed fields and the unparsed payload through setItemInfo.
                packageDeliveryItem.packageData = coreModel.packageData;
                packageDeliveryCardView.setPresenter(mPresenter);
                packageDeliveryCardView.setMark(coreModel.packageMark);
                packageDeliveryCardView.setItemInfo(packageDeliveryItem);

                break;
            // Filter or condition empty state. It parses the same PackageEmptyDTO as
            // EMPTY_5_0_TYPE but uses ConditionListEmptyView with conditionEmptyViewTag, and it
            // sets no layout params here.
            case PACKAGE_CONDITION_EMPTY_TYPE:
                PackageEmptyDTO conditionEmptyDTO = null;
                ConditionListEmptyView conditionListEmptyView = null;
                try {
                    conditionEmptyDTO = JSONObject.parseObject(coreModel.packageData,
                        PackageEmptyDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conditionEmptyDTO == null) {
                    return new View(context);
                }
                if (convertView != null && convertView.getTag() == conditionEmptyViewTag) {
                    conditionListEmptyView = (ConditionListEmptyView) convertView;
                    itemView = conditionListEmptyView;
                }
                if (itemView == null) {
                    conditionListEmptyView = new ConditionListEmptyView(context);
                    itemView = conditionListEmptyView;
                    conditionListEmptyView.setTag(conditionEmptyViewTag);
                }

                conditionListEmptyView.setPresenter(mPresenter);
                conditionListEmptyView.setMark(coreModel.packageMark);
                conditionListEmptyView.setItemInfo(conditionEmptyDTO);
                break;
            // Single folded-package row. It parses FoldingPackagesItemDTO, the same class the
            // multi case uses, and the two differ only in view class and sentinel.
            case GROUP_FOLDING_PACKAGE_SINGLE_TYPE:
                FoldingPackagesItemDTO singleFoldingDto = null;
                FoldingSinglePackageView singlePackageView = null;
                try {
                    singleFoldingDto = JSONObject.parseObject(coreModel.packageData, FoldingPackagesItemDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (singleFoldingDto == null) {
                    return new View(context);
                }
                if (convertView != null && convertView.getTag() == foldingSingleViewTag) {
                    singlePackageView = (FoldingSinglePackageView) convertView;
                    itemView = singlePackageView;
                }
                if (itemView == null) {
                    singlePackageView = new FoldingSinglePackageView(context);
                    itemView = singlePackageView;
                    singlePackageView.setTag(foldingSingleViewTag);
                }
                singlePackageView.setPresenter(mPresenter);
                singlePackageView.setMark(coreModel.packageMark);
                singlePackageView.setItemInfo(singleFoldingDto);
                break;
            // Multi folded-package row. Its own tag keeps a FoldingSinglePackageView from being
            // cast to FoldingMultiPackageView on reuse.
            case GROUP_FOLDING_PACKAGE_MULTI_TYPE:
                FoldingPackagesItemDTO multiFoldingItemDto = null;
                FoldingMultiPackageView multiPackageView = null;
                try {
                    multiFoldingItemDto = JSONObject.parseObject(coreModel.packageData, FoldingPackagesItemDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (multiFoldingItemDto == null) {
                    return new View(context);
                }
                if (convertView != null && convertView.getTag() == foldingMultiViewTag) {
                    multiPackageView = (FoldingMultiPackageView) convertView;
                    itemView = multiPackageView;
                }
                if (itemView == null) {
                    multiPackageView = new FoldingMultiPackageView(context);
                    itemView = multiPackageView;
                    multiPackageView.setTag(foldingMultiViewTag);
                }
                multiPackageView.setPresenter(mPresenter);
                multiPackageView.setMark(coreModel.packageMark);
                multiPackageView.setItemInfo(multiFoldingItemDto);
                break;
            // Expected-time or favourite row, bound from PackageExpectedTimeOrFavouriteDTO and
            // recycled through expectedTimeViewTag.
            case PACKAGE_EXCEPTED_TIME_OR_FAVOURITE_TYPE:
                PackageExpectedTimeOrFavouriteDTO timeOrFavouriteDTO = null;
                PackageExpectedTimeOrFavouriteView timeOrFavouriteView = null;
                try {
                    timeOrFavouriteDTO = JSONObject
                        .parseObject(coreModel.packageData, PackageExpectedTimeOrFavouriteDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (timeOrFavouriteDTO == null) {
                    return new View(context);
                }
                if (convertView != null && convertView.getTag() == expectedTimeViewTag) {
                    timeOrFavouriteView = (PackageExpectedTimeOrFavouriteView) convertView;
                    itemView = timeOrFavouriteView;
                }
                if (itemView == null) {
                    timeOrFavouriteView = new PackageExpectedTimeOrFavouriteView(context);
                    itemView = timeOrFavouriteView;
                    timeOrFavouriteView.setTag(expectedTimeViewTag);
                }
                timeOrFavouriteView.setPresenter(mPresenter);
                timeOrFavouriteView.setMark(coreModel.packageMark);
                timeOrFavouriteView.setItemInfo(timeOrFavouriteDTO);
                break;
            // Data-use licence row. It is shown by PackageTipGuideView and recycled through
            // tipGuideViewTag.
            case PACKAGE_DATA_USE_LICENSE_TYPE:
                PackageDataUseLicenceDTO usageLicenceDTO = null;
                PackageTipGuideView packageTipGuideView = null;
                try {
                    usageLicenceDTO = JSONObject.parseObject(coreModel.packageData,
                        PackageDataUseLicenceDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (usageLicenceDTO == null) {
                    return new View(context);
                }
                if (convertView != null && convertView.getTag() == tipGuideViewTag) {
                    packageTipGuideView = (PackageTipGuideView) convertView;
                    itemView = packageTipGuideView;
                }
                if (itemView == null) {
                    packageTipGuideView = new PackageTipGuideView(context);
                    itemView = packageTipGuideView;
                    packageTipGuideView.setTag(tipGuideViewTag);
                }
                packageTipGuideView.setPresenter(mPresenter);
                packageTipGuideView.setMark(coreModel.packageMark);
                packageTipGuideView.setItemInfo(usageLicenceDTO);
                break;
            // Account binding or authorization row, bound from AccountAuthorizationHolderDTO into
            // AccountAuthorizationHolderView.
            case ACCOUNT_BINDING_OR_AUTHORIZATION_TYPE:
                AccountAuthorizationHolderDTO accountAuthorizationHolderDTO = null;
                AccountAuthorizationHolderView accountHolderView = null;
                try {
                    accountAuthorizationHolderDTO = JSONObject.parseObject(coreModel.packageData,
                        AccountAuthorizationHolderDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (accountAuthorizationHolderDTO == null) {
                    return new View(context);
                }
                if (convertView != null && convertView.getTag() == accountAuthViewTag) {
                    accountHolderView = (AccountAuthorizationHolderView) convertView;
                    itemView = accountHolderView;
                }
                if (itemView == null) {
                    accountHolderView = new AccountAuthorizationHolderView(context);
                    itemView = accountHolderView;
                    accountHolderView.setTag(accountAuthViewTag);
                }
                accountHolderView.setPresenter(mPresenter);
                accountHolderView.setMark(coreModel.packageMark);
                accountHolderView.setItemInfo(accountAuthorizationHolderDTO);
                break;

            // DX template row. It is parsed once, and the constructor flag then decides which of
            // two view classes shows it. Both branches share dxTemplateViewTag.
            case PACKAGE_DYNAMICX_TYPE:
                DXTemplateDOT dxTemplateDOT = null;
                try {
                    dxTemplateDOT = JSONObject.parseObject(coreModel.packageData, DXTemplateDOT.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dxTemplateDOT == null) {
                    return new View(context);
                }
                // With the flag set, the older PackageDXTemplateView is used; otherwise
                // PackageDXTemplateViewV2. Both branches bind presenter, mark, snapshot flag and
                // data in the same order.
                if (dxCardDowngraded) {
                    PackageDXTemplateView dxTemplateView = null;
                    if (convertView != null && convertView.getTag() == dxTemplateViewTag) {
                        dxTemplateView = (PackageDXTemplateView) convertView;
                        itemView = dxTemplateView;
                    }
                    if (itemView == null) {
                        dxTemplateView = new PackageDXTemplateView(context);
                        itemView = dxTemplateView;
                        dxTemplateView.setTag(dxTemplateViewTag);
                    }

                    dxTemplateView.setPresenter(mPresenter);
                    dxTemplateView.setMark(coreModel.packageMark);
                    // As in the regular package row, the snapshot flag is passed on each bind so a
                    // reused template view reflects the current item.
                    dxTemplateView.setSnapShotData(coreModel.isSnapShotData);
                    dxTemplateView.setItemInfo(dxTemplateDOT);
                } else {
                    PackageDXTemplateViewV2 dxTemplateView = null;
                    if (convertView != null && convertView.getTag() == dxTemplateViewTag) {
                        dxTemplateView = (PackageDXTemplateViewV2) convertView;
                        itemView = dxTemplateView;
                    }
                    if (itemView == null) {
                        dxTemplateView = new PackageDXTemplateViewV2(context);
                        itemView = dxTemplateView;
                        dxTemplateView.setTag(dxTemplateViewTag);
                    }

                    dxTemplateView.setPresenter(mPresenter);
                    dxTemplateView.setMark(coreModel.packageMark);
                    dxTemplateView.setSnapShotData(coreModel.isSnapShotData);
                    dxTemplateView.setItemInfo(dxTemplateDOT);
                }
                break;
            // Folded station group. Its view gets the parsed group plus a callback that builds
            // child rows, so child rendering goes back through createItemView.
            case PACKAGE_STATION_FOLD:
                FoldStationGroupDOT foldStationGroupDOT = null;
                // As in the other cases, a parse exception is caught here, and a null result gives
                // a blank View instead of reaching setItemInfo.
                try {
                    foldStationGroupDOT = JSONObject.parseObject(coreModel.packageData, FoldStationGroupDOT.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (foldStationGroupDOT == null) {
                    return new View(context);
                }
                FoldStationPackageView foldStationPackageView = null;
                if (convertView != null && convertView.getTag() == foldStationViewTag) {
                    foldStationPackageView = (FoldStationPackageView) convertView;
                    itemView = foldStationPackageView;
                }
                if (itemView == null) {
                    foldStationPackageView = new FoldStationPackageView(context);
                    itemView = foldStationPackageView;
                    foldStationPackageView.setTag(foldStationViewTag);
                }
                // Child items of the folded group are built through this factory as well.
                foldStationPackageView.setItemInfo(foldStationGroupDOT, new Function1<PackageNativeDataItem, View>() {

                    // Each child item passed to this callback goes through the full type switch
                    // with the context, convertView, parent and adapter captured from the outer
                    // call. A child can be any row kind, including another folded station group.
                    @Override
                    public View invoke(PackageNativeDataItem packageNativeDataItem) {
                        View childView = createItemView(context, convertView, parent, packageNativeDataItem,
                            packageViewTypeRegistry);
                        return childView;
                    }
                });
                // The presenter is set after setItemInfo in this case, and no mark is set, unlike
                // the other data-backed rows.
                foldStationPackageView.setPresenter(mPresenter);
                break;
            // Any type without a case gets a blank untagged View, so unsupported items take a list
            // slot but show nothing.
            default:
                return new View(context);
        }
        // Reached only by cases that end with break. itemView is non-null here, since each of
        // those cases either reuses or creates its view.
        return itemView;
    }

    /**
     * Builds the paging loading row outside createItemView. It reuses a view only when it carries
     * BaseLoadMoreAdapter.LOADING_TAG, the same tag LOADING_5_0_TYPE uses.
     */
    public View getLoadingItemView(int position, ViewGroup parent, View convertView) {
        View convert = null;
        if (convertView != null && convertView.getTag() == BaseLoadMoreAdapter.LOADING_TAG) {
            convert = convertView;
        }
        if (null == convert) {
            convert = new PackageLoadingView(parent.getContext());
            ((PackageLoadingView)convert).setEnableLottie(false);
            convert.setTag(BaseLoadMoreAdapter.LOADING_TAG);
        }
        // The loading view's layout must contain package_item_header. That header is shown only at
        // list position 0: position 0 gives VISIBLE, and position 3 gives GONE.
        convert.findViewById(R.id.package_item_header).setVisibility(
            position == 0 ? View.VISIBLE : View.GONE);
        return convert;
    }

    /**
     * Builds the error row with a message and retry callback. It returns the view only when the
     * inflated or recycled root is a LoadingErrorView, so callers must handle a null result.
     */
    public View getErrorItemView(String errorMsg, LoadingErrorView.LoadRetry loadRetry, ViewGroup parent,
                                 View convertView) {

        View convert = null;
        if (convertView != null && convertView.getTag() == BaseLoadMoreAdapter.ERROR_TAG) {
            convert = convertView;
        }
        if (null == convert) {
            // Inflated with attachToRoot false, so the parent supplies layout params but the list
            // adapter, not the inflater, adds the view to the parent.
            convert = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.home_package_error_item, parent, false);
            convert.setTag(BaseLoadMoreAdapter.ERROR_TAG);
        }
        // The error layout must provide a TextView with the id android.R.id.text1. The message is
        // written before the type check below, so it is set even when the method then returns
        // null.
        TextView textView = (TextView) convert.findViewById(android.R.id.text1);
        textView.setText(errorMsg);

        // Only a LoadingErrorView root can take the retry callback. Any other root makes this
        // method return null, not the view.
        if (!(convert instanceof LoadingErrorView)) {
            return null;
        }
        ((LoadingErrorView) convert).setCallBack(loadRetry);
        return convert;
    }

    /**
     * Builds the paging empty row from package_empty_view without binding data. It reuses any view
     * tagged BaseLoadMoreAdapter.EMPTY_TAG, the same tag the in-list EMPTY_5_0_TYPE row uses.
     */
    public View getEmptyItemView(ViewGroup parent, View convertView) {
        View convert = null;
        if (convertView != null && convertView.getTag() == BaseLoadMoreAdapter.EMPTY_TAG) {
            convert = convertView;
        }
        if (null == convert) {
            convert = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.package_empty_view, parent, false);
            convert.setTag(BaseLoadMoreAdapter.EMPTY_TAG);
        }
        return convert;
    }

}
