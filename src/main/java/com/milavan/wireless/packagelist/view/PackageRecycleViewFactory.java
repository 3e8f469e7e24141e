/*
 * Turns package-list rows into RecyclerView items: getBusinessItemViewType maps a
 * PackageNativeDataItem to an integer view type, createViewHolder builds the matching view inside
 * a BasePackageItemViewHolder, and bindItemViewHolder parses the row's packageData JSON into that
 * type's model and hands it to the view. When parsing yields nothing, the view is hidden. All
 * three calls must agree on the type number, because binding casts the holder's view to the class
 * that creation chose. The presenter and tab listeners stored by the setters reach views during
 * creation and binding, so they should be set first. Each method except the constructor first
 * checks the static $ipChange field and, when an IpChange is present, forwards its arguments to
 * ipc$dispatch instead of running its own body. Other helpers create the loading, error and empty
 * views, reusing a passed view only when its tag matches.
 */
package com.milavan.wireless.packagelist.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.homepage.view.widget.list.PackageViewTypeRegistry;
import com.milavan.wireless.packagelist.entity.AccountAuthorizationHolderDTO;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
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
import com.milavan.wireless.packagelist.view.adapter.EmptyBasePackageView;
import com.milavan.wireless.packagelist.view.adapter.FeedbackCardHolderView;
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
import com.milavan.wireless.packagelist.view.adapter.viewholder.BasePackageItemViewHolder;
import com.milavan.wireless.packagelist.view.fragment.ConditionListEmptyView;
import com.milavan.wireless.widget.adapter.BaseLoadMoreAdapter;
import com.milavan.wireless.widget.view.LoadingErrorView;

import kotlin.jvm.functions.Function1;

/**
 * One instance holds the context, presenter and tab listeners shared by every view it creates and
 * binds. Rows bound after a setter call see the new value; rows bound before keep the old one.
 */
@TryCatchMonitor(moduleName = "QueryPackage")
public class PackageRecycleViewFactory {
    /**
     * Static, volatile hook read at the start of each method. While it is null the local body
     * runs; otherwise the call goes to its ipc$dispatch with a method key and the arguments packed
     * in an Object array.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Log tag taken from the runtime class's simple name, so a subclass logs under its own name;
     * parseItemData logs with it.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Context from the constructor. createLoadingView and contextOf use it, while createViewHolder
     * uses the context it is given.
     */
    private Context mContext;
    /**
     * Listeners from setTabClickListeners, passed to the anchor view when binding type 0; both
     * stay null until that setter runs.
     */
    private View.OnClickListener mOnTabClickListener;
    private PackageAnchorBaseView.OnParentAnchorClickListener mOnTabParentClickListener;
    /**
     * Presenter from setPresenter. It decides group display when type 2 is created and is given to
     * most bound views.
     */
    private IPackageListPresent mPresenter;

