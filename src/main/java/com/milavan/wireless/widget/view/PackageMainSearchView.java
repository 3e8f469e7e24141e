/*
 * Shows an empty-search-result panel with two states, a folded card and an expanded message, and
 * setExpanded keeps exactly one of them visible. setKeywords stores the query and a
 * keyword-to-bean map, then fills the text of both states. If the map has a matching bean with an
 * image URL, it also shows that bean's image and title on the folded card and reports an ad
 * impression; otherwise it restores the default icon and title. Tapping the folded card looks the
 * bean up again through findCampusNewBean, which reads the map stored by setKeywords. If that bean
 * matches and has a link, the tap routes to the link and reports a click; otherwise the panel
 * expands.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.homepage.entity.SearchCampusNewBean;
import com.milavan.wireless.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：首页搜索结果为空时的展示容器
 */
@TryCatchMonitor(moduleName = "QueryPackage")
public class PackageMainSearchView extends FrameLayout {

    /**
     * When this static hook holds an IpChange, each public method passes its arguments to
     * ipc$dispatch and returns that result without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private LinearLayout expandLayout;//展开布局
    private ImageView expandIconView;//展开后的图片
    private TextView expandTextView;//展开后的描述文本

    private ConstraintLayout foldLayout;//折叠布局
    private ImageView foldIconView;//折叠后的图片
    private TextView foldTitleView;//折叠后的主标题
    private TextView foldTipsView;//折叠后的副标题

    /**
     * Last query given to setKeywords, read again by the tap handler; null until setKeywords runs.
     */
    private String keywords;

    /**
     * May be null or empty, in which case every lookup yields null.
     */
    private Map<String, SearchCampusNewBean> campusNewBeanMap;

    public PackageMainSearchView(@NonNull Context context) {
        this(context, null);
    }

    public PackageMainSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageMainSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.package_main_search_empty_layout, this, true);

        expandLayout = findViewById(R.id.package_main_search_empty_expand_layout);
        expandIconView = findViewById(R.id.package_main_search_empty_expand_iv_icon);
        expandTextView = findViewById(R.id.package_main_search_empty_expand_tv_text);

        foldLayout = findViewById(R.id.package_main_search_empty_fold_layout);
        foldIconView = findViewById(R.id.package_main_search_empty_fold_iv_icon);
        foldTitleView = findViewById(R.id.package_main_search_empty_fold_tv_title);
        foldTipsView = findViewById(R.id.package_main_search_empty_fold_tv_tips);

        // Starts folded, so the expanded message stays hidden until a tap that finds no routable
        // bean.
        setExpanded(false);
        foldLayout.setOnClickListener(view -> {
            try {
                SearchCampusNewBean bean = findCampusNewBean(keywords);
                // Besides the map key, the bean's own keyword must equal the query;
                // TextUtils.equals counts two nulls as equal.
                if (bean != null && TextUtils.equals(bean.keyword,keywords) && !TextUtils.isEmpty(bean.linkUrl)) {
                    Router.from(getContext()).toUri(bean.linkUrl);
                    String adUtArgs = bean.adUtArgs;
                    // Null or empty ad args are reported as an empty string.
                    if (TextUtils.isEmpty(adUtArgs)) {
                        adUtArgs = "";
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("keyword", bean.keyword);
                    AdEngine.getInstance().reportAdsClickWithUt(adUtArgs, "Page_CNMailSearch", "suggest_express", map);
                    return;
                }
            } catch (Throwable e) {
                // A throw during lookup, routing or reporting is printed and falls through, so the
                // panel still expands.
                e.printStackTrace();
            }
            setExpanded(true);
        });

        ViewGroup.LayoutParams layoutParams = expandLayout.getLayoutParams();
        if (layoutParams != null) {
            // Height is the screen width minus 32dp, e.g. 1080px wide at density 3 gives 1080 - 96
            // = 984px.
            layoutParams.height = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dip2px(context, 32.0F);
        }

        if (getContext() != null) {
            // Default folded icon, later replaced by setKeywords when a matching bean has an
            // image.
            foldIconView.setImageDrawable(getContext().getDrawable(R.drawable.package_main_search_empty_fold_icon));
        }
    }

    public void setExpanded(boolean expand) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("79475c43", new Object[]{this, new Boolean(expand)});
            return;
        }

        if (expand) {
            expandLayout.setVisibility(VISIBLE);
            foldLayout.setVisibility(GONE);
        } else {
            expandLayout.setVisibility(GONE);
            foldLayout.setVisibility(VISIBLE);
        }
    }

    public void setKeywords(String keywords, Map<String, SearchCampusNewBean> newBeanMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9afa7a28", new Object[]{this, keywords, newBeanMap});
            return;
        }

        this.keywords = keywords;
        this.campusNewBeanMap = newBeanMap;

        // String.format writes a null query as the text "null".
        expandTextView.setText(String.format("没找到与“%s”相关的结果", keywords));

        foldTipsView.setText(keywords);

        SearchCampusNewBean bean = findCampusNewBean(keywords);
        TextView titleView;
        // Uses the same key and keyword match as the tap handler, but requires imageUrl here,
        // whereas the tap requires linkUrl.
        if (bean != null && TextUtils.equals(keywords,bean.keyword) && !TextUtils.isEmpty(bean.imageUrl)) {
            if (foldIconView != null) {
                ImageLoaderFacade.getInstance().loadImage(foldIconView, bean.imageUrl);
            }
            if ((titleView = this.foldTitleView) != null) {
                // Falls back to a fixed title when the bean has none.
                titleView.setText(TextUtils.isEmpty(bean.title) ? "专属活动" : bean.title);
            }
            String adUtArgs = bean.adUtArgs;
            if (TextUtils.isEmpty(adUtArgs)) {
                adUtArgs = "";
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("keyword", bean.keyword);
            AdEngine.getInstance().reportAdsShowWithUt(adUtArgs, "Page_CNMailSearch", "suggest_express", map);
        } else {
            if (foldIconView != null && getContext() != null) {
                // Restores the default icon, since an earlier call may have loaded a bean image
                // into this view.
                foldIconView.setImageDrawable(getContext().getDrawable(R.drawable.package_main_search_empty_fold_icon));
            }
            if ((titleView = this.foldTitleView) != null) {
                titleView.setText("搜一搜");
            }
        }
    }

    public SearchCampusNewBean findCampusNewBean(String keywrods) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchCampusNewBean) ipChange.ipc$dispatch("c427a2d5", new Object[]{this, keywrods});
        }

        // Otherwise returns the map's entry for the query, which is null when the key is absent.
        if (campusNewBeanMap == null || campusNewBeanMap.isEmpty()) {
            return null;
        }
        return campusNewBeanMap.get(keywrods);
    }
}
