/*
 * Decides when to ask the user to rate the app, and shows that prompt. A singleton keeps an
 * in-memory set of visited page keys and a persisted open counter in SharedPreUtils, and
 * isOpenCountReached and isPageCountReached compare each against a threshold of 3.
 * showPositiveEvaluationGuide itself checks only the time since the last stored answer to the
 * prompt. The interval and the title come from an Orange config value parsed as JSON, with
 * built-in defaults. The prompt is either the new image dialog, possibly queued through
 * PopupManager, or the older FixedDialog; every choice it offers stores the current time, and the
 * positive one opens the store listing.
 */
package com.milavan.wireless.homepage.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupManager;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.data.orange.PositiveEvaluationGuideConfig;
import com.milavan.wireless.uikit.view.FixedDialog;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;

import java.util.HashSet;
import java.util.Set;

import unnamed.ImgDialogBuilder3;
import unnamed.StatisticsTracker;

public class PositiveEvaluationGuideManager {
    /**
     * When this holds an IpChange instance, every method passes its arguments to ipc$dispatch and
     * returns that result instead of running its own body; while it is null, instanceof is false
     * and the normal code runs.
     */
    public static transient volatile IpChange $ipChange;
    private static PositiveEvaluationGuideManager instance;
    private final String TAG = getClass().getSimpleName();
    private final int MIN_OPEN_COUNT = 3;
    private final int MIN_PAGE_COUNT = 3;
    /**
     * 2592000000 ms is 30 × 24 × 3600 × 1000, which is 30 days; it is used only when the config is
     * missing or its timeInterval is 0.
     */
    private final long GUIDE_INTERVAL_MILLIS = 2592000000L; // 1个月 一个月提示一次
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();
    /**
     * Cached old-style dialog; while it is non-null the old path builds and shows nothing, so the
     * answer handlers reset it to null.
     */
    private FixedDialog guideDialog;
    /**
     * Held only in memory, so it starts empty with each new instance; being a set, revisiting the
     * same page adds nothing.
     */
    private Set<String> pageKeys = new HashSet<>();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized PositiveEvaluationGuideManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PositiveEvaluationGuideManager) ipChange.ipc$dispatch("732d020c", new Object[0]);
        }
        if (instance == null) {
            instance = new PositiveEvaluationGuideManager();
        }
        return instance;
    }

    private PositiveEvaluationGuideManager() {
    }

    /**
     * Returns null when the key is unset (default empty string) or its JSON fails to parse; the
     * exception is logged and swallowed, so callers fall back to defaults instead of failing.
     */
    private PositiveEvaluationGuideConfig getGuideConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PositiveEvaluationGuideConfig) ipChange.ipc$dispatch("738e6943", new Object[]{this});
        }
        String guideConfig = OrangeConfig.getInstance().getConfig("home", "positive_evaluate_guide_config", "");

        PositiveEvaluationGuideConfig positiveEvaluationGuideConfig = null;

        try {
            if (!TextUtils.isEmpty(guideConfig)) {
                positiveEvaluationGuideConfig = JSONObject.parseObject(guideConfig, PositiveEvaluationGuideConfig.class);
            }
        } catch (Exception e) {
            Log.i(TAG, "parse notification guide error", e);
        }
        return positiveEvaluationGuideConfig;
    }

    public void recordAppOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d08ceea7", new Object[]{this});
            return;
        }

        int openCount = getTodayOpenCount();
        if (openCount == 0) {
            mSharedPreUtils.removeStorage(mSharedPreUtils.getStringStorage("last_open_app_time_"));
            mSharedPreUtils.saveStorage("last_open_app_time_", SharedPreUtils.TODAY_OPEN_APP_TIME);
        }
        // Stores the previous count plus one; for example, a stored 2 becomes 3, which makes
        // isOpenCountReached return true.
        mSharedPreUtils.saveStorage(SharedPreUtils.TODAY_OPEN_APP_TIME, openCount + 1);
    }

    private int getTodayOpenCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d09b061b", new Object[]{this})).intValue();
        }
        return mSharedPreUtils.getIntStorage(SharedPreUtils.TODAY_OPEN_APP_TIME);
    }

    /**
     * Compares the stored counter with MIN_OPEN_COUNT: stored values 0, 1 and 2 give false, and 3
     * or more give true. Nothing here resets the counter.
     */
    public boolean isOpenCountReached() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d0a91dad", new Object[]{this})).booleanValue();
        }
        return getTodayOpenCount() >= MIN_OPEN_COUNT;
    }

    /**
     * HashSet also accepts a null key and counts it as one entry.
     */
    public void addPageKey(String pageKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a8c4773c", new Object[]{this, pageKey});
            return;
        }
        pageKeys.add(pageKey);
    }

    /**
     * Counts distinct keys only: adding "a", "b", "a", "c" leaves a size of 3, which meets
     * MIN_PAGE_COUNT.
     */
    public boolean isPageCountReached() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d0b7352e", new Object[]{this})).booleanValue();
        }
        return pageKeys.size() >= MIN_PAGE_COUNT;
    }

    /**
     * Does not consult the open or page counters; only the stored time, the config and the
     * PopupConfig flags decide what happens.
     */
    public void showPositiveEvaluationGuide(final Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c585e767", new Object[]{this, activity});
            return;
        }

        // This value is written only by the dialog's answer handlers below, never at display time.
        long lastShowPositiveEvaluateGuideTime = mSharedPreUtils.getLongStorage("last_show_positive_evaluate_guide_time");
        final PositiveEvaluationGuideConfig config = getGuideConfig();

        long interval = GUIDE_INTERVAL_MILLIS;
        // A timeInterval of 0 is treated as unset, so the 30-day default stays.
        if (config != null && config.timeInterval != 0) {
            interval = config.timeInterval;
        }

        // When this returns true the method exits early: no dialog is built and no event is
        // logged.
        if (DateUtils.isTimeInterVal(lastShowPositiveEvaluateGuideTime, interval)) {
            return;
        }

        if (PopupConfig.isNewDialogEnabled()) {
            // 使用新的弹窗
            ImgDialogBuilder3 imgDialogBuilder3 = new ImgDialogBuilder3(activity);
            // Default message, replaced only when the config exists and has a non-empty title.
            String text = "你的鼓励，是示例应用前进的动力~";
            if (null != config && !TextUtils.isEmpty(config.title)) {
                text = config.title;
            }
            imgDialogBuilder3.setResId(R.drawable.fixed_express_order_back_new)
                    .setContent(text)
                    .setGravity(Gravity.CENTER)
                    .setMainButton(activity.getResources().getString(R.string.positive_evaluate_dialog_positive_text), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            openMarket(activity);
                            StatisticsTracker.ctrlClickOn("Page_CNHome", "evaluationclick");
                            // Storing the time on answer, not on display, restarts the interval
                            // only after the user has reacted to the prompt.
                            mSharedPreUtils.saveStorage("last_show_positive_evaluate_guide_time", System.currentTimeMillis());
                        }
                    })
                    .setMinorButton(activity.getResources().getString(R.string.positive_evaluate_dialog_cancel_text),
                            new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "evaluationclose");
                                    mSharedPreUtils.saveStorage("last_show_positive_evaluate_guide_time", System.currentTimeMillis());
                                }
                            })
                    .setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                        @Override
                        public void close() {
                            StatisticsTracker.ctrlClickOn("Page_CNHome", "evaluationclose");
                            mSharedPreUtils.saveStorage("last_show_positive_evaluate_guide_time", System.currentTimeMillis());
                        }
                    })
                    .setCancelListener(new GuoguoCommonDialog.GuoguoDialogCancelListener() {
                        @Override
                        public void cancel() {
                            StatisticsTracker.ctrlClickOn("Page_CNHome", "evaluationclose");
                            mSharedPreUtils.saveStorage("last_show_positive_evaluate_guide_time", System.currentTimeMillis());
                        }
                    })
                    .setCancelable(false)
                    .setShowClose(true);

            // With the pop manager on, the dialog is tagged GOOD_EVALUATE and handed to
            // PopupManager, so the display event is logged in onShow only when it actually
            // appears; otherwise it is shown at once.
            if (PopupConfig.isPopManagerEnabled()) {
                // 使用通用弹窗
                imgDialogBuilder3.setPopupType(PopupType.GOOD_EVALUATE);
                // Built after the tag is set, so the dialog carries its popup type.
                IGuoguoDialog evaluateDialog = imgDialogBuilder3.buildDialog();
                evaluateDialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
                    @Override
                    public void onShow() {
                        StatisticsTracker.ctrlClickOn("Page_CNHome", "evaluationdisplay");
                        MilavanLog.i("layerTroubleShoot","showPositiveEvaluationGuideDialog show");
                    }
                });

                PopViewEntity viewEntity = new PopViewEntity("好评引导弹窗", evaluateDialog);
                // Queues the entry first; showPopView then lets PopupManager choose what to
                // display from its queue.
                PopupManager.getInstance().addPopView(viewEntity);
                PopupManager.getInstance().showPopView();
            } else {
                IGuoguoDialog evaluateDialog = imgDialogBuilder3.buildDialog();
                // Guards against a null result from buildDialog and against showing a dialog
                // twice.
                if (null != evaluateDialog && !evaluateDialog.isShowing()) {
                    evaluateDialog.show();
                    StatisticsTracker.ctrlClickOn("Page_CNHome", "evaluationdisplay");
                    MilavanLog.i("layerTroubleShoot","showPositiveEvaluationGuideDialog show");
                }
            }
        } else {
            // 使用老的弹窗
            if (null == guideDialog) {
                MilavanLog.i("layerTroubleShoot","showPositiveEvaluationGuideDialog create");
                // Uses the same image, default text and title override as the new path, through
                // FixedDialog's builder.
                guideDialog = new FixedDialog.Builder(activity)
                        .setHeaderImageResId(R.drawable.fixed_express_order_back_new)
                        .setMessage(null == config || TextUtils.isEmpty(config.title) ? "你的鼓励，是示例应用前进的动力~" : config.title)
                        .setPositiveButton(activity.getResources().getString(R.string.positive_evaluate_dialog_positive_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openMarket(activity);
                                StatisticsTracker.ctrlClickOn("Page_CNHome", "evaluationclick");
                                mSharedPreUtils.saveStorage("last_show_positive_evaluate_guide_time", System.currentTimeMillis());
                                // Clearing the cache lets the next call build a fresh dialog once
                                // the interval has passed.
                                guideDialog = null;
                            }
                        }).setMessageGravity(Gravity.CENTER)
                        .setNegativeButton(activity.getResources().getString(R.string.positive_evaluate_dialog_cancel_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                StatisticsTracker.ctrlClickOn("Page_CNHome", "evaluationclose");
                                mSharedPreUtils.saveStorage("last_show_positive_evaluate_guide_time", System.currentTimeMillis());
                                guideDialog = null;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                StatisticsTracker.ctrlClickOn("Page_CNHome", "evaluationclose");
                                mSharedPreUtils.saveStorage("last_show_positive_evaluate_guide_time", System.currentTimeMillis());
                                // The cancel path records the time and clears the cache just like
                                // the negative button.
                                guideDialog = null;
                            }
                        }).setCancelable(false)
                        .create();

                if (!guideDialog.isShowing()) {
                    // Here the display event is logged before show(), unlike the queued new path,
                    // which logs from onShow.
                    StatisticsTracker.ctrlClickOn("Page_CNHome", "evaluationdisplay");
                    MilavanLog.i("layerTroubleShoot","showPositiveEvaluationGuideDialog show");
                    guideDialog.show();
                }
            }
        }
    }

    private void openMarket(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fed6f828", new Object[]{this, activity});
            return;
        }

        // Targets the store page for this package; for example, on a device with no handler for
        // the market scheme, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=com.milavan.wireless");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(it);
        } catch (ActivityNotFoundException e) {
            // Fallback when no app can open the market URI: routes the user to the in-app feedback
            // page instead.
            Router.from(activity).toUri("guoguo://go/user_feedback");
        }
    }
}
