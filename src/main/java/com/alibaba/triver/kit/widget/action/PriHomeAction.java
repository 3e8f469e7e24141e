/*
 * Builds and updates a navigation-bar home view with a rounded logo, a title text and a tag image.
 * b(Context) inflates the view once and caches its children. The setters then write into those
 * cached views, and most of them check for null, so calls made before b do nothing. a(Page) keeps
 * only a weak reference to the page's TinyApp, which the title click handler reads. The title's
 * maximum width depends on two shared fields, titleExpanded and mTag, so setTitleExpanded and
 * setTag both recompute it with the same rule.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.action.IAppLogoAction;
import com.alibaba.triver.kit.api.widget.action.IAppNameAction;
import com.alibaba.triver.kit.api.widget.action.ITagAction;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.lang.ref.WeakReference;

public class PriHomeAction extends PriAction implements IAppLogoAction, IAppNameAction,
        ITagAction {


    private View        homeView;
    private TUrlImageView logoView;
    private TextView    mTextView;
    private ImageView   tagView;
    private String      mTag;
    /**
     * Becomes true on the first non-empty tag, so the logo is resized only once per instance.
     */
    private boolean     logoSizeApplied;
    /**
     * Starts true, so the title is capped at 160dp until setTitleExpanded(false) is called.
     */
    private boolean     titleExpanded = true;
    /**
     * Weak, so this view does not keep the TinyApp reachable; it stays null until a(Page) sees a
     * non-null TinyApp.
     */
    private WeakReference<TinyApp> tinyAppRef;
    private String logoUrl;
    private Context mContext;

    @Override
    public View b(Context context) {
        mContext = context;
        // The view is built only once. Later calls return the same instance even when given
        // another Context, though mContext is still replaced.
        if (homeView == null) {
            homeView = View.inflate(context, R.layout.triver_frame_home_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Wraps its content horizontally, fills the bar vertically, and has an 11.5dp left
            // margin.
            layoutParams.setMargins(CommonUtils.dip2px(context, 11.5f), 0, 0, 0);
            homeView.setLayoutParams(layoutParams);
            logoView = (TUrlImageView) homeView.findViewById(R.id.logo);
            logoView.addFeature(new RoundFeature());
            mTextView = (TextView) homeView.findViewById(R.id.navigationBarTitleText);
            tagView = (ImageView) homeView.findViewById(R.id.navigationBarTag);
            tagView.setAdjustViewBounds(true);
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reference is null before a(Page) sets it and can be cleared once the app
                    // is collected, so both cases are checked before passing "titleClick" to c.
                    if (tinyAppRef != null && tinyAppRef.get() != null) {
                        tinyAppRef.get().c("titleClick", null);
                    }
                }
            });
        }
        return homeView;
    }

    @Override
    public void a(Page wrapper) {
        super.a(wrapper);
        // A null page or a null TinyApp leaves any earlier reference in place.
        if (wrapper != null && wrapper.a_5() != null) {
            tinyAppRef = new WeakReference<TinyApp>(wrapper.a_5());
        }
    }

    @Override
    public void setStyle(String style) {
        if (homeView != null) {
            // Black text when aI(style) returns true, otherwise white. Before b(Context) the call
            // is ignored and not remembered.
            int textColor = (aI(style)) ? Color.BLACK : Color.WHITE;
            mTextView.setTextColor(textColor);
        }
    }


    @Override
    public void setLogo(String logo) {
        // Skips reloading the same URL. logoUrl is updated only when logoView exists, so a URL set
        // before b(Context) is dropped rather than kept.
        if (!TextUtils.equals(logo, logoUrl) && logoView != null){
            loadLogo(logoView, logo);
            logoUrl = logo;
        }
    }

    @Override
    public void setLogo(Drawable drawable) {
        // Has no null check, so it requires b(Context) to have run first.
        logoView.setImageDrawable(drawable);
    }

    private void loadLogo(final ImageView imgView, String logo) {
        // Loads the URL directly through TUrlImageView into logoView.
        logoView.setImageUrl(logo);
    }

    @Override
    public void setName(String name) {
        if (mTextView != null) {
            mTextView.setText(name);
        }
    }

    /**
     * Max width in dp is 160 when expanded. When collapsed it is 210 with a tag and 230 without,
     * so setTitleExpanded(false) with mTag "x" gives 210dp.
     */
    public void setTitleExpanded(boolean expanded) {
        titleExpanded = expanded;
        if (mTextView != null) {
            if (!titleExpanded) {
                if (!TextUtils.isEmpty(mTag)) {
                    mTextView.setMaxWidth(CommonUtils.dip2px(mContext, 210));
                } else {
                    mTextView.setMaxWidth(CommonUtils.dip2px(mContext, 230));
                }
            } else {
                mTextView.setMaxWidth(CommonUtils.dip2px(mContext, 160));
            }
        }
    }

    @Override
    public void ag(int visibility) {
        if (mTextView != null) {
            mTextView.setVisibility(visibility);
        }
    }

    @Override
    public void af(int visibility) {
        if (logoView != null) {
            logoView.setVisibility(visibility);
        }
    }

    @Override
    public void setTag(String tag) {
        // mTag is stored even before the view exists, so a later setTitleExpanded still sees it.
        mTag = tag;
        if (tagView != null) {
            // Same width rule as setTitleExpanded, recomputed because the presence of a tag may
            // have changed.
            if (!titleExpanded) {
                if (!TextUtils.isEmpty(mTag)) {
                    mTextView.setMaxWidth(CommonUtils.dip2px(mContext, 210));
                } else {
                    mTextView.setMaxWidth(CommonUtils.dip2px(mContext, 230));
                }
            } else {
                mTextView.setMaxWidth(CommonUtils.dip2px(mContext, 160));
            }
            // An empty or null tag only changes the width. The previous tag image and the logo
            // size stay as they were.
            if (!TextUtils.isEmpty(tag)) {
                IImageProxy.ImageStrategy strategy = new IImageProxy.ImageStrategy();
                strategy.kp = "HEIGHT_LIMIT";
                RVProxy.get(IImageProxy.class).setImageUrl(
                    tagView, tag, strategy);
                applyLogoSize();
            }
        }
    }

    private void applyLogoSize () {
        if (logoSizeApplied) {
            return;
        }
        int logoSize = CommonUtils.dip2px(mContext, 38.4f);

        // The cast assumes the logo's parent is a RelativeLayout. The size is written into the
        // existing params object.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        layoutParams.width = logoSize;
        layoutParams.height = logoSize;
        logoSizeApplied = true;
    }
}
