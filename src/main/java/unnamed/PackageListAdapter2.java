/*
 * Adapts a paged list of packages, some of them ads, into list rows. Before binding, it can
 * rewrite item titles to name the buyer or receiver from the phone contacts. Each bind picks a
 * normal or an ad item view, reusing convertView only when its tag object matches, and passes in
 * the drawable, group key, listener and load-more flags set through the setters. It also records
 * the position of the sign group header for getSignPosition and supplies its own empty, loading
 * and error views.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.components.dao.PackageListPackageType;
import com.milavan.wireless.packagelist.data.api.entity.AdPackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.presentation.view.adapter.PackageListAdvertisementItemView;
import com.milavan.wireless.packagelist.presentation.view.adapter.PackageListItemView;
import com.milavan.wireless.widget.view.LoadingErrorView;

import java.util.List;
import unnamed.AppResources3.IdRes;
import unnamed.AppResources3.IndexStrings;
import unnamed.AppResources3.LayoutRes;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

/**
 * PackageListAdapter2
 *  包裹列表适配器，兼容广告
 */
public class PackageListAdapter2 extends PagedAdapter<PackageInfoDTO>{
    private String groupKey;
    private int signPosition;
    private boolean loadMoreEnabled;
    private int loadMoreThreshold;
    private OpenBoxListener listener;
    private Drawable drawable;

    /**
     * Tag objects compared only by identity, to tell normal rows from ad rows when reusing
     * convertView.
     */
    private Object normalTag = new Object();
    private Object adTag = new Object();

    /**
     * Titles are rewritten in place on the DTOs before the base class stores the list.
     */
    @Override
    public void bindData(List<PackageInfoDTO> data, boolean isCachedData) {
        applyCustomTitles(data);
        super.bindData(data, isCachedData);
    }

    private void applyCustomTitles(List<PackageInfoDTO> data) {
        // Runs only when the remote config value is the string "true"; the default "false" leaves
        // every title untouched.
        if("true".equals(OrangeConfigManager.getInstance().getConfig("package", "title_match_contact", "false"))) {
            PackageInfoDTO dto = null;
            for (int i = 0; i < data.size(); i++){
                dto = data.get(i);
                // 无货物名称或者广告内容 不进行替换
                if(!dto.hasItemTitle() || PackageFilter.isAdPackage(dto)) {
                    continue;
                }
                // 由代人购买发送
                if(PackageListPackageType.isFromReceiverOnly(dto.type)){
                    String buyerTel = dto.featureObj==null? null: dto.featureObj.buyerTel; // 获取购买者的手机号
                    String buyerName = ContactsManager.getInstance().getName(buyerTel);
                    if(!TextUtils.isEmpty(buyerName)) {
                        dto.getPackageItem().get(0).customeItemTitle  = mContext.getString(IndexStrings.package_title_buy_from_other, buyerName, dto.getPackageItem().get(0).itemTitle);
                    } else if(dto.featureObj != null && !TextUtils.isEmpty(dto.featureObj.buyerName)) {
                        dto.getPackageItem().get(0).customeItemTitle  = mContext.getString(IndexStrings.package_title_buy_from_other_with_buyer_name, dto.featureObj.buyerName, dto.getPackageItem().get(0).itemTitle);
                    }
                } else if(isBoughtForOther(dto)) {
                    // The contact name for receiverTel is tried first, then receiverName.
                    String receiverName = ContactsManager.getInstance().getName(dto.receiverTel);
                    if(!TextUtils.isEmpty(receiverName)) {
                        dto.getPackageItem().get(0).customeItemTitle  = mContext.getString(IndexStrings.package_title_buy_to_other, receiverName, dto.getPackageItem().get(0).itemTitle);
                    } else if(!TextUtils.isEmpty(dto.receiverName)){
                        dto.getPackageItem().get(0).customeItemTitle  = mContext.getString(IndexStrings.package_title_buy_from_other_with_receiver_name, dto.receiverName, dto.getPackageItem().get(0).itemTitle);
                    }
                }
            }
        }
    }

    /**
     * True for a buy-type package whose buyer phone is set and differs from the receiver phone; a
     * null receiverTel counts as different.
     */
    private boolean isBoughtForOther(PackageInfoDTO dto) {
        String buyerTel = dto.featureObj==null? null: dto.featureObj.buyerTel; // 获取购买者的手机号
        return PackageListPackageType.isFromBuy(dto.type) && !TextUtils.isEmpty(buyerTel) && !buyerTel.equals(dto.receiverTel);
    }

    public PackageListAdapter2(Context context,PageLoader l) {
        super(context,l);
    }

    public PackageListAdapter2(Context context, PageLoader l, boolean isRecyclerView) {
        super(context, l, isRecyclerView);
    }

