/*
 * Hosts a two-row anchor bar: it inflates a layout holding a parent tab row and a son tab row, and
 * most overridden methods forward to one of those two child views. The forwarding methods
 * dereference the two fields set in initViews, so that method must have run before they are
 * called. Data, the presenter and click listeners are pushed into both rows. Selection, filter
 * icons and float state go to the parent row, while son selection and clearing go to the bottom
 * row. Top-area visibility is applied to this whole group, not to a child.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.widget.AnchorDataFactory;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorNaviView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorParentView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.packagelist.view.adapter.anchor.base.BasePackageAnchorGroupView;
import com.milavan.wireless.utils.DensityUtil;

/**
 * 兼容老锚点样式
 */
public class PackageAnchorGroupOldView extends BasePackageAnchorGroupView {

    /**
     * Upper row of parent tabs; it receives the float, filter-icon and parent-selection calls.
     */
    private PackageAnchorParentView parentAnchorView;

    /**
     * Lower row of son tabs; setupDefaultAnchorIndex hides it when it ends up with no tabs.
     */
    private PackageAnchorView bottomAnchorView;

    private View rootView;

    public PackageAnchorGroupOldView(Context context) {
        super(context);
    }

    public PackageAnchorGroupOldView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageAnchorGroupOldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // With attachToRoot true, inflate returns this group itself, so the lookups below search
        // its newly added children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.package_anchor_group_old_item, this, true);
        parentAnchorView = (PackageAnchorParentView) rootView.findViewById(R.id.home_action_parent_tab_layout);
        bottomAnchorView = (PackageAnchorView) rootView.findViewById(R.id.home_action_tab_layout);
    }

    @Override
    public void setItemInfo(BasePackageModel data) {
        // A model of any other type, or null, is ignored, and both rows keep showing their
        // previous data.
        if (!(data instanceof PackageAnchorDTO)) return;
        PackageAnchorDTO model = (PackageAnchorDTO)data;
        parentAnchorView.setItemInfo(model);
        bottomAnchorView.setItemInfo(model);
    }

    @Override
    public void setPresenter(IPackageListPresent presenter) {
        // Both rows get the inherited mPresenter, not the argument, so they receive whatever the
        // superclass call leaves in that field.
        super.setPresenter(presenter);
        parentAnchorView.setPresenter(mPresenter);
        bottomAnchorView.setPresenter(mPresenter);
    }

    @Override
    public void setOnAnchorClickListener(PackageAnchorNaviView.OnParentAnchorClickListener parentTabListener, View.OnClickListener sonTabListener) {
        // The parent row takes the typed parent listener; the son row takes a plain
        // View.OnClickListener.
        parentAnchorView.setOnTabClickListener(parentTabListener);
        bottomAnchorView.setOnTabClickListener(sonTabListener);
    }

    @Override
    public void setFloatTab(boolean isFloatTab) {
        // Only the parent row is told about float state; the bottom row is not.
        parentAnchorView.setFloatTab(isFloatTab);
    }


    @Override
    public void selectParentTab(String tabDesc, int pos) {
        parentAnchorView.selectTab(tabDesc, pos);
    }

    @Override
    public int getSonSelectedIndex() {
        return bottomAnchorView.getSelectedIndex();
    }

    @Override
    public int getParentSelectedIndex() {
        return parentAnchorView.getSelectedIndex();
    }

    @Override
    public void setParentTabSelected(int index) {
        parentAnchorView.setTabSelected(index);
    }

    @Override
    public void setSonTabSelected(int pos) {
        bottomAnchorView.selectTabAt(pos);
    }

    @Override
    public void clearSonTabs() {
        bottomAnchorView.clearTabs();
    }

    @Override
    public int setupDefaultAnchorIndex() {
        // Loads factory defaults into both rows. The default clickable index is read before the
        // empty check, so it is still returned even when the son row is then hidden with GONE.
        parentAnchorView.setItemInfo(AnchorDataFactory.createDefaultParentAnchor());
        bottomAnchorView.setItemInfo(AnchorDataFactory.buildSonAnchor(AnchorDataFactory.createDefaultSonAnchorData()));
        int index = bottomAnchorView.getDefaultClickableAnchorIndex();
        if (bottomAnchorView.getTabCount() == 0) {
            bottomAnchorView.setVisibility(View.GONE);
        }
        return index;
    }

    @Override
    public int getTabFilterStatusOpenIndex() {
        return parentAnchorView.getTabFilterStatusOpenIndex();
    }

    @Override
    public void startConditionIconAnimation(int index, int step) {
        parentAnchorView.startConditionIconAnimation(index, step);
    }

    @Override
    public void setConditionFilterVisibility(boolean isShow) {
        parentAnchorView.setConditionFilterVisibility(isShow);
    }

    @Override
    public void setFilterIconStatus(int index, boolean isClose) {
        parentAnchorView.setFilterIconStatus(index, isClose);
    }

    @Override
    public int getSonAnchorIndex() {
        return bottomAnchorView.getAnchorIndex();
    }

    @Override
    public boolean hasSonTabs() {
        // Unlike most methods here it checks for null, returning false when the son row is missing
        // or has no tabs.
        return bottomAnchorView != null && bottomAnchorView.getTabCount() > 0;
    }

    @Override
    public boolean hasParentView() {
        return parentAnchorView != null;
    }

    @Override
    public boolean hasSonView() {
        return bottomAnchorView != null;
    }

    @Override
    public PackageAnchorParentView getAnchorParentViewFromOldStyle() {
        return parentAnchorView;
    }

    @Override
    public PackageAnchorView getBottomAreaView() {
        return bottomAnchorView;
    }

    @Override
    public void setTopAreaVisibility(int visibility) {
        // Shows or hides the whole group, both rows included.
        setVisibility(visibility);
    }

    @Override
    public void setBottomAreaVisibility(int visibility) {

    }

    @Override
    public int getBottomAnchorVisible() {
        // Reports the son row's own flag, which setupDefaultAnchorIndex may have set to GONE;
        // visibility set on the group does not change it.
        return bottomAnchorView.getVisibility();
    }

    @Override
    public int getContentHeight() {
        // Fixed height of 114 dp, converted to pixels by DensityUtil.
        return DensityUtil.dp2px(mContext, 114);
    }

    @Override
    public void setTopAndBottomVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public int getTopAreaHeight() {
        // The top area is reported as 58 dp out of the 114 dp total from getContentHeight,
        // converted here through dip2px.
        return DensityUtil.dip2px(mContext,58);
    }

    @Override
    public boolean isParentVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both give false. This checks the parent row's
        // own flag, not whether the group is shown.
        if (parentAnchorView.getVisibility() != View.VISIBLE){
            return false;
        }
        return true;
    }
}