    // Gives the nested item-view builder access to the factory's context.
    public static Context contextOf(PackageRecycleViewFactory factory) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return factory.mContext;
        }
        return (Context) ipChange.ipc$dispatch("66919806", new Object[]{factory});
    }

    /**
     * Stores both listeners for later anchor binding. Views already bound keep the references they
     * received, so this must run before type 0 rows are bound.
     */
    public void setTabClickListeners(View.OnClickListener onClickListener, PackageAnchorBaseView.OnParentAnchorClickListener onParentAnchorClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mOnTabClickListener = onClickListener;
            this.mOnTabParentClickListener = onParentAnchorClickListener;
            return;
        }
        ipChange.ipc$dispatch("4150d980", new Object[]{this, onClickListener, onParentAnchorClickListener});
    }

    /**
     * Takes only the context and does not check the hook; the presenter and listeners come later
     * through their setters.
     */
    public PackageRecycleViewFactory(Context context) {
        this.mContext = context;
    }

    /**
     * Must run before type 2 holders are created. With no presenter, or any presenter other than
     * PackageListPresenterImpl, the info view is told to show groups.
     */
    public void setPresenter(IPackageListPresent iPackageListPresent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mPresenter = iPackageListPresent;
            return;
        }
        ipChange.ipc$dispatch("577fc8b6", new Object[]{this, iPackageListPresent});
    }

    /**
     * Builds a fresh view for type i and wraps it in a BasePackageItemViewHolder; the view
     * argument is not read here. Types 0 to 13 and 17 to 37 each get their own view class and
     * 100039 gets PackageDXTemplateViewV2. Any other number gets an EmptyBasePackageView, for
     * example the fallback 15 from getBusinessItemViewType, or 14 and 16.
     */
    public RecyclerView.ViewHolder createViewHolder(Context context, View view, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // 100039 is tested before the switch because it lies far outside the 0 to 37 range
            // that the switches cover.
            if (i != 100039) {
                switch (i) {
                    case 0:
                        return new BasePackageItemViewHolder(new PackageAnchorGroupOldBetterView(context));
                    case 1:
                        return new BasePackageItemViewHolder(new PackageGroupHeaderView(context));
                    case 2:
                        PackageInfoItemView packageInfoItemView = new PackageInfoItemView(context);
                        // Group display is on unless the presenter is a PackageListPresenterImpl.
                        // A null presenter also turns it on, since instanceof is false for null.
                        packageInfoItemView.setGroupShow(!(this.mPresenter instanceof PackageListPresenterImpl));
                        return new BasePackageItemViewHolder(packageInfoItemView);
                    case 3:
                        return new BasePackageItemViewHolder(new PackageGroupFooterView(context));
                    case 4:
                        return new BasePackageItemViewHolder(new PackageDividerView(context));
                    case 5:
                        return new BasePackageItemViewHolder(new PackageEmptyView(context));
                    case 6:
                        return new BasePackageItemViewHolder(new PackageLoadingView(context));
                    case 7:
                        return new BasePackageItemViewHolder(new PackageListTextItemView(context));
                    case 8:
                        return new BasePackageItemViewHolder(new PackageListGroupTitleItemView(context));
                    case 9:
                        return new BasePackageItemViewHolder(new PackageGroupBottomView(context));
                    case 10:
                        return new BasePackageItemViewHolder(new PackageGroupTopView(context));
                    case 11:
                        return new BasePackageItemViewHolder(new PackageGroupRecentSignView(context));
                    case 12:
                        return new BasePackageItemViewHolder(new PackageListRecommendHeaderView(context));
                    case 13:
                        return new BasePackageItemViewHolder(new PackageListRecommendItemView(context));
                    // Numbers that are not 0 to 13 fall through to a second switch covering 17 to
                    // 37.
                    default:
                        switch (i) {
                            case 17:
                                return new BasePackageItemViewHolder(new PackageStrategyCard(context));
                            case 18:
                                return new BasePackageItemViewHolder(new PackageListFeedbackItemView(context));
                            case 19:
                                return new BasePackageItemViewHolder(new PackageTimeDeliveryCardView(context));
                            case 20:
                                return new BasePackageItemViewHolder(new FeedbackCardHolderView(context));
                            case 21:
                                return new BasePackageItemViewHolder(new SendPackageGroupHeaderView(context));
                            case 22:
                                return new BasePackageItemViewHolder(new SendPackageInfoItemView(context));
                            case 23:
                                return new BasePackageItemViewHolder(new SendPackageGroupFooterView(context));
                            case 24:
                                return new BasePackageItemViewHolder(new SendPackageGroupButtonGroupView(context));
                            case 25:
                                return new BasePackageItemViewHolder(new SendPackageNumLineView(context));
                            case 26:
                                return new BasePackageItemViewHolder(new SendPackageListTextItemView(context));
                            case 27:
                                return new BasePackageItemViewHolder(new PackageDeliveryCardView(context));
                            case 28:
                                return new BasePackageItemViewHolder(new ConditionListEmptyView(context));
                            case 29:
                                return new BasePackageItemViewHolder(new PackageGroupThirdStationHeaderView(context));
                            case 30:
                                return new BasePackageItemViewHolder(new PackageThirdStationHeaderView(context));
                            case 31:
                                return new BasePackageItemViewHolder(new FoldingSinglePackageView(context));
                            case 32:
                                return new BasePackageItemViewHolder(new FoldingMultiPackageView(context));
                            case 33:
                                return new BasePackageItemViewHolder(new PackageTipGuideView(context));
                            case 34:
                                return new BasePackageItemViewHolder(new AccountAuthorizationHolderView(context));
                            case 35:
                                return new BasePackageItemViewHolder(new PackageDXTemplateView(context));
                            case 36:
                                return new BasePackageItemViewHolder(new PackageExpectedTimeOrFavouriteView(context));
                            case 37:
                                return new BasePackageItemViewHolder(new FoldStationPackageView(context));
                            // Unknown types still get a holder, so the adapter never receives
                            // null; binding such a type later does nothing, because
                            // bindItemViewHolder's default case returns.
                            default:
                                return new BasePackageItemViewHolder(new EmptyBasePackageView(context));
                        }
                }
            } else {
                return new BasePackageItemViewHolder(new PackageDXTemplateViewV2(context));
            }
        } else {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("3850354e", new Object[]{this, context, view, new Integer(i)});
        }
    }

    /**
     * Chooses the view type for a row. A null row gives 15. A PACKAGE_DYNAMICX_TYPE row gives
     * 100039 only if its packageData parses into a non-null DXTemplateDOT. Any other row uses the
     * number registered for its PackageListType in PackageViewTypeRegistry.VIEW_TYPES, or 15 when
     * the map has no entry. For example, a DynamicX row whose JSON throws is reported, printed and
     * returned as 15, so it gets the empty view.
     */
    public int getBusinessItemViewType(PackageNativeDataItem packageNativeDataItem) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (packageNativeDataItem == null) {
                return 15;
            }
            PackageListType packageListType = PackageListType.get(packageNativeDataItem.type);
            if (packageListType == PackageListType.PACKAGE_DYNAMICX_TYPE) {
                DXTemplateDOT dXTemplateDOT = null;
                // The template is parsed only to test that it parses; the object is dropped, and
                // binding parses the same JSON again.
                try {
                    dXTemplateDOT = JSONObject.parseObject(packageNativeDataItem.packageData, DXTemplateDOT.class);
                } catch (Exception e) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/view/PackageRecycleViewFactory", "", "getBusinessItemViewType", 0);
                    e.printStackTrace();
                }
                return dXTemplateDOT == null ? 15 : 100039;
            } else if (PackageViewTypeRegistry.VIEW_TYPES.containsKey(packageListType)) {
                // containsKey is checked first so that a missing entry never reaches intValue.
                return PackageViewTypeRegistry.VIEW_TYPES.get(packageListType).intValue();
            } else {
                return 15;
            }
        } else {
            return ((Number) ipChange.ipc$dispatch("a47092c5", new Object[]{this, packageNativeDataItem})).intValue();
        }
    }

    /**
     * Fills the view of a holder made by createViewHolder for the same type i, casting itemView to
     * that type's class, so a holder built for another type would fail the cast. Most types go
     * through bindModelToView, which hides the view when parsing gives null. The cases below add
     * type-specific checks or setup.
     */
    public void bindItemViewHolder(int i, RecyclerView.ViewHolder viewHolder, PackageNativeDataItem packageNativeDataItem) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View view = viewHolder.itemView;
            if (i != 100039) {
                switch (i) {
                    case 0:
                        PackageAnchorDTO anchorData = parseItemData(packageNativeDataItem, PackageAnchorDTO.class);
                        // An anchor row is hidden both when it fails to parse and when it parses
                        // with a null or empty anchors list.
                        if (anchorData == null || anchorData.anchors == null || anchorData.anchors.size() == 0) {
                            view.setVisibility(8);
                            return;
                        }
                        ((PackageAnchorGroupOldBetterView) view).setOnAnchorClickListener(this.mOnTabParentClickListener, this.mOnTabClickListener);
                        bindView((BasePackageView) view, packageNativeDataItem, anchorData);
                        return;
                    case 1:
                        PackageGroupHeaderDTO headData = parseItemData(packageNativeDataItem, PackageGroupHeaderDTO.class);
                        // A header that parses but has showHeader false is hidden, just like one
                        // that fails to parse.
                        if (headData == null || !headData.showHeader) {
                            view.setVisibility(8);
                            return;
                        } else {
                            bindView((BasePackageView) view, packageNativeDataItem, headData);
                            return;
                        }
                    case 2:
                        PackageInfoDTO packageInfoDTO = parseItemData(packageNativeDataItem, PackageInfoDTO.class);
                        if (packageInfoDTO == null) {
                            view.setVisibility(8);
                            return;
                        } else {
                            ((PackageInfoItemView) view).setSnapShotData(packageNativeDataItem.isSnapShotData);
                            bindView((BasePackageView) view, packageNativeDataItem, packageInfoDTO);
                            return;
                        }
                    case 3:
                        bindModelToView(packageNativeDataItem, PackageGroupFooterDTO.class, view);
                        return;
                    case 4:
                        bindModelToView(packageNativeDataItem, PackageDividerDTO.class, view);
                        return;
                    case 5:
                        bindModelToView(packageNativeDataItem, PackageEmptyDTO.class, view);
                        return;
                    case 6:
                        // The loading row ignores the item. It turns Lottie on, tags itself with
                        // LOADING_TAG and takes full width with wrapped height (MATCH_PARENT,
                        // WRAP_CONTENT). Visibility is not reset, since nothing here hides this
                        // view.
                        PackageLoadingView packageLoadingView = (PackageLoadingView) view;
                        packageLoadingView.setEnableLottie(true);
                        packageLoadingView.setTag(BaseLoadMoreAdapter.LOADING_TAG);
                        packageLoadingView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        return;
                    case 7:
                        bindModelToView(packageNativeDataItem, PackageTextButtonDTO.class, view);
                        return;
                    case 8:
                        bindModelToView(packageNativeDataItem, PackageGroupTitleDTO.class, view);
                        return;
                    // Types 9 to 12 are shown as built, with no data bound to them.
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        return;
                    case 13:
                        bindModelToView(packageNativeDataItem, PackageRecommendDatasDTO.class, view);
                        return;
                    default:
                        switch (i) {
                            case 17:
                                bindModelToView(packageNativeDataItem, PackageStrategyInfoDto.class, view);
                                return;
                            case 18:
                                bindModelToView(packageNativeDataItem, PackageItemFeedbackDto.class, view);
                                return;
                            case 19:
                                bindModelToView(packageNativeDataItem, PackageTimeDeliveryCardDTO.class, view);
                                return;
                            case 20:
                                // The feedback card takes the raw item, not a parsed model. It is
                                // hidden when the item is null, when its packageData is empty, or
                                // when the view is not a FeedbackCardHolderView. Unlike bindView,
                                // this path sets no tempId.
                                if (packageNativeDataItem == null || TextUtils.isEmpty(packageNativeDataItem.packageData) || !(view instanceof FeedbackCardHolderView)) {
                                    view.setVisibility(8);
                                    return;
                                }
                                view.setVisibility(0);
                                BasePackageView basePackageView = (BasePackageView) view;
                                basePackageView.setPresenter(this.mPresenter);
                                basePackageView.setMark(packageNativeDataItem.packageMark);
                                ((FeedbackCardHolderView) view).setItemInfo(packageNativeDataItem);
                                return;
                            case 21:
                                bindModelToView(packageNativeDataItem, PackageGroupHeaderDTO.class, view);
                                return;
                            case 22:
                                bindModelToView(packageNativeDataItem, SendPackageInfoDTO.class, view);
                                return;
                            case 23:
                            case 24:
                                bindModelToView(packageNativeDataItem, SendPackageButtonGroupDTO.class, view);
                                return;
                            case 25:
                                bindModelToView(packageNativeDataItem, SendPackageNumLineDTO.class, view);
                                return;
                            case 26:
                                bindModelToView(packageNativeDataItem, SendPackageTextButtonDTO.class, view);
                                return;
                            case 27:
                                PackageDeliveryItem packageDeliveryItem = parseItemData(packageNativeDataItem, PackageDeliveryItem.class);
                                if (packageDeliveryItem == null) {
                                    view.setVisibility(8);
                                    return;
                                } else {
                                    // The parsed item also keeps the raw JSON string it came from,
                                    // copied over from the row.
                                    packageDeliveryItem.packageData = packageNativeDataItem.packageData;
                                    bindView((BasePackageView) view, packageNativeDataItem, packageDeliveryItem);
                                    return;
                                }
                            case 28:
                                bindModelToView(packageNativeDataItem, PackageEmptyDTO.class, view);
                                return;
                            case 29:
                                bindModelToView(packageNativeDataItem, PackageGroupThirdStationHeaderDTO.class, view);
                                return;
                            case 30:
                                bindModelToView(packageNativeDataItem, PackageThirdStationHeaderDTO.class, view);
                                return;
                            case 31:
                            case 32:
                                bindModelToView(packageNativeDataItem, FoldingPackagesItemDTO.class, view);
                                return;
                            case 33:
                                bindModelToView(packageNativeDataItem, PackageDataUseLicenceDTO.class, view);
                                return;
                            case 34:
                                // This type parses inline rather than through parseItemData and
                                // reports failures under bindItemViewHolder. A null row throws
                                // inside the try and is caught, leaving the DTO null so the view
                                // is hidden.
                                AccountAuthorizationHolderDTO accountAuthorizationHolderDTO = null;
                                try {
                                    accountAuthorizationHolderDTO = JSONObject.parseObject(packageNativeDataItem.packageData, AccountAuthorizationHolderDTO.class);
                                } catch (Exception e) {
                                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/view/PackageRecycleViewFactory", "", "bindItemViewHolder", 0);
                                    e.printStackTrace();
                                }
                                if (accountAuthorizationHolderDTO == null) {
                                    view.setVisibility(8);
                                    return;
                                }
                                // Visibility, presenter and mark are set by hand here, and tempId
                                // is not set.
                                view.setVisibility(0);
                                AccountAuthorizationHolderView accountAuthorizationHolderView = (AccountAuthorizationHolderView) view;
                                accountAuthorizationHolderView.setPresenter(this.mPresenter);
                                accountAuthorizationHolderView.setMark(packageNativeDataItem.packageMark);
                                accountAuthorizationHolderView.setItemInfo(accountAuthorizationHolderDTO);
                                return;
                            case 35:
                                // Types 35 and 100039 bind the same DXTemplateDOT the same way;
                                // they differ only in the view class created for them.
                                DXTemplateDOT dXTemplateDOT2 = parseItemData(packageNativeDataItem, DXTemplateDOT.class);
                                if (dXTemplateDOT2 == null) {
                                    view.setVisibility(8);
                                    return;
                                } else {
                                    ((PackageDXTemplateView) view).setSnapShotData(packageNativeDataItem.isSnapShotData);
                                    bindView((BasePackageView) view, packageNativeDataItem, dXTemplateDOT2);
                                    return;
                                }
                            case 36:
                                bindModelToView(packageNativeDataItem, PackageExpectedTimeOrFavouriteDTO.class, view);
                                return;
                            case 37:
                                FoldStationGroupDOT foldStationGroupDOT = parseItemData(packageNativeDataItem, FoldStationGroupDOT.class);
                                if (foldStationGroupDOT == null) {
                                    view.setVisibility(8);
                                    return;
                                } else {
                                    // A group that parses is made visible, and the view receives a
                                    // callback for building its child rows instead of those rows
                                    // coming from the RecyclerView.
                                    view.setVisibility(0);
                                    ((FoldStationPackageView) view).setItemInfo(foldStationGroupDOT, new Function1() {
                                        // The callback has its own hook field, checked separately
                                        // from the factory's.
                                        public static transient volatile IpChange $ipChange;

                                        // Function1 entry point: casts its argument to
                                        // PackageNativeDataItem and returns the View built for it.
                                        @Override
                                        public Object invoke(Object obj) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                return buildItemView((PackageNativeDataItem) obj);
                                            }
                                            return ipChange.ipc$dispatch("c9923577", new Object[]{this, obj});
                                        }

                                        // Runs a child row through the same three steps as the
                                        // list itself: view type, new holder made with the
                                        // factory's context, then bind, and returns the item view.
                                        // A child whose type is 37 would nest another fold-station
                                        // group in the same way.
                                        public View buildItemView(PackageNativeDataItem packageNativeDataItem) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                int businessItemViewType = PackageRecycleViewFactory.this.getBusinessItemViewType(packageNativeDataItem);
                                                PackageRecycleViewFactory packageRecycleViewFactory = PackageRecycleViewFactory.this;
                                                // Uses the factory's own context, not the group
                                                // view's, and passes null for the view argument,
                                                // which createViewHolder does not read.
                                                RecyclerView.ViewHolder createViewHolder = packageRecycleViewFactory.createViewHolder(PackageRecycleViewFactory.contextOf(packageRecycleViewFactory), null, businessItemViewType);
                                                PackageRecycleViewFactory.this.bindItemViewHolder(businessItemViewType, createViewHolder, packageNativeDataItem);
                                                return createViewHolder.itemView;
                                            }
                                            return (View) ipChange.ipc$dispatch("acd197f5", new Object[]{this, packageNativeDataItem});
                                        }
                                    });
                                    ((BasePackageView) view).setPresenter(this.mPresenter);
                                    return;
                                }
                            default:
                                return;
                        }
                }
            } else {
                // Type 100039 comes from a DynamicX row in getBusinessItemViewType. The template
                // is parsed again here and, as for type 35, the snapshot flag is set before
                // bindView.
                DXTemplateDOT dXTemplateDOT3 = parseItemData(packageNativeDataItem, DXTemplateDOT.class);
                if (dXTemplateDOT3 == null) {
                    view.setVisibility(8);
                    return;
                } else {
                    ((PackageDXTemplateViewV2) view).setSnapShotData(packageNativeDataItem.isSnapShotData);
                    bindView((BasePackageView) view, packageNativeDataItem, dXTemplateDOT3);
                    return;
                }
            }
        } else {
            ipChange.ipc$dispatch("29eadeae", new Object[]{this, new Integer(i), viewHolder, packageNativeDataItem});
        }
    }

    /**
     * Parses the row's packageData JSON into cls with fastjson. Any exception, including the
     * NullPointerException from a null row, is reported to TryCatchExceptionHandler, logged and
     * turned into null. A parse that succeeds may also return null, so callers treat null as no
     * data and hide the view.
     */
    @Nullable
    private <T> T parseItemData(PackageNativeDataItem packageNativeDataItem, Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                return JSONObject.parseObject(packageNativeDataItem.packageData, cls);
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/view/PackageRecycleViewFactory", "", "transforToRenderData", 0);
                Log.e(this.TAG, "parse anchor error", e);
                return null;
            }
        } else {
            return (T) ipChange.ipc$dispatch("f9da042d", new Object[]{this, packageNativeDataItem, cls});
        }
    }

    /**
     * Shared path for types that need no extra setup: parse into cls, then hide on null or bind
     * through bindView. T is bounded by BasePackageModel so the result can go to setItemInfo.
     */
    private <T extends BasePackageModel> void bindModelToView(PackageNativeDataItem packageNativeDataItem, Class<T> cls, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            T t = parseItemData(packageNativeDataItem, cls);
            if (t == null) {
                view.setVisibility(8);
            } else {
                bindView((BasePackageView) view, packageNativeDataItem, t);
            }
        } else {
            ipChange.ipc$dispatch("401a530d", new Object[]{this, packageNativeDataItem, cls, view});
        }
    }

    /**
     * Visibility is reset to VISIBLE first, because a recycled holder may still be GONE from an
     * earlier failed bind. Presenter, mark and tempId are then set before setItemInfo, so the view
     * has them when it receives the model.
     */
    private void bindView(BasePackageView basePackageView, PackageNativeDataItem packageNativeDataItem, BasePackageModel basePackageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            basePackageView.setVisibility(0);
            basePackageView.setPresenter(this.mPresenter);
            basePackageView.setMark(packageNativeDataItem.packageMark);
            basePackageView.setTempId(packageNativeDataItem.tempId);
            basePackageView.setItemInfo(basePackageModel);
            return;
        }
        ipChange.ipc$dispatch("b9fc1e8c", new Object[]{this, basePackageView, packageNativeDataItem, basePackageModel});
    }

    /**
     * Standalone loading view built with the factory context, with Lottie off and no tag, unlike
     * the in-list loading row of type 6.
     */
    public View createLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PackageLoadingView packageLoadingView = new PackageLoadingView(this.mContext);
            packageLoadingView.setEnableLottie(false);
            return packageLoadingView;
        }
        return (View) ipChange.ipc$dispatch("f2b053a7", new Object[]{this});
    }

    /**
     * Returns an error view showing str, with loadRetry as its retry callback. The passed view is
     * reused only when its tag is the same object as ERROR_TAG. Otherwise home_package_error_item
     * is inflated with viewGroup's context, not attached, and tagged so a later call can reuse it.
     */
    public View createErrorView(String str, LoadingErrorView.LoadRetry loadRetry, ViewGroup viewGroup, View view) {
        IpChange ipChange = $ipChange;
        LoadingErrorView view2;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (view == null || view.getTag() != BaseLoadMoreAdapter.ERROR_TAG) {
                view = null;
            }
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_package_error_item, viewGroup, false);
                view.setTag(BaseLoadMoreAdapter.ERROR_TAG);
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(str);
            // If the reused or inflated view is not a LoadingErrorView, null is returned and no
            // callback is set.
            if (!(view instanceof LoadingErrorView)) {
                view2 = null;
            } else {
                view2 = (LoadingErrorView) view;
            }
            if (view2 == null) {
                return null;
            }
            view2.setCallBack(loadRetry);
            return view2;
        }
        return (View) ipChange.ipc$dispatch("4b16e07c", new Object[]{this, str, loadRetry, viewGroup, view});
    }

    /**
     * Returns an empty-state view. A passed view is kept only when its tag is EMPTY_TAG, compared
     * by reference; otherwise package_empty_view is inflated with viewGroup's context, not
     * attached, and tagged for reuse.
     */
    public View createEmptyView(ViewGroup viewGroup, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Drops a non-null view whose tag differs from EMPTY_TAG; a null view stays null and
            // is inflated below.
            if (!(view == null || view.getTag() == BaseLoadMoreAdapter.EMPTY_TAG)) {
                view = null;
            }
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.package_empty_view, viewGroup, false);
                view.setTag(BaseLoadMoreAdapter.EMPTY_TAG);
            }
            return view;
        }
        return (View) ipChange.ipc$dispatch("417ad46c", new Object[]{this, viewGroup, view});
    }
}
