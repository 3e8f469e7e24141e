/*
 * Shows up to four home-page function entries in a row, each with an icon, a title and an optional
 * red dot, and passes taps to a registered listener. The constructor works out the horizontal gap
 * from the screen width once. setFunctionData then rebuilds the row from scratch, spaces the items
 * with that gap and logs a show statistic for each item. Red-dot state is kept in SharedPreUtils:
 * a dot shows while its tag string is not yet stored as a key, and tapping the item stores the key
 * so the dot stays hidden on later binds.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.HomeMainFuncDataItem;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

public class HomeMainFunctionView extends FrameLayout implements View.OnClickListener{
    /**
     * Holds the item views; setFunctionData clears and refills it.
     */
    private final LinearLayout listContainer;
    /**
     * Gap in pixels placed between neighbouring items; it is fixed at construction.
     */
    private final int padding;

    /**
     * Longer lists are cut to this many entries.
     */
    private static final int maxItemCount = 4;
    /**
     * Null until set; a tap then only clears the red dot.
     */
    private ActionBeanClickListener actionClickListener;

    public HomeMainFunctionView(@NonNull Context context) {
        this(context, null);
    }

    public HomeMainFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMainFunctionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);



        // The layout is inflated with attachToRoot true, so the returned root is this view and the
        // lookup searches the inflated layout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.activity_home_main_function_view, this, true);
        listContainer = rootView.findViewById(R.id.list);
        DisplayMetrics displayMetrics = DensityUtil.getScreenMetrics();
        int screenWidth = displayMetrics.widthPixels;
        // The space left after four 60dp items and 32dp is split into six gaps. The first item
        // gets a right margin, the last a left margin and each of the two middle items both, so 1
        // + 1 + 2 + 2 = 6. For example, if 60dp comes to 180px and 32dp to 96px on a 1080px-wide
        // screen, p = 1080 - 720 - 96 = 264 and the padding is 44.
        int p = screenWidth - DensityUtil.dp2px(context, 60) * 4 - DensityUtil.dp2px(context, 32);
        if (p > 0) {
            padding = p / 6;
        } else {
            // On screens too narrow for that layout, a fixed 17.25dp gap is used instead.
            padding = DensityUtil.dp2px(context, 17.25f);
        }

    }

    private void loadIcon(SimpleDraweeView simpleDraweeView, String url){
        if (!TextUtils.isEmpty(url) && simpleDraweeView != null) {
            ImageLoaderTempUtil.getInstance().loadImage(simpleDraweeView, url);
        }
    }

    /**
     * Replaces every item in the row. A null or empty list leaves the current row as it is.
     */
    public void setFunctionData(List<HomeMainFuncDataItem> data){
        if (data == null || data.size() <= 0) {
            return;
        }
        if (listContainer == null) {
            return;
        }
        if (data.size() > maxItemCount) {
            // subList is a view of the caller's list. Six entries, for example, show only indexes
            // 0 to 3.
            data = data.subList(0, maxItemCount);
        }

        if (data == null || data.size() <= 0) {
            return;
        }

        // Clearing first means repeated calls replace the items instead of stacking them.
        listContainer.removeAllViews();

        for (int i = 0; i < data.size(); i++) {
            HomeMainFuncDataItem homeMainFuncDataItem = data.get(i);
            // Inflated without a parent, so its layout params are supplied later at addView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_main_function_item, null);
            AnyImageView icon = view.findViewById(R.id.icon);
            TextView title = view.findViewById(R.id.title);
            View redDot = view.findViewById(R.id.redDot);

            if (icon != null && !TextUtils.isEmpty(homeMainFuncDataItem.functionIcon)) {
                AnyImageViewParam param = new AnyImageViewParam();
                param.setImageURI(Uri.parse(homeMainFuncDataItem.functionIcon));
                param.setScaleType(3);
                // The same default drawable stands in while the icon loads and if loading fails.
                param.setPlaceholderImage(R.drawable.package_list_package_default_icon);
                param.setFailureImage(R.drawable.package_list_package_default_icon);
                ImageLoaderSupport.getInstance().loadImageWithParam(icon, param);
            }
            if (title != null) {
                title.setText(homeMainFuncDataItem.functionName);
            }
            if (redDot != null) {
                // Reset to GONE first, then shown only for a non-empty tag that has not been
                // stored yet.
                redDot.setVisibility(GONE);
                if (!isRedDotHidden(homeMainFuncDataItem.redDot)) {
                    redDot.setVisibility(VISIBLE);
                    redDot.setTag(homeMainFuncDataItem.redDot);
                }
            }
            // Stores the item on the view itself, so the click handler reads it back from the
            // tapped view.
            view.setTag(Integer.MIN_VALUE, homeMainFuncDataItem);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object data = v.getTag(Integer.MIN_VALUE);
                    if (data instanceof HomeMainFuncDataItem) {
                        HomeMainFuncDataItem item = (HomeMainFuncDataItem) data;
                        if (actionClickListener != null) {
                            actionClickListener.onItemClick(v, item.actionButton);
                        }

                        View view = v.findViewById(R.id.redDot);
                        // The dot is marked read only if it was visible, so tapping an item
                        // without a dot writes nothing to storage.
                        if (view != null && view.getVisibility() == VISIBLE) {
                            view.setVisibility(View.GONE);
                            markRedDotRead(item.redDot);
                        }
                    }
                }
            });

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            // With one item only the right margin is set; with two items the first gets a right
            // margin and the second a left margin.
            if (i == 0) {
                lp.rightMargin = padding;
            } else if (i == data.size() - 1) {
                lp.leftMargin = padding;
            } else {
                lp.leftMargin = lp.rightMargin = padding;
            }

            listContainer.addView(view, lp);

            // Every bind logs one show event per item, carrying its name, red-dot tag, stored
            // edition version and user id.
            HashMap<String,String> maps=new HashMap<>();
            maps.put("name",homeMainFuncDataItem.functionName);
            maps.put("redDot",homeMainFuncDataItem.redDot);
            maps.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
            maps.put("user_id", RuntimeUtils.getInstance().getUserId());

            MilavanStatistics.ctrlShowWithProperties("Page_CNHome", "HomeFunc", maps);
        }
    }

    /**
     * True for an empty tag, or when the tag is already stored as a key.
     */
    private boolean isRedDotHidden(String redDotTag) {
        if (TextUtils.isEmpty(redDotTag)) {
            return true;
        }
        return SharedPreUtils.getInstance().containsKey(redDotTag);
    }

    private void markRedDotRead(String redDotTag) {
        if (TextUtils.isEmpty(redDotTag)) {
            return;
        }
        // Only the key's presence is checked later; the stored true value is never read here.
        SharedPreUtils.getInstance().saveStorage(redDotTag, true);
    }

    public void setActionBeanClickListener(ActionBeanClickListener listener){
        actionClickListener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
