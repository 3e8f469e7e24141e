/*
 * Backs a paged RecyclerView of package items, laid out as an optional header at position 0, then
 * one row per business item, then one trailing row that shows a loading view, the footer or an
 * unknown type. Item types, view holders and binding for business rows come from a
 * PackageItemFactory, and the factory's presenter and tab listeners are set through this adapter.
 * Binding the loading row asks the IAdapterCallback for the next page, and bindPackageListData
 * then replaces the list. While binding, the adapter records the last anchor group view and sends
 * exposure tracking events.
 */
package com.milavan.wireless.homepage.view.widget.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.V840HomePageABMgr;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.widget.HomeAnchorConfig;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.entity.PackageRecommendDatasDTO;
import com.milavan.wireless.packagelist.entity.PackageRecommendItemDataDTO;
import com.milavan.wireless.packagelist.manager.PackageDataManager;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;
import com.milavan.wireless.packagelist.view.PackageItemFactory;
import com.milavan.wireless.packagelist.view.adapter.BasePackageView;
import com.milavan.wireless.packagelist.view.adapter.ItemHighlightView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorNaviView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.packagelist.view.adapter.PackageListRecommendItemView;
import com.milavan.wireless.packagelist.view.adapter.PackageLoadingView;
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorGroupOldBetterView;
import com.milavan.wireless.packagelist.view.adapter.viewholder.BasePackageItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PageTracker;

