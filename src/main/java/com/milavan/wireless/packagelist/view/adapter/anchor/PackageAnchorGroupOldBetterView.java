/*
 * Shows a two-row anchor bar, a parent tab row (PackageAnchorParentView) and a son tab row
 * (PackageAnchorView), inflated together in initViews. Most of the PackageAnchorBaseView contract
 * is carried out by delegating to one of the two rows: binding, presenter, click listeners,
 * selection, and the floating and action-bar flags. initViews must run before these, since they
 * dereference the row fields. It also registers the view on the default EventBus, which destroy
 * undoes. Beyond the rows, the only state is anchorDto, kept from setItemInfo for the top
 * background style. refreshAfterHomePageSwapdata instead fills both rows from HomeTabHelper.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.widget.HomeTabHelper;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorParentView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.packagelist.view.adapter.anchor.base.IAnchorConditionFilter;
import com.milavan.wireless.packagelist.view.adapter.anchor.base.PackageAnchorBaseView;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

public class PackageAnchorGroupOldBetterView extends PackageAnchorBaseView {

    /**
     * When set, each method that checks it forwards its arguments to ipc$dispatch and returns
     * without running its own body.
     */
    public transient static volatile IpChange $ipChange;

    private PackageAnchorParentView parentTabView;
    private PackageAnchorView sonTabView;
    private View rootView;
    /**
     * Height of the whole anchor area in dp; getContentHeight converts it to pixels with
     * DensityUtil.dp2px.
     */
    public static final int DEFAULT_CONTENT_HEIGHT_DP = 78;

    /**
     * Last PackageAnchorDTO bound. It stays null until setItemInfo receives one, and
     * setRadiusBackground needs it for the top style.
     */
    private PackageAnchorDTO anchorDto = null;

    public PackageAnchorGroupOldBetterView(Context context) {
        this(context, null);
    }

    public PackageAnchorGroupOldBetterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageAnchorGroupOldBetterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.package_anchor_group_old_better_item, this, true);

        // The isRegistered check keeps repeated initViews calls from registering this subscriber
        // twice; destroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        parentTabView = (PackageAnchorParentView) rootView.findViewById(R.id.home_action_parent_tab_layout);
        sonTabView = (PackageAnchorView) rootView.findViewById(R.id.home_action_tab_layout);
    }

    @Override
    public void setItemInfo(BasePackageModel model) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d1a380c", new Object[]{this, model});
            return;
        }

        // Other model types return without touching either row or anchorDto, so the rows keep
        // showing their previous data.
        if (model instanceof PackageAnchorDTO) {
            anchorDto = (PackageAnchorDTO) model;
        } else {
            return;
        }

        parentTabView.setItemInfo(anchorDto);
        sonTabView.setItemInfo(anchorDto);
    }

    @Override
    public void setPresenter(IPackageListPresent presenter) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("577fc8b6", new Object[]{this, presenter});
            return;
        }

        // super runs first so that mPresenter is set before it is handed on to both rows.
        super.setPresenter(presenter);
        parentTabView.setPresenter(mPresenter);
        sonTabView.setPresenter(mPresenter);
    }

    @Override
    public void setOnAnchorClickListener(OnParentAnchorClickListener parentAnchorClickListener,
                                         OnClickListener sonOnClickListener) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0dd1375", new Object[]{this, parentAnchorClickListener, sonOnClickListener});
            return;
        }

        // The parent row takes an OnParentAnchorClickListener, while the son row takes a plain
        // OnClickListener.
        parentTabView.setOnTabClickListener(parentAnchorClickListener);

        sonTabView.setOnTabClickListener(sonOnClickListener);
    }

    @Override
    public void setFloatTab(boolean isFloatTab) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b05201f2", new Object[]{this, new Boolean(isFloatTab)});
            return;
        }

        // Only the parent row is told about the floating state; the son row is unchanged.
        parentTabView.setFloatTab(isFloatTab);
    }

    @Override
    public void requestParentAnchorByClick(String anchorId, int viewPagerIndex) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b8553cf", new Object[]{this, anchorId, new Integer(viewPagerIndex)});
            return;
        }

        // Drives the parent row as if its tab for anchorId had been tapped, passing the pager
        // index along.
        parentTabView.onTabButtonClick(anchorId, viewPagerIndex);
    }

    @Override
    public int getSonSelectedIndex() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b512b4f5", new Object[]{this})).intValue();
        }

        return sonTabView.getSelectedIndex();
    }

    @Override
    public int getParentSelectedIndex() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("4aaa831", new Object[]{this})).intValue();
        }

        return parentTabView.getSelectedIndex();
    }

    @Override
    public void setParentTabSelected(int parentTabSelected) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("94fcebd8", new Object[]{this, new Integer(parentTabSelected)});
            return;
        }

        parentTabView.setTabSelected(parentTabSelected);
    }

    @Override
    public void changeSonAnchorStatus(int defaultIndex) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8ae41113", new Object[]{this, new Integer(defaultIndex)});
            return;
        }

        // Selects the son tab at defaultIndex; resetSonAnchorStatus below clears the selection
        // instead.
        sonTabView.selectTab(defaultIndex);
    }

    @Override
    public void resetSonAnchorStatus() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b636dbf1", new Object[]{this});
            return;
        }

        sonTabView.clearSelection();
    }

    @Override
    public int refreshAfterHomePageSwapdata() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("40852e46", new Object[]{this})).intValue();
        }
        // Both rows are rebuilt from HomeTabHelper instead of the bound DTO. The default index is
        // read only after the son row holds its new items, so it refers to the new tabs. The son
        // row is hidden when it has no tabs, e.g. zero tabs gives GONE, which
        // getBottomAnchorVisible then reports.
        parentTabView.setItemInfo(HomeTabHelper.getParentAnchorModel());
        sonTabView.setItemInfo(HomeTabHelper.buildSonAnchorModel(HomeTabHelper.getSonAnchorItems()));
        int defaultIndex = sonTabView.getDefaultClickableAnchorIndex();
        sonTabView.setVisibility(sonTabView.getTabCount() == 0 ? View.GONE : View.VISIBLE);
        return defaultIndex;
    }

    @Override
    public int resetSonAnchorDefaultAnchorIndex() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5537e10e", new Object[]{this})).intValue();
        }

        return sonTabView.resetToDefaultIndex();
    }

    @Override
    public boolean checkSonAnchorValid() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("4333a288", new Object[]{this});
        }

        // True only when the son row exists and has at least one tab; zero tabs gives false.
        return !(sonTabView == null || sonTabView.getTabCount() <= 0);
    }

    @Override
    public boolean checkTopAnchorViewNotNull() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("3054a9fe", new Object[]{this});
        }

        // True once initViews has found the parent row.
        return !(parentTabView == null);

    }

    @Override
    public void setTopAreaVisibility(int visibility) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae02faaa", new Object[]{this, new Integer(visibility)});
            return;
        }

        // This sets the visibility of the whole view, so both rows are hidden or shown together,
        // as setTopAndBottomVisibility also does.
        setVisibility(visibility);

    }

    public void setBottomAreaVisibility(int visibility) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f40138d0", new Object[]{this, new Integer(visibility)});
            return;
        }

    }

    public int getBottomAnchorVisible() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("4168c6d6", new Object[]{this})).intValue();
        }

        // Returns the son row's visibility constant, e.g. View.GONE after a refresh that found no
        // son tabs.
        return sonTabView.getVisibility();
    }

    @Override
    public void setTopAndBottomVisibility(int visibility) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce1780fb", new Object[]{this, new Integer(visibility)});
            return;
        }

        setVisibility(visibility);
    }

    @Override
    public int getContentHeight(boolean actionBarVisible) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("ede04e16", new Object[]{this, new Boolean(actionBarVisible)})).intValue();
        }

        // The result is the fixed DEFAULT_CONTENT_HEIGHT_DP in pixels, whatever actionBarVisible
        // is.
        int height = DensityUtil.dp2px(mContext, DEFAULT_CONTENT_HEIGHT_DP);

        return height;
    }

    @Override
    public int getTopAreaHeight() {


        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d166e68d", new Object[]{this})).intValue();
        }

        // The top area is a fixed 38dp, converted to pixels with DensityUtil.dip2px.
        return DensityUtil.dip2px(mContext, 38);

    }

    @Override
    public void setRadiusBackground(boolean isTop) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("74bd508b", new Object[]{this, new Boolean(isTop)});
            return;
        }

        // Before initViews there are no rows to style, so nothing happens.
        if (parentTabView == null) {
            return;
        }

        if (isTop) {

            // The top style is applied only when a DTO has been bound, since it needs
            // anchorDto.shadowType; the row padding is left as it is.
            if (anchorDto != null) {
                applyBackgroundStyle(
                    getResources().getColor(R.color.cn_card_bg_color),
                    "",
                    0,
                    anchorDto.shadowType,
                    true);
            }
        } else {
            // The non-top style is a flat card background with 12dp of horizontal padding on each
            // row.
            setBackgroundColor(getResources().getColor(R.color.cn_card_bg_color));
            parentTabView.setPadding(DensityUtil.dip2px(mContext, 12), 0, DensityUtil.dip2px(mContext, 12), 0);
            sonTabView.setPadding(DensityUtil.dip2px(mContext, 12), 0, DensityUtil.dip2px(mContext, 12), 0);

        }
    }

    /**
     * 根据卡片位置计算上下margin
     *
     * @param position      卡片位置
     * @param tb            上margin
     * @param bb            下margin
     * @param isCommonStyle 是否为普通卡片内容商品样式
     * @return 上下margin
     */
    @Override
    public int[] calculateMargins(Context context, String position, int tb, int bb, boolean isCommonStyle) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("c808821a", new Object[]{this, context, position, new Integer(tb), new Integer(bb), new Boolean(isCommonStyle)});
        }

        // Switching on a String needs a non-null position, or a NullPointerException is thrown.
        // 'middle-bottom' replaces only bb, 'top-middle' replaces only tb and always with the
        // plain margin whatever isCommonStyle is, and 'all' replaces both; any other value returns
        // the inputs unchanged. The int cast truncates the float dimension, so with a 10.5px
        // margin, ('top-middle', tb=4, bb=9) returns [10, 9].
        switch (position) {
            case "middle-bottom":
                if (isCommonStyle) {
                    bb = (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style);
                } else {
                    bb = (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin);
                }
                break;
            case "top-middle":
                tb = (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin);
                break;
            case "all":
                if (isCommonStyle) {
                    tb = (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style);
                    bb = (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style);
                } else {
                    tb = (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin);
                    bb = (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin);
                }

                break;
            default:

                break;
        }
        // Index 0 holds the top margin and index 1 the bottom margin.
        int[] tbbb = new int[2];
        tbbb[0] = tb;
        tbbb[1] = bb;
        return tbbb;
    }

    @Override
    public void setIsFromActionBar(boolean isFromActionBar) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a733d3e6", new Object[]{this, new Boolean(isFromActionBar)});
            return;
        }

        // Only the parent row receives the action-bar flag.
        if (parentTabView != null) {
            parentTabView.setIsFromActionBar(isFromActionBar);
        }
    }

    /**
     * EventBus 2 finds this handler by its onEventMainThread name and calls it on the main thread
     * for each AnchorEvent posted while this view is registered.
     */
    public void onEventMainThread(AnchorEvent anchorEvent) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1a2d6c35", new Object[]{this, anchorEvent});
            return;
        }

        if (parentTabView != null) {
            parentTabView.deselectCurrentTabForGuide();
        }
    }

    @Override
    public void destroy() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }

        // Unregistering drops the default bus's reference to this view and stops further
        // AnchorEvent delivery; without it, the bus keeps calling a discarded view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public IAnchorConditionFilter getAnchorParentFilter() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (IAnchorConditionFilter) ipChange.ipc$dispatch("b65c91c1", new Object[]{this});
        }

        // The parent row itself serves as the condition filter.
        return parentTabView;
    }

    /**
     * Handles one method name, identified by its hash, by calling the base setPresenter through
     * super$setPresenter with args[0]. That path skips this class's row wiring. Any other name
     * throws InstantReloadException.
     */
    public static Object ipc$super(PackageAnchorGroupOldBetterView view, String name, Object... args)
            throws InstantReloadException {
        if (name.hashCode() != 1467992246) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/milavan/wireless/packagelist/view/adapter/anchor/PackageAnchorGroupOldBetterView"));
        }
        view.super$setPresenter((IPackageListPresent) args[0]);
        return null;
    }

    /**
     * A static method cannot call super, so this method runs PackageAnchorBaseView's setPresenter
     * on behalf of ipc$super.
     */
    private void super$setPresenter(IPackageListPresent presenter) {
        super.setPresenter(presenter);
    }

}