    /**
     * A null item or one that is not a PackageInfoDTO returns convertView unchanged, which may be
     * null. A package that is not an ad gets the normal view, an AdPackageInfoDTO gets the ad
     * view, and any other ad-flagged item gets a blank View.
     */
    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        final Object obj = getItem(position);
        View view;
        if(obj != null && obj instanceof PackageInfoDTO) {
            logPackageDisplay(position);
            PackageInfoDTO packageInfoObj = (PackageInfoDTO) obj;
            boolean atLast = false;
            // The last row is atLast only when load more is on and getListCount() reaches
            // loadMoreThreshold. With a threshold of 10, a count of 10 makes the last position
            // atLast, but a count of 9 does not.
            if(loadMoreEnabled && position == getCount() - 1 && getListCount() >= loadMoreThreshold){
                atLast = true;
            }
            // The divider line is hidden under a row followed by a group header and under the
            // atLast row, where the load-more view sits.
            boolean showLine = !isDivideGroupTagAt(position + 1) && (!atLast || !loadMoreEnabled);    // load more view占据 下面的横线
            if(!PackageFilter.isAdPackage(packageInfoObj)) {
                PackageListItemView holder = (convertView == null || convertView.getTag() != normalTag) ? null : (PackageListItemView) convertView;
                if (holder == null) {
                    holder = (PackageListItemView) LayoutInflater.from(parent.getContext()).inflate(
                            LayoutRes.package_list_item, parent, false);
                    // The listener reaches a view only when the view is inflated, and reused views
                    // keep that one, so set it before the first bind.
                    holder.setAdapterListener(listener);
                    holder.setTag(normalTag);
                }
                holder.setPackageInfo(packageInfoObj, position, drawable, groupKey, loadMoreEnabled, atLast, showLine);
                // signPosition ends up as the last bound header row whose group name matches the
                // sign string, and it stays 0 until one is bound.
                if(isDivideGroupTagAt(position) && mContext.getString(IndexStrings.index_package_sign).equals(packageInfoObj.getDivideGroupTagName())){
                    signPosition = position;
                }
                view = holder;
            } else if (obj instanceof AdPackageInfoDTO) {
                AdPackageInfoDTO adPackageInfoDTO = (AdPackageInfoDTO) obj;
                PackageListAdvertisementItemView holder = (convertView == null || convertView.getTag() != adTag) ? null : (PackageListAdvertisementItemView) convertView;
                if(holder == null) {
                    holder = (PackageListAdvertisementItemView) LayoutInflater.from(parent.getContext()).inflate(
                            LayoutRes.package_list_advertisement_item, parent, false);
                    holder.setTag(adTag);
                }
                holder.setPackageInfo(adPackageInfoDTO, position, drawable, groupKey, loadMoreEnabled, atLast, showLine);
                view = holder;
            } else {
                view = new View(mContext);
            }
        } else {
            view = convertView;
        }
        return view;
    }

    private void logPackageDisplay(int position) {
        // Logs a display event for rows at positions 2 to 4, with suffixes 3 to 5.
        if (position + 1 >= 3 && position + 1 <= 5) {
            PageTracker.ctrlClick("login_package_display" + (position + 1));
        }
    }

    public int getSignPosition() {
        return signPosition;
    }

    private boolean isDivideGroupTagAt(int position) {
        Object item = getItem(position);
        // Items that are not PackageInfoDTO never count as a group header.
        return item instanceof PackageInfoDTO ? ((PackageInfoDTO) item).isDivideGroupTag() : false;
    }

    @Override
    protected View createEmptyView(ViewGroup parent, View convertView) {
        View result = null;
        // EMPTY, LOADING and ERROR are tag constants of the base class; a convertView carrying any
        // other tag is not reused.
        if (convertView != null && convertView.getTag() == EMPTY) {
            result = convertView;
        }
        if (result == null) {
            result = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.homepage_package_empty_view, parent, false);
            result.setTag(EMPTY);
        }
        return result;
    }

    @Override
    protected View createLoadingView(int position, ViewGroup parent, View convertView) {
        // The header inside the loading view is shown only when the loading row is at position 0,
        // for both new and reused views.
        View result = null;
        if (convertView != null && convertView.getTag() == LOADING) {
            result = convertView;
        }
        if (result == null) {
            result = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.homepage_package_loading_view, parent, false);
            result.setTag(LOADING);
        }
        ((result.findViewById(IdRes.package_item_header))).
                setVisibility((position == 0 ? View.VISIBLE : View.GONE));
        return result;
    }

    @Override
    protected View createErrorView(String msg, LoadingErrorView.LoadRetry callbackInterface, ViewGroup parent, View convertView) {
        View result = null;
        if (convertView != null && convertView.getTag() == ERROR) {
            result = convertView;
        }
        if (result == null) {
            result = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.homepage_package_error_item, parent, false);
            result.setTag(ERROR);
        }
        TextView v = (TextView) result.findViewById(android.R.id.text1);
        v.setText(msg);
        // The message is set on any view, but only a LoadingErrorView is returned, with the retry
        // callback attached; otherwise the method returns null.
        if(result instanceof LoadingErrorView) {
            ((LoadingErrorView) result).setCallBack(callbackInterface);
            return result;
        }
        return null;
    }

    public void setAdapterListener(OpenBoxListener l) {
        this.listener = l;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public interface OpenBoxListener {
        void onOpenBoxListener(PackageInfoDTO item);
    }

    /**
     * Read at every bind, together with loadMoreThreshold, to decide atLast and the divider line.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadMoreThreshold(int loadMoreThreshold) {
        this.loadMoreThreshold = loadMoreThreshold;
    }
}
