/*
 * Renders the home page action bar: a school title, a search box with rotating hint text and an
 * optional animated overlay, and a message button with a red dot or an unread count. Callers
 * supply an ActionBarClickListener and then a HomeActionBarModel. The model fills the title,
 * starts the hint rotation, applies the color style and elder mode, and at most once per instance
 * plays the search animation. The hint rotation runs on a main-looper Handler that re-posts itself
 * every five seconds and is stopped and restarted on window detach and attach. Clicks on the three
 * areas are forwarded as the model's ClickActionBean for that area.
 */
package com.milavan.wireless.homepage.view.widget;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.android.anyimageview.AnyImageView;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.ActiveResourceDataItem;
import com.milavan.wireless.homepage.entity.ClickActionBean;
import com.milavan.wireless.homepage.entity.HomeActionBarModel;
import com.milavan.wireless.homepage.entity.HomeMessageBoxStatusEntity;
import com.milavan.wireless.mock.MockEnterManager;
import com.milavan.wireless.phenix.animate.AnimatedImageDrawable;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.List;

import mtopsdk.common.util.StringUtils;

public class HomeActionBar extends ClipCNThemeRelativeLayout implements View.OnClickListener {
    /**
     * 学校选择区域
     */
    private View titleLayout;
    /**
     * 搜索区域，整个背景区
     */
    private ViewGroup searchLayout;
    /**
     * 切换搜索提示的View
     */
    private TextSwitcher hintSwitcher;
    /**
     * Created lazily in setSearchData. Each message swaps in the next hint and posts itself again
     * after 5000 ms, so only one pending message may exist at a time; callers clear the queue
     * before scheduling.
     */
    private Handler hintHandler;
    /**
     * 搜索区域显示文字提示
     */
    private TextHintFetcher hintFetcher;
    /**
     * 搜索图片
     */
    private ImageView searchIcon;
    /**
     * 消息中心按钮
     */
    private AppCompatImageView messageIcon;
    /**
     * 消息中心按钮未读消息红点
     */
    private View messageRedDot;
    /**
     * 消息中心按钮未读数量
     */
    private TextView messageCountView;
    /**
     * 学校名字
     */
    private TextView schoolNameView;
    /**
     * 学校选择图标
     */
    private AppCompatImageView schoolSelectIcon;
    /**
     * Holds the root returned by inflate with attachToRoot set to true, which is this layout
     * itself, not the inflated child.
     */
    private View container;
    private View messageContainer;
    private FrameLayout actionBarContainer;

    /**
     * Static, so one value is shared by every instance; setActionBarModel passes it to changeStyle
     * each time a model arrives.
     */
    public static boolean darkStyle = false;
    /** Shared like darkStyle; the V9 bar reads it for its search box style. Nothing turns it on. */
    public static boolean isTravel = false;
    private HomeActionBarModel actionBarModel;
    private ActionBarClickListener clickListener;
    private final String TAG = HomeActionBar.class.getSimpleName();
    /**
     * True from the moment an animation URL is chosen until a load fails; while true,
     * setSearchBarAnimation starts nothing.
     */
    private boolean animationStarted = false;
    private Context mContext;
    private AnyImageView searchAnimationView;
    private TextView searchButtonText;
    private View elderModeView;
    /**
     * Records whether the elder background was applied, so turning elder mode off does not replace
     * a background that was never changed.
     */
    private boolean elderBackgroundShown = false;

    public HomeActionBar(Context context) {
        this(context, null);
    }

