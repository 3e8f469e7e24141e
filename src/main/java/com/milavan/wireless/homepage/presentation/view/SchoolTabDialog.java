/*
 * Shows a promotional dialog, built from a SchoolTabDialogAdBean, at most once per user per date.
 * Each constructor runs initViews to size the window and attach the button listeners. showAd
 * checks a per-user, per-date counter in shared storage and fills the image, texts and buttons. It
 * then shows the dialog, increments the counter and reports the show. The click handlers report
 * close or click events to AdEngine and the tracker using the bean stored by showAd.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.homepage.presentation.view.model.SchoolTabDialogAdBean;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import unnamed.StatisticsTracker;

public class SchoolTabDialog extends BaseDialog {
    /**
     * Per-user key whose stored value is the full counter key of the last date checked with a
     * count of 0, so that date's counter can be removed later.
     */
    private static final String LASTDAY_DIALOG_SHOW_TIME = "last_show_school_dialog_key_";
    /**
     * Prefix of today's counter key; the current date is appended each time the key is used.
     */
    private static final String TODAY_DIALOG_SHOW_TIME =
            "today_school_dialog_show_time_";
    private AnyImageView topImageView;
    private Button mCancelBtn;
    private Button rightBtn;
    private TextView descTv;

    /**
     * Assigned by showAd only after the daily gate passes and before show(), so a dialog opened
     * through showAd always has a bean for the click handlers to read.
     */
    private SchoolTabDialogAdBean adBean;

    public SchoolTabDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SchoolTabDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public SchoolTabDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    /**
     * Views are looked up with findViewById, so the content layout from setContentLayout must
     * already be installed when a constructor reaches this call.
     */
    private void initViews() {
        setupWindow();

        topImageView = findViewById(R.id.school_tab_dialog_img);
        descTv = findViewById(R.id.school_tab_dialog_desc);
        mCancelBtn = findViewById(R.id.school_tab_dialog_btn_left);
        rightBtn = findViewById(R.id.school_tab_dialog_btn_right);
        // Cancel reports a close, then routes to cancelUrl only when it is non-empty; a null or
        // empty URL just dismisses. Confirm below reports a click instead, and the close icon
        // never routes.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEngine.getInstance().reportAdsClose(adBean.adUtArgs);

                StatisticsTracker.ctrlClickOn("Page_CNSchool", "tab_dialog_btn_left_click");
                if (!TextUtils.isEmpty(adBean.cancelUrl)) {
                    Router.from(getContext()).toUri(adBean.cancelUrl);
                }
                dismiss();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEngine.getInstance().reportAdsClick(adBean.adUtArgs);

                StatisticsTracker.ctrlClickOn("Page_CNSchool", "tab_dialog_btn_right_click");
                if (!TextUtils.isEmpty(adBean.actionUrl)) {
                    Router.from(getContext()).toUri(adBean.actionUrl);
                }
                dismiss();
            }
        });
        findViewById(R.id.school_tab_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEngine.getInstance().reportAdsClose(adBean.adUtArgs);

                StatisticsTracker.ctrlClickOn("Page_CNSchool", "tab_dialog_close_click");
                dismiss();
            }
        });
    }

    public void showAd(SchoolTabDialogAdBean data) {
        if (!canShowDialog()) {
            return;
        }
        adBean = data;
        // The loader is chosen by URL: GIFs go to ImageLoaderTempUtil, URLs containing .apng go to
        // the animated loader, and the rest go to the static loader. A non-GIF topImageUrl must be
        // non-null, since contains is called on it.
        if (ImageLoaderTempUtil.getInstance().isGifUrl(adBean.topImageUrl)) {
            ImageLoaderTempUtil.getInstance().loadGifImage(topImageView, adBean.topImageUrl);
        } else if(adBean.topImageUrl.contains(".apng")){
            // Animated-image errors are caught and logged, so a failed APNG still leaves the text
            // and buttons showing.
            try {
                MilavanLog.d("GuoGuoDXImageViewImpl", "load apng");
                ImageLoaderFacade.getInstance().loadAnimateImage(topImageView, adBean.topImageUrl);
            } catch (Exception t) {
                MilavanLog.e("GuoGuoDXImageViewImpl", "apng load error:" + t.getMessage());
            }
        } else {
            ImageLoaderFacade.getInstance().loadImage(topImageView, adBean.topImageUrl);
        }
        rightBtn.setText(adBean.confirmBtnText);
        if (!TextUtils.isEmpty(adBean.cancelBtnText)) {
            mCancelBtn.setText(adBean.cancelBtnText);
            mCancelBtn.setVisibility(View.VISIBLE);
        } else {
            mCancelBtn.setVisibility(View.GONE);
        }
        descTv.setText(adBean.content);

        show();
        // The counter is bumped only after show(), so only calls that pass the gate and reach
        // show() use up the day's slot.
        countShow();
        StatisticsTracker.ctrlClickEventPlain("Page_CNSchool", "tab_dialog_show");

        AdEngine.getInstance().reportAdsShow(adBean.adUtArgs);
    }

    private void setupWindow() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Spans the full device width in pixels; the transparent background leaves only the
        // layout's own drawing visible.
        layoutParams.width = ServiceLocator.instance.getDevice2().getWidthPixel();

        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The dialog is shown at most once a day per user; on the first check of a day
     * the previous day's counter key is removed and today's key remembered.
     */
    private boolean canShowDialog() {
        // The key is user id + prefix + current date string, so a new date or another logged-in
        // user reads a separate key; only a stored 0 lets the dialog show.
        int value = SharedPreUtils.getInstance().getIntStorage(LoginUserInfoUtils.getInstance().getCNUserId() + TODAY_DIALOG_SHOW_TIME + DateUtils.getCurrentDateStr());
        if (value == 0) {
            // Cleanup is posted as a task, so this method returns before it runs. The task reads
            // the saved previous key before overwriting that slot with today's key. Reversing the
            // two steps would make it delete today's counter.
            TaskManager.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    SharedPreUtils.getInstance().removeStorage(SharedPreUtils.getInstance().getStringStorage(LoginUserInfoUtils.getInstance().getCNUserId() + LASTDAY_DIALOG_SHOW_TIME));
                    SharedPreUtils.getInstance().saveStorage(LoginUserInfoUtils.getInstance().getCNUserId() + LASTDAY_DIALOG_SHOW_TIME, LoginUserInfoUtils.getInstance().getCNUserId() + TODAY_DIALOG_SHOW_TIME + DateUtils.getCurrentDateStr());
                }
            });

        }
        // Example: a count of 0 returns true; after one countShow the key holds 1, and later calls
        // on that date return false.
        return value < 1;
    }

    /**
     * Reads today's count and stores it plus one, e.g. 0 becomes 1.
     */
    private void countShow() {
        SharedPreUtils.getInstance().saveStorage(LoginUserInfoUtils.getInstance().getCNUserId() + TODAY_DIALOG_SHOW_TIME + DateUtils.getCurrentDateStr(), SharedPreUtils.getInstance().getIntStorage(LoginUserInfoUtils.getInstance().getCNUserId() + TODAY_DIALOG_SHOW_TIME + DateUtils.getCurrentDateStr()) + 1);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.school_tab_dialog);
    }
}
