/*
 * Hosts a prebuilt dynamic cell view for an ETA package entry and binds it to data at a width
 * computed from the screen. It also sets up a timeline decoration, a click target and, for group
 * headers, an expand/collapse arrow. Call setDxView before setDynamicCellInfo, because binding
 * reads dxView. Call setIsGroupHeader before it as well, since the computed width depends on the
 * header flag. Data arrives only through setDynamicCellInfo; setItemInfo is empty.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.wireless.R;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellView;
import com.milavan.wireless.data.dynamic.view.DxDynamicComponentView;
import com.milavan.wireless.data.dynamic.view.DynamicComponentView;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.view.widget.PackageTimeLineDecorateView;
import com.milavan.wireless.homepage.view.widget.PackageListExpandManager;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.dynamic.PackageETADynamicDTO;
import com.taobao.android.dinamicx.DXRootView;

import unnamed.StatisticsTracker;

public class PackageDxCardView extends BasePackageView{

    private FrameLayout dxContainer;
    private ImageView arrowView;
    private RelativeLayout arrowLayout;
    private PackageTimeLineDecorateView timeLineView;
    /**
     * Set by setIsGroupHeader and read when the content width is computed.
     */
    private boolean isGroupHeader = false;
    /**
     * Group toggled by the arrow. It is read at click time rather than captured, so the latest
     * header bind decides which group toggles.
     */
    private String groupKey;
    private DynamicCellView dxView;

    public PackageDxCardView(Context context) {
        super(context);
    }

    public PackageDxCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageDxCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initViews() {
        // The layout comes from ViewInflatePreLoader under the key package_item_dx_v9, so child
        // views are looked up only after it has been added.
        View view = ViewInflatePreLoader.getInstance().getView(mContext,R.layout.package_info_dx_card_container,"package_item_dx_v9");
        addView(view);
        bindViews();
    }

    private void bindViews() {
        dxContainer = (FrameLayout) findViewById(R.id.package_dx_container);
        timeLineView = (PackageTimeLineDecorateView) findViewById(R.id.package_time_line);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        arrowLayout = (RelativeLayout) findViewById(R.id.layout_image_arrow);
    }

    public void setDxView(DynamicCellView view) {
        // Only one dynamic cell is shown. Previous content is removed before the new contentView
        // is attached at full container size.
        dxContainer.removeAllViews();
        this.dxView=view;
        dxContainer.addView(view.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setDynamicCellInfo(DynamicCellInfo info) {
        super.setDynamicCellInfo(info);
        // Only PackageETADynamicDTO infos are accepted here; any other type fails this cast.
        final PackageETADynamicDTO dto = (PackageETADynamicDTO) info;
        bindDxView(dto);
        timeLineView.setData(dto.decorator);
        updateCardStyle(0,"",0,dto.shadowType, true);
        bindClickListener(info);
    }

    private void bindClickListener(final DynamicCellInfo info) {
        // Any listener from an earlier bind is removed first, so a recycled card without a button
        // mark is not clickable.
        dxContainer.setOnClickListener(null);
        dxContainer.setClickable(false);
        JSONObject object = info.getData();
        if (null == object) {
            return;
        }
        String buttonMark = object.getString("buttonMark");
        // Clicks are wired only when both this view's mark and the data's buttonMark are
        // non-empty.
        if (!TextUtils.isEmpty(mark) && !TextUtils.isEmpty(buttonMark)) {
            dxContainer.setOnClickListener(new ButtonClickListener(mPresenter, mark, buttonMark));
        }


    }


    private void bindDxView(final PackageETADynamicDTO dto) {
        DynamicComponentView componentView = dxView.getComponentView();
        if (componentView instanceof DxDynamicComponentView) {
            DXRootView dxRootView = ((DxDynamicComponentView) componentView).getInflateDxView();
            if (dxRootView != null) {
                // Records isSnapShotData on the inflated DX root view under the
                // package_list_item_is_render_by_snapshotdata tag key.
                dxRootView.setTag(R.id.package_list_item_is_render_by_snapshotdata, isSnapShotData);
            }
        }
        // The cell's width is the screen width minus the side margin twice, minus the timeline
        // width when a decorator exists, minus the arrow width for a group header. For example, a
        // 1080 px screen with 36 px margins, a 48 px timeline and a 60 px arrow gives 1080 − 72 −
        // 48 − 60 = 900.
        int contentWidth = (int) (ServiceLocator.instance
                .getDevice2()
                .getWidthPixel()
                - mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background_v9) * 2
                - (dto.decorator != null ? mContext.getResources().getDimension(R.dimen.homepage_package_eta_item_line_decorate_v9) : 0)
                - (isGroupHeader ? mContext.getResources().getDimension(R.dimen.homepage_package_eta_item_arrow_expand_v9) : 0));
        dxView.bindData(dto, new Size(contentWidth, 0));
    }


    /**
     * 展开与收起
     *
     * @param isGroupHeader 标记是否是组头部元素
     * @param groupKey      当前展示组
     * @param expanded      是否展开
     */
    public void setIsGroupHeader(boolean isGroupHeader,
                                 final String groupKey,
                                 final boolean expanded) {
        this.isGroupHeader = isGroupHeader;
        // The arrow and its tap area are shown only for a group header.
        arrowView.setVisibility(isGroupHeader ? VISIBLE : GONE);
        arrowLayout.setVisibility(isGroupHeader ? VISIBLE : GONE);
        if (isGroupHeader) {
            this.groupKey = groupKey;
            // Each header bind sets a new listener that captures that bind's expanded flag.
            arrowLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加统一埋点代码
                    StatisticsTracker.ctrlClickOn("Page_CNHome", expanded ? "package_group_close" : "package_group_expand");
                    PackageListExpandManager.instance.toggleGroup(PackageDxCardView.this.groupKey);
                    // An expanded arrow turns from 0 to 180 degrees and a collapsed one from 180
                    // to 360, over 80 ms.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(arrowView, "rotation", expanded ? 0f : 180f, !expanded ? 360f : 180f);
                    oa.setDuration(80);
                    oa.setRepeatCount(0);
                    oa.setInterpolator(new LinearInterpolator());
                    oa.start();
                }
            });
        }
        arrowView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.package_arrow_expand));
        if (isGroupHeader) {
            arrowView.setVisibility(VISIBLE);
            // Resting pose is 0 degrees when expanded and 180 when collapsed.
            arrowView.setRotation(expanded ? 0f : 180);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
    }
}
