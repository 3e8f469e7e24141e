/*
 * Builds the view for a protocol template group. setGroupData clears the content column, styles it
 * from the group's layout attributes, then adds one template view per child entry through the view
 * factory. Padding, margins, corner-based backgrounds and hide flags come from the layout. On the
 * new version, flags from the UI business service and the map container also decide which children
 * to skip. Every child added is given the same LayoutAttribute, which carries only the group
 * margin.
 */
package com.taobao.cainiao.logistic.ui.view.viewholder.wapper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;
import com.taobao.cainiao.dynamic_logistic.service.NewLogisticUIViewBusiness;
import com.taobao.cainiao.logistic.js.entity.page.LayoutAttribute;
import com.taobao.cainiao.logistic.js.entity.page.LayoutAttributeCornerRadius;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.protocol.LogisticDetailProtocolTemplateBaseLayout;
import com.taobao.cainiao.logistic.ui.view.viewholder.LogisticDetailViewFactory;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.LogisticDetailContainer;
import unnamed.ServiceManager;

public class WrapperProtocolGroupLayout extends RelativeLayout {

    private Context mContext;
    private RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    /**
     * Looked up once, when the view is created, from the service registry by interface name. It is
     * used for the version check, the map-expand check and building each child view.
     */
    private NewLogisticUIViewBusiness mUIBusiness = (NewLogisticUIViewBusiness)ServiceManager.getInstance().findServiceByInterface(NewLogisticUIViewBusiness.class.getName());

    public WrapperProtocolGroupLayout(Context context) {
        this(context,null);
    }