public class PackageRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When this static hook is non-null, each method other than the constructors and ipc$super
     * passes its arguments to ipc$dispatch and returns that result instead of running its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "PackageRecycleAdapter";

    /**
     * Owned by the adapter: bindPackageListData copies the caller's items into this list instead
     * of keeping the caller's list.
     */
    private List<PackageNativeDataItem> mListData = new ArrayList<>();
    private PackageItemFactory mFactory;
    private Context mContext;
    /**
     * When true, every bind or non-clearing reset marks paging as ended, so no loading row
     * appears.
     */
    private boolean mOnlyOnePage;
    private LayoutInflater mLayoutInflater;
    /**
     * False while more pages may follow; it decides whether the trailing row is the loading row or
     * the footer.
     */
    public boolean mIsEnd = false;

    /**
     * These types mark the adapter's own rows, as opposed to business rows, whose types come from
     * the factory.
     */
    public static final int TYPE_HEADER = -2;
    public static final int TYPE_FOOTER = -3;
    public static final int TYPE_LOADING = -4;
    public static final int TYPE_UNKNOW = -5;

    private View mHeaderView;
    private View mFooterView;
    /**
     * These flags are only ever set to true, and only by getItemCount, so getItemViewType sees a
     * new header only after getItemCount has run.
     */
    public boolean mHaveHeader = false;
    public boolean mHaveFooter = false;
    /**
     * May be null when the two-argument constructor is used, so every call through it is guarded.
     */
    public IAdapterCallback mListener;


    /**
     * Builds an adapter with no paging callback, so binding the loading row requests nothing.
     */
    public PackageRecycleAdapter(Context context, boolean onlyOnePage) {
        this(context, onlyOnePage, null);
    }

    public PackageRecycleAdapter(Context context, boolean onlyOnePage, IAdapterCallback listener) {
        this.mContext = context;
        this.mOnlyOnePage = onlyOnePage;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mFactory = new PackageItemFactory(mContext);
        this.mListener = listener;
    }

    public List<PackageNativeDataItem> getData(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("dbd142c0", new Object[]{this});
        }
        return mListData;
    }

    /**
     * Positions are mapped in three bands. With a header and 3 items, position 0 is TYPE_HEADER,
     * positions 1 to 3 take the factory type of items 0 to 2, and position 4 is the trailing row.
     */
    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("65c98627", new Object[]{this, new Integer(position)})).intValue();
        }
        boolean hasHeader = mHaveHeader ? true : false;
        int businessCount = getListCount();
        if (position == 0 && mHaveHeader) {
            return TYPE_HEADER;
        } else if (position < (businessCount + (hasHeader ? 1 : 0))) {
            return getBusinessItemViewType(position);
        } else {
            // A footer set before paging ends still gets TYPE_LOADING here, so the trailing slot
            // shows loading until mIsEnd turns true.
            if (mIsEnd) {
                if (mHaveFooter) {//footer view
                    return TYPE_FOOTER;
                } else {
                    return TYPE_UNKNOW;//unkown view
                }
            } else {//data loading
                return TYPE_LOADING;
            }
        }
    }

    /**
     * Turns an adapter position into a list index by removing the header's slot. For example,
     * position 1 with a header gives index 0.
     */
    private int getBusinessOriginalPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("cc23e9df", new Object[]{this, new Integer(position)})).intValue();
        }
        if (mHaveHeader) {
            return position - 1;
        } else {
            return position;
        }
    }

    /**
     * Returns null only when the list field is null; a position outside the business band makes
     * List.get throw.
     */
    private PackageNativeDataItem getBussinessData(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PackageNativeDataItem) ipChange.ipc$dispatch("35215a6b", new Object[]{this, new Integer(position)});
        }
        if (mListData == null) {
            return null;
        }
        position = getBusinessOriginalPosition(position);
        return mListData.get(position);
    }

    private int getBusinessItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("94d99447", new Object[]{this, new Integer(position)})).intValue();
        }
        return mFactory.getViewType(getBussinessData(position));
    }

    /**
     * The header and footer reuse the single views that were passed in, while loading rows and all
     * other types get fresh views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("12368d2e", new Object[]{this, parent, new Integer(viewType)});
        }
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // A View can have only one parent, so the header is detached from an earlier parent
            // before it is wrapped again.
            if (mHeaderView.getParent() != null) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            return new BasePackageItemViewHolder(mHeaderView);
        }else if(mFooterView !=null && viewType == TYPE_FOOTER){
            return new BasePackageItemViewHolder(mFooterView);
    }
        else if (viewType == TYPE_LOADING) {
            return new BasePackageItemViewHolder(mFactory.createLoadingView());
        }

        // Reached for business types, TYPE_UNKNOW, and header or footer types whose view is null.
        // All of these are built by the factory with a null parent.
        return mFactory.createViewHolder(mContext, null, viewType);
    }

    /**
     * Payloads are ignored, so any partial update rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("61bdb19b", new Object[]{this, holder, new Integer(position), payloads});
            return;
        }
        onBindViewHolder(holder, position);
    }

    /**
     * Header and footer rows keep their own content and are never rebound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1071b8aa", new Object[]{this, holder, new Integer(position)});
            return;
        }
        if(getItemViewType(position) == TYPE_HEADER ){
            return;
        }
        if(getItemViewType(position) == TYPE_FOOTER ){
            return;
        }
        if (getItemViewType(position) == TYPE_LOADING) {
            if (holder.itemView instanceof PackageLoadingView) {
                View header = ((PackageLoadingView) holder.itemView).findViewById(R.id.package_item_header);
                // The loading view's inner header shows only at position 0, which happens when
                // there is no header and no business items.
                header.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
            // Each bind of the loading row asks for the next page, so scrolling it into view
            // drives paging.
            if (mListener != null) {
                mListener.onLoadNewPage();
            }
            return;
        }
        /**
         * 业务代码数据
         */
        final View itemView;
        PackageNativeDataItem data = getBussinessData(position);
        mFactory.bindViewHolder(holder.getItemViewType(), holder, data);
        // Every bound business item is reported to the shared PackageDataManager before its view
        // is decorated.
        PackageDataManager.getInstance().onItemBound(data);
        itemView = holder.itemView;
        // Only the most recently bound anchor group is kept, and reset clears it. The getters
        // below return these references or null.
        if (itemView instanceof PackageAnchorGroupOldBetterView) {
            mAnchorParentView = (PackageAnchorGroupOldBetterView) itemView;
            mAnchorParentView.setIsFromActionBar(false);
            mAnchorParentView.setRadiusBackground(true);
            mAnchorView = mAnchorParentView.getBottomAreaView();
        }
        else if(itemView instanceof BasePackageView){
            // The gradient is decided only on the home page and only for views that are not anchor
            // groups.
            if(mContext instanceof HomePageActivity){
                // In the experiment group the gradient is always off. Otherwise only the row whose
                // position equals the configured gradient position gets it.
                boolean isExperiment = V840HomePageABMgr.getInstance().isExperimentGroup() ? true : false;
                ((BasePackageView) itemView).setGradientBackground(isExperiment?false:position == HomeAnchorConfig.getGradientBackgroundPosition() ? true : false);
            }

        }
        // Recommendation rows report one exposure per contained item, parsed from packageData.
        if (itemView instanceof PackageListRecommendItemView) {
            trackItemShow(data.packageData);
        }
        // Items without an exposure key send no generic exposure event.
        if (!TextUtils.isEmpty(data.exposureKey)) {
            PageTracker.trackExposure("Page_CNHome", data.exposureKey, data.utArgs);
        }
        // The highlight animation follows the item's isChange flag on every bind.
        if (itemView instanceof ItemHighlightView) {
            ((ItemHighlightView) itemView).toggleHighlightAnimation(data.isChange);
        }

    }

    /**
     * Besides counting, this sets mHaveHeader and mHaveFooter, which getItemViewType relies on.
     */
    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
        }
        int realCount = 0;
        // While more pages may follow, one extra loading row is counted after all other rows. A
        // set footer takes that same trailing slot, so it is not counted twice.
        int loading = (mIsEnd || mFooterView != null) ? 0 : 1;//data loading view
        // Header and footer each add one row. With 4 items, a header, no footer and paging open,
        // the count is 4 + 1 + 1 = 6.
        if (mHeaderView == null && mFooterView ==null){
            realCount = getListCount();
        }else if(mHeaderView == null && mFooterView !=null){
            mHaveFooter = true;
            realCount =  getListCount() + 1;
        }else if(mHeaderView != null && mFooterView ==null){
            mHaveHeader = true;
            realCount =  getListCount() + 1;
        }else if(mHeaderView != null && mFooterView !=null){
            mHaveFooter = true;
            mHaveHeader = true;
            realCount =  getListCount() + 2;
        }
        return realCount + loading;
    }

    /**
     * Always reports an insertion at 0, even when replacing or clearing an existing header.
     */
    public void setHeaderView(View headerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bed78997", new Object[]{this, headerView});
            return;
        }
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView(){

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("bc2d1dd1", new Object[]{this});
        }
        return mHeaderView;
    }


    public void setFooterView(View footerView){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("44903dc9", new Object[]{this, footerView});
            return;
        }
        mFooterView = footerView;
        // Once paging has ended, getItemCount here already counts the new footer, so the last
        // position is the one reported as inserted. Before that the trailing row stays the loading row.
        if (mIsEnd) {
            notifyItemInserted(getItemCount()-1);
        }
    }

    public View getFooterView(){

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("1b541b5f", new Object[]{this});
        }
        return mFooterView;
    }

    /**
     * The list is replaced as a whole, not appended, so the caller passes every item to show. Null
     * is treated as an empty list.
     */
    public void bindPackageListData(List<PackageNativeDataItem> data) {
        IpChange ipChange = $ipChange;
        int hasHeader = 0;

        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9d438ac9", new Object[]{this, data});
            return;
        }

        // Sizes before and after the swap choose between a ranged and a full refresh.
        int countBackup = getListCount();

        if (data != null) {
            mListData.clear();
            mListData.addAll(data);
        } else {
            mListData.clear();
        }
        if (mOnlyOnePage) {
            mIsEnd = true;
        }
        int countChanged = getListCount();

        if (mHeaderView != null) {
            hasHeader = 1;
        }
        if(mFooterView !=null){

        }
        // Same non-zero size means a range change that starts after the header. For example, 5
        // items before and after with a header gives notifyItemRangeChanged(1, 5). Any size
        // change, or an empty list, redraws everything.
        if (countBackup == countChanged && countChanged!=0) {
            notifyItemRangeChanged(hasHeader/*start*/, countChanged);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * A null list counts as 0 rows.
     */
    public int getListCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("e078b355", new Object[]{this})).intValue();
        }
        return mListData != null ? mListData.size() : 0;
    }

    /**
     * Sends no notification, so the caller must refresh the list for the trailing row to switch
     * between loading and footer.
     */
    public void setIsEnd(boolean isEnd) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5121347e", new Object[]{this, new Boolean(isEnd)});
            return;
        }
        mIsEnd = isEnd;
    }

    /**
     * Sends one exposure event per recommended item, with the item's ids, name, prices, algorithm
     * code and discount list serialised as JSON.
     */
    private void trackItemShow(String packageDataString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2227076c", new Object[]{this, packageDataString});
            return;
        }
        // Any exception from parsing or from a null field in this block stops the remaining
        // events. It is only printed, so the bind still completes.
        try {
            PackageRecommendDatasDTO packageRecommendDatasDTO = JSONObject.parseObject(packageDataString, PackageRecommendDatasDTO.class);
            List<PackageRecommendItemDataDTO> recommendItemDataDTOList = packageRecommendDatasDTO.goodItemArray;
            for (PackageRecommendItemDataDTO recommendItemDataDTO : recommendItemDataDTOList) {
                HashMap<String, String> utArgs = new HashMap<>();
                utArgs.put("itemId", recommendItemDataDTO.itemId);
                utArgs.put("catid", recommendItemDataDTO.categoryId);
                utArgs.put("pid", "431046_1007");
                utArgs.put("itemName", recommendItemDataDTO.goodName.text);
                utArgs.put("price", recommendItemDataDTO.goodPrice);
                utArgs.put("promotionPrice", recommendItemDataDTO.goodMoney.text);
                utArgs.put("algoCode", recommendItemDataDTO.algoCode);
                utArgs.put("discountInfoList", JSON.toJSONString(recommendItemDataDTO.disCountInfoList));
                PageTracker.trackExposure("Page_CNHome", "guoranlike_display", utArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With clearAll, items are dropped and paging reopens with a full redraw. Without it, the
     * items stay, the end flag is reset by page mode, and the next page is requested without
     * notifying.
     */
    public void reset(boolean clearAll) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("993e9b3e", new Object[]{this, new Boolean(clearAll)});
            return;
        }
        if (clearAll) {
            mListData.clear();
            mIsEnd = false;
            notifyDataSetChanged();
        } else {
            if (mOnlyOnePage) {
                mIsEnd = true;
            } else {
                mIsEnd = false;
            }
            if (mListener != null) {
                mListener.onLoadNewPage();
            }
        }
        // Both paths forget the remembered anchor views until a later bind records them again.
        mAnchorView = null;
        mAnchorParentView = null;
    }

    /**
     * Passed straight to the factory, so the listeners reach business views that the factory
     * creates from then on.
     */
    public void setOnTabClickListener(View.OnClickListener onOldInitClickListener, PackageAnchorNaviView.OnParentAnchorClickListener onOldGroupClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("206fcece", new Object[]{this, onOldInitClickListener, onOldGroupClickListener});
            return;
        }
        mFactory.setOnTabClickListener(onOldInitClickListener, onOldGroupClickListener);
    }

    /**
     * The presenter is held by the factory, not by this adapter.
     */
    public void setPresenter(IPackageListPresent packageListPresenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("577fc8b6", new Object[]{this, packageListPresenter});
            return;
        }
        mFactory.setPresenter(packageListPresenter);
    }

    /**
     * Both fields are set while an anchor group row is bound and set back to null by reset.
     */
    private PackageAnchorView mAnchorView;
    private PackageAnchorGroupOldBetterView mAnchorParentView;

    public PackageAnchorView getBottomAreaInAnchorGroup() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PackageAnchorView) ipChange.ipc$dispatch("fbb0b806", new Object[]{this});
        }
        return mAnchorView;
    }

    public PackageAnchorGroupOldBetterView getTopAreaInAnchorGroup(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PackageAnchorGroupOldBetterView) ipChange.ipc$dispatch("2cf7e050", new Object[]{this});
        }
        return mAnchorParentView;
    }

    // No super call of this class can be dispatched by a patch
    public static Object ipc$super(PackageRecycleAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // Always throws, so a superclass method can never be reached through this entry point; the
        // message includes the method name and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/homepage/view/widget/list/PackageRecycleAdapter"));
    }
}
