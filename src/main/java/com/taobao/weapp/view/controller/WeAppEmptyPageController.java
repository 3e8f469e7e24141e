/*
 * Holds an inflated empty-page view and sets its texts, image and visibility. The constructor
 * inflates the layout supplied by WeAppResourceManager and looks up the dynamic tip text view by
 * resource name. Each other method null-checks the views, so a failed inflate turns them into
 * no-ops. The show overloads set the tips and image first, then make the page visible.
 */
package com.taobao.weapp.view.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.weapp.WeAppResourceManager;
import com.taobao.weapp.utils.ResourceUtils;
import com.taobao.weapp.utils.StringUtils;

public class WeAppEmptyPageController {

    private Activity mContext;
    private View mEmptyPage;
    private TextView mEmptyText;
    private ImageView mEmptyImage;
    private ImageView mEmptyLogo;
    private TextView mDyEmptyText;
    
    public WeAppEmptyPageController(Activity aContext){
        try {
            this.mContext = aContext;
    
            // Inflated with a null root, so the page has no parent until a controller attaches it.
            mEmptyPage = LayoutInflater.from(mContext).inflate(WeAppResourceManager.getInstance().getEmptyViewLayout(), null);
            if (mEmptyPage != null) {
                mDyEmptyText = (TextView) mEmptyPage.findViewById(ResourceUtils.getResourceIdByName("id","weapp_tv_dynamic_empty_tip"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setRetryListener(View.OnClickListener listener) {
        if (mEmptyPage != null) {
            mEmptyPage.setOnClickListener(listener);
        }
    }
    
    

    public void setEmptyText(String text) {
        if (mEmptyText != null) {
            // Empty text hides the view instead of showing a blank line.
            if (!StringUtils.isEmpty(text)) {
                mEmptyText.setText(text);
                mEmptyText.setVisibility(View.VISIBLE);
            } else {
                mEmptyText.setVisibility(View.GONE);
            }
        }
    }
    
    public void setDynamicTextTip(String text) {
        if (mDyEmptyText != null) {
            if (!StringUtils.isEmpty(text)) {
                mDyEmptyText.setText(text);
                mDyEmptyText.setVisibility(View.VISIBLE);
            } else {
                mDyEmptyText.setVisibility(View.GONE);
            }
        }
    }

    public void setEmptyImage(int resId) {
        // Resource id 0 means no image and leaves the current one in place.
        if (resId != 0 && mEmptyImage != null) {
            mEmptyImage.setImageResource(resId);
        }
    }

    public void show(String text, int resId,String dynamicTip) {
    	setDynamicTextTip(dynamicTip);
    	setEmptyText(text);
        setEmptyImage(resId);
        if (mEmptyPage != null) {
            mEmptyPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the three-argument form, this one clears any dynamic tip by passing null, which hides
     * that text view.
     */
    public void show(String text,int resId) {
    	setDynamicTextTip(null);
        setEmptyText(text);
        setEmptyImage(resId);
        if (mEmptyPage != null) {
            mEmptyPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only changes visibility; texts and image stay as last set.
     */
    public void show() {
        if (mEmptyPage != null) {
            mEmptyPage.setVisibility(View.VISIBLE);
        }
    }
    
    public void show(String text,String dynamicTip) {
    	show(text, 0,dynamicTip);
    }
    
    public void show(String text) {
        show(text, 0);
    }

    public void hide() {
        if (mEmptyPage != null) {
            mEmptyPage.setVisibility(View.GONE);
        }
    }
    
    /**
     * Drops the view reference; later show, hide and getEmptyPage calls then see null.
     */
    public void destroy(){
        mEmptyPage = null;
    }

    public View getEmptyPage() {
        return mEmptyPage;
    }

}