    public WrapperProtocolGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapperProtocolGroupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_wrapper_logistic_protocol_item_group, this);
        initView();
    }

    private void initView() {
        rootLayout = (RelativeLayout)findViewById(R.id.layout_root);
        contentLayout = (LinearLayout)findViewById(R.id.layout_content);
    }

    public void setGroupData(LogisticMtopGroupTemplateModel componentData,LogisticsPackageDO packageDO) {
        // A null or empty group leaves the previous content in place.
        if (componentData == null || componentData.group == null || componentData.group.isEmpty()) {
            return;
        }
        contentLayout.removeAllViews();
        // consume clicks on the group so they do not reach the views below
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Read once per bind. The same answer decides the backgrounds and the child filtering, and
        // it is passed to each child view.
        Boolean hitNewVersion = mUIBusiness.hitNewVersion();
        // This one object is shared by every child added below. Its margin is set only when the
        // group defines one.
        LayoutAttribute layoutInfo = new LayoutAttribute();
        // With no layout attributes at all, the padding and backgrounds from any earlier binding
        // are left unchanged.
        if (componentData.layout != null) {
            //padding
            if (componentData.layout.padding != null) {
                contentLayout.setPadding(
                        DensityUtil.dip2px(mContext,componentData.layout.padding.left),
                        DensityUtil.dip2px(mContext,componentData.layout.padding.top),
                        DensityUtil.dip2px(mContext,componentData.layout.padding.right),
                        DensityUtil.dip2px(mContext,componentData.layout.padding.bottom)
                );
            } else {
                contentLayout.setPadding(0,0,0,0);
            }

            //margin
            if (componentData.layout.margin != null) {
                MarginLayoutParams contentLayoutParams = (MarginLayoutParams)contentLayout.getLayoutParams();

                // The notice group drops its bottom margin; every other group uses all four sides.
                if (TextUtils.equals(componentData.tag,"GUOGUO_LOGISTIC_GROUP_NOTICE")) {
                    contentLayoutParams.setMargins(
                            DensityUtil.dip2px(mContext, componentData.layout.margin.left),
                            DensityUtil.dip2px(mContext, componentData.layout.margin.top),
                            DensityUtil.dip2px(mContext, componentData.layout.margin.right),
                            0);
                } else {
                    contentLayoutParams.setMargins(
                            DensityUtil.dip2px(mContext, componentData.layout.margin.left),
                            DensityUtil.dip2px(mContext, componentData.layout.margin.top),
                            DensityUtil.dip2px(mContext, componentData.layout.margin.right),
                            DensityUtil.dip2px(mContext, componentData.layout.margin.bottom));
                }
                layoutInfo.margin = componentData.layout.margin;
            }

            //cornerRadius & background color
            if (componentData.layout.cornerRadius != null) {
                LayoutAttributeCornerRadius cornerRadius = componentData.layout.cornerRadius;
                // All four corners non-zero selects the fully rounded drawables. Only the top two
                // non-zero selects the top-rounded ones. Any other mix falls back to the default
                // colours; for example, leftTop=8 with rightTop=0 gets the default.
                if (cornerRadius.rightTop != 0 && cornerRadius.leftTop != 0 && cornerRadius.leftBottom != 0 && cornerRadius.rightBottom != 0) {
                    contentLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.logistic_detail_new_group_background));

                    // On the new version, the feed group gets its own root background and other
                    // fully rounded groups get the normal one.
                    if (hitNewVersion) {
                        if (TextUtils.equals(componentData.tag, "GUOGUO_LD_GROUP_FEED")) {
                            rootLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.new_logistic_detail_new_group_background_root));
                        } else {
                            rootLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.new_logistic_detail_new_group_background_root_normal));
                        }
                    } else {
                        rootLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.logistic_detail_new_group_background_root));
                    }
                } else if (cornerRadius.rightTop != 0 && cornerRadius.leftTop != 0 && cornerRadius.leftBottom == 0 && cornerRadius.rightBottom == 0) {
                    contentLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.logistic_detail_new_top_group_background));

                    rootLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.logistic_detail_new_top_group_background_root));
                } else {
                    applyDefaultBackground();
                }
            } else {
                applyDefaultBackground();
            }

            // These checks run after the corner handling, so they clear whatever background it
            // just set.
            if (componentData.layout.backgroundHidden) {
                contentLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                contentLayout.setBackgroundDrawable(null);
            }
            if (componentData.layout.shadowHidden) {
                rootLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                rootLayout.setBackgroundDrawable(null);
            }
        }

        for (int i = 0; i < componentData.group.size(); i++) {
            LogisticMtopTemplateModel item = componentData.group.get(i);

            if (item != null) {
                // The new version filters children: it drops entries that hide with map scroll,
                // the map-style switch when the map is not at the bottom, and any entry that is
                // not visible.
                if (hitNewVersion) {
                    boolean isMapBottom = LogisticDetailContainer.getInstance().isShowMapBottom();

                    // Treated as not expanded when no UI business service was found.
                    boolean showMapExpand = mUIBusiness != null ? mUIBusiness.showMapDefaultExpand() : false;

                    // Skipped only when all three conditions hold. If the map is shown expanded by
                    // default, the entry is still added.
                    if (isMapBottom && item.hideByMapScroll && !showMapExpand) {
                        //地图在底部 且模块设置需随地图滚动隐藏 且地图未默认展开
                        continue;
                    }

                    if (!isMapBottom && TextUtils.equals(item.tag, "guoguo_logistic_map_change_switch")) {
                        //地图不在底部时 不展示切换地图样式的模块
                        continue;
                    }

                    if (item.visible) {
                        addTemplateView(item, layoutInfo, hitNewVersion);
                    }
                } else {
                    // The old version ignores the visible flag and the map flags, and adds every
                    // non-null entry.
                    addTemplateView(item, layoutInfo, hitNewVersion);
                }
            }
        }
    }

    private void addTemplateView(LogisticMtopTemplateModel item, LayoutAttribute layout, boolean isNewVersion) {
        // Overwrites any layout the entry carried with the group's shared attribute object.
        item.layout = layout;
        LogisticDetailProtocolTemplateBaseLayout logisticDetailTemplateBaseLayout =
                LogisticDetailViewFactory.createProtocolTemplateLayout(mUIBusiness,getContext(), item, isNewVersion);
        // An entry the factory cannot build is skipped without logging.
        if (logisticDetailTemplateBaseLayout != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayout.addView(logisticDetailTemplateBaseLayout,layoutParams);
        }
    }

    /**
     * Used when no corner radius is given or its corners match neither rounded pattern: a white
     * content column over the map background colour.
     */
    private void applyDefaultBackground() {

        contentLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.logistic_detail_global_map_background));
    }
}
