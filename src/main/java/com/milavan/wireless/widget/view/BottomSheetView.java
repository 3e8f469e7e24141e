/*
 * Shows a sheet anchored to the bottom of the screen in its own application window over the
 * current Activity, fills it from a BottomSheetEntity, and lets the user close it or switch the
 * app version. show inflates the views once, attaches the window and schedules an automatic hide.
 * Attaching registers the object on the default EventBus, so home-screen appear and disappear
 * events can detach and reattach the same view. attachToWindow and detachFromWindow share the
 * attached flag, so repeated calls never add or remove the view twice. Clicking either button
 * hides the sheet, and the switch button also sends a version request while a progress mask covers
 * the current screen.
 */
package com.milavan.wireless.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.bifrost.model.BottomSheetEntity;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.mtop.impl.GuoguoVersionSetApi;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

import de.greenrobot.event.EventBus;

import unnamed.StatisticsTracker;

public class BottomSheetView implements View.OnClickListener {
    /**
     * When this static field holds an IpChange, each method here passes its arguments to
     * ipc$dispatch with a fixed key and skips its own body; otherwise the body below runs.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    private WindowManager mWindowManager;
    private Context mContext;
    private View sheetView;
    private TextView contentText;
    private TextView switchBackText;
    private ImageView closeButton;
    /**
     * True only between a successful addView and the next detach; it stops the view from being
     * added twice or removed while it is not in the window.
     */
    private boolean attached;
    /**
     * Kept from the last show call so that an appear event can reattach the sheet at the same
     * position.
     */
    private float verticalMargin;
    private onBottomSheetViewEvent listener;

    public BottomSheetView(Context context) {
        this.mContext = context;
    }

