/*
 * Displays a full-size loading overlay showing the mini app's logo, its name, a progress indicator
 * and a tip. Name and logo URL can be set before the overlay is inflated; they are stored and
 * applied when inflateView builds it, and later calls update the views directly. A logo that
 * arrives as a bitmap also becomes the Activity's recents entry, labelled with the name held at
 * that moment. showLoading and hideLoading toggle only the progress indicator, and the overlay
 * absorbs clicks.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.action.IAppLogoAction;
import com.alibaba.triver.kit.api.widget.action.IAppNameAction;
import com.alibaba.triver.kit.api.widget.action.ILoadingAction;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

public class ToolsLoadingAction extends Action implements IAppLogoAction, IAppNameAction,ILoadingAction {

    /**
     * Last requested logo URL, compared in setLogo(String) so the same address is not loaded
     * again.
     */
    private String logoUrl;
    /**
     * Kept so a name given before inflation can be applied later, and used as the recents label.
     */
    private String mName;
    private View mLoadingView;
    private View progressView;
    private TextView tipsView;
    private TUrlImageView logoView;
    private TextView mTextView;

    @Override
    public View inflateView(Context context) {
        if (mLoadingView == null) {
            mLoadingView = View.inflate(context, R.layout.triver_pub_loading_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            );
            // MATCH_PARENT on both axes lets the overlay cover its whole container.
            mLoadingView.setLayoutParams(layoutParams);
            progressView = mLoadingView.findViewById(R.id.progressView);
            tipsView = (TextView) mLoadingView.findViewById(R.id.tips);

            logoView = mLoadingView.findViewById(R.id.appLogo);
            // Placeholder shown until a remote logo, if any, finishes loading.
            logoView.setImageResource(R.drawable.triver_tools_loading_default_icon);
            logoView.addFeature(new RoundFeature());

            mTextView = mLoadingView.findViewById(R.id.appName);
            // Default label, replaced below only by a non-empty stored name.
            mTextView.setText(R.string.triver_shopping_mini_app);
            if (!TextUtils.isEmpty(mName)) {
                mTextView.setText(mName);
                // A custom name also switches both the name and the tip text to mid-grey.
                mTextView.setTextColor(Color.parseColor("#666666"));
                tipsView.setTextColor(Color.parseColor("#666666"));
            }

            if (!TextUtils.isEmpty(logoUrl)) {
                loadLogo(logoView, logoUrl);
            }

            // Swallows clicks on the loading overlay.
            mLoadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return mLoadingView;
    }


    @Override
    public void setName(String name) {
        this.mName = name;
        // A null or empty name is stored but leaves the shown label as it is.
        if (mTextView != null && !TextUtils.isEmpty(mName)) {
            mTextView.setText(mName);
            mTextView.setTextColor(Color.parseColor("#666666"));
            tipsView.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public void setNameVisibility(int visibility) {
        if (mTextView != null) {
            mTextView.setVisibility(visibility);
        }
    }

    @Override
    public void showLoading() {
        if(progressView != null){
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if(progressView != null){
            // GONE also frees the space the indicator took up in the layout.
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLogo(String logoUrl) {
        // The same URL is not loaded twice. Before inflation the URL is only stored and loaded
        // when the view is built.
        if (logoView == null) {
            this.logoUrl = logoUrl;
        } else if(!TextUtils.equals(logoUrl, this.logoUrl)) {
            loadLogo(logoView, logoUrl);
            this.logoUrl = logoUrl;
        }
    }

    @Override
    public void setLogo(Drawable drawable) {
        if(logoView == null) {
            // Before inflation a drawable is dropped, whereas a URL is kept for later.
            return;
        }
        logoView.setImageDrawable(drawable);
        // On Lollipop and later, the recents entry is updated only for a BitmapDrawable shown in
        // an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && drawable instanceof BitmapDrawable && logoView.getContext() instanceof Activity) {
            // The label is the name held at this moment, so a name set afterwards does not change
            // this entry.
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(mName, ((BitmapDrawable)drawable).getBitmap());
            ((Activity) logoView.getContext()).setTaskDescription(description);
        }
    }

    @Override
    public void setLogoVisibility(int visibility) {
        if (logoView != null) {
            logoView.setVisibility(visibility);
        }
    }

    private void loadLogo(final ImageView imageView, String url) {
        // The image is loaded asynchronously through the image proxy that RVProxy returns, with
        // null as the second argument.
        RVProxy.get(IImageProxy.class).loadImage(url, null, new IImageProxy.ImageListener() {
            @Override
            public void onImageLoaded(Drawable drawable) {
                // Results that are not bitmaps are ignored, so the placeholder or the previous
                // logo stays.
                if (drawable instanceof BitmapDrawable) {
                    logoView.setImageDrawable(drawable);
                    // A non-Activity context still gets the image, just no recents entry.
                    if (logoView.getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(mName, ((BitmapDrawable)drawable).getBitmap());
                        ((Activity) imageView.getContext()).setTaskDescription(description);
                    }
                }
            }
        });
    }

}
