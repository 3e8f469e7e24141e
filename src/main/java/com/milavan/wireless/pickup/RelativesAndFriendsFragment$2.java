/*
 * Reacts to each new relation-reward value by filling the fragment's reward banner, or hiding the
 * banner when the value is null. hasRelation is fixed at construction from the latest relation
 * list and picks the bound or unbound title, subtitle, button text and exposure event. The
 * fragment's mCurrentSource picks the page name sent to statistics. Every non-null update installs
 * a fresh click listener that captures this observer, the bean and that page name.
 */
package com.milavan.wireless.pickup;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mtop.datamodel.RelationRewardBean;

public class RelativesAndFriendsFragment$2 implements Observer<RelationRewardBean> {
    public static transient volatile IpChange $ipChange;

    public final RelativesAndFriendsFragment fragment;
    /**
     * True when the user has at least one relation of type 2 or 3. It is fixed for this observer's
     * life, so the fragment swaps in a new observer when it changes.
     */
    public final boolean hasRelation;

    public RelativesAndFriendsFragment$2(RelativesAndFriendsFragment relativesAndFriendsFragment, boolean hasRelation) {
        this.fragment = relativesAndFriendsFragment;
        this.hasRelation = hasRelation;
    }

    public void onChanged(@Nullable RelationRewardBean relationRewardBean) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onChanged.(Ljava/lang/Object;)V", new Object[]{this, relationRewardBean});
        } else {
            showRewardBean(relationRewardBean);
        }
    }

    public void showRewardBean(@Nullable final RelationRewardBean relationRewardBean) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/milavan/wireless/mtop/datamodel/RelationRewardBean;)V", new Object[]{this, relationRewardBean});
        } else if (relationRewardBean == null) {
            // 8 is View.GONE, so a null reward hides the whole banner.
            this.fragment.relationRewardView.setVisibility(8);
        } else {
            // Page name for statistics: source 2 gives Page_CNmyfamily, source 1 gives
            // Page_CNpickpackage, and any other value keeps "no_source".
            String str = "no_source";
            if (this.fragment.mCurrentSource == 2) {
                str = "Page_CNmyfamily";
            } else if (this.fragment.mCurrentSource == 1) {
                str = "Page_CNpickpackage";
            }
            // An exposure event is sent for every non-null value, so each delivery to this
            // observer counts as one showing.
            if (this.hasRelation) {
                MilavanStatistics.exposure(str, "relation_reward_show_has_relation");
            } else {
                MilavanStatistics.exposure(str, "relation_reward_show_no_relation");
            }
            // 0 is View.VISIBLE; this undoes any hiding by an earlier null value.
            this.fragment.relationRewardView.setVisibility(0);
            this.fragment.relationRewardView.setIcon(relationRewardBean.iconUrl);
            this.fragment.relationRewardView.setTitle(this.hasRelation ? relationRewardBean.title : relationRewardBean.unboundTitle);
            this.fragment.relationRewardView.setSubtitle(this.hasRelation ? relationRewardBean.subtitle : relationRewardBean.unboundSubtitle);
            // A new listener per value means the button always acts on the bean currently shown.
            this.fragment.relationRewardView.setActionBtn(this.hasRelation ? relationRewardBean.boundButtonText : relationRewardBean.unboundButtonText, new RelativesAndFriendsFragment$2$1(this, relationRewardBean, str));
            // The colours come straight from the bean, whatever the relation state.
            this.fragment.relationRewardView.setTextColor(relationRewardBean.textColor);
            this.fragment.relationRewardView.setBackgroundColor(relationRewardBean.backgroundColor);
            this.fragment.relationRewardView.setButtonBackgroundColor(relationRewardBean.buttonBackgroundColor);
        }
    }
}
