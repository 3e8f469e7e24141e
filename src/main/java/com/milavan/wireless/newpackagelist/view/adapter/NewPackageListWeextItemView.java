/*
 * A list-row view that shows one package by loading a Weex page into a child WeexComponentView.
 * Callers set the listener and mark, then call setPackageInfo, which hides the row on null, skips
 * reloading when the serialized data matches the last call, and sizes the child's height against a
 * 750-unit design width. The load listener's callback reports "weex_exception" with the stored
 * mark to the listener.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.newpackagelist.entity.WeexPackageDTO;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.widget.view.WeexComponentView;

import unnamed.AreaPickListener;
import unnamed.PackageButtonListener;

public class NewPackageListWeextItemView extends RelativeLayout {

    private static final String TAG = NewPackageListWeextItemView.class.getSimpleName();

    private WeexComponentView weexComponentView;

    private Context mContext;
    private String packageMark;
    private PackageButtonListener presenter;

    /**
     * Serialized form of the last shown DTO, used to skip identical reloads. It is cleared on null
     * input so the next non-null call always loads.
     */
    private String lastPackageJson;
    private float pixelScale;

    public NewPackageListWeextItemView(Context context) {
        this(context, null);
    }

    public NewPackageListWeextItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewPackageListWeextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        DisplayMetrics dm = DroidUtils.getDisplayMetrics(context);
        int width = dm.widthPixels;
        // Design units per pixel: a 1080 px wide screen gives 1080/750 = 1.44.
        pixelScale = width/750f;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child is looked up by id, so setPackageInfo only works after inflation has finished.
        initView();
    }


    private void initView() {

        weexComponentView = (WeexComponentView)findViewById(R.id.weex_component_view);
    }

    public void setPackageInfo(WeexPackageDTO weexPackageDTO) {
        if (null == weexPackageDTO) {
            this.setVisibility(GONE);
            lastPackageJson = null;
        } else {
            String json = JSON.toJSONString(weexPackageDTO);

            if (!TextUtils.isEmpty(lastPackageJson) && lastPackageJson.equals(json)){
                return;
            }
            this.setVisibility(VISIBLE);
            lastPackageJson = json;
            ViewGroup.LayoutParams lp = weexComponentView.getLayoutParams();

            if (lp == null) {
                // Fallback is match-parent width and wrap-content height; the height is
                // overwritten just below.
                lp = new AbsListView.LayoutParams(-1, -2);
            }


            // With scale 1.44, a weexHeight of 200 gives 288 px; the cast truncates any fraction.
            lp.height = (int)(weexPackageDTO.weexHeight*pixelScale);
            weexComponentView.setLayoutParams(lp);

            weexComponentView.loadUrl(weexPackageDTO.weexUrl, null);
            // The callback reads presenter and packageMark when it fires, so later setter calls
            // still apply.
            weexComponentView.setWeexViewLoadListener(new AreaPickListener() {
                @Override
                public void onAreaSelected(String province, String city) {
                    if(presenter != null) {
                        presenter.packageButtonClick(packageMark, "weex_exception");
                    }
                }
            });
        }
    }

    public void setHomepagePresent(PackageButtonListener homepagePresent) {
        this.presenter = homepagePresent;
    }

    public void setPackageMarker(String packageMark) {
        this.packageMark = packageMark;
    }
}
