/*
 * Supplies a full-size loading screen showing the app logo, the app name and a progress indicator.
 * The name and logo URL can be set before getView(Context) builds the view; they are stored in
 * mName and logoUrl and applied when it is inflated. Once a logo bitmap is shown and the view's
 * context is an Activity on API 21 or later, the bitmap and mName also become the Activity's task
 * description. showLoading and hideLoading only toggle the progress view and do nothing before it
 * exists.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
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

public class PriLoadingAction extends Action implements IAppLogoAction, IAppNameAction, ILoadingAction {

    private View mLoadingView;
    private TextView mTextView;
    private TUrlImageView logoView;
    private View progressView;
    private String      mName;
    private String logoUrl;

    @Override
    public View getView(Context context) {
        // Built once. Any name or logo URL stored by the setters before this point is applied
        // here.
        if (mLoadingView == null) {
            mLoadingView = View.inflate(context, R.layout.triver_pub_loading_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mLoadingView.setLayoutParams(layoutParams);
            progressView = mLoadingView.findViewById(R.id.progressView);
            logoView = (TUrlImageView) mLoadingView.findViewById(R.id.appLogo);
            logoView.addFeature(new RoundFeature());
            mTextView = (TextView) mLoadingView.findViewById(R.id.appName);
            if (!TextUtils.isEmpty(logoUrl)) {
                loadLogo(logoView, logoUrl);
            }
            if (!TextUtils.isEmpty(mName)) {
                mTextView.setText(mName);
            }
            // The empty listener makes the loading screen clickable, so it consumes taps instead
            // of letting them reach views behind it.
            mLoadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        return mLoadingView;
    }

    @Override
    public void setLogo(String logo){
        // The same URL is not loaded twice. Before the view exists, the URL is only kept and
        // getView() loads it.
        if (!TextUtils.equals(logo, logoUrl)){
            if (logoView != null) {
                loadLogo(logoView, logo);
            }
            logoUrl = logo;
        }
    }

    @Override
    public void setLogo(Drawable drawable) {
        // Does nothing before getView. Unlike setLogo(String), a drawable passed early is not
        // kept.
        if (logoView == null) return;
        logoView.setImageDrawable(drawable);
        if (Build.VERSION.SDK_INT >= 21 && drawable instanceof BitmapDrawable
                && logoView.getContext() instanceof Activity) {
            // Reads mName at this moment, so setName must run first for the recents entry to carry
            // the name.
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(mName, ((BitmapDrawable)drawable).getBitmap());
            ((Activity) (logoView.getContext())).setTaskDescription(description);
        }
    }

    @Override
    public void setLogoVisibility(int visibility) {
        if (logoView != null) {
            logoView.setVisibility(visibility);
        }
    }

    private void loadLogo(final ImageView imgView, String logo) {
        // Results that are not a BitmapDrawable are ignored entirely: they are neither shown nor
        // used for the task description.
        com.alibaba.triver.kit.api.proxy.IImageProxy.ImageListener listener = new com.alibaba.triver.kit.api.proxy.IImageProxy.ImageListener() {
            @Override
            public void onImageLoaded(Drawable drawable) {
                if (drawable instanceof BitmapDrawable) {
                    logoView.setImageDrawable(drawable);
                    if (logoView.getContext() instanceof Activity && Build.VERSION.SDK_INT >= 21) {
                        //set a taskDescription to change icon&title in recent page
                        ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(mName, ((BitmapDrawable)drawable).getBitmap());
                        ((Activity) (imgView.getContext())).setTaskDescription(description);
                    }
                }
            }
        };
        // Loads through whatever IImageProxy is registered with RVProxy; the listener puts the
        // result into logoView.
        RVProxy.get(com.alibaba.triver.kit.api.proxy.IImageProxy.class).loadImage(logo, null, listener);
    }

    @Override
    public void setName(String name) {
        // Kept so getView() can apply it later and so it can label the recents entry.
        mName = name;
        if (mTextView != null) {
            mTextView.setText(name);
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
        // No-op before getView(Context) has created progressView.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
