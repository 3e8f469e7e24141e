/*
 * RecyclerView adapter for package search results, drawing two row kinds chosen by each model's
 * itemType: item rows and a bottom tips row. setList prepares the list (hides the first divider
 * and, when hideTips is set, removes tips rows) and refreshes; getItemCount then caps the visible
 * count at maxSize. onBindViewHolder fills item rows with keyword-highlighted title and tips, an
 * optional icon action and an asynchronously loaded image. Clicks look up the row's current
 * adapter position through getItem and report the model to OnItemClickListener. setHideTips only
 * affects the next setList call, so it must be called first.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.packagelist.entity.search.SearchPackageModel;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.tao.util.ImageUrlUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索adapter
 */
public class PackageSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same forwarding hook as in the other views: when set, each method hands its call to
     * ipc$dispatch and returns early.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "PackageSearchAdapter";
    /**
     * These two values are compared directly with SearchPackageModel.itemType, so models must
     * carry 1 for a normal row and 2 for the bottom tips row.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BOTTOM = 2;

    private List<SearchPackageModel> list = null;
    private OnItemClickListener onItemClickListener;
    /**
     * A negative value means no cap; 0 or more limits getItemCount.
     */
    private int maxSize = -1;//展示的总条目数
    private boolean hideTips;//是否隐藏tips，如果有就把tips从列表移出去

    /**
     * Tips rows are removed from the passed list itself through Iterator.remove, so the caller's
     * list must support removal and is changed in place. The first element's divider is always
     * hidden. A null or empty list is stored as is and simply yields zero rows.
     */
    public void setList(List<SearchPackageModel> list) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
            return;
        }
        if (list != null && !list.isEmpty()){
            if (list.get(0) != null) {
                list.get(0).showLine = false;
            }
            if (hideTips){
                //需要隐藏
                Iterator<SearchPackageModel> iterator = list.iterator();
                while (iterator.hasNext()){
                    SearchPackageModel searchPackageModel = iterator.next();
                    if (null == searchPackageModel){
                        continue;
                    }
                    if (searchPackageModel.itemType == TYPE_BOTTOM){
                        iterator.remove();
                    }
                }
            }
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public List<SearchPackageModel> getList() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<SearchPackageModel>) ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26267460", new Object[]{this, onItemClickListener});
            return;
        }
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("12368d2e", new Object[]{this, parent, new Integer(viewType)});
        }
        // Every view type other than TYPE_BOTTOM, including unexpected itemType values, gets the
        // normal item layout.
        if (viewType == TYPE_BOTTOM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_search_bottom_layout, parent, false);
            return new TipsViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_search_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65c98627", new Object[]{this, new Integer(position)})).intValue();
        }
        // A null model or an out-of-range position falls back to TYPE_ITEM.
        SearchPackageModel model = getItem(position);
        if (model != null) {
            return model.itemType;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1071b8aa", new Object[]{this, holder, new Integer(position)});
            return;
        }
        SearchPackageModel model = getItem(position);

        if (holder instanceof ItemViewHolder && model != null) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            //title
            setTitleHighlight(itemViewHolder.tvTitle, model.packageTitle, model.keywords);

            //icon action
            setIconActionClick(itemViewHolder, model);

            //tips
            setTitleHighlight(itemViewHolder.tvTips, model.packageTips, model.keywords);
            //icon
            loadPackageItemImg(itemViewHolder.ivIcon, model.packageImageUrl);

            // The listener is reattached on every bind and reads getAdapterPosition at click time,
            // so it reports the row's current model even after the list changed. If the holder is
            // no longer bound, the position is -1, getItem returns null and no callback fires.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    if (onItemClickListener != null) {
                        int layoutPosition = holder.getAdapterPosition();
                        SearchPackageModel searchPackageModel = getItem(layoutPosition);
                        if (searchPackageModel != null) {
                            onItemClickListener.onItemClick(searchPackageModel);
                        }
                    }
                }
            });
            // The divider follows showLine, which setList clears only on the first element.
            itemViewHolder.line.setVisibility(model.showLine ? View.VISIBLE : View.GONE);
        } else if (holder instanceof TipsViewHolder) {
            TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
            tipsViewHolder.tvTips.setText(model.packageTips);
        }

    }

    private void setIconActionClick(final ItemViewHolder holder, final SearchPackageModel model) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88fb5755", new Object[]{this, holder, model});
            return;
        }
        if (holder == null || model == null) {
            return;
        }
        // Holders are recycled, so the previous row's icon listener and action label are cleared
        // before deciding whether this model needs them.
        holder.ivIcon.setOnClickListener(null);
        holder.tvIconAction.setVisibility(View.GONE);
        if (TextUtils.isEmpty(model.iconActionText)) {
            return;
        }
        holder.tvIconAction.setText(model.iconActionText);
        holder.tvIconAction.setVisibility(View.VISIBLE);
        // Only models with a non-empty iconActionText make the icon clickable, and those clicks go
        // to onIconActionClick rather than onItemClick.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                if (onItemClickListener != null) {
                    int layoutPosition = holder.getAdapterPosition();
                    SearchPackageModel searchPackageModel = getItem(layoutPosition);
                    if (searchPackageModel != null) {
                        onItemClickListener.onIconActionClick(searchPackageModel);
                    }
                }
            }
        });
    }

    /**
     * With empty keywords the plain title is set. Otherwise every case-insensitive occurrence of
     * the keywords is colored. For example, title "ABC abc" with keywords "bc" matches at 1 and 5,
     * giving spans [1,3) and [5,7).
     */
    private void setTitleHighlight(TextView tvTitle, String title, String keywords) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6558f7b3", new Object[]{this, tvTitle, title, keywords});
            return;
        }
        if (title == null || tvTitle == null) {
            return;
        }
        if (TextUtils.isEmpty(keywords)) {
            tvTitle.setText(title);
            return;
        }

        String titleLower = title.toLowerCase();
        String keywordsLower = keywords.toLowerCase();

        int index = titleLower.indexOf(keywordsLower);
        List<Integer> indexList = new ArrayList<>();
        while (index != -1) {
            indexList.add(index);
            // Searching again from index + 1 rather than index + len also finds overlapping
            // matches: "aaa" with keywords "aa" gives 0 and 1, and the two spans overlap.
            index = titleLower.indexOf(keywordsLower, index + 1);
        }
        // show the original title; fall back to the lowercased text if lowercasing changed its length
        SpannableString spannableString = new SpannableString(titleLower.length() == title.length() ? title : titleLower);
        int len = keywordsLower.length();
        if (indexList.size() > 0) {
            for (Integer num : indexList) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#006EFF")), num, num + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvTitle.setText(spannableString);
    }


    private void loadPackageItemImg(final ImageView picture, String url) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("807e481b", new Object[]{this, picture, url});
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            MilavanLog.i(TAG, "包裹图片url非空:" + url);
            // The URL is rewritten to request a square image sized to the item picture dimension,
            // converted from pixels to int by truncation.
            final String newUrl = ImageUrlUtil.resizeUrl(url, (int) picture.getResources().getDimension(R.dimen.homepage_package_package_item_picture_size),
                    (int) picture.getResources().getDimension(R.dimen.homepage_package_package_item_picture_size), null);
            // The tag stores the URL this ImageView currently expects. Every callback below
            // compares against it, so a late result for a recycled view that has since been bound
            // to another URL is dropped.
            picture.setTag(R.id.search_item_iv, newUrl);
            ImageLoaderFacade.getInstance().loadImage(newUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String image) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, image});
                        return;
                    }
                    // A null or recycled bitmap, an empty returned URL, or one that differs from
                    // the requested URL all count as failure and show the default icon.
                    if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(image) || !newUrl.equals(image)) {
                        MilavanLog.i(TAG, "包裹图片加载出错：bitmap为null或被回收：" + (bitmap == null || bitmap.isRecycled())
                                + ",s为空:" + TextUtils.isEmpty(image)
                                + ",当前url与加载的url不同:" + !newUrl.equals(image));
                        // The callback may arrive off the main thread, so every view update is
                        // posted through UIThreadUtil.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                if (!newUrl.equals(picture.getTag(R.id.search_item_iv))) {
                                    return;
                                }
                                picture.setImageResource(R.drawable.package_list_package_default_icon);
                            }
                        });
                        return;
                    }
                    MilavanLog.i(TAG, "包裹加载图片正常");
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            if (!newUrl.equals(picture.getTag(R.id.search_item_iv))) {
                                return;
                            }
                            picture.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(final Throwable throwable) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                        return;
                    }
                    // A failed load falls back to the default icon, but only if the view still
                    // expects this URL.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            MilavanLog.i(TAG, "包裹加载图片filed：" + throwable.getMessage());
                            if (!newUrl.equals(picture.getTag(R.id.search_item_iv))) {
                                return;
                            }
                            picture.setImageResource(R.drawable.package_list_package_default_icon);
                        }
                    });
                }
            });
        } else {
            MilavanLog.i(TAG, "包裹图片url为空");
            // Clearing the tag makes any load still pending for an earlier URL fail the tag check,
            // so it cannot overwrite the default icon.
            picture.setTag(R.id.search_item_iv, null);
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    picture.setImageResource(R.drawable.package_list_package_default_icon);
                }
            });
        }
    }

    /**
     * Returns null instead of throwing for a null list or any position outside 0..size-1,
     * including -1 from getAdapterPosition. Callers rely on this to skip unbound rows.
     */
    public SearchPackageModel getItem(int position) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchPackageModel) ipChange.ipc$dispatch("1d0b164b", new Object[]{this, new Integer(position)});
        }
        if (list != null && position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
        }
        int size = 0;
        if (list != null) {
            size = list.size();
        }

        // For example, 10 results with maxSize 3 show 3 rows; maxSize -1 shows all 10. Trailing
        // rows beyond the cap stay in the list but are never bound.
        if (maxSize >= 0) {
            size = Math.min(size, maxSize);
        }
        return size;
    }

    /**
     * 设置展示的最大的条目数量
     */
    public void setShowMaxPackageSize(int maxSize) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83464ada", new Object[]{this, new Integer(maxSize)});
            return;
        }
        this.maxSize = maxSize;
        notifyDataSetChanged();
    }

    /**
     * 设置是否隐藏tips
     */
    public void setHideTips(boolean hidden){
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("14ffde91", new Object[]{this, new Boolean(hidden)});
            return;
        }
        hideTips = hidden;
    }

    /**
     * Holds the views of one result row so binding avoids repeated findViewById lookups.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;

        public ImageView ivIcon;
        public TextView tvIconAction;
        public TextView tvTitle;
        public TextView tvTips;
        public View line;

        public ItemViewHolder(View root) {
            super(root);
            ivIcon = root.findViewById(R.id.search_item_iv);
            tvIconAction = root.findViewById(R.id.search_item_tv_action);
            tvTitle = root.findViewById(R.id.search_item_tv_title);
            tvTips = root.findViewById(R.id.search_item_tv_tips);
            line = root.findViewById(R.id.search_item_line);
        }
    }

    /**
     * Holder for the bottom tips row; only its text changes on bind.
     */
    public static class TipsViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;

        public TextView tvTips;

        public TipsViewHolder(View root) {
            super(root);
            tvTips = root.findViewById(R.id.search_bottom_tv_tips);
        }
    }

    /**
     * onIconActionClick has an empty default, so listeners only need to implement onItemClick.
     */
    public interface OnItemClickListener {
        /**
         * 点击条目
         */
        public void onItemClick(SearchPackageModel model);

        /**
         * 点击icon
         */
        default void onIconActionClick(SearchPackageModel model) {
        }
    }
}