    public HomeActionBar(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so all child views are looked up and click listeners are bound
     * before any setter can run.
     */
    public HomeActionBar(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflates into this view with attachToRoot set to true, so the findViewById lookups below
        // search this layout's own tree.
        container = LayoutInflater.from(mContext).inflate(R.layout.home_action_bar_layout, this, true);
        actionBarContainer = (FrameLayout) findViewById(R.id.homepage_action_bar_container);
        titleLayout = findViewById(R.id.home_action_bar_layout_title);
        searchLayout = (ViewGroup) findViewById(R.id.home_action_bar_search_layout);
        searchButtonText = (TextView) findViewById(R.id.search_btn_txt);
        searchIcon = (ImageView) findViewById(R.id.home_action_bar_search_iv_icon);
        schoolSelectIcon = (AppCompatImageView) findViewById(R.id.home_action_bar_iv_school_select);
        schoolNameView = (TextView) findViewById(R.id.home_action_bar_tv_school_name);
        hintSwitcher = (TextSwitcher) findViewById(R.id.home_action_bar_search_ts_hint);
        messageIcon = (AppCompatImageView) findViewById(R.id.home_action_bar_search_iv_msg);
        messageRedDot = findViewById(R.id.home_action_bar_search_msg_red_dot);
        messageCountView = (TextView) findViewById(R.id.home_action_bar_search_msg_number_dot);
        messageContainer = findViewById(R.id.frameLayout);
        searchAnimationView = (AnyImageView) findViewById(R.id.home_action_bar_search_animation_iv);
        // Uses the same id as messageContainer, so hiding this view in elder mode also hides the
        // message button area.
        elderModeView = findViewById(R.id.frameLayout);
        searchLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        messageContainer.setOnClickListener(this);
        // set factory
        hintSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(mContext);
                textView.setTextSize(ElderOpenUtil.getInstance().isElderMode() ? 18.0f : 12f);
                textView.setMaxLines(1);
                textView.setTextColor(Color.parseColor("#7A8F99"));
                return textView;
            }
        });
        // The mock entry view is added only when AppUtils.isDebugMode is set.
        if (AppUtils.isDebugMode) {
            addMockEnterView();
        }

        //搜索点击事件
        HashMap<String, String> params = new HashMap<>();
        params.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
        params.put("user_id", RuntimeUtils.getInstance().getUserId());
        MilavanStatistics.ctrlShowWithProperties("Page_CNHome", "ActionBar_Search", params);

        //消息点击事件
        HashMap<String, String> paramsMessage = new HashMap<>();
        paramsMessage.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
        paramsMessage.put("user_id", RuntimeUtils.getInstance().getUserId());
        MilavanStatistics.ctrlShowWithProperties("Page_CNHome", "ActionBar_IM", paramsMessage);

        // Starts with the normal bar background; enableElderMode later swaps it for the elder one.
        setBackgroundRes(R.drawable.homepage_bar_background_image_new);
    }

    /**
     * 展示长辈模式
     *
     * @param enable
     */
    public void enableElderMode(boolean enable) {
        // Each view is checked for null, so this can run before or after any model has been set.
        // Every size is converted from dp, for example a search box height of 60 dp in elder mode
        // against 36 dp otherwise.
        if (searchButtonText != null) {
            searchButtonText.setVisibility(enable ? View.GONE : View.VISIBLE);
        }
        if (elderModeView != null) {
            elderModeView.setVisibility(enable ? View.GONE : View.VISIBLE);
        }
        if (searchLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
            layoutParams.height = enable ? DensityUtil.dp2px(getContext(), 60) : DensityUtil.dp2px(getContext(), 36);
            searchLayout.setLayoutParams(layoutParams);
            // This replaces the search box background that changeStyle set, which is why
            // setActionBarModel calls this after changeStyle.
            searchLayout.setBackgroundResource(enable ? R.drawable.elder_actionbar_bg_new : R.drawable.home_action_bar_search_bg_dark);
        }
        if (searchIcon != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchIcon.getLayoutParams();
            layoutParams.width = enable ? DensityUtil.dp2px(getContext(), 23) : DensityUtil.dp2px(getContext(), 24);
            layoutParams.height = enable ? DensityUtil.dp2px(getContext(), 25) : DensityUtil.dp2px(getContext(), 24);
            searchIcon.setLayoutParams(layoutParams);
            searchIcon.setImageResource(enable ? R.drawable.elder_action_bar_search_icon : R.drawable.home_action_bar_search_icon_new_light);
        }
        if (actionBarContainer != null) {
            // Padding order is left, top, right, bottom. Elder mode gives 10/13/10/2 dp, normal
            // mode gives 16/13/0/8 dp.
            actionBarContainer.setPadding(
                    enable ? DensityUtil.dp2px(getContext(), 10) : DensityUtil.dp2px(getContext(), 16),
                    DensityUtil.dp2px(getContext(), 13),
                    enable ? DensityUtil.dp2px(getContext(), 10) : 0,
                    enable ? DensityUtil.dp2px(getContext(), 2) : DensityUtil.dp2px(getContext(), 8)
            );
        }
        if (hintSwitcher != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hintSwitcher.getLayoutParams();
            layoutParams.leftMargin = enable ? DensityUtil.dp2px(getContext(), 8) : DensityUtil.dp2px(getContext(), 4);
            hintSwitcher.setLayoutParams(layoutParams);
        }
        // Enabling swaps in the elder bar background; disabling restores the normal one only if
        // the elder background was shown.
        if (enable) {
            setBackgroundRes(R.drawable.elder_actionbar_bg);
            elderBackgroundShown = true;
        } else if (elderBackgroundShown) {
            setBackgroundRes(R.drawable.homepage_bar_background_image_new);
            elderBackgroundShown = false;
        }
    }

    /**
     * The URL is loaded 1500 ms after the call. On a completed animated drawable, the search box
     * border fades from start to end color over 1500 ms. Once the drawable's duration has passed,
     * the border pulses six more times and the overlay fades out. A failed load, or an exception
     * while starting it, clears animationStarted, so a later model can try again.
     */
    public void startAnimation(final String url) {
        if (searchAnimationView == null || StringUtils.isEmpty(url)) {
            return;
        }
        MilavanStatistics.ctrlShow("Page_CNHome", "search_bar_re_play");
        MilavanLog.i(TAG, "startAnimation: 要执行动画了...");
        final int startColor = getResources().getColor(R.color.home_action_bar_search_border_start_color);
        final int endColor = getResources().getColor(R.color.home_action_bar_search_border_end_color);
        searchAnimationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageLoaderSupport.getInstance().loadAnimateImage(searchAnimationView, url, new ILoadAnimateCallback() {
                        @Override
                        public void onCompleted(final Drawable drawable, final String decodeTime) {
                            // Only an AnimatedImageDrawable has a play duration, so no other
                            // result starts the border animation.
                            if (drawable instanceof AnimatedImageDrawable) {
                                // The callback may arrive off the main thread, so the animators
                                // and view updates are posted to the main looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        final int duration = ((AnimatedImageDrawable) drawable).getDurationMs();
                                        MilavanLog.i(TAG, "current thread: " + Thread.currentThread().getName());
                                        // repeatCount 1 is not above 1, so this runs a single pass
                                        // with no repeat and no overlay fade.
                                        animateBorder(startColor, endColor, 1500, 1);
                                        MilavanStatistics.ctrlShow("Page_CNHome", "gif_load_complete");
                                        MilavanLog.i(TAG, "loadComplete: 开始播放...");
                                        if (searchAnimationView == null) {
                                            return;
                                        }
                                        // Scheduled for the drawable's duration in milliseconds,
                                        // so the second border animation begins once the animated
                                        // image has played once through.
                                        searchAnimationView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Starts at endColor, where the first pass left the
                                                // border. With repeat count 6 in REVERSE mode, the
                                                // 500 ms pass runs seven times, about 3500 ms, and
                                                // the last pass fades the overlay.
                                                animateBorder(endColor, startColor, 500, 6);
                                                MilavanStatistics.ctrlShow("Page_CNHome", "gif_play_complete");
                                                MilavanLog.i(TAG, "playComplete: 播放结束...");
                                            }
                                        }, duration);
                                    }
                                });
                            }
                            MilavanLog.i(TAG, decodeTime);
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            animationStarted = false;
                            MilavanLog.i(TAG, e.getMessage());
                        }
                    });
                } catch (Exception e) {
                    animationStarted = false;
                    MilavanLog.i(TAG, "startAnimation failed: " + e.getMessage());
                }
            }
        }, 1500);
    }

    public void setActionBarClickListener(ActionBarClickListener actionBarClickListener) {
        this.clickListener = actionBarClickListener;
    }

    /**
     * A null model is ignored and the previous state is kept. The stored model is what onClick
     * reads to pick the action for each area.
     */
    public void setActionBarModel(HomeActionBarModel actionBarModel) {
        if (actionBarModel == null) {
            return;
        }
        this.actionBarModel = actionBarModel;

        setTitleName(actionBarModel.title);
        setSearchData(actionBarModel.query);

        // 设置背景
        changeStyle(HomeActionBar.darkStyle);

        // Exceptions from starting the animation or applying elder mode are caught and dropped, so
        // the title, hints and style set above stay in place.
        try {
            setSearchBarAnimation(actionBarModel.query);
            enableElderMode(ElderOpenUtil.getInstance().isElderMode());
        } catch (Exception e) {
        }
    }

    /**
     * Picks the first hint in list order that has a non-empty animationUrl. For hints [no URL, URL
     * A, URL B], only URL A plays. A list with no URL leaves animationStarted false.
     */
    private void setSearchBarAnimation(HomeActionBarModel.QueryModel queryModel) {
        if (queryModel == null) {
            return;
        }
        // Guards against replaying on every model update, so at most one animation starts per
        // instance. The flag is cleared only when loading or starting it fails.
        if (animationStarted) {
            return;
        }
        List<HomeActionBarModel.HintText> hintTextList = queryModel.hintTextList;
        if (hintTextList != null && hintTextList.size() > 0) {
            for (int i = 0; i < hintTextList.size(); i++) {
                HomeActionBarModel.HintText hintText = hintTextList.get(i);
                if (hintText != null) {
                    String url = hintText.animationUrl;
                    if (!StringUtils.isEmpty(url)) {
                        animationStarted = true;
                        startAnimation(url);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null or recycled bitmap. Any exception is printed and swallowed, so the
     * view may be left with no background if it occurs after the clear.
     */
    public void setBackgroundRes(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                if (getContext() == null) {
                    return;
                }
                setBackground(null);
                setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If getDrawable throws after the background was cleared, the exception is printed and the
     * view keeps no background.
     */
    public void setBackgroundRes(@DrawableRes int resId) {
        try {
            if (getContext() == null) {
                return;
            }
            setBackground(null);
            setBackground(getContext().getDrawable(resId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the school arrow icon and the school name color differ between dark and light. The
     * search box, message icon, red dot and count badge get the same resource either way.
     */
    public void changeStyle(boolean dark) {
        if (searchLayout != null) {
            if (dark) {
                searchLayout.setBackgroundResource(R.drawable.home_action_bar_search_bg_dark);
            } else {
                searchLayout.setBackgroundResource(R.drawable.home_action_bar_search_bg_dark);
            }
        }
        if (schoolSelectIcon != null) {
            if (dark) {
                schoolSelectIcon.setImageResource(R.drawable.ic_home_school_arrow_down_light);
            } else {
                schoolSelectIcon.setImageResource(R.drawable.ic_home_school_arrow_down_dark);
            }
        }
        if (schoolNameView != null) {
            if (dark) {
                schoolNameView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                schoolNameView.setTextColor(Color.parseColor("#00334C"));
            }
        }
        if (messageIcon != null) {
            if (dark) {
                messageIcon.setImageResource(R.drawable.ic_home_action_bar_msg_light);
            } else {
                messageIcon.setImageResource(R.drawable.ic_home_action_bar_msg_light);
            }
        }
        if (messageRedDot != null) {
            if (dark) {
                messageRedDot.setBackgroundResource(R.drawable.shape_red_dot_8dp);
            } else {
                messageRedDot.setBackgroundResource(R.drawable.shape_red_dot_8dp);
            }
        }
        if (messageCountView != null) {
            if (dark) {
                messageCountView.setBackgroundResource(R.drawable.home_message_box_red_dot);
            } else {
                messageCountView.setBackgroundResource(R.drawable.home_message_box_red_dot);
            }
        }
    }

    /**
     * Counts how many times the running border animation has repeated. It is reset on start, end
     * and cancel, and read by the update listener to detect the final pass.
     */
    public int currentRepeatNum = 0;

    /**
     * Works only when the search box background is a GradientDrawable, because the color is
     * applied with setStroke. Any other background makes this a no-op. A repeatCount above 1 also
     * makes the animator reverse on each repeat and hide the overlay image at the end.
     */
    private void animateBorder(int startColor, int endColor, int duration,
                               final int repeatCount) {
        if (searchLayout == null) {
            return;
        }
        Drawable background = searchLayout.getBackground();
        if (background instanceof GradientDrawable) {
            final GradientDrawable strokeDrawable = (GradientDrawable) background;
            ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
            colorAnimator.setDuration(duration);
            if (repeatCount > 1) {
                colorAnimator.setRepeatCount(repeatCount);
                colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
            }
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        // The stroke width stays at 1 dp and only its color moves between the two
                        // ARGB values.
                        strokeDrawable.setStroke(DensityUtil.dp2px(mContext, 1),
                                (Integer) animation.getAnimatedValue());
                        float currentFraction = animation.getAnimatedFraction();
                        // With repeatCount 6, the counter reaches 6 only during the seventh and
                        // last pass, so the overlay alpha falls as that pass progresses.
                        if (repeatCount > 1 && currentRepeatNum == repeatCount) {
                            if (searchAnimationView != null) {
                                searchAnimationView.setAlpha(1 - currentFraction);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
            colorAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    currentRepeatNum = 0;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A single-pass animation leaves the overlay alone. The repeating one clears
                    // the image and restores alpha to 1 so the view is ready for reuse.
                    if (repeatCount > 1) {
                        if (searchAnimationView != null) {
                            searchAnimationView.setImageDrawable(null);
                            searchAnimationView.setAlpha(1.0f);
                            currentRepeatNum = 0;
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    currentRepeatNum = 0;
                    if (repeatCount > 1) {
                        if (searchAnimationView != null) {
                            searchAnimationView.setImageDrawable(null);
                            searchAnimationView.setAlpha(1.0f);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    currentRepeatNum++;
                }
            });
            colorAnimator.start();
        }
    }

    /**
     * Each call replaces the hint list and clears any pending message first, so earlier rotations
     * never stack up. The first hint is shown without the switch animation. A timer is scheduled
     * only when there are two or more hints.
     */
    private void setSearchData(HomeActionBarModel.QueryModel queryModel) {
        if (queryModel == null) {
            return;
        }
        //set focus text
        if (hintHandler == null) {
            hintHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (hintFetcher == null) {
                        return;
                    }
                    // setText runs the switcher's change animation, unlike the setCurrentText used
                    // for the first hint.
                    hintSwitcher.setText(hintFetcher.nextHintText());
                    hintHandler.sendEmptyMessageDelayed(1, 5000L);
                }
            };
        }
        // Must run before a new message is sent, or an old pending message would keep a second
        // five-second loop alive.
        hintHandler.removeCallbacksAndMessages(null);
        hintFetcher = new TextHintFetcher(queryModel.hintTextList);
        hintSwitcher.setCurrentText(hintFetcher.nextHintText());
        if (hintFetcher.size() > 1) {
            hintHandler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    /**
     * The title area is shown only for a non-empty name, and elder mode always hides it. The
     * exposure event is sent only when it ends up visible.
     */
    private void setTitleName(HomeActionBarModel.TitleModel titleModel) {
        if (titleModel == null) {
            return;
        }
        schoolNameView.setText(titleModel.titleName);
        if (TextUtils.isEmpty(titleModel.titleName)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        if (ElderOpenUtil.getInstance().isElderMode()) {
            titleLayout.setVisibility(View.GONE);
            schoolSelectIcon.setVisibility(View.GONE);
        }
        schoolNameView.requestLayout();

        //埋点
        if (titleLayout.getVisibility() == View.VISIBLE) {
            HashMap<String, String> params = new HashMap<>();
            params.put("name", titleModel.titleName);
            params.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
            params.put("user_id", RuntimeUtils.getInstance().getUserId());
            MilavanStatistics.ctrlShowWithProperties("Page_CNHome", "ActionBar_Title", params);
        }
    }

    /**
     * The view is added only if createMockView returns one with no parent, since adding a view
     * that already has a parent would throw.
     */
    private void addMockEnterView() {
        View view = MockEnterManager.getInstance().createMockView(mContext);
        if (view != null && view.getParent() == null) {
            addView(view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // -1 is RelativeLayout.TRUE, which pins the view to the parent's right edge; the
            // margins then place it 120 dp in from the right and 4 dp down.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            layoutParams.height = DensityUtil.dip2px(mContext, 30f);
            layoutParams.rightMargin = DensityUtil.dip2px(mContext, 120f);
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 4f);
        }
    }

    public void setPullRefreshAlpha(float alpha) {
        setAlpha(alpha);
    }

    /**
     * Resumes the rotation with a full five-second wait when a view that has more than one hint is
     * attached again; onDetachedFromWindow stopped it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (hintHandler != null && hintFetcher != null && hintFetcher.size() > 1) {
            hintHandler.removeCallbacksAndMessages(null);
            hintHandler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending rotation message so the Handler stops posting to this view once it
        // leaves the window.
        if (hintHandler != null) {
            hintHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Nothing happens without a listener or without the model section for the tapped area. The
     * tapped view is matched by identity against the three click targets bound in initView.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            if (v == searchLayout) {
                if (actionBarModel != null && actionBarModel.query != null) {
                    clickListener.onSearchClick(actionBarModel.query.queryAction);
                    if (hintFetcher != null) {
                        // Reports an ad click for the hint currently on screen, which is the
                        // fetcher's last returned index.
                        hintFetcher.reportHintClick();
                    }
                }

            } else if (v == messageContainer) {
                if (actionBarModel != null && actionBarModel.im != null) {
                    clickListener.onMessageClick(actionBarModel.im.buttonAction);
                }
            } else if (v == titleLayout) {
                if (actionBarModel != null && actionBarModel.title != null) {
                    clickListener.onSchoolClick(actionBarModel.title.selectAction);
                }
            }
        }
    }

    /**
     * The showType string is compared with the SHOWTYPE enum names. An unknown or empty type, or a
     * null entity, leaves both indicators as they are. The red dot and the count badge are never
     * shown together.
     */
    public void setMsgBoxRedDot(HomeMessageBoxStatusEntity msgBoxEntity) {
        if (msgBoxEntity != null && !TextUtils.isEmpty(msgBoxEntity.showType)) {
            if (msgBoxEntity.showType.equals(HomeMessageBoxStatusEntity.SHOWTYPE.redDot.name())) {
                messageRedDot.setVisibility(msgBoxEntity.redDot ? View.VISIBLE : View.GONE);
                messageCountView.setVisibility(View.GONE);
            } else if (msgBoxEntity.showType.equals(HomeMessageBoxStatusEntity.SHOWTYPE.unreadCount.name())) {
                messageCountView.setText(msgBoxEntity.unreadCount);
                if (messageCountView.getVisibility() != View.VISIBLE) {
                    //尽量减少设置visible时候的跳动感
                    messageCountView.setAlpha(0.0f);
                }
                messageCountView.setVisibility(View.VISIBLE);
                //保证文字显示居中
                messageCountView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (messageCountView.getViewTreeObserver().isAlive()) {
                            messageCountView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        if (messageCountView == null) {return;}

                        messageCountView.setAlpha(1.0f);
                        if (messageCountView.getWidth() != 0) {
                            // Shifts the badge so its center sits 30 dp from its left layout edge.
                            // For example, at density 2 with a 20 px wide badge, the shift is 60 -
                            // 10 = 50 px. A zero width falls back to a fixed 15 dp.
                            messageCountView.setTranslationX((DensityUtil.dip2px(mContext, 30f) - messageCountView.getWidth() / 2.0f));
                        } else {
                            messageCountView.setTranslationX((DensityUtil.dip2px(mContext, 15f)));
                        }
                    }
                });
                messageRedDot.setVisibility(View.GONE);
            } else if (msgBoxEntity.showType.equals(HomeMessageBoxStatusEntity.SHOWTYPE.empty.name())) {
                messageRedDot.setVisibility(View.GONE);
                messageCountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks the hint list in a cycle and reports ad exposure and clicks for the current hint. It
     * keeps only an index, so a null or empty list yields empty strings and never reports
     * anything.
     */
    public static class TextHintFetcher {

        private final List<HomeActionBarModel.HintText> hintTextList;

        /**
         * Starts at -1 so the first nextHintText call returns index 0.
         */
        private int currentIndex = -1;

        public TextHintFetcher(List<HomeActionBarModel.HintText> hintTextList) {
            this.hintTextList = hintTextList;
        }

        /**
         * Increments before reading and wraps past the end. For three hints, successive calls
         * return indexes 0, 1, 2, 0, and each call reports an exposure for the hint it returns.
         */
        public String nextHintText() {
            currentIndex++;
            if (hintTextList == null || hintTextList.isEmpty()) {
                return "";
            }
            if (currentIndex >= hintTextList.size()) {
                currentIndex = 0;
            }
            if (currentIndex >= 0 && currentIndex < hintTextList.size()) {
                HomeActionBarModel.HintText hintTextEntity = hintTextList.get(currentIndex);
                AdEngine.getInstance().reportAdsExpose(hintTextEntity.utLdArgs);
                return hintTextEntity.hintText;

            } else {
                return "";
            }
        }

        public int size() {
            if (hintTextList != null) {
                return hintTextList.size();
            }
            return 0;
        }

        /**
         * Reports the hint last returned by nextHintText. Before any call the index is -1, so
         * nothing is reported.
         */
        public void reportHintClick() {
            if (hintTextList == null || hintTextList.isEmpty()) {
                return;
            }
            if (currentIndex >= 0 && currentIndex < hintTextList.size()) {
                HomeActionBarModel.HintText hintTextEntity = hintTextList.get(currentIndex);
                AdEngine.getInstance().reportAdsClick(hintTextEntity.utLdArgs);
            }
        }
    }

    /**
     * Routes all three click types to one handleClick method for callers that treat every action
     * the same way.
     */
    public static abstract class DefaultActionBarClickListener implements ActionBarClickListener {
        @Override
        public void onSchoolClick(@Nullable ClickActionBean clickActionBean) {
            handleClick(clickActionBean);
        }

        @Override
        public void onSearchClick(@Nullable ClickActionBean clickActionBean) {
            handleClick(clickActionBean);
        }

        @Override
        public void onMessageClick(@Nullable ClickActionBean clickActionBean) {
            handleClick(clickActionBean);
        }

        /**
         * handle click event
         *
         * @param clickAction
         *         ClickActionBean
         */
        public abstract void handleClick(ClickActionBean clickAction);
    }

    public interface ActionBarClickListener {
        public void onMessageClick(@Nullable ClickActionBean clickActionBean);

        public void onSchoolClick(@Nullable ClickActionBean clickActionBean);

        public void onSearchClick(@Nullable ClickActionBean clickActionBean);
    }

    public void setActiveResource(List<ActiveResourceDataItem> dataItems) {

    }


}
