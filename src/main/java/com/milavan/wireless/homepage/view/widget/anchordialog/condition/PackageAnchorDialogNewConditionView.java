/*
 * Shows a filter panel whose condition groups (a list of PackageConditionVo) are flattened by
 * ConditionItemConverter into titles and chips, laid out in wrapping rows. Tapping a chip checks
 * it against its group, changes that group's selection and clears the groups named by the
 * sub-filters of items left unselected. It then rebuilds the adapter list and passes the adapter's
 * selected items to ActionClickListener.submitData. The reset button restores each group's default
 * selection and submits the same way, and the dismiss button forwards to dismissClick. The shared
 * state is the items list, whose objects are changed in place, so the adapter must be rebuilt
 * after every change.
 */
package com.milavan.wireless.homepage.view.widget.anchordialog.condition;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.packagelist.conditionfilter.ConditionItem;
import com.milavan.wireless.packagelist.conditionfilter.ConditionItemConverter;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.utils.ToastUtil;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

/**
 * 包裹筛选自定义弹框
 */
public class PackageAnchorDialogNewConditionView extends FrameLayout implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    /**
     * Kept for the flexbox layout manager and for the toasts shown from click handling.
     */
    private final Context mContext;
    private RecyclerView mRecyclerView;
    private PackageAnchorNewConditionAdapter conditionAdapter;

    /**
     * AnimatorSet动画
     */
    private AnimatorSet animatorSet;

    /**
     * 退场动画
     */
    private Animation dismissAnimation;

    /** 筛选条件组列表 */
    private List<PackageConditionVo> items = new ArrayList<>();

    /**
     * May stay null; every callback site checks it, so clicks still update the panel without a
     * listener.
     */
    private ActionClickListener actionClickListener;

    public PackageAnchorDialogNewConditionView(Context context) {
        this(context, null);
    }

    public PackageAnchorDialogNewConditionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the recycler view and adapter exist before setItemInfo or
     * any click can reach them.
     */
    public PackageAnchorDialogNewConditionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    public void initViews() {
        // Inflating with attachToRoot true returns this view itself, so the lookups below search
        // this panel's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.package_anchor_filter_fy25_layout, this, true);
        mRecyclerView = view.findViewById(R.id.filter_dialog_recycler_view);

        TextView dismissView = view.findViewById(R.id.filter_dialog_dismiss_tv);
        TextView resetView = view.findViewById(R.id.filter_dialog_reset_tv);
        dismissView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        initList();
    }


    private void initList() {
        // The adapter is created before the item decoration is added, because the decoration reads
        // item data from it to pick each chip's spacing.
        conditionAdapter = new PackageAnchorNewConditionAdapter();

        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Title rows get only a 4dp left inset, and chips get 4dp left and right, 8dp top
                // and 16dp bottom. Positions with no item data keep the zero offsets left by
                // super.
                int itemPosition = parent.getLayoutManager().getPosition(view);
                ConditionItem conditionItem = conditionAdapter.getItemData(itemPosition);
                if (conditionItem != null) {
                    if (conditionItem.isTitle) {
                        outRect.set(ServiceLocator.INSTANCE.getDevice2().dp2px(4), 0, 0, 0);
                    } else {
                        outRect.set(ServiceLocator.INSTANCE.getDevice2().dp2px(4), ServiceLocator.INSTANCE.getDevice2().dp2px(8), ServiceLocator.INSTANCE.getDevice2().dp2px(4), ServiceLocator.INSTANCE.getDevice2().dp2px(16));
                    }
                }
            }
        });
        mRecyclerView.setAdapter(conditionAdapter);
        conditionAdapter.setConditionItemClickListener(new PackageAnchorNewConditionAdapter.ConditionItemClickListener() {
            @Override
            public void onClickItem(ConditionItem selectedItem) {
                if (selectedItem == null) {
                    return;
                }

                // A chip only acts if its conditionType matches a group in items, because the
                // selection is changed on that group and not on the converted item.
                PackageConditionVo parentCondition = findConditionGroup(selectedItem.conditionType);
                if (parentCondition == null) {
                    return;
                }

                if (!selectedItem.isEnabled) {
                    // Disabled chips show the server's emptyDesc if present; otherwise the toast
                    // is built from the chip text, e.g. text "待取" gives "暂无待取包裹".
                    String emptyDesc = selectedItem.extra == null ? "" : selectedItem.extra.emptyDesc;
                    ToastUtil.show(mContext, TextUtils.isEmpty(emptyDesc) ? "暂无" + (TextUtils.isEmpty(selectedItem.text) ? "" : selectedItem.text) + "包裹" : emptyDesc);
                    return;
                }
                // Counts enabled, selected items in the raw group. If the count is 1 and the
                // tapped chip is the selected one, deselecting it would leave the group empty, so
                // it is refused. Tapping an unselected chip in the same group still goes through.
                int mutableFilterCount = 0;
                if (parentCondition.items != null) {
                    for (PackageConditionVo.ConditionItemVo item : parentCondition.items) {
                        if (item.enable && item.selected) {
                            mutableFilterCount++;
                        }
                    }
                }

                if (mutableFilterCount <= 1 && selectedItem.isSelected) {
                    ToastUtil.show(mContext, "至少保留一个筛选");
                    return;
                }

                HashMap<String, String> logArgs = new HashMap<>();
                logArgs.put("title", selectedItem.text);
                StatisticsTracker.ctrlClickEventWithMap(
                        "Page_CNHome",
                        selectedItem.isSelected ? "anchor_condition_dialog_submit_unSelected" : "anchor_condition_dialog_submit_selected",
                        logArgs
                );
                // The group changes first, then the dependent groups are cleared, then the adapter
                // is rebuilt. This order makes getSelectedItems below reflect the new state rather
                // than the old one.
                parentCondition.select(selectedItem.filterId);
                unSelectSubFilters(parentCondition);
                notifyAdapterData();

                if (actionClickListener != null) {
                    actionClickListener.submitData(conditionAdapter.getSelectedItems());
                }
            }
        });
    }

    /**
     * Stores the caller's list itself, so later clicks and resets change the caller's objects.
     */
    public void setItemInfo(List<PackageConditionVo> data){
        this.items = data;
        notifyAdapterData();
    }

    /**
     * Linear search that returns the first group whose conditionType equals the key, or null when
     * items or the key is null or nothing matches.
     */
    private PackageConditionVo findConditionGroup(String conditionType) {
        if (items != null && conditionType != null) {
            for (PackageConditionVo item : items) {
                if (conditionType.equals(item.conditionType)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The local items hides the field, but findConditionGroup still searches the field. For
     * example, an unselected item with subFilters ["x"] makes the group whose conditionType is "x"
     * call select(null).
     */
    private void unSelectSubFilters(PackageConditionVo parentCondition) {
        if (parentCondition == null) {
            return;
        }

        List<PackageConditionVo.ConditionItemVo> items = parentCondition.items;
        if (items != null) {
            for (PackageConditionVo.ConditionItemVo tempItem : items) {
                if (!tempItem.selected && tempItem.subFilters != null && !tempItem.subFilters.isEmpty()) {
                    for (String subFilterKey : tempItem.subFilters) {
                        PackageConditionVo subCondition = findConditionGroup(subFilterKey);
                        if (subCondition != null) {
                            subCondition.select(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * The height is first set to wrap_content so that the next layout gives the natural height.
     * After 100 ms getHeight reads that height, and the layout height is animated from 0 to it
     * over 200 ms (e.g. 0 to 600 px). It stays fixed at that pixel value until the next call.
     */
    public void showWithAnimation() {
        setAlpha(0f);
        resetLayoutHeight();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(animatorSet != null) {
                    // Cancels an expansion still running so that two animators do not write layout
                    // params at once.
                    animatorSet.cancel();
                }
                animatorSet = new AnimatorSet();
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, getHeight());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        // Each frame sets an explicit pixel height and re-applies the params so
                        // the parent lays the panel out again.
                        layoutParams.height = value;
                        setLayoutParams(layoutParams);
                    }
                });

                valueAnimator.setDuration(200);
                animatorSet.play(valueAnimator);
                setAlpha(1f);
                animatorSet.start();
            }
        }, 100);

    }

    /**
     * Requires layout params, i.e. the view must already be added to a parent, or this throws.
     */
    private void resetLayoutHeight() {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
    }


    /**
     * True while the expand animator runs or while the dismiss animation has started but not
     * ended; callers can use it to avoid starting overlapping transitions.
     */
    public boolean isAnimating() {
        if ((animatorSet != null && animatorSet.isRunning()) ||
                (dismissAnimation != null && dismissAnimation.hasStarted() && !dismissAnimation.hasEnded())) {
            return true;
        }
        return false;
    }

    public void startDismissAnimation(Animation.AnimationListener listener) {
        // Loaded once and reused. The listener is replaced on each call, and the duration is
        // forced to 200 ms whatever the resource sets.
        if (dismissAnimation == null) {
            dismissAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.package_filter_dismiss_anim);
        }
        dismissAnimation.setAnimationListener(listener);
        dismissAnimation.setDuration(200);
        this.startAnimation(dismissAnimation);
    }

    public void setActionClickListener(ActionClickListener listener) {
        this.actionClickListener = listener;
    }

    @Override
    public void onClick(View v) {

        // The dismiss click is tracked only when a listener is present to receive it.
        if (v.getId() == R.id.filter_dialog_dismiss_tv) {
            if (actionClickListener != null) {
                StatisticsTracker.ctrlClickEventPlain(
                        "Page_CNHome",
                        "anchor_condition_dialog_dismiss"
                );
                actionClickListener.dismissClick();
            }
        } else if (v.getId() == R.id.filter_dialog_reset_tv) {
            resetAllCondition();
        }
    }


    /**
     * 重置所有筛选条件为默认
     */
    private void resetAllCondition() {
        StatisticsTracker.ctrlClickEventPlain(
                "Page_CNHome",
                "anchor_condition_dialog_reset"
        );
        // The toast is shown even when items is null or empty and nothing is reset.
        ToastUtil.show(mContext, "已恢复默认选项");
        if (items != null && !items.isEmpty()) {
            for (PackageConditionVo item : items) {
                item.resetDefaultSelected();
            }
        }
        notifyAdapterData();

        if (actionClickListener != null) {
            // Reset reports through submitData, the same path as a chip click, with the adapter
            // rebuilt from the defaults just restored.
            actionClickListener.submitData(conditionAdapter.getSelectedItems());
        }
    }


    private void notifyAdapterData() {
        // Rebuilds the whole flattened list from items on every call, so any change to the groups
        // shows only after this runs.
        conditionAdapter.setConditionItems(ConditionItemConverter.INSTANCE.toConditionItems(items));
    }

    public interface ActionClickListener {
        void resetDataClick();
        /**
         * Receives the adapter's currently selected items after each accepted chip click or reset.
         */
        void submitData(List<ConditionItem> conditions);
        void dismissClick();
    }
}
