/*
 * Shows the first task of a list as a card with an icon, title, description, optional action
 * button and close button, and lets a tap on the icon fold the card down to a short strip and
 * back. renderTaskData parses the first item's JSON packageData into a TaskInfoDTO, fills the
 * views and wires the listeners. Closing pops the head of the same list and renders again, so the
 * card steps through the tasks in order. setExpansionStatus runs a height resize on the whole card
 * along with fades on the text, button and close views. The expanded, animating and
 * hasActionButton flags carry state between the click handlers and the animation callbacks.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.newpackagelist.entity.TaskInfoDTO;
import com.milavan.wireless.newpackagelist.entity.TaskNativeDataItem;
import com.milavan.wireless.packagelist.presentation.IHomePackageListPresent;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;

import java.util.List;

import unnamed.ImageLoaderHelper;
import unnamed.ResizeAnimation;

public class HomeTaskView extends RelativeLayout {

    /**
     * Height of the folded card in dp; it is converted to pixels each time the card collapses.
     */
    private int collapsedHeightDp = 60;

    private final int marginDp = 15;

    /**
     * Pixel height of the unfolded card: the screen width less a 15 dp margin on each side. On a
     * 1080 px wide screen where 30 dp is 90 px, this is 990.
     */
    private int expandedHeight;

    private ImageView imageView;

    private TextView titleView;

    private TextView descView;

    private TextView buttonView;

    private ImageView closeButton;

    private ResizeAnimation expandAnimation;

    private AlphaAnimation fadeInAnimation;

    private AlphaAnimation fadeOutAnimation;

    private int expandDurationMs = 250;

    private int fadeDurationMs = 150;

    /**
     * Starts true because the inflated layout is shown in full; only the resize end callbacks
     * change it.
     */
    private boolean expanded = true;

    /**
     * Set while a resize runs, so any further toggles are ignored until it ends.
     */
    private boolean animating = false;

    /**
     * Kept from the last render so the fade-in knows whether to bring the button back.
     */
    private boolean hasActionButton = false;

    private View textContentLayout;

    /**
     * The caller's own list object, so closing a task removes it from the caller's list too.
     */
    private List<TaskNativeDataItem> mTaskDataSource;

    private IHomePackageListPresent mPresenter;

    private Context mContext;

    public HomeTaskView(Context context) {
        this(context, null);
    }

    public HomeTaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_action_view, this, true);

        imageView = (ImageView) findViewById(R.id.home_task_image);
        titleView = (TextView) findViewById(R.id.home_task_title);
        descView = (TextView) findViewById(R.id.home_task_desc);
        buttonView = (TextView) findViewById(R.id.home_task_button);
        closeButton = (ImageView) findViewById(R.id.home_task_action_close);

        textContentLayout = findViewById(R.id.text_content_layout);

        // Computed once at construction from the display width, so later size changes do not
        // update it.
        this.expandedHeight = DroidUtils.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px(mContext, 2 * marginDp);
    }

    public void renderTaskData(IHomePackageListPresent presenter, List<TaskNativeDataItem> taskInfoList) {
        // A null or empty list hides the card, and so does a null or empty first item.
        if (taskInfoList == null || taskInfoList.size() <= 0) {
            this.setVisibility(View.GONE);
            return;
        }

        // Only the head of the list is shown; the rest wait until the top one is closed.
        final TaskNativeDataItem taskItem = taskInfoList.get(0);
        if (taskItem == null || TextUtils.isEmpty(taskItem.packageData)) {
            this.setVisibility(View.GONE);
            return;
        }

        // Stored before parsing, so even when parsing fails and the card hides, closeTopTaskSource
        // can still drop this item.
        mPresenter = presenter;
        mTaskDataSource = taskInfoList;
        this.setVisibility(View.VISIBLE);

        final TaskInfoDTO taskInfo;
        // A parse error hides the card and is not propagated.
        try {
            taskInfo = JSONObject.parseObject(taskItem.packageData, TaskInfoDTO.class);
        } catch (Exception e) {
            this.setVisibility(View.GONE);
            e.printStackTrace();
            return;
        }

        // The views are reused across renders, so an empty icon URL, title or description leaves
        // whatever the previous task put there. A non-http icon URL gets the placeholder drawable
        // instead of a load.
        if (!TextUtils.isEmpty(taskInfo.iconUrl)) {
            if (taskInfo.iconUrl.startsWith("http")) {
                ImageLoaderHelper.getInstance().loadImage(imageView, taskInfo.iconUrl);
            } else {
                imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.homepage_no_network));
            }
        }

        if (taskInfo.actionTitle != null && !TextUtils.isEmpty(taskInfo.actionTitle.text)) {
            titleView.setText(taskInfo.actionTitle.text);
        }

        if (taskInfo.actionDes != null && !TextUtils.isEmpty(taskInfo.actionDes.text)) {
            descView.setText(taskInfo.actionDes.text);
        }

        // The button needs both fields: the text labels it and the mark is what a click reports.
        if (taskInfo.actionButton != null &&
                !TextUtils.isEmpty(taskInfo.actionButton.buttonText) &&
                !TextUtils.isEmpty(taskInfo.actionButton.buttonMark)) {
            hasActionButton = true;
            // Follows the current fold state so that a collapsed card does not reveal the button.
            buttonView.setVisibility(expanded ? View.VISIBLE : View.GONE);
            buttonView.setText(taskInfo.actionButton.buttonText);
            buttonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        mPresenter.taskButtonClick(taskItem.packageMark, taskInfo.actionButton.buttonMark);
                    }
                }
            });
        } else {
            hasActionButton = false;
            buttonView.setVisibility(View.GONE);
        }

        // The listener keeps this render's taskItem and taskInfo, so the ignore report still names
        // the closed task after the next one has been rendered. The list advances first and the
        // ignore is reported afterwards.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTaskDataSource != null && mTaskDataSource.size() > 0) {
                    mTaskDataSource.remove(0);
                    if (mTaskDataSource.size() > 0) {
                        renderTaskData(mPresenter, mTaskDataSource);
                    } else {
                        HomeTaskView.this.setVisibility(View.GONE);
                    }

                    if (taskInfo.ignoreButton != null &&
                            !TextUtils.isEmpty(taskInfo.ignoreButton.buttonMark) &&
                            mPresenter != null) {
                        mPresenter.taskButtonClick(taskItem.packageMark, taskInfo.ignoreButton.buttonMark);
                    }
                }
            }
        });

        // Clears any click handler on the card itself; only the icon, button and close views
        // react.
        this.setOnClickListener(null);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon toggles between folded and unfolded.
                setExpansionStatus(!expanded);
            }
        });
    }

    /**
     * Removes the task on top (one the page put there itself, so no ignore is reported) and shows
     * the next one, or hides the card when none is left.
     */
    public void closeTopTaskSource() {
        if (mTaskDataSource != null && mTaskDataSource.size() > 0) {
            mTaskDataSource.remove(0);
            if (mTaskDataSource.size() > 0) {
                renderTaskData(mPresenter, mTaskDataSource);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns at once while an animation runs or when the card is already in the requested state.
     * The flags flip only in onAnimationEnd, so a second tap during the 250 ms resize is dropped.
     */
    public void setExpansionStatus(final boolean expansion) {
        if (animating || expanded == expansion) {
            return;
        }

        animating = true;

        // One ResizeAnimation is created lazily and reused for both directions; its target and
        // listener are reset on each call.
        if (expandAnimation == null) {
            expandAnimation = new ResizeAnimation(this);
            expandAnimation.setDuration(expandDurationMs);
        }

        if (expanded) {
            // Shrinks from the current pixel height to 60 dp converted to pixels.
            expandAnimation.setTargetSize(getHeight(), DensityUtil.dip2px(mContext, collapsedHeightDp));
            startAnimation(expandAnimation);

            // The end callback clears animating and records the folded state, and only then can
            // the next toggle run.
            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    expanded = false;
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // The 150 ms fade-out finishes before the 250 ms shrink. Fill-after keeps the views
            // invisible, and the end callback sets them GONE so they stop taking space and taps.
            if (fadeOutAnimation == null) {
                fadeOutAnimation = new AlphaAnimation(1, 0);
                fadeOutAnimation.setDuration(fadeDurationMs);
                fadeOutAnimation.setFillAfter(true);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textContentLayout.setVisibility(View.GONE);
                        buttonView.setVisibility(View.GONE);
                        closeButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            // The same animation instance drives all three views, so they fade together.
            textContentLayout.startAnimation(fadeOutAnimation);
            buttonView.startAnimation(fadeOutAnimation);
            closeButton.startAnimation(fadeOutAnimation);

        } else {
            // Grows back to expandedHeight from whatever height the card has now.
            expandAnimation.setTargetSize(getHeight(), expandedHeight);
            startAnimation(expandAnimation);

            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    expanded = true;
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            if (fadeInAnimation == null) {
                fadeInAnimation = new AlphaAnimation(0, 1);
                fadeInAnimation.setDuration(fadeDurationMs);
                // A delay of 250 − 150 = 100 ms makes the fade-in end when the resize ends.
                fadeInAnimation.setStartOffset(expandDurationMs - fadeDurationMs);
                fadeInAnimation.setFillAfter(true);
                fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The views become visible when the fade starts, after the offset; the
                        // button returns only if the rendered task had one.
                        textContentLayout.setVisibility(View.VISIBLE);
                        buttonView.setVisibility(hasActionButton ? View.VISIBLE : View.GONE);
                        closeButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            textContentLayout.startAnimation(fadeInAnimation);
            buttonView.startAnimation(fadeInAnimation);
            closeButton.startAnimation(fadeInAnimation);
        }
    }

}
