/*
 * Shows an empty-result placeholder inside the package list. initViews puts a full-size
 * PackageSearchEmptyView in this layout. setItemInfo fills that view from a PackageEmptyDTO, or
 * hides the whole row for any other model. The optional action button either asks the presenter to
 * open the condition dialog or sends this view's mark and the button mark to the presenter. Each
 * method first checks $ipChange and, when it is set, hands its arguments to ipc$dispatch instead
 * of running its own body.
 */
package com.milavan.wireless.packagelist.view.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageEmptyDTO;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;
import com.milavan.wireless.packagelist.view.adapter.BasePackageView;
import com.milavan.wireless.widget.view.PackageSearchEmptyView;

public class ConditionListEmptyView extends BasePackageView {
    /**
     * When non-null, every method in this class passes its receiver and arguments to this object's
     * ipc$dispatch under a fixed key and returns that result instead of running the body below.
     * The inner listener has its own field of the same name.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns the presenter inherited from BasePackageView, read when called, so the click
     * listener sees the current presenter rather than one captured at bind time; access$100 and
     * access$300 do the same.
     */
    public static IPackageListPresent access$000(ConditionListEmptyView conditionListEmptyView) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? conditionListEmptyView.mPresenter : (IPackageListPresent) ipChange.ipc$dispatch("91ff732b", new Object[]{conditionListEmptyView});
    }

    public static IPackageListPresent access$100(ConditionListEmptyView conditionListEmptyView) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? conditionListEmptyView.mPresenter : (IPackageListPresent) ipChange.ipc$dispatch("1e44cca", new Object[]{conditionListEmptyView});
    }

    /**
     * Returns the inherited mark string, which the click listener passes as the first argument of
     * packageButtonClick.
     */
    public static String access$200(ConditionListEmptyView conditionListEmptyView) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? conditionListEmptyView.mark : (String) ipChange.ipc$dispatch("7fd446ea", new Object[]{conditionListEmptyView});
    }

    public static IPackageListPresent access$300(ConditionListEmptyView conditionListEmptyView) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? conditionListEmptyView.mPresenter : (IPackageListPresent) ipChange.ipc$dispatch("e1ae0008", new Object[]{conditionListEmptyView});
    }
    private PackageSearchEmptyView searchEmptyView;

    public ConditionListEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public ConditionListEmptyView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ConditionListEmptyView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // setItemInfo writes to this field without a null check, so this view must exist
            // before any item is bound. Both layout values are -1 (match_parent), so the
            // placeholder fills this container.
            this.searchEmptyView = new PackageSearchEmptyView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            this.searchEmptyView.setLayoutParams(layoutParams);
            addView(this.searchEmptyView);
            return;
        }
        ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null model also fails instanceof, so null and any other model type make this view
            // GONE (8) and skip adjustLayout. Nothing in this method sets it visible again.
            if (!(basePackageModel instanceof PackageEmptyDTO)) {
                setVisibility(8);
                return;
            }
            final PackageEmptyDTO packageEmptyDTO = (PackageEmptyDTO) basePackageModel;
            this.searchEmptyView.setIconUrl(packageEmptyDTO.iconImageUrl);
            this.searchEmptyView.setTitle(packageEmptyDTO.des.text);
            // The button is shown only when a button object exists and its buttonMark is
            // non-empty. A button with text but an empty mark is hidden.
            if (packageEmptyDTO.packageActionButton == null || TextUtils.isEmpty(packageEmptyDTO.packageActionButton.buttonMark)) {
                this.searchEmptyView.hideActionButton();
            } else {
                this.searchEmptyView.setActionButton(packageEmptyDTO.packageActionButton.buttonText, new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // The presenter is checked when the click happens; if it is null, the
                            // click does nothing. Type 1 opens the condition dialog and ignores
                            // the mark. Any other type, including 0, sends this view's mark and
                            // the button mark to packageButtonClick.
                            if (ConditionListEmptyView.access$000(ConditionListEmptyView.this) != null) {
                                if (packageEmptyDTO.packageActionButtonType == 1) {
                                    ConditionListEmptyView.access$100(ConditionListEmptyView.this).showConditionDialog();
                                } else {
                                    ConditionListEmptyView.access$300(ConditionListEmptyView.this).packageButtonClick(ConditionListEmptyView.access$200(ConditionListEmptyView.this), packageEmptyDTO.packageActionButton.buttonMark);
                                }
                            }
                        } else {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                        }
                    }
                });
            }
            // Runs only on the PackageEmptyDTO path, after the icon, title and button are set.
            adjustLayout();
        }
        else {
            ipChange.ipc$dispatch("5d1a380c", new Object[]{this, basePackageModel});
        }
    }

    /**
     * No names are handled here, so every call throws InstantReloadException with the requested
     * name, its hash code and this class path.
     */
    public static Object ipc$super(ConditionListEmptyView conditionListEmptyView, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/packagelist/view/fragment/ConditionListEmptyView"));
    }
}
