/*
 * Composes a package-list anchor header from three child views: a top title group, a navigation
 * tab strip, and a sub-tab row that the navigation strip owns. Selection, listener, presenter and
 * data calls are forwarded to whichever child owns that concern, and only the shadow and
 * background styling is decided here. initViews must run before any other method, because every
 * other method dereferences the child references it fills in. Each method first checks the static
 * $ipChange hook. When the hook is set, the call and its arguments go to ipc$dispatch instead, and
 * any result is unboxed from what dispatch returns.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.widget.AnchorDataFactory;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorNaviView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.packagelist.view.adapter.anchor.base.BasePackageAnchorGroupView;
import com.milavan.wireless.packagelist.view.adapter.anchor.newStyle.PackageAnchorGroupTopView;
import com.milavan.wireless.utils.DensityUtil;

public class PackageAnchorGroupNewView extends BasePackageAnchorGroupView {
    /**
     * Static hook shared by all instances. When it is non-null, every method below hands its call
     * to this object and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private View rootView;
    private LinearLayout contentLayout;

    private PackageAnchorNaviView naviView;

    /**
     * Top title group. setRadiusBackground and setShadowType style it together with naviView.
     */
    private PackageAnchorGroupTopView topGroupView;

    /**
     * Not inflated on its own; it is the navigation strip's second anchor view, so it shares that
     * strip's lifecycle.
     */
    private PackageAnchorView bottomView;

    private final int whiteColor = Color.parseColor("#FFFFFF");

    /**
     * Resolved once, when the instance's fields are initialised, and used for the rounded style in
     * setRadiusBackground.
     */
    private final int lightBackgroundColor = getResources().getColor(R.color.cn_background_color_light);

    /**
     * Last model accepted by setItemInfo. setShadowType reads it and may write to it, so it must
     * be non-null before shadow styling runs.
     */
    private PackageAnchorDTO itemDto = null;

    public PackageAnchorGroupNewView(Context context) {
        super(context);
    }

    public PackageAnchorGroupNewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageAnchorGroupNewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ffd024c5", new Object[]{this});
        } else {
            // Attaches the layout directly to this view (attachToRoot is true), so rootView and
            // this view hold the same children.
            this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.package_anchor_group_new_item, this, true);
            this.contentLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_content);
            this.topGroupView = (PackageAnchorGroupTopView) this.rootView.findViewById(R.id.package_anchor_title_group);
            this.naviView = (PackageAnchorNaviView) this.rootView.findViewById(R.id.package_anchor_group);
            // bottomView is taken from naviView rather than looked up by id, which means naviView
            // must be found first.
            this.bottomView = this.naviView.getSecondAnchorView();
        }
    }

    @Override
    public void setRadiusBackground(boolean radius) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("74bd508b", new Object[]{this, new Boolean(radius)});
        } else if (this.naviView != null && this.topGroupView != null) {
            if (radius) {
                // Shadow styling needs the model's shadowType, so it runs only after setItemInfo
                // has stored a model. The background colors below are applied either way.
                if (itemDto != null) {
                    setShadowType();
                }
                this.naviView.setBackgroundColor(this.lightBackgroundColor);
                this.topGroupView.setBackgroundColor(this.lightBackgroundColor);
            } else {
                this.naviView.setBackgroundColor(this.whiteColor);
                this.topGroupView.setBackgroundColor(this.whiteColor);
                // Margins are applied only in the square (non-radius) style and only once the
                // content container exists. The rounded style leaves the existing margins in
                // place.
                if (this.contentLayout != null) {
                    topGroupView.setMargin();
                    naviView.setMargin();
                }
            }

        }
    }

    @Override
    public boolean isParentVisible() {
        IpChange change = $ipChange;
        // Visibility is judged from the top title group alone. The navigation strip and sub-tab
        // row do not affect the result.
        return change != null && change instanceof IpChange ? ((Boolean) change.ipc$dispatch("ba7a1d9a", new Object[]{this})).booleanValue() : this.topGroupView.getVisibility() == VISIBLE;
    }

    @Override
    public void setItemInfo(BasePackageModel model) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5d1a380c", new Object[]{this, model});
        } else {
            // Models of any other type are ignored, so itemDto and both children keep whatever
            // they showed before.
            if (!(model instanceof PackageAnchorDTO)) {
                return;
            }
            // Stored before binding so that a later setRadiusBackground(true) can derive the
            // shadow from the same model.
            this.itemDto = (PackageAnchorDTO) model;
            this.bindTopItem(this.itemDto);
            this.bindNaviItem(this.itemDto);

        }
    }

    @Override
    public void setPresenter(IPackageListPresent present) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("577fc8b6", new Object[]{this, present});
        } else {
            // The base class must store the presenter in mPresenter first. The three children then
            // receive that stored field, not the parameter directly.
            super.setPresenter(present);
            this.topGroupView.setPresenter(this.mPresenter);
            this.naviView.setPresenter(this.mPresenter);
            this.bottomView.setPresenter(this.mPresenter);
        }
    }

    private void bindTopItem(PackageAnchorDTO dto) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6e7bafba", new Object[]{this, dto});
        } else {
            this.topGroupView.setItemInfo(dto);
        }
    }

    private void bindNaviItem(PackageAnchorDTO dto) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("620b33fb", new Object[]{this, dto});
        } else {
            this.naviView.setItemInfo(dto);
        }
    }

    @Override
    public void setOnAnchorClickListener(PackageAnchorNaviView.OnParentAnchorClickListener parentListener, View.OnClickListener subTabListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cb44382e", new Object[]{this, parentListener, subTabListener});
        } else {
            // Parent-tab clicks and sub-tab clicks are both registered on naviView. The sub-tab
            // row gets no listener of its own here.
            this.naviView.setOnTabClickListener(parentListener);
            this.naviView.setOnSubTabClickListener(subTabListener);
        }
    }

    @Override
    public void setFloatTab(boolean floatTab) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b05201f2", new Object[]{this, new Boolean(floatTab)});
        } else {
            this.topGroupView.setFloatTab(floatTab);
        }
    }

    @Override
    public void selectParentTab(String tabKey, int index) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f4f67dce", new Object[]{this, tabKey, new Integer(index)});
        } else {
            // Selection by key and index is delegated to the navigation strip, which decides how
            // the two arguments combine.
            this.naviView.selectTab(tabKey, index);
        }
    }

    @Override
    public int getSonSelectedIndex() {
        IpChange change = $ipChange;
        // The sub-tab index comes from bottomView, while getParentSelectedIndex below reads
        // naviView. The two levels are tracked separately.
        return change != null && change instanceof IpChange ? ((Number) change.ipc$dispatch("b512b4f5", new Object[]{this})).intValue() : this.bottomView.getSelectedIndex();
    }

    @Override
    public int getParentSelectedIndex() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? ((Number) change.ipc$dispatch("4aaa831", new Object[]{this})).intValue() : this.naviView.getSelectedIndex();
    }

    @Override
    public void setParentTabSelected(int index) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("94fcebd8", new Object[]{this, new Integer(index)});
        } else {
            this.naviView.setTabSelected(index);
        }
    }

    @Override
    public void setSonTabSelected(int index) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d05756f5", new Object[]{this, new Integer(index)});
        } else {
            this.bottomView.selectTabAt(index);
        }
    }

    @Override
    public void clearSonTabs() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ba883517", new Object[]{this});
        } else {
            this.bottomView.clearTabs();
        }
    }

    @Override
    public int setupDefaultAnchorIndex() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("ba964c8b", new Object[]{this})).intValue();
        } else {
            // Fills all three children with data built by AnchorDataFactory rather than from a
            // server model, and itemDto is left unchanged.
            this.topGroupView.setItemInfo(AnchorDataFactory.createTopAnchorData());
            this.naviView.setItemInfo(AnchorDataFactory.createNaviAnchorData());
            this.bottomView.setItemInfo(AnchorDataFactory.createSonAnchorData(AnchorDataFactory.createSonAnchorList()));
            // The default index is read before the empty check, so it is returned even when the
            // sub-tab row is then hidden.
            int result = this.bottomView.getDefaultClickableAnchorIndex();
            // With zero sub-tabs the row is set to GONE. Nothing in this method makes it visible
            // again when tabs are added later.
            if(bottomView.getTabCount() == 0){
                bottomView.setVisibility(View.GONE);
            }
            return result;
        }
    }


    @Override
    public int getTabFilterStatusOpenIndex() {
        IpChange change = $ipChange;
        // The index of the tab whose filter panel is open is owned by the navigation strip.
        return change != null && change instanceof IpChange ? ((Number) change.ipc$dispatch("bd291c19", new Object[]{this})).intValue() : this.naviView.getTabFilterStatusOpenIndex();
    }

    @Override
    public void startConditionIconAnimation(int first, int second) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2f1e4a59", new Object[]{this, new Integer(first), new Integer(second)});
        } else {
            // Both indices are passed through unchanged, and the top group decides which condition
            // icons animate.
            this.topGroupView.startConditionIconAnimation(first, second);
        }
    }

    @Override
    public void setConditionFilterVisibility(boolean visible) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("813da76a", new Object[]{this, new Boolean(visible)});
        } else {
            // The condition filter sits in the top group, so hiding it leaves the tab strip
            // untouched.
            this.topGroupView.setConditionFilterVisibility(visible);
        }
    }

    @Override
    public void setFilterIconStatus(int index, boolean status) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("83e9871d", new Object[]{this, new Integer(index), new Boolean(status)});
        }

    }

    @Override
    public int getSonTabCount() {
        IpChange change = $ipChange;
        // Counts through getAnchorCount, while hasSonTabs below uses getTabCount. The two can
        // differ if bottomView counts anchors and tabs differently.
        return change != null && change instanceof IpChange ? ((Number) change.ipc$dispatch("baa4640c", new Object[]{this})).intValue() : this.bottomView.getAnchorCount();
    }


    @Override
    public boolean hasSonTabs() {
        IpChange change = $ipChange;
        // Null-checked, unlike most methods here, so it returns false rather than throwing before
        // initViews has run.
        return change != null && change instanceof IpChange ? ((Boolean) change.ipc$dispatch("bab27b9e", new Object[]{this})).booleanValue() : this.bottomView != null && this.bottomView.getTabCount() > 0;
    }

    @Override
    public boolean hasParentView() {
        IpChange change = $ipChange;
        // True once initViews has found the top group. It reports that the view exists, not that
        // it is shown.
        return change != null && change instanceof IpChange ? ((Boolean) change.ipc$dispatch("bac0931f", new Object[]{this})).booleanValue() : this.topGroupView != null;
    }

    @Override
    public boolean hasSonView() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? ((Boolean) change.ipc$dispatch("baceaaa0", new Object[]{this})).booleanValue() : this.bottomView != null;
    }

    @Override
    public PackageAnchorNaviView getAnchorParentViewFromNewStyle() {
        IpChange change = $ipChange;
        // Exposes the navigation strip so callers can manipulate parent tabs directly. Changes
        // made through it bypass this class.
        return change != null && change instanceof IpChange ? (PackageAnchorNaviView) change.ipc$dispatch("d5e56b9e", new Object[]{this}) : this.naviView;
    }

    @Override
    public PackageAnchorView getBottomAreaView() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (PackageAnchorView) change.ipc$dispatch("daaee762", new Object[]{this}) : this.bottomView;
    }

    @Override
    public void setBottomAreaVisibility(int visibility) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f40138d0", new Object[]{this, new Integer(visibility)});
        }
    }

    @Override
    public void setTopAreaVisibility(int visibility) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ae02faaa", new Object[]{this, new Integer(visibility)});
        } else {
            // Changes the visibility of the whole composite, not only the top group.
            this.setVisibility(visibility);
        }
    }

    @Override
    public int getBottomAnchorVisible() {
        IpChange change = $ipChange;
        // Despite the name, this reports the navigation strip's visibility as a View constant
        // (VISIBLE, INVISIBLE or GONE).
        return change != null && change instanceof IpChange ? ((Number) change.ipc$dispatch("4168c6d6", new Object[]{this})).intValue() : this.naviView.getVisibility();
    }

    @Override
    public int getContentHeight() {
        IpChange change = $ipChange;
        // A fixed 86dp converted to pixels rather than a measured height. At a density of 2.0 this
        // comes to about 172px, so layout changes must keep this number in step.
        return change != null && change instanceof IpChange ? ((Number) change.ipc$dispatch("f7283ec4", new Object[]{this})).intValue() : DensityUtil.dp2px(this.mContext, 86.0F);
    }

    @Override
    public void setTopAndBottomVisibility(int visibility) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ce1780fb", new Object[]{this, new Integer(visibility)});
        } else {
            // Same effect as setTopAreaVisibility: the whole composite is shown or hidden
            // together.
            this.setVisibility(visibility);
        }
    }

    @Override
    public int getTopAreaHeight() {
        IpChange change = $ipChange;
        // A fixed 38dp for the top area, converted through dip2px, not the dp2px call used by
        // getContentHeight.
        return change != null && change instanceof IpChange ? ((Number) change.ipc$dispatch("d166e68d", new Object[]{this})).intValue() : DensityUtil.dip2px(this.mContext, 38.0F);
    }

    /**
     * Requires itemDto and the child views to be set, since it dereferences them without checks.
     * setRadiusBackground guards the model before calling it.
     */
    public void setShadowType(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d92fd903", new Object[]{this});
        }else {
            //设置阴影样式
            if(TextUtils.isEmpty(itemDto.shadowType)){
                // Writes the default back into the shared model, so later readers of
                // itemDto.shadowType see "all" instead of an empty value.
                itemDto.shadowType =  "all";
            }

            if(!TextUtils.isEmpty(itemDto.shadowType)){
                // Padding is cleared before any branch runs. An unrecognised shadowType therefore
                // still loses its padding but gets no shadow.
                contentLayout.setPadding(0,0,0,0);
                // "middle-bottom" gives the navigation strip the "top-middle" shadow and leaves
                // the top group's background as it was.
                if(TextUtils.equals("middle-bottom",itemDto.shadowType)){
                    naviView.setShadowBackground("top-middle");
                }
                else if(TextUtils.equals("top-middle",itemDto.shadowType)){
                    topGroupView.setShadowBackground("top-middle");
                    naviView.clearShadowBackground();
                }
                else if(TextUtils.equals("all",itemDto.shadowType) || TextUtils.equals("None",itemDto.shadowType) ){
                    naviView.setShadowBackground("middle-bottom");
                    topGroupView.setShadowBackground("top-middle");
                }
            }else {
                naviView.clearShadowBackground();
            }
        }
    }

    /**
     * Lets the dispatch hook invoke the superclass setPresenter on a given instance. Any key whose
     * hashCode does not equal the single handled value raises InstantReloadException with the key
     * and its hash.
     */
    public static Object ipc$super(PackageAnchorGroupNewView target, String methodKey, Object... args) throws InstantReloadException {
        if (methodKey.hashCode() != 1467992246) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()),
                    "com/milavan/wireless/packagelist/view/adapter/anchor/PackageAnchorGroupNewView"));
        }
        // args[0] must be an IPackageListPresent, otherwise the cast throws ClassCastException.
        // The method always returns null.
        target.super$setPresenter((IPackageListPresent) args[0]);
        return null;
    }

    /**
     * Calls the base implementation directly, so neither the $ipChange check nor the child
     * presenter wiring in setPresenter runs.
     */
    private void super$setPresenter(IPackageListPresent present) {
        super.setPresenter(present);
    }
}