    public void show(BottomSheetEntity bottomSheetEntity, float verticalMargin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("191d4b35", new Object[]{this, bottomSheetEntity, new Float(verticalMargin)});
            return;
        }
        // Inflation happens only on the first show and later calls reuse the same views, so an
        // empty content or confirm title leaves in place the text from the layout or from an
        // earlier show.
        init();
        if (!TextUtils.isEmpty(bottomSheetEntity.content)) {
            contentText.setText(bottomSheetEntity.content);
        }
        if (bottomSheetEntity.confirm != null && !TextUtils.isEmpty(bottomSheetEntity.confirm.title)) {
            switchBackText.setText(bottomSheetEntity.confirm.title);
        }
        this.verticalMargin = verticalMargin;
        // Returns without attaching when the sheet is already attached or when the context is not
        // a live Activity.
        attachToWindow(sheetView, verticalMargin, false);
        // Schedules hide(true) after the delay read from the home group key
        // switch_version_bottom_dismiss_timeout, with 10000 passed as the default; it runs even if
        // a click already closed the sheet, and the detach step then does nothing because attached
        // is already false.
        TaskManager.getInstance().postDelayed(new Runnable() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    hide(true);
                }
            }
        }, ServiceLocator.INSTANCE.getConfig3().getInt("home", "switch_version_bottom_dismiss_timeout", 10000));
    }

    public void hide(boolean needUbscribe) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("300cdb2b", new Object[]{this, new Boolean(needUbscribe)});
            return;
        }
        // Only a true argument drops the EventBus registration; with false the object stays
        // registered and keeps reacting to home appear and disappear events.
        if (needUbscribe) {
            EventBus.getDefault().unregister(this);
        }
        // Removal is synchronous; if the sheet is not attached this does nothing.
        detachFromWindow(sheetView, true);
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }
        if (sheetView == null) {
            // Inflated with a null parent because the view is added straight to the WindowManager,
            // not into a view hierarchy.
            sheetView = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_layout, null);
            contentText = (TextView) sheetView.findViewById(R.id.bottom_sheet_content);
            switchBackText = (TextView) sheetView.findViewById(R.id.switch_back);
            closeButton = (ImageView) sheetView.findViewById(R.id.bottom_sheet_close);
            // Both buttons share onClick, which tells them apart by view id.
            closeButton.setOnClickListener(this);
            switchBackText.setOnClickListener(this);
        }
    }

    /**
     * The method name follows the EventBus convention, so events arrive on the main thread, which
     * view and window calls need. Disappear detaches without unregistering, so a later appear
     * event can attach the sheet again with the stored margin.
     */
    public void onEventMainThread(EventMessage eventMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("988acdb", new Object[]{this, eventMessage});
        } else if ("homeViewControllerDidDisappearNotification".equals(eventMessage.eventName)) {
            detachFromWindow(sheetView, true);
        } else if ("homeViewControllerDidAppearNotification".equals(eventMessage.eventName)) {
            attachToWindow(sheetView, verticalMargin, false);
        }
    }


    private void attachToWindow(View view, float verticalMargin, final boolean showAnimation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c23f3fe", new Object[]{this, view, new Float(verticalMargin), new Boolean(showAnimation)});
            return;
        }
        if (attached) {
            return;
        }
        try {
            // TYPE_APPLICATION windows need an Activity's window token, so a non-Activity or
            // finishing context returns without adding anything.
            if (mContext == null || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
                return;
            }
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // The window spans the full width and takes the height of its content;
            // FLAG_NOT_FOCUSABLE leaves key input with the Activity's own window.
            WindowManager.LayoutParams wl = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // Both callers shown pass false, so no window animation is set.
            if (showAnimation) {
                wl.windowAnimations = R.style.bottom_sheet_style;
            }
            wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // WindowManager reads verticalMargin as a fraction of the container height, so 0.1
            // lifts the sheet off the bottom edge by a tenth of the screen height.
            wl.verticalMargin = verticalMargin;
            mWindowManager.addView(view, wl);
            // Set only after addView returns, so if addView throws, attached stays false and the
            // registration below is skipped; the exception is logged, not rethrown.
            attached = true;
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            MilavanLog.e("BottomSheetView", "attachToWindow error:" + e.getMessage());
        }
    }

    private void detachFromWindow(View view, boolean immediate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f6b89ab", new Object[]{this, view, new Boolean(immediate)});
            return;
        }
        if (attached) {
            if (mWindowManager != null) {
                try {
                    if (immediate) {
                        mWindowManager.removeViewImmediate(view);
                    } else {
                        mWindowManager.removeView(view);
                    }
                } catch (Exception e) {
                    MilavanLog.e("BottomSheetView", "detachToWindow error:" + e.getMessage());
                }
            }
            // Cleared even if removal threw, so the next attach tries addView again.
            attached = false;
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }
        // The close button only records a click statistic; both branches then reach hide(true).
        if (v.getId() == R.id.bottom_sheet_close) {
            StatisticsTracker.ctrlClickOn("Page_CNHome", "version_change_bottom_close_click");
        } else if (v.getId() == R.id.switch_back) {
            // The progress mask covers the screen while the version request is in flight.
            if (CurrentActivityTracker.getInstance().getCurrentActivity() instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) CurrentActivityTracker.getInstance().getCurrentActivity()).showProgressMask(true);
            }
            GuoguoVersionSetApi api = new GuoguoVersionSetApi();
            // The version requested comes from the button's displayed text, mapped through
            // getVersion, not from the entity.
            api.setVersion(getVersion(switchBackText.getText().toString()), new GuoguoVersionSetApi.VersionSetListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onVersionSetResult(boolean isSuccess, String version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("adaa3d1", new Object[]{this, new Boolean(isSuccess), version});
                        return;
                    }
                    // The mask is cleared on whichever activity is current when the result
                    // arrives, and only if that activity is not finishing; the result values are
                    // not read.
                    if (CurrentActivityTracker.getInstance().getCurrentActivity() instanceof BaseFragmentActivity
                            && !CurrentActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                        ((BaseFragmentActivity) CurrentActivityTracker.getInstance().getCurrentActivity()).showProgressMask(false);
                    }
                }
            });
        }
        // Runs for both buttons at once, before the version request returns.
        hide(true);
    }

    private String getVersion(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6a58234d", new Object[]{this, text});
        }
        // Maps the three known labels to ORIGINAL, CAMPUS and HOMETOWN; any other text, null
        // included because TextUtils.equals accepts null, falls back to ORIGINAL.
        String version = "ORIGINAL";
        if (TextUtils.equals(text, "大众版")) {
            version = "ORIGINAL";
        } else if (TextUtils.equals(text, "校园版")) {
            version = "CAMPUS";
        } else if (TextUtils.equals(text, "家乡版")) {
            version = "HOMETOWN";
        } else {
            version = "ORIGINAL";
        }
        return version;
    }

    public void setListener(onBottomSheetViewEvent listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a9e6607", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }


    public interface onBottomSheetViewEvent {
        /**
         * click other views
         *
         * @param view
         */
        void onClick(View view);

        /**
         * switch version
         */
        void onSwitch();
    }
}
